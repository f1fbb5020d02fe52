/*
 * Resets a forgotten password by phone number in two server calls. The code button sends the phone
 * number with purpose "resetpassword". When the JSON reply's "fail" is "0", it starts a countdown
 * that reports back through mHandler to relabel that button. The submit button checks phone,
 * password, confirmation and code in that order, stopping at the first failure with a centered
 * toast. It then posts code, phone and new password, and a "fail" of "0" finishes the activity.
 * The fields userName, passWord and verificationCode are shared state, filled from the inputs just
 * before the checks and requests read them.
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends Activity implements View.OnClickListener{
	@ViewInject(R.id.btn_back)
	private ImageView btn_back;//返回按钮
	@ViewInject(R.id.et_user_name)
	private EditText et_userName;//手机号码
	@ViewInject(R.id.et_user_msg)
	private EditText et_verificationCode;//短信验证码信息输入
	@ViewInject(R.id.et_user_password)
	private EditText et_password;//密码输入
	@ViewInject(R.id.et_user_confirm_password)
	private EditText et_confirm_password;//确认密码输入
	
	@ViewInject(R.id.button1)
	private Button btn_getVerificationCode;//获取验证码按钮
	@ViewInject(R.id.btn_register)
	private Button btn_register;//提交按钮

	
	//Loading对话框
	private CustomProgressDialog progressDialog = null;

	/**
	 * These are refilled from the inputs on each click, and rePassword sends whatever they hold,
	 * so they must be set before it runs.
	 */
	private String userName;
	private String passWord;
	private String confirmPw;
	private String verificationCode;

	private KjCountDownTimer countDownTimer;// 验证码倒计时
	/**
	 * Countdown step in milliseconds; it stays 0 until a code request succeeds, then becomes 1000.
	 */
	private long mSetDownValue = 0L; // 倒计时时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		// Injection must run before the listeners below are set, because the @ViewInject fields
		// are null until it does.
		ViewUtils.inject(this);
		progressDialog = CustomProgressDialog.createDialog(this);
		
		btn_register.setOnClickListener(this);
		btn_getVerificationCode.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	}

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
			// Phone and code are read here, while checkPassword and checkOkPassword read their own
			// inputs. The nesting means rePassword runs only when all four checks pass, and only
			// the first failing check shows its message.
			userName = et_userName.getText().toString();
			verificationCode = et_verificationCode.getText().toString();
			if (!TextUtil.isEmpty(userName)) {
				if(checkPassword()==true){
					if(checkOkPassword()==true){
						if(checkVerificationCode()==true){
							rePassword();
						}
					}
				}
			}else{
				display("手机号码不能为空");
			}
			break;
		default:
			break;
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	
	
	/**
	 * 点击获取验证码按钮
	 */
	private void getVerificationCode() {
		userName = et_userName.getText().toString();
		if (!TextUtil.isEmpty(userName)) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("phone", userName));
			nameValuePairs.add(new BasicNameValuePair("purpose", "resetpassword"));
			MyHttpUtils.getInstance().getFWVerCodePost(ForgetPasswordActivity.this, nameValuePairs,
					new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							if (progressDialog != null
									&& progressDialog.isShowing()) {
								progressDialog.cancel();
							} else {
								progressDialog.show();
							}
							// The reply is expected as JSON text whose "fail" field is the string
							// "0" on success. Any other value shows the server's "mess" text, and
							// a parse error or missing key only cancels the dialog and logs the
							// trace.
							String resultString = (String) responseInfo.result;
							JSONObject jsonObjResult = null;
							try {
								jsonObjResult = new JSONObject(resultString);
								String result = jsonObjResult.getString("fail");
								if (result.equals("0")) {// 返回数据成功
									progressDialog.cancel();
									// With mSetDownValue at 1000, the timer is built with a total
									// of 1000 * 30 = 30000, a step of 1000, mHandler as its target
									// and 0.
									mSetDownValue = 1000L;
									countDownTimer = new KjCountDownTimer(
											mSetDownValue * 30L, mSetDownValue,
											mHandler, 0);
									countDownTimer.start();
								} else {
									progressDialog.cancel();
									String Desc = jsonObjResult.getString("mess");
									Toast.makeText(ForgetPasswordActivity.this, Desc, Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e1) {
								progressDialog.cancel();
								e1.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							progressDialog.cancel();
							Toast.makeText(ForgetPasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
						}
					});
		} else {
			display("请先输入手机号码");
		}
	}
	/**
	 * 判断手机验证码是否输入
	 * 
	 * @return
	 */
	public boolean checkVerificationCode() {
		if (!TextUtil.isEmpty(verificationCode)) {
			return true;
		} else {
			display("手机验证码为空！");
			return false;
		}
	}
	/**
	 * 判断用户密码是否合法
	 * 
	 * @return 密码是否合法
	 */
	public boolean checkPassword() {
		boolean flag = false;
		passWord = et_password.getText().toString();
		if (TextUtil.isEmpty(passWord)) {
			display("密码不能为空!");
		} else if (passWord.length() < 6) {
			display("密码长度小于6位!");
		} else if (passWord.length() > 20) {
			display("密码长度大于20位!");
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * Reads passWord as set by checkPassword, so it must be called after that check. An empty
	 * confirmation is reported before a mismatch; for example, "abc123" against "abc124" shows the
	 * mismatch message.
	 */
	public boolean checkOkPassword() {
		boolean flag = false;
		confirmPw = et_confirm_password.getText().toString();
		if (TextUtil.isEmpty(confirmPw)) {
			display("请输入确认密码!");
		} else if (!passWord.equals(confirmPw)) {
			display("两次密码输入不一致!");
		} else {
			flag = true;
		}
		return flag;
	}
	/**
	 * 提交重置密码
	 */
	private void rePassword(){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("sms_code", verificationCode));
		nameValuePairs.add(new BasicNameValuePair("user", userName));
		nameValuePairs.add(new BasicNameValuePair("newpass", passWord));
		MyHttpUtils.getInstance().forgetPWPost(ForgetPasswordActivity.this, nameValuePairs,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						if (progressDialog != null
								&& progressDialog.isShowing()) {
							progressDialog.cancel();
						} else {
							progressDialog.show();
						}
						String resultString = (String) responseInfo.result;
						JSONObject jsonObjResult = null;
						try {
							jsonObjResult = new JSONObject(resultString);
							String result = jsonObjResult.getString("fail");
							// Same reply format as the code request: "fail" equal to "0" means the
							// password was reset and the screen closes, otherwise "mess" is shown
							// and the user can retry.
							if (result.equals("0")) {// 返回数据成功
								display("重置密码成功!");
								finish();
							} else {
								progressDialog.cancel();
								String Desc = jsonObjResult.getString("mess");
								Toast.makeText(ForgetPasswordActivity.this, Desc, Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
							progressDialog.cancel();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (progressDialog != null
								&& progressDialog.isShowing()) {
							progressDialog.cancel();
						} 
						Toast.makeText(ForgetPasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				});
	}
	/**
	 * Shows the text as a short toast centered on screen, while server messages use the default
	 * toast position.
	 */
	public void display(String text) {
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	/**
	 * handle send message time
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Message what 1 carries the remaining milliseconds in obj as text. For example,
			// "29000" parses to 29000, divides to 29, and the button reads 等待29秒... in gray.
			// Message what 2 restores the label and black text and cancels countDownTimer.
			if (msg.what == 1) {
				String str = msg.obj.toString();
				long time = Long.parseLong(str) / 1000;
				btn_getVerificationCode.setText("等待" + time + "秒...");
				btn_getVerificationCode.setTextColor(getResources().getColor(
						R.color.tv_gray));
			} else if (msg.what == 2) {
				btn_getVerificationCode.setText("获取验证码");
				btn_getVerificationCode.setTextColor(Color.BLACK);
				countDownTimer.cancel();
			}
		};
	};

}
