/*
 * Collects a new bank card's number, bank, branch and branch address, validates them and posts
 * them to the server through MyHttpUtils. The bank name comes back from BankSelectActivity through
 * onActivityResult. The address is picked in BankAdressActivity, started without a result; it
 * arrives as message 5 on the application refresh handler this screen installs for its lifetime,
 * while the values themselves are read from AppConfig. A server reply whose "fail" field is "0"
 * sets result 5001 and finishes the screen.
 */
package com.soltevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.config.AppConfig;
import com.soltevik.config.MyHttpUtils;
import com.soltevik.config.SoltevikApplication;
import com.soltevik.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加银行卡界面
 */
public class BankAddActivity extends Activity implements View.OnClickListener {

	@ViewInject(R.id.et_user_name)
	private TextView et_user_name;
	@ViewInject(R.id.kaihu_adress_detail)
	private TextView kaihu_adress_detail;

	/**
	 * Filled from the form in onClick right before validation; they hold empty defaults until the
	 * first bind press.
	 */
	private String bankCard_number = "";
	private String bankCard_type = "";
	private String bank_kaihu = "";
	private String bank_address = "";

	@ViewInject(R.id.btn_back)
	private ImageView btn_back;
	@ViewInject(R.id.btn_bangding_bank)
	private Button btn_bangding_bank;
	@ViewInject(R.id.ray_bank_adress)
	private RelativeLayout ray_bank_adress;
	@ViewInject(R.id.ray_bank_name)
	private RelativeLayout ray_bank_name;
	@ViewInject(R.id.et_bank_id)
	private EditText et_bank_id;
	@ViewInject(R.id.bank_name_detail)
	private TextView bank_name_detail;
	@ViewInject(R.id.et_kaihuhang)
	private EditText et_kaihuhang;

	private String name;

	/** 打开本界面前的刷新handler（HomeActivity的），关闭时交还 */
	private Handler oldRefreshHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bankadd);
		ViewUtils.inject(this);
		// Registers this screen's handler with the application, so the address screen can send
		// message 5 after AppConfig province, city and district change; onDestroy hands the
		// previous one back.
		oldRefreshHandler = SoltevikApplication.getInstance().getRefreshHandler();
		SoltevikApplication.getInstance().setRefreshHandler(refreshHandler);
		setOnclick();
	}

	private void setOnclick() {

		// The holder name is shown from the logged-in user rather than typed.
		et_user_name.setText(SoltevikApplication.getInstance().getNowUser()
				.getName());

		ray_bank_name.setOnClickListener(this);
		ray_bank_adress.setOnClickListener(this);
		btn_bangding_bank.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	}

	/**
	 * Builds the form parameters and posts them; the branch value joins the typed branch with the
	 * AppConfig fields as read at send time, not with the text shown in the address row.
	 */
	private void addBank() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userid",
				SoltevikApplication.getInstance().getNowUser().getId()));
		nameValuePairs.add(new BasicNameValuePair("user",
				SoltevikApplication.getInstance().getNowUser().getUserName()));
		nameValuePairs.add(new BasicNameValuePair("bankid", bankCard_number));
		nameValuePairs.add(new BasicNameValuePair("bankname", bankCard_type));
		// When province equals city the city is left out: branch X, province P, city P, district D
		// gives X-P|D, while city C would give X-P|C|D.
		if (AppConfig.province.equals(AppConfig.city)) {
			nameValuePairs.add(new BasicNameValuePair("branch", bank_kaihu
					+ "-" + AppConfig.province + "|" + AppConfig.district));
		} else {
			nameValuePairs.add(new BasicNameValuePair("branch", bank_kaihu
					+ "-" + AppConfig.province + "|" + AppConfig.city + "|"
					+ AppConfig.district));
		}

		// The current session id is sent as the signature field.
		nameValuePairs.add(new BasicNameValuePair("signature",
				SoltevikApplication.getInstance().getNowUser().getSessionID()));

		MyHttpUtils.getInstance().addBankListPost(this, nameValuePairs,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						// The reply is parsed as JSON with a fail flag and a mess text; a missing
						// key raises JSONException, which is only logged, so no toast appears.
						String resultString = (String) responseInfo.result;
						try {
							JSONObject jsonObjResult = new JSONObject(
									resultString);
							String Desc;
							String Success = jsonObjResult.getString("fail");
							// fail equal to "0" means success: result 5001 tells the caller a card
							// was added, the screen finishes and the server message is toasted.
							if (Success.equals("0")) {
								setResult(5001);
								finish();
								Desc = jsonObjResult.getString("mess");
								Toast.makeText(BankAddActivity.this, Desc, Toast.LENGTH_SHORT)
										.show();
							} else {
								// On any other fail value the screen stays open with its form
								// intact and shows the server message.
								Desc = jsonObjResult.getString("mess");
								Toast.makeText(BankAddActivity.this, Desc, Toast.LENGTH_SHORT)
										.show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(BankAddActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Shows the picked address without separators once message 5 arrives, e.g. P, C, D become PCD;
	 * any other what value is ignored.
	 */
	private Handler refreshHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5:
				// A province equal to its city is shown once, matching the branch format built in
				// addBank.
				if(AppConfig.province.equals(AppConfig.city)){
					String bankAdress = new StringBuilder().append(AppConfig.province)
							.append(AppConfig.district).toString()
							.toString().trim();
					kaihu_adress_detail.setText(bankAdress);					
				}else{
					String bankAdress = new StringBuilder().append(AppConfig.province)
							.append(AppConfig.city)
							.append(AppConfig.district).toString()
							.toString().trim();
					kaihu_adress_detail.setText(bankAdress);
				}

			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onDestroy() {
		// Hands back the previous handler only if ours is still installed, so a handler set later
		// by another screen is not replaced.
		if (SoltevikApplication.getInstance().getRefreshHandler() == refreshHandler) {
			SoltevikApplication.getInstance().setRefreshHandler(oldRefreshHandler);
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 4001 is handled, whatever the request code; its BankName extra fills
		// the bank row.
		if (resultCode == 4001) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {

				if (bundle.containsKey("BankName")) {
					bank_name_detail.setText(bundle.getString("BankName"));
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_back:
			finish();
			break;

		// 选择开户行
		case R.id.ray_bank_name:
			// Started for a result; the chosen bank arrives in onActivityResult.
			Intent intent = new Intent(BankAddActivity.this,
					BankSelectActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.ray_bank_adress:
			// Started without a result; the pick comes back through refreshHandler instead.
			Intent intent2 = new Intent(BankAddActivity.this,
					BankAdressActivity.class);
			startActivity(intent2);

			break;
		// 绑定
		case R.id.btn_bangding_bank:

			name = et_user_name.getText().toString();
			bankCard_number = et_bank_id.getText().toString();
			bankCard_type = bank_name_detail.getText().toString();
			bank_kaihu = et_kaihuhang.getText().toString();
			bank_address = kaihu_adress_detail.getText().toString();

			// Fields are checked in the order card number, bank, branch, address; the first empty
			// one gets its own toast and nothing is sent.
			if (!TextUtil.isEmpty(bankCard_number)) {

				if (!TextUtil.isEmpty(bankCard_type)) {

					if (!TextUtil.isEmpty(bank_kaihu)) {

						if (!TextUtil.isEmpty(bank_address)) {

							addBank();


						} else {

							Toast.makeText(BankAddActivity.this, "请选择开户地址",
									Toast.LENGTH_SHORT).show();
						}

					} else {

						Toast.makeText(BankAddActivity.this, "请输入开户行",
								Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(BankAddActivity.this, "请选择银行卡所属银行",
							Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(BankAddActivity.this, "请输入您的银行卡号",
						Toast.LENGTH_SHORT).show();
			}

			break;

		}
	}
}
