/*
 * Registers a new account with a mobile number, a password typed twice and a verification code
 * that the server sends by SMS. The get-code button posts the number to the server. On success it
 * starts a 30-second countdown, and mHandler relabels the button on each message from that
 * countdown. The register button checks the inputs in a fixed order and posts them only if every
 * check passes. Each server reply is JSON in which "fail" equal to "0" means success; any other
 * value shows the "mess" text in a toast.
 */
package com.soltevik.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.config.MyHttpUtils;
import com.soltevik.util.KjCountDownTimer;
import com.soltevik.util.TextUtil;
import com.soltevik.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 * 
 */
public class RegisterActivity extends Activity implements View.OnClickListener {
	@ViewInject(R.id.btn_back)
	private ImageView btn_back;
	@ViewInject(R.id.et_user_name)
	private EditText et_userName ; // 手机号码
	@ViewInject(R.id.et_user_msg)
	private EditText et_verificationCode ;
	@ViewInject(R.id.et_user_password)
	private EditText et_password ;
	@ViewInject(R.id.et_user_confirm_password)
	private EditText et_confirm_password;
	
	@ViewInject(R.id.btn_register)
	private Button btn_register;
	/**
	 * This is the get-code button; mHandler rewrites its label and colour while the countdown
	 * runs.
	 */
	@ViewInject(R.id.button1)
	private Button btn_getVerificationCode;

	/**
	 * These four values are copied from the inputs at click time, and register() sends them.
	 */
	private String userName;
	private String passWord;
	private String confirmPw;
	private String verificationCode;
	boolean isRegist = true;
	/**
	 * Requires exactly 11 digits beginning with 1: "13800000000" matches, while "23800000000" or
	 * the 10-digit "1380000000" do not.
	 */
	String compileString = "^(1)[0-9]{10}$";
	private CustomProgressDialog progressDialog = null;
	/**
	 * A new timer is created for each successful code request; mHandler cancels it on message 2.
	 */
	private KjCountDownTimer countDownTimer;

	/**
	 * 页面元素初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ViewUtils.inject(this);
		progressDialog = CustomProgressDialog.createDialog(this);
		btn_register.setOnClickListener(this);
		btn_getVerificationCode.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
	/**
	 * 返回事件
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
	
	/**
	 * Stays 0 until a code request succeeds, which sets it to 1000 and uses it as both tick and
	 * unit of the 30-second total.
	 */
	private long mSetDownValue = 0;	// 倒计时间隔(毫秒)
	/**
	 * This handler is passed to each KjCountDownTimer, so it runs on the main thread and can touch
	 * the button.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {  //　为１时开启倒计时
				// msg.obj is read as milliseconds and shown in whole seconds: an obj of 25000
				// shows "等待25秒...".
				long time = Long.parseLong(msg.obj.toString()) / 1000;
				btn_getVerificationCode.setText("等待" + time + "秒...");
				btn_getVerificationCode.setTextColor(getResources().getColor(R.color.tv_gray));
			} else if (msg.what == 2) {  // 为２时停止倒计时
				btn_getVerificationCode.setText("获取验证码");
				btn_getVerificationCode.setTextColor(Color.BLACK);
				// Message 2 expects countDownTimer to have been created by a successful
				// getVerificationCode call.
				countDownTimer.cancel();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:	
			finish();
			break;
		case R.id.button1:
			getVerificationCode();
			break;
		case R.id.btn_register:
			userName = et_userName.getText().toString();
			verificationCode = et_verificationCode.getText().toString();
			// An empty number is reported first, and the pattern is only tested on a non-empty
			// string.
			if (!TextUtil.isEmpty(userName)) {
				Pattern p = Pattern.compile(compileString);
				Matcher m = p.matcher(userName);
				boolean isMoblieNo = m.matches();
				if (isMoblieNo) {
					// The order matters: checkPassword stores passWord, and checkOkPassword
					// compares against it. verificationCode was read above, before
					// checkVerificationCode runs.
					if (checkPassword() ) {
						if (checkOkPassword()) {
							if (checkVerificationCode()) {
								register();
							}
						}
					}
				} else {
					display("手机号码格式不正确");
				}
			}else {
				display("手机号码不能为空");
			}
			break;
		default:
			break;
		}
	}


	/**
	 * 获取验证码
	 */
	private void getVerificationCode() {
		userName = et_userName.getText().toString();
		if (!TextUtil.isEmpty(userName)) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// Only the number is sent, and it is not checked against the pattern before the code
			// request.
			nameValuePairs.add(new BasicNameValuePair("user", userName));
			nameValuePairs.add(new BasicNameValuePair("signature", "register"));
			MyHttpUtils.getInstance().getVerCodePost(RegisterActivity.this,
					nameValuePairs, new RequestCallBack<Object>() {
				
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							if (progressDialog != null
									&& progressDialog.isShowing()) {
								progressDialog.cancel();
							} else {
								progressDialog.show();
							}

							String resultString = (String) responseInfo.result;
							try {
								JSONObject jsonObjResult = new JSONObject(
										resultString);
								// A reply without a "fail" or "mess" key throws JSONException and
								// lands in the catch below, which only cancels the dialog and
								// logs.
								if (jsonObjResult.getString("fail").equals("0")) {
									progressDialog.cancel();
									mSetDownValue = 1000;
									// 1000 * 30 gives a 30000 ms total with 1000 ms ticks, so the
									// label counts down about 30 seconds.
									countDownTimer = new KjCountDownTimer(
											mSetDownValue * 30, mSetDownValue,
											mHandler, 0);
									countDownTimer.start();
								}else {
									progressDialog.cancel();
									String Desc = jsonObjResult
											.getString("mess");
									Toast.makeText(RegisterActivity.this, Desc, Toast.LENGTH_SHORT)
											.show();

								}
							} catch (JSONException e) {
								progressDialog.cancel();
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// On a transport failure the library's message string is shown as the
							// toast.
							progressDialog.cancel();
							Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT)
									.show();
						}
					});
		}else {
			display("请先输入手机号码");
		}
	}

	/**
	 * 用正则表达式验证是否是手机号格式
	 */
	public boolean isMobileNO(String mobiles) {
		// Null or empty input shows a toast, sets isRegist to false and returns false. Otherwise
		// it returns the same pattern match used in onClick.
		boolean isMoblieNo = false;
		if (mobiles != null && !mobiles.equals("")) {
			Pattern p = Pattern.compile(compileString);
			Matcher m = p.matcher(mobiles);
			isMoblieNo = m.matches();
		} else {
			display("手机号不能为空!");
			isRegist = false;
		}
		return isMoblieNo;
	}

	/**
	 * 验证验证码
	 */
	public boolean checkVerificationCode() {
		boolean flag = false;
		// This checks only that the field is non-empty; the server decides whether the code is
		// right.
		if (TextUtil.isEmpty(verificationCode)) {
			display("手机验证码为空！");
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * 密码限制
	 */
	public boolean checkPassword() {
		boolean flag = false;
		passWord = et_password.getText().toString();
		// The accepted length is 6 to 20 characters inclusive: "abc12" (5) and a 21-character
		// string are both rejected.
		if (TextUtil.isEmpty(passWord)) {
			display("密码不能为空!");
		} else if (passWord.length() < 6) {
			display("密码长度小于6位!");
		} else if (passWord.length() > 20) {
			display("密码长度大于20位!");
		}else {
			flag = true;
		}
		return flag;
	}

	/**
	 * 再次确认密码限制
	 */
	public boolean  checkOkPassword() {
		boolean flag = false;
		
		// This reads the confirm field itself but uses the passWord stored by checkPassword, so it
		// must run after that call.
		confirmPw = et_confirm_password.getText().toString();
		if(TextUtil.isEmpty(confirmPw)) {
			display("请输入确认密码!");
		}else if (!passWord.equals(confirmPw)) {
			display("两次密码输入不一致!");
		}else {
			flag = true;
		}
		return flag;
	}
	
	/**
	 * 用户注册HTTP
	 */
	private void register() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// "repassword" carries the confirm text, which already equals password after
		// checkOkPassword.
		nameValuePairs.add(new BasicNameValuePair("code", verificationCode));
		nameValuePairs.add(new BasicNameValuePair("user", userName));
		nameValuePairs.add(new BasicNameValuePair("password", passWord));
		nameValuePairs.add(new BasicNameValuePair("repassword", confirmPw));
		MyHttpUtils.getInstance().registerPost(RegisterActivity.this,
				nameValuePairs, new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						if (progressDialog != null
								&& progressDialog.isShowing()) {
							progressDialog.cancel();
						} else {
							progressDialog.show();
						}

						String resultString = (String) responseInfo.result;
						try {
							JSONObject jsonObjResult = new JSONObject(
									resultString);
							// On success the screen closes after the toast; on a server-side
							// rejection the form stays filled for another try.
							if (jsonObjResult.getString("fail").equals("0")) {
								progressDialog.cancel();
								display("注册成功！");
								finish();
							}else {
								progressDialog.cancel();
								String Desc = jsonObjResult
										.getString("mess");
								Toast.makeText(RegisterActivity.this, Desc, Toast.LENGTH_SHORT)
										.show();

							}

						} catch (JSONException e) {
							// A malformed reply is only logged; the user sees no message beyond
							// the dialog closing.
							e.printStackTrace();
							progressDialog.cancel();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// The null check guards only the cancel; the toast is shown either way.
						if (progressDialog != null
								&& progressDialog.isShowing()) {
							progressDialog.cancel();
						}
						Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

	/**
	 * Shared by every validation message: a short toast centred on the screen, unlike the plain
	 * toasts used for server text.
	 */
	public void display(String text) {
		Toast toast = Toast.makeText(RegisterActivity.this, text,
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
