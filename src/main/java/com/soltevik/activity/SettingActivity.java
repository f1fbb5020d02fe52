/*
 * Settings menu: each row opens a detail screen, and the logout button ends the session on the
 * server before clearing it locally. The user id and session ID of the current user in
 * SoltevikApplication go into the logout request. The identity row opens SureIdCardActivity only
 * while that user's name is empty. After a successful logout the activity sends message 2 to the
 * application's refresh handler so that other screens can react, then closes.
 */
package com.soltevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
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
 * 设置
 */
public class SettingActivity extends Activity implements View.OnClickListener {
	@ViewInject(R.id.btn_back)
	private ImageView btn_back;
	@ViewInject(R.id.idcard_true)
	private RelativeLayout idcard_true;
	@ViewInject(R.id.login_password)
	private RelativeLayout login_password;
	@ViewInject(R.id.pay_password)
	private RelativeLayout pay_password;
	@ViewInject(R.id.bank_card)
	private RelativeLayout bank_card;
	@ViewInject(R.id.personal_data)
	private RelativeLayout personal_data;
	@ViewInject(R.id.personal_adress)
	private RelativeLayout personal_adress;
	@ViewInject(R.id.btn_logout)
	private Button btn_logout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);	
		ViewUtils.inject(this);
		btn_logout.setOnClickListener(this);
		idcard_true.setOnClickListener(this);
		bank_card.setOnClickListener(this);
		login_password.setOnClickListener(this);
		pay_password.setOnClickListener(this);
		personal_data.setOnClickListener(this);
		personal_adress.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	}
	
	
	/**
	 * 退出登录
	 */
	private void loginOut() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Both userid and signature come from the user held by SoltevikApplication, so logout
		// assumes a user is currently set.
		nameValuePairs.add(new BasicNameValuePair("userid",SoltevikApplication.getInstance().getNowUser().getId()));
		nameValuePairs.add(new BasicNameValuePair("signature",SoltevikApplication.getInstance().getNowUser().getSessionID()));
		nameValuePairs.add(new BasicNameValuePair("type", "android"));
		MyHttpUtils.getInstance().loginOutPost(SettingActivity.this, nameValuePairs, new RequestCallBack<Object>() {
					
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						String resultString = (String) responseInfo.result;
						try {
							JSONObject jsonObjResult = new JSONObject(
									resultString);
							// As on other screens, "fail" equal to "0" is success, and otherwise
							// "mess" holds the text to show.
							if (jsonObjResult.getString("fail").equals("0")) {
								// The local session is cleared only if the application still
								// reports a login. Otherwise a successful reply does nothing
								// visible and the screen stays open.
								if (SoltevikApplication.getInstance().isLogined()) {
								SoltevikApplication.logout();
								// 清空内存数据
								Toast.makeText(SettingActivity.this, "登出成功", Toast.LENGTH_SHORT).show();
								// Message 2 goes to the handler shared through SoltevikApplication
								// before this screen finishes.
								SoltevikApplication.getInstance().getRefreshHandler().sendEmptyMessage(2);
								finish();
							}
							}else {
								String Desc = jsonObjResult
										.getString("mess");
								Toast.makeText(SettingActivity.this, Desc, Toast.LENGTH_SHORT)
										.show();

							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
					
					@Override
					public void onFailure(HttpException error,
							String msg) {
						Toast.makeText(SettingActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				});
	}

	@Override
	public void onClick(View v) {
		// One Intent is built per click, and each case sets its target class before starting it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.idcard_true:
			// A non-empty name is taken as proof that identity was already verified.
			// SureIdCardActivity sets this name on success, so after verification the row only
			// shows a toast.
			if (TextUtil.isEmpty(SoltevikApplication.getInstance().getNowUser().getName())) {
				intent.setClass(SettingActivity.this, SureIdCardActivity.class);
				startActivity(intent);
			}else {
				Toast.makeText(SettingActivity.this, "您已经认证过身份信息，如需修改请联系客服！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.bank_card:
			intent.setClass(SettingActivity.this, BankListActivity.class);
			startActivity(intent);
			break;
		case R.id.login_password:
			intent.setClass(SettingActivity.this, ChangePasswordActivity.class);
			startActivity(intent);
			break;
		// personal_data opens MycenterDetailActivity, personal_adress AddressManagementActivity.
		case R.id.personal_data:
			intent.setClass(SettingActivity.this, MycenterDetailActivity.class);
			startActivity(intent);
			break;
		case R.id.personal_adress:
			intent.setClass(SettingActivity.this, AddressManagementActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_logout:
			loginOut();
			break;
		default:
			break;
		}
	}
	
}
