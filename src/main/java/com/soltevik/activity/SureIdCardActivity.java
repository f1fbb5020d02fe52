/*
 * Lets the logged-in user submit a real name and ID number to the server for identity
 * verification. Both fields must be non-empty before the request is sent. The entered name is kept
 * in a field so the success callback can copy it onto the current user in SoltevikApplication.
 * SettingActivity reads that name to decide whether verification is still needed.
 */
package com.soltevik.activity;

import android.app.Activity;
import android.os.Bundle;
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
import com.soltevik.config.SoltevikApplication;
import com.soltevik.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交身份信息界面
 */
public class SureIdCardActivity extends Activity implements View.OnClickListener {
	
	@ViewInject(R.id.btn_back)
	private ImageView btn_back;
	
	@ViewInject(R.id.et_user_name)
	private EditText et_user_name;
	
	@ViewInject(R.id.et_user_idcard)
	private EditText et_user_idcard;
	
	@ViewInject(R.id.btn_sure_idcard)
	private Button btn_sure_idcard;
	
	/**
	 * 用户名字
	 */
	private String name = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sure_id_card);
		ViewUtils.inject(this);	
		
		btn_back.setOnClickListener(this);
		btn_sure_idcard.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;	
		case R.id.btn_sure_idcard:
			String username = et_user_name.getText().toString();
			String idCard_number = et_user_idcard.getText().toString();
			// The name is checked before the ID number, so with both empty only the name prompt
			// appears. Neither value's format is checked here.
			if (TextUtil.isEmpty(username)) {
				Toast.makeText(SureIdCardActivity.this, "请填写你的真实姓名", Toast.LENGTH_SHORT).show();
			} else if(TextUtil.isEmpty(idCard_number)) {
				Toast.makeText(SureIdCardActivity.this, "请填写你的身份证号码", Toast.LENGTH_SHORT).show();
			}else {
				// The name is saved before the request because the callback below reads this
				// field, not the local variable.
				name = username;
				onSureIdCard(username,idCard_number);
			}
					
			break;
		default:
			break;

		}
	}
	
	/**
	 * 提交身份证
	 * @param username 真实姓名
	 * @param idCard_number 身份证号码
	 */
	private void onSureIdCard(String username, String idCard_number) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// userid and signature are taken from the current user, so this screen assumes a logged-in
		// user.
		nameValuePairs.add(new BasicNameValuePair("userid",
				SoltevikApplication.getInstance().getNowUser().getId()));
		nameValuePairs.add(new BasicNameValuePair("name", username));
		nameValuePairs.add(new BasicNameValuePair("ID_number", idCard_number));
		nameValuePairs.add(new BasicNameValuePair("signature",SoltevikApplication.getInstance().getNowUser().getSessionID()));
		MyHttpUtils.getInstance().sureIdCardPost(SureIdCardActivity.this,
				nameValuePairs, new RequestCallBack<Object>() {
					
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						String resultString = (String) responseInfo.result;
						try {
							JSONObject jsonObjResult = new JSONObject(
									resultString);
							// "fail" equal to "0" means verified; any other value shows the
							// server's "mess" and keeps the form open.
							if (jsonObjResult.getString("fail").equals("0")) {
								// Setting the name locally is what later stops SettingActivity
								// from reopening this screen.
								SoltevikApplication.getInstance().getNowUser().setName(name);
								Toast.makeText(SureIdCardActivity.this, "恭喜您认证成功！", Toast.LENGTH_SHORT).show();
								finish();
							}else {
								String Desc = jsonObjResult
										.getString("mess");
								Toast.makeText(SureIdCardActivity.this, Desc, Toast.LENGTH_SHORT)
										.show();

							}
							
						} catch (JSONException e) {
							// A reply that cannot be parsed is only logged, and the user gets no
							// toast.
							e.printStackTrace();
						}
						
					}
					
					@Override
					public void onFailure(HttpException error,
							String msg) {
						// Transport failures show the library's message string.
						Toast.makeText(SureIdCardActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				});
	}
}
