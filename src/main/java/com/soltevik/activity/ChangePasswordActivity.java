/*
 * Changes the logged-in user's password. The user name is loaded from LoginSharedPreferences and
 * shown on screen. onClick checks the three password fields locally, and only then does
 * changePassword post the old and new passwords with the user's id and session ID. On a success
 * reply, the new password is written back to the same preferences.
 */
package com.soltevik.activity;

import android.app.Activity;
import android.os.Bundle;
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
import com.soltevik.db.bean.LoginSharedPreferences;
import com.soltevik.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 修改密码
 * 
 * 
 */
public class ChangePasswordActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Filled from the preferences and from the input fields in onClick; changePassword reads them,
	 * so onClick must set them first.
	 */
	private String userName, oldPassword, newPassword, confirmPword;
	@ViewInject(R.id.mycenter_username)
	private TextView mycenter_username;
	@ViewInject(R.id.old_password)
	private EditText old_password;
	@ViewInject(R.id.new_password)
	private EditText new_password;
	@ViewInject(R.id.confrim_password)
	private EditText confrim_password;
	@ViewInject(R.id.btn_change_password)
	private Button btn_change_password;
	@ViewInject(R.id.btn_back)
	private ImageView btn_back;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		ViewUtils.inject(this);
		
		getUserName();
		btn_change_password.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	}

	// 获取用户名字
	private void getUserName() {
		// load() is called before reading so the name reflects what is stored; the same name is
		// later sent as user.
		LoginSharedPreferences preferences = LoginSharedPreferences
				.getInstance();
		preferences.load();
		userName = preferences.getUserName();
		mycenter_username.setText(userName);
	}

	/**
	 * Sends userid, user, pass, newpass and signature. getNowUser() must return a user, or reading
	 * its id throws NullPointerException. The old password is not compared locally and is sent as
	 * pass.
	 */
	private void changePassword() {

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userid",
				SoltevikApplication.getInstance().getNowUser().getId()));
		nameValuePairs.add(new BasicNameValuePair("user", userName));
		nameValuePairs.add(new BasicNameValuePair("pass", oldPassword));
		nameValuePairs.add(new BasicNameValuePair("newpass", newPassword));
		nameValuePairs.add(new BasicNameValuePair("signature",
				SoltevikApplication.getInstance().getNowUser()
						.getSessionID()));
		MyHttpUtils.getInstance().changePasswordPost(ChangePasswordActivity.this,
				nameValuePairs, new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						String resultString = (String) responseInfo.result;
						JSONObject jsonObjResult;
						try {
							jsonObjResult = new JSONObject(resultString);
							// A fail value of "0" means success. Any other value shows the mess
							// text and keeps the screen open, and an unparsable body is only
							// printed.
							if (jsonObjResult.getString("fail").equals("0")) {
								// Reloads the stored login, replaces its password with newPassword
								// and commits, all before the toast and finish.
								LoginSharedPreferences.getInstance().load().setPassWord(newPassword);
								LoginSharedPreferences.getInstance().commit();
								Toast.makeText(ChangePasswordActivity.this,
										"密码修改成功", Toast.LENGTH_SHORT).show();
								finish();
							} else {
								String Desc = jsonObjResult.getString("mess");
								Toast.makeText(ChangePasswordActivity.this,
										Desc, Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(ChangePasswordActivity.this,
								msg, Toast.LENGTH_SHORT).show();
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_change_password:
			// The fields are read on each tap and stored in the instance fields that
			// changePassword uses.
			oldPassword = old_password.getText().toString();
			newPassword = new_password.getText().toString();
			confirmPword = confrim_password.getText().toString();
			// Checks run in order (old, new, confirm, then equality), so only the first failing
			// one shows a toast. Old and new passwords that are identical are still sent.
			if (!TextUtil.isEmpty(oldPassword)) {
				if (!TextUtil.isEmpty(newPassword)) {
					if (!TextUtil.isEmpty(confirmPword)) {
						if (newPassword.equals(confirmPword)) {
							changePassword();
						} else {
							Toast.makeText(ChangePasswordActivity.this,
									"两次输入密码不一致，请重新输入",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(ChangePasswordActivity.this,
								"请再次输入新密码", Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(ChangePasswordActivity.this,
							"请输入新密码", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(ChangePasswordActivity.this,
						"请输入旧密码", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_back:
			this.finish();
			break;
		}

	}
}
