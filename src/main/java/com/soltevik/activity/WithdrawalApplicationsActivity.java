/*
 * Android screen where the user picks a saved bank card, enters a withdrawal amount in yuan and
 * submits a withdrawal request. onCreate shows the application-held balance, which is stored in
 * cents, converted to yuan. Tapping the bank row opens BankListActivity, and its result fills both
 * the bank field and the label. The confirm button checks the amount against the balance and a 10
 * to 10000 range, converts it to cents and calls withdarawalApplication, which posts through
 * MyHttpUtils. applicationscallBack then reads the JSON reply.
 */
package com.soltevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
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

public class WithdrawalApplicationsActivity extends Activity implements
		View.OnClickListener {

	@ViewInject(R.id.my_bank)
	private TextView myBank;

	@ViewInject(R.id.btn_back)
	private ImageView backbtn;

	@ViewInject(R.id.btn_sure)
	private Button btn_sure;

	@ViewInject(R.id.application_money_et)
	private EditText application_money;

	@ViewInject(R.id.user_money)
	private TextView user_money;

	@ViewInject(R.id.user_idcard)
	private EditText IdCard;

	private String str_IdCard;

	private String str_application_money;

	/**
	 * Set only in onActivityResult; withdarawalApplication reads every card detail from it.
	 */
	private Bank bank;

	/**
	 * Holds the parsed amount in yuan, then is overwritten with cents just before submitting, so
	 * 12.5 is sent as "1250.0".
	 */
	private Double applicationMoney;

	/**
	 * Balance in cents, re-read on each confirm tap so the check uses the current value.
	 */
	private Double yuer;

	private String bank_number;
	
	private String value;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdrawal_applications);
		ViewUtils.inject(this);

		btn_sure.setOnClickListener(this);
		backbtn.setOnClickListener(this);
		myBank.setOnClickListener(this);

		// balance is stored in cents, shown in yuan
		String banlance = Double.parseDouble(SoltevikApplication.getInstance().getBALANCE()) /100 + "";
		// A stored balance of "12345" gives "123.45" after the division, before TextUtil formats
		// it.
		banlance = TextUtil.StringToFormat(banlance);
		user_money.setText(banlance +"元");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_back:
			finish();
			break;
		case R.id.my_bank:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("type", 0);
			intent.putExtras(bundle);
			intent.setClass(this, BankListActivity.class);
			// onActivityResult switches only on the result code, so request code 1002 is never
			// checked.
			startActivityForResult(intent, 1002);
			break;
		case R.id.btn_sure:

			String str_bankDetail = myBank.getText().toString();
			str_application_money = application_money.getText().toString();
			yuer = Double.valueOf(SoltevikApplication.getInstance().getBALANCE());
			if (null == str_bankDetail || "".equals(str_bankDetail)) {
				Toast.makeText(this, "请选择你的银行卡", Toast.LENGTH_SHORT).show();
			} else if (null == str_application_money
					|| "".equals(str_application_money)) {
				Toast.makeText(this, "请输入你的提款金额", Toast.LENGTH_SHORT).show();
			} else {
				// For "12.345" the index is 2 and the tail "345" has three digits, so the empty
				// branch runs with no toast; "1234" gives -1 and goes on to parsing.
				int index = str_application_money.lastIndexOf(".");
				// amounts with more than two decimal places are ignored
				if (str_application_money.substring(index + 1).length() > 2
						&& index != -1) {

				} else {
					// Non-numeric text such as "." or "1a" throws NumberFormatException here and is
					// answered with the same prompt as an empty amount.
					try {
						applicationMoney = Double.valueOf(str_application_money);
					} catch (NumberFormatException e) {
						Toast.makeText(this, "请输入你的提款金额", Toast.LENGTH_SHORT).show();
						return;
					}
					// The input in yuan is compared with cents divided by 100, so a balance of
					// 5000 allows at most 50; a zero or negative balance is always refused.
					if (applicationMoney > yuer / 100 || yuer<=0) {
						Toast.makeText(this, "您的账户余额不足", Toast.LENGTH_SHORT)
								.show();
					} else if(applicationMoney<10||applicationMoney>10000){
						Toast.makeText(this, "提现金额10至10000元", Toast.LENGTH_SHORT).show();
					} else {
						// convert yuan to cents
						applicationMoney = (double) Math.round(applicationMoney * 100);
						// Rounding makes sure a product that lands just off a whole cent is still
						// sent as an integer count of cents.
						withdarawalApplication();
					}
				}
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 133169168:
			Bundle bundle = data.getExtras();
			if (bundle != null && bundle.containsKey("Bank")) {
				bank = (Bank) bundle.getSerializable("Bank");
				String bank_name = bank.getName();
				bank_number = bank.getNum();
				// The "name(number)" label also makes the non-empty bank check on confirm pass.
				myBank.setText(bank_name+"("+bank_number+")");
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void withdarawalApplication() {

		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("number", bank.getNum());
			jsonObj.put("name", bank.getAccount());
			jsonObj.put("bank", bank.getName());
			jsonObj.put("branch", bank.getSubbranch());
			// Pipe characters are stripped from the address before it goes into the JSON.
			jsonObj.put("address", bank.getAddress().replace("|", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.e("json>>>>>>>>>>>>>", "" + jsonObj);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userid", SoltevikApplication
				.getInstance().getNowUser().getId()));
		nameValuePairs.add(new BasicNameValuePair("amount", "" + applicationMoney));
		// Card details travel as one JSON string in "comment", and the session ID is sent as
		// "signature".
		nameValuePairs.add(new BasicNameValuePair("comment", "" + jsonObj));
		nameValuePairs.add(new BasicNameValuePair("signature", SoltevikApplication
				.getInstance().getNowUser().getSessionID()));
		
		MyHttpUtils.getInstance().withDrawPost(this, nameValuePairs, applicationscallBack);
	}
	
	private RequestCallBack<Object> applicationscallBack = new RequestCallBack<Object>() {
		
		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			JSONObject jsonObjResult;
			try {
				jsonObjResult = new JSONObject(resultString);
				// "fail" equal to "0" means success; any other value shows the server's "mess"
				// text.
				if (jsonObjResult.getString("fail").equals("0")) {
					Toast.makeText(WithdrawalApplicationsActivity.this, "申请提现成功！", Toast.LENGTH_SHORT).show();
					
					Message message = new Message();
					message.what = 3;
					// Before closing, the application-wide refresh handler is told with what set
					// to 3.
					SoltevikApplication.getInstance().getRefreshHandler().sendMessage(message);
					finish();
				}else {
					String mess = jsonObjResult.getString("mess");
					Toast.makeText(WithdrawalApplicationsActivity.this, mess, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void onFailure(HttpException error, String msg) {
			// Transport errors show the message passed in by the HTTP library.
			Toast.makeText(WithdrawalApplicationsActivity.this, msg, Toast.LENGTH_SHORT).show();
		}
	};

}
