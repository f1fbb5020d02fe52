/*
 * Edits an existing bank card passed in as the serializable "Bank" extra: its number, bank, branch
 * and address prefill the form, and on bind the values are validated and posted through
 * MyHttpUtils.updateBankListPost together with the card's id. A new bank arrives through
 * onActivityResult with result 4001; a new address arrives as message 5 on the application refresh
 * handler, installed for this screen's lifetime and restored in onDestroy. The branch address sent
 * is the card's stored address unless message 5 arrived, in which case it is rebuilt from
 * AppConfig. A reply whose "fail" is "0" sets result 5001 and finishes the screen.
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
import com.soltevik.model.Bank;
import com.soltevik.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class BankEditActivity extends Activity implements View.OnClickListener {

	@ViewInject(R.id.et_user_name)
	private TextView et_user_name;
	@ViewInject(R.id.kaihu_adress_detail)
	private TextView kaihu_adress_detail;

	/**
	 * Set in getData from the launch extras; upDateBankDetail reads it for the card id and, when
	 * no new address was picked, for the stored address.
	 */
	private Bank bank;

	/**
	 * Filled from the form in onClick right before validation.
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
	/** 本界面选过开户地址（消息5）时才用AppConfig里的地址，否则保存这张卡原有的地址 */
	private boolean adressPicked;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bankedit);
		ViewUtils.inject(this);
		// Keeps the handler that was installed before, so onDestroy can put it back.
		oldRefreshHandler = SoltevikApplication.getInstance().getRefreshHandler();
		SoltevikApplication.getInstance().setRefreshHandler(refreshHandler);
		setOnclick();
		getData();

	}

	private void setOnclick() {

		et_user_name.setText(SoltevikApplication.getInstance().getNowUser()
				.getName());

		ray_bank_name.setOnClickListener(this);
		ray_bank_adress.setOnClickListener(this);
		btn_bangding_bank.setOnClickListener(this);
	}

	private void getData() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// Without a "Bank" extra the form stays empty and bank stays null.
			if (bundle.containsKey("Bank")) {
				bank = (Bank) bundle.getSerializable("Bank");
				initView(bank);
			}
		}

	}

	/**
	 * Builds the update parameters from the edited fields and posts them; the server's fail and
	 * mess fields decide the outcome.
	 */
	private void upDateBankDetail() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userid",
				SoltevikApplication.getInstance().getNowUser().getId()));
		// cardID names which stored card to update; it comes from the Bank object, not from the
		// edited card number.
		nameValuePairs.add(new BasicNameValuePair("cardID", bank.getId() + ""));
		nameValuePairs.add(new BasicNameValuePair("bankid", bankCard_number));
		nameValuePairs.add(new BasicNameValuePair("bankname", bankCard_type));
		// Sends the stored address verbatim with its own separators: branch X and stored P|C|D
		// give X-P|C|D.
		if (!adressPicked) {
			nameValuePairs.add(new BasicNameValuePair("branch", bank_kaihu + "-" + bank.getAddress()));
		} else if (AppConfig.province.equals(AppConfig.city)) {
			nameValuePairs.add(new BasicNameValuePair("branch", bank_kaihu
					+ "-" + AppConfig.province + "|" + AppConfig.district));
		} else {
			nameValuePairs.add(new BasicNameValuePair("branch", bank_kaihu
					+ "-" + AppConfig.province + "|" + AppConfig.city + "|"
					+ AppConfig.district));
		}

		nameValuePairs.add(new BasicNameValuePair("signature",
				SoltevikApplication.getInstance().getNowUser().getSessionID()));
		MyHttpUtils.getInstance().updateBankListPost(this, nameValuePairs,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						// The reply is parsed as JSON; a missing fail or mess key raises
						// JSONException, which is only logged, so no toast appears.
						String resultString = (String) responseInfo.result;
						try {
							JSONObject jsonObjResult = new JSONObject(
									resultString);
							String Desc;
							String Success = jsonObjResult.getString("fail");
							// fail equal to "0" means success: result 5001 goes to the caller, the
							// screen finishes and the server message is toasted.
							if (Success.equals("0")) {
								setResult(5001);
								finish();
								Desc = jsonObjResult.getString("mess");
								Toast.makeText(BankEditActivity.this, Desc, Toast.LENGTH_SHORT)
										.show();
							} else {
								Desc = jsonObjResult.getString("mess");
								Toast.makeText(BankEditActivity.this, Desc, Toast.LENGTH_SHORT)
										.show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(BankEditActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				});
	}

	private Handler refreshHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5:
				// From here on upDateBankDetail builds the branch from AppConfig instead of
				// bank.getAddress(), even if the user later edits nothing else.
				adressPicked = true;
				// Shown without separators, with a province equal to its city written once, e.g.
				// P, P, D shows as PD.
				if(AppConfig.province.equals(AppConfig.city)){
					String bankAdress = new StringBuilder()
							.append(AppConfig.province)
							.append(AppConfig.district).toString().toString()
							.trim();
					kaihu_adress_detail.setText(bankAdress);					
				}else{
					String bankAdress = new StringBuilder()
							.append(AppConfig.province).append(AppConfig.city)
							.append(AppConfig.district).toString().toString()
							.trim();
					kaihu_adress_detail.setText(bankAdress);					
				}

			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onDestroy() {
		// Restores the previous handler only while ours is still installed, so one set later by
		// another screen stays.
		if (SoltevikApplication.getInstance().getRefreshHandler() == refreshHandler) {
			SoltevikApplication.getInstance().setRefreshHandler(oldRefreshHandler);
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 4001 is handled, whatever the request code; its BankName extra replaces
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

	private void initView(Bank bank) {
		et_bank_id.setText(bank.getNum());
		bank_name_detail.setText(bank.getName());
		et_kaihuhang.setText(bank.getSubbranch());
		// The stored address uses | between its parts; they are removed for display, so P|C|D
		// shows as PCD, the same form message 5 produces.
		String adress_detail = bank.getAddress().replace("|", "");
		kaihu_adress_detail.setText(adress_detail);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 选择开户行
		case R.id.ray_bank_name:
			Intent intent = new Intent(BankEditActivity.this,
					BankSelectActivity.class);
			// Started for a result; the chosen bank comes back in onActivityResult.
			startActivityForResult(intent, 0);
			break;
		case R.id.ray_bank_adress:
			Intent intent2 = new Intent(BankEditActivity.this,
					BankAdressActivity.class);
			// No result is awaited; the pick comes back as message 5 on refreshHandler.
			startActivity(intent2);

			break;
		// 绑定
		case R.id.btn_bangding_bank:
			name = et_user_name.getText().toString();
			bankCard_number = et_bank_id.getText().toString();
			bankCard_type = bank_name_detail.getText().toString();
			bank_kaihu = et_kaihuhang.getText().toString();
			// bank_address only gates validation; the address actually sent comes from the stored
			// card or from AppConfig.
			bank_address = kaihu_adress_detail.getText().toString();

			// Checked in the order card number, bank, branch, address; the first empty field gets
			// its own toast and nothing is sent.
			if (!TextUtil.isEmpty(bankCard_number)) {

				if (!TextUtil.isEmpty(bankCard_type)) {

					if (!TextUtil.isEmpty(bank_kaihu)) {

						if (!TextUtil.isEmpty(bank_address)) {

							upDateBankDetail();

						} else {

							Toast.makeText(BankEditActivity.this, "请选择开户地址",
									Toast.LENGTH_SHORT).show();
						}

					} else {

						Toast.makeText(BankEditActivity.this, "请输入开户行",
								Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(BankEditActivity.this, "请选择银行卡所属银行",
							Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(BankEditActivity.this, "请输入您的银行卡号",
						Toast.LENGTH_SHORT).show();
			}

			break;
		}
	}
}
