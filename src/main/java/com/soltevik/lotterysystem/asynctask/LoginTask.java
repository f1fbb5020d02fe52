/*
 * Posts a username and password as form pairs through MyHttpUtils and handles the JSON reply in an
 * asynchronous callback. login() optionally shows a progress dialog, builds the pairs and hands
 * callBack to loginPost. On success callBack builds a User, stores it in SoltevikApplication,
 * rewrites AppConfig.RequestURL and saves the credentials; on a server-reported failure it records
 * status 0. Both branches post a Message to the application's refresh handler. setLoginListener
 * must be called before a successful reply arrives, since the success path calls loginListener
 * directly.
 */
package com.soltevik.lotterysystem.asynctask;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.soltevik.config.AppConfig;
import com.soltevik.config.MyHttpUtils;
import com.soltevik.config.SoltevikApplication;
import com.soltevik.db.bean.LoginSharedPreferences;
import com.soltevik.interfaces.LoginListener;
import com.soltevik.model.User;
import com.soltevik.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginTask {

	private Context context;
	private String username;
	private String password;
	private String id;

	private LoginListener loginListener;
	/**
	 * When true, login() shows a dialog that the callback cancels once a reply or failure arrives.
	 */
	private boolean isShow;
	private CustomProgressDialog progressDialog = null;

	public LoginTask(Context context, String username, String password,
			boolean isShow) {
		this.context = context;
		this.username = username;
		this.password = password;
		this.isShow = isShow;
	}

	/**
	 * Leaves every field at its default; isShow is false, so login() shows no dialog.
	 */
	public LoginTask()
	{
		
	}
	public void login() {
		if (isShow) {
			// The dialog is created once and reused if login() runs again on the same task.
			if (progressDialog == null)
				progressDialog = CustomProgressDialog.createDialog(context);
			progressDialog.show();
		}
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("user", username));
		nameValuePairs.add(new BasicNameValuePair("password", password));
		nameValuePairs.add(new BasicNameValuePair("type", "android"));
		MyHttpUtils.getInstance().loginPost(context, nameValuePairs, callBack);
	}

	/**
	 * The result is cast to String, so loginPost must deliver the response body as text.
	 */
	private RequestCallBack<Object> callBack = new RequestCallBack<Object>() {
		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {

			String resultString = (String) responseInfo.result;
			try {
				JSONObject jsonObjResult = new JSONObject(resultString);
				

				// Any fail value other than "0" takes the failure branch. A missing key throws
				// JSONException, which skips the rest of the branch but still reaches the dialog
				// cancel below.
				if (jsonObjResult.getString("fail").equals("0")) {
					String userId = jsonObjResult.getString("user");

					String sessionID = jsonObjResult
							.getString("sessionID");

					String code = jsonObjResult.getString("code");


					JSONArray resultArr = jsonObjResult.getJSONArray("Data");
					// Only the first Data element is read; an empty array throws and no user is
					// stored.
					JSONObject jsonObj = new JSONObject(resultArr.get(0)
							.toString());

					String name = jsonObj.getString("name");

					String avatar = jsonObj.getString("avatar");

					User nowUser = new User();
					nowUser.setUserName(username);
					nowUser.setPassword(password);
					nowUser.setCode(code);
					nowUser.setId(userId);
					nowUser.setName(name);
					nowUser.setSessionID(sessionID);
					nowUser.setHeadImage_adress(avatar);
					// Drops any existing query string and appends the new ID, e.g. base?userID=7
					// becomes base?userID=42 after user 42 logs in.
					AppConfig.RequestURL =AppConfig.RequestURL.split("\\?")[0] +"?userID="+userId;
					SoltevikApplication.getInstance().setNowUser(nowUser);
					SoltevikApplication.getInstance().setLogined(true);

					Toast.makeText(context, "登陆成功", Toast.LENGTH_SHORT).show();
					
					// what is 3 here and 1 on the failure branch; the handler interprets both.
					Message message = new Message();
					message.what = 3;
					SoltevikApplication.getInstance().getRefreshHandler().sendMessage(message);
					// Credentials are committed before the listener is notified.
					loginSucceed();
					loginListener.loginSucceed();
				} else{
					loginFailed();
					String Desc = jsonObjResult.getString("mess");
					Toast.makeText(context, Desc, Toast.LENGTH_SHORT).show();	
					
					Message message = new Message();
					message.what = 1;
					SoltevikApplication.getInstance().getRefreshHandler().sendMessage(message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.cancel();
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// Transport failures record status 0 but post no Message to the refresh handler.
			loginFailed();
			Toast.makeText(context, "Failure:" + msg, Toast.LENGTH_SHORT).show();
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.cancel();
			}
		}

	};

	private void loginSucceed() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		LoginSharedPreferences preferences = LoginSharedPreferences.getInstance();
		preferences.load();
		preferences.setLoginStatus(1);
		preferences.setUserName(username);
		preferences.setPassWord(password);
		preferences.commit();
	}

	/**
	 * Only the status is reset to 0; the stored username and password are not touched.
	 */
	private void loginFailed() {
		LoginSharedPreferences preferences = LoginSharedPreferences.getInstance();
		preferences.load();
		preferences.setLoginStatus(0);
		preferences.commit();
		Toast.makeText(context, "登陆失败!", Toast.LENGTH_SHORT).show();		
	}

	public LoginListener getLoginListener() {
		return loginListener;
	}

	public void setLoginListener(LoginListener loginListener) {
		this.loginListener = loginListener;
	}
}
