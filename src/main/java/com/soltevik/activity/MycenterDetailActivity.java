/*
 * Loads the current user's profile from the server into the screen and lets the user edit and
 * submit sex, birthday, QQ and email. onCreate injects the views and immediately requests the
 * profile with the current user's id and session signature. On save, onClick copies the edit
 * fields into member strings, validates them in order and only then calls updateUserInfo, which
 * reads those members. Both requests treat a "fail" value of "0" as success and otherwise toast
 * the server's "mess" text.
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
import com.soltevik.util.TextUtil;
import com.soltevik.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MycenterDetailActivity extends Activity implements View.OnClickListener {
	@ViewInject(R.id.mycenter_username)
	private TextView mycenter_username;
	@ViewInject(R.id.usr_name)
	private TextView usr_name;
	@ViewInject(R.id.user_phone)
	private TextView user_phone;
	@ViewInject(R.id.user_sex)
	private EditText user_sex;
	@ViewInject(R.id.user_birthday)
	private EditText user_birthday;
	@ViewInject(R.id.user_qq)
	private EditText user_qq;
	@ViewInject(R.id.user_email)
	private EditText user_email;
	@ViewInject(R.id.btn_change_user_message)
	private Button btn_change_user_message;
	@ViewInject(R.id.btn_back)
	private ImageView btn_back;

	/**
	 * Created in onCreate and cancelled by the request callbacks.
	 */
	private CustomProgressDialog progressDialog = null;
	/**
	 * These five strings are filled from the edit fields in onClick right before updateUserInfo
	 * reads them; userName is not used here.
	 */
	private String userSex;
	private String userBirthday;
	private String userQQ;
	private String userEmail;
	private String userName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycenter_detail);
		ViewUtils.inject(this);
		btn_change_user_message.setOnClickListener(this);
		progressDialog = CustomProgressDialog.createDialog(this);
		btn_back.setOnClickListener(this);
		getUserInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_change_user_message:
			userSex = user_sex.getText().toString();
			userBirthday = user_birthday.getText().toString();
			userQQ = user_qq.getText().toString();
			userEmail = user_email.getText().toString();
			// Checks run in order and only the first failing one shows a toast; sex must be
			// exactly one of the two accepted strings, so any other text is rejected.
			if (TextUtil.isEmpty(userSex) || (!userSex.equals("男") && !userSex.equals("女"))) {
				Toast.makeText(this, "请正确输入您的性别", Toast.LENGTH_SHORT).show();
			} else if (TextUtil.isEmpty(userBirthday)) {
				Toast.makeText(this, "请输入您的生日", Toast.LENGTH_SHORT).show();
			} else if (TextUtil.isEmpty(userQQ)) {
				Toast.makeText(this, "请输入您的qq", Toast.LENGTH_SHORT).show();
			} else if (TextUtil.isEmpty(userEmail)) {
				Toast.makeText(this, "请输入您的邮箱", Toast.LENGTH_SHORT).show();
			}else {
				// Reached only when all four fields passed, which guarantees updateUserInfo finds
				// one of the two sex strings.
				updateUserInfo();
			}
			break;

		default:
			break;
		}

	}

	private void getUserInfo() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userid", SoltevikApplication.getInstance().getNowUser().getId()));
		nameValuePairs.add(new BasicNameValuePair("signature", SoltevikApplication.getInstance().getNowUser().getSessionID()));
		MyHttpUtils.getInstance().getUserInfoPost(MycenterDetailActivity.this, nameValuePairs, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				// The callback is typed as Object, so the response body is cast to String before
				// JSON parsing.
				String resultString = (String) responseInfo.result;

				try {
					JSONObject jsonObjResult = new JSONObject(resultString);
					String fail = jsonObjResult.getString("fail");
					if (fail.equals("0")) {
						String data = jsonObjResult.getString("Data");
						// "Data" arrives as a JSON array; removing every '[' and ']' turns
						// [{"name":"a"}] into {"name":"a"} so it can be parsed as one object.
						String Str = data.replace("[", "");
						String json_data = Str.replace("]", "");
						// If the array held more than one object, the stripped text would not be a
						// single object and parsing throws JSONException.
						JSONObject dataResult = new JSONObject(json_data);
						String phone = dataResult.getString("phoneNumber");
						String name = dataResult.getString("name");
						// Also stores the name on the application's current user, so other screens
						// can read it.
						SoltevikApplication.getInstance().getNowUser().setName(name);
						String sex = dataResult.getString("sex");
						String birthday = dataResult.getString("birthday");
						String qq = dataResult.getString("qq");
						String email = dataResult.getString("Email");
						mycenter_username.setText(phone);
						usr_name.setText(name);
						user_phone.setText(phone);
						// The server encodes sex as "0" for 男; any other value is shown as 女.
						if (sex.equals("0")) {
							user_sex.setText("男");
						} else {
							user_sex.setText("女");
						}
						user_birthday.setText(birthday);
						user_qq.setText(qq);
						user_email.setText(email);
						progressDialog.cancel();
					} else {
						// On a non-zero "fail", the server's "mess" text is shown as the error.
						String Desc = jsonObjResult.getString("mess");
						Toast.makeText(MycenterDetailActivity.this, Desc, Toast.LENGTH_SHORT).show();
						progressDialog.cancel();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Cancels only a dialog that exists and is showing.
				if (progressDialog != null&&progressDialog.isShowing()) {
					progressDialog.cancel();
				}
				Toast.makeText(MycenterDetailActivity.this, "获取用户信息失败", Toast.LENGTH_SHORT).show();
			}
		});

	}

	private void updateUserInfo() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userid", SoltevikApplication.getInstance().getNowUser().getId()));
		// Inverse of the mapping used when loading: 男 is sent as "0" and 女 as "1".
		if (userSex.equals("男")) {
			nameValuePairs.add(new BasicNameValuePair("sex", "0"));
		} else if(userSex.equals("女")) {
			nameValuePairs.add(new BasicNameValuePair("sex", "1"));
		}
		nameValuePairs.add(new BasicNameValuePair("birthday", userBirthday));
		nameValuePairs.add(new BasicNameValuePair("qq", userQQ));
		nameValuePairs.add(new BasicNameValuePair("email", userEmail));
		nameValuePairs.add(new BasicNameValuePair("signature", SoltevikApplication.getInstance().getNowUser().getSessionID()));
		MyHttpUtils.getInstance().sureIdCardPost(MycenterDetailActivity.this, nameValuePairs, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				String resultString = (String) responseInfo.result;
				JSONObject jsonObjResult;
				try {
					jsonObjResult = new JSONObject(resultString);
					String fail = jsonObjResult.getString("fail");
					if (fail.equals("0")) {
						Toast.makeText(MycenterDetailActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
						// On success the screen closes; the dialog is not cancelled first.
						finish();
					} else {
						progressDialog.cancel();
						String Desc = jsonObjResult.getString("mess");
						Toast.makeText(MycenterDetailActivity.this, Desc, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// On a network failure only a toast appears; the screen stays open so the user can
				// retry.
				Toast.makeText(MycenterDetailActivity.this, "修改用户信息失败，请重试", Toast.LENGTH_SHORT).show();
			}
		});
	}

}
