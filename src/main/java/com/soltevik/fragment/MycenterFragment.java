/*
 * Drives the user-center screen: it shows the current user's name, balance and credit, signs the
 * user in for credit, changes the avatar and opens account pages from a grid. Replies from
 * MyHttpUtils arrive in two RequestCallBack fields. Avatar upload and download run on plain
 * threads that report back through myHandler, so views are only touched on the thread that built
 * the handler. The avatar path runs setImageView, then message 4387, then getImage, then message
 * 4386, handing the image over through the shared bitmap field. Views are injected in
 * onCreateView, so setUserInfo and every callback rely on it having run first.
 */
package com.soltevik.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cropimage.ChooseDialog;
import com.example.cropimage.CropHelper;
import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.activity.BuyJiFenActivity;
import com.soltevik.activity.JiFenBtRecordsActivity;
import com.soltevik.activity.LetterStationActivity;
import com.soltevik.activity.MyQRActivity;
import com.soltevik.activity.OnlineEchargeActivity;
import com.soltevik.activity.SettingActivity;
import com.soltevik.activity.TransactionBtRecordsActivity;
import com.soltevik.activity.WebViewActivity;
import com.soltevik.activity.WithdrawalApplicationsActivity;
import com.soltevik.adapter.MycenterListAdapter;
import com.soltevik.config.AppConfig;
import com.soltevik.config.MyHttpUtils;
import com.soltevik.config.SoltevikApplication;
import com.soltevik.interfaces.LoginFragmentListener;
import com.soltevik.util.BitmapUtils;
import com.soltevik.util.HttpAssist;
import com.soltevik.util.OSUtils;
import com.soltevik.util.TextUtil;
import com.soltevik.view.LineGridView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MycenterFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	@ViewInject(R.id.mycenter_gridview)
	private LineGridView mycenter_gridview;
	@ViewInject(R.id.user_name)
	private TextView mycenter_username;
	@ViewInject(R.id.face)
	private ImageView face;
	@ViewInject(R.id.btn_sign)
	private Button btn_sign;
	@ViewInject(R.id.user_money)
	private TextView user_money;
	@ViewInject(R.id.user_credit)
	private TextView user_credit;

	/**
	 * mContext and mActivity both hold the activity captured in onCreateView; only mActivity is
	 * checked by the sign-in callback.
	 */
	Activity mContext;
	private Activity mActivity;
	private MycenterListAdapter adapter;
	private ChooseDialog mDialog;
	private LoginFragmentListener loginFragmentListener;
	/**
	 * Written by getImage's worker thread and read by the handler; sending the message after the
	 * write makes the new value visible to the handler.
	 */
	private Bitmap bitmap;
	private Handler myHandler;
	String result,code;
	private String userName = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mycenter, container,
				false);
		ViewUtils.inject(this, view);
		mActivity = getActivity();
		mContext = getActivity();
		adapter = new MycenterListAdapter(mContext);
		mycenter_gridview.setAdapter(adapter);
		mycenter_gridview.setOnItemClickListener(this);
		face.setOnClickListener(this);
		btn_sign.setOnClickListener(this);
		// Stored in a static AppConfig field, so each onCreateView replaces the helper made by an
		// earlier one; it targets head.png in the SD card directory.
		AppConfig.mCropHelper = new CropHelper(getActivity(),
				OSUtils.getSdCardDirectory() + "/head.png");
		mDialog = new ChooseDialog(getActivity(), AppConfig.mCropHelper);
		// This handler binds to the thread running onCreateView, the main thread, which lets the
		// worker threads in getImage and setImageView hand results back for view updates.
		myHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 4386: avatar bitmap loaded, 4387: avatar upload finished
				if (msg.what == 4386) {
					face.setImageBitmap(bitmap);
				} else if (msg.what == 4387) {
					Log.e("code", HttpAssist.RESULT);
					JSONObject jsonObjResult;
					try {
						// The upload reply is read from the static HttpAssist.RESULT after the
						// upload thread signals; "fail" equal to "0" means success, and "data"
						// holds a nested JSON string carrying linkUrl.
						jsonObjResult = new JSONObject(HttpAssist.RESULT);
						if (jsonObjResult.getString("fail").equals("0")) {
							String data = jsonObjResult.getString("data");
							JSONObject objData = new JSONObject(data);
							String linkUrl = objData.getString("linkUrl");
							// The image shown is the server's copy fetched from linkUrl, not the
							// local file that was uploaded.
							getImage(linkUrl);
						} else {
							// Upload errors are read from "Desc", unlike sign-in errors, which use
							// "mess"; a missing key throws JSONException, which is only logged.
							String Desc = jsonObjResult.getString("Desc");
							Toast.makeText(getActivity(), Desc,
									Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}
		};
		return view;
	}

	/**
	 * Sends the logged-in user's id as "userid" and session id as "signature", so getNowUser()
	 * must return a user when the sign button is tapped.
	 */
	private void loginSign() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userid", SoltevikApplication.getInstance().getNowUser().getId()));
		nameValuePairs.add(new BasicNameValuePair("signature",
				SoltevikApplication.getInstance().getNowUser().getSessionID()));
		MyHttpUtils.getInstance().loginSign(getActivity(), nameValuePairs,
				getloginSignCallBack);
	}

	private RequestCallBack<Object> getloginSignCallBack = new RequestCallBack<Object>() {
		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			// The cast assumes the request was made to return text; a non-string result throws
			// ClassCastException.
			String resultString = (String) responseInfo.result;
			Log.e("Sign>>>>>>>>>>>>>", resultString);
			JSONObject jsonObjResult;
			try {
				// mActivity is set only in onCreateView, so replies arriving before the view was
				// ever created are ignored.
				if (mActivity != null) {
					jsonObjResult = new JSONObject(resultString);
					if (jsonObjResult.getString("fail").equals("0")) {
						String credit = jsonObjResult.getString("credit");
						Toast.makeText(getActivity(),"签到成功，成功获取" + credit + "个积分！", Toast.LENGTH_SHORT).show();
						// After a successful sign-in, posts an empty message with what 3 to the
						// application-wide refresh handler.
						SoltevikApplication.getInstance().getRefreshHandler()
								.sendEmptyMessage(3);
					} else {
						String Desc = jsonObjResult.getString("mess");
						Toast.makeText(getActivity(), Desc, Toast.LENGTH_SHORT)
								.show();
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
		}
	};

	/**
	 * Runs on a new thread because network access on the main thread is not allowed; it decodes
	 * the stream, rounds the bitmap, stores it in the field, then signals the handler.
	 */
	public void getImage(final String urls) {
		new Thread() {
			@Override
			public void run() {
				try {
					URL url = new URL(urls);
					InputStream is = url.openStream();
					bitmap = BitmapFactory.decodeStream(is);
					bitmap = BitmapUtils.toRoundBitmap(bitmap);
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sent outside the try block, so it fires even after a failed download and the
				// view is set to whatever the bitmap field then holds.
				myHandler.sendEmptyMessage(4386);
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.face:
			mDialog.popSelectDialog();
			break;

		case R.id.btn_sign:
			loginSign();
			break;

		default:
			break;
		}
	}

	/**
	 * Uploads myHead.png from the SD card directory on a worker thread, keeps the returned value
	 * in code, and signals 4387 so the handler reads the server reply from HttpAssist.RESULT.
	 */
	public void setImageView(Bitmap drawableBitmap) {
		new Thread() {
			@Override
			public void run() {
				File file = new File(OSUtils.getSdCardDirectory() + "/myHead.png");
				code = HttpAssist.uploadFile(file);
				myHandler.sendEmptyMessage(4387);
			}
		}.start();
	}

	/**
	 * Needs the injected views, so call it only after onCreateView. The balance string is parsed
	 * and divided by 100 to get yuan, for example "12345" becomes 123.45 before TextUtil formats
	 * it; a null or non-numeric balance throws and aborts the update.
	 */
	public void setUserInfo() {
		mycenter_username.setText(SoltevikApplication.getInstance().getNowUser().getUserName());
		String yuer = Double.parseDouble(SoltevikApplication.getInstance().getBALANCE())/100 + "";
		yuer = TextUtil.StringToFormat(yuer);
		user_money.setText("余额：" + yuer + "元");
		user_credit.setText("积分：" + SoltevikApplication.getInstance().getFROZEsN());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions must match the cell order of MycenterListAdapter; 0 to 8 are handled and any
		// other position does nothing.
		Intent intent = new Intent();
		switch (position) {
		case 0:
			intent.setClass(mContext, OnlineEchargeActivity.class);
			startActivity(intent);
			break;
		case 1:
			intent.setClass(mContext, WithdrawalApplicationsActivity.class);
			startActivity(intent);
			break;
		case 2:
			intent.setClass(mContext, TransactionBtRecordsActivity.class);
			startActivity(intent);
			break;
		case 3:
			intent.setClass(mContext, JiFenBtRecordsActivity.class);
			startActivity(intent);
			break;
		case 4:
			// Position 4 opens no screen here; BuyJiFenActivity opens from getCreditProCallBack
			// only if the server reports success.
			getJifenBili();
			break;
		case 5:
			intent.setClass(mContext, MyQRActivity.class);
			startActivity(intent);
			break;
		case 6:
			intent.setClass(mContext, LetterStationActivity.class);
			startActivity(intent);
			break;
		case 7:
			// The support page gets its title and address through "title" and "url" extras read by
			// WebViewActivity.
			Bundle bundle = new Bundle();
			bundle.putString("title", "联系客服");
			bundle.putString("url", "http://service.example/img/kefu.html");
			intent.putExtras(bundle);
			intent.setClass(getActivity(), WebViewActivity.class);
			startActivity(intent);
			break;

		case 8:
			intent.setClass(mContext, SettingActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Sends an empty parameter list; the reply alone decides whether the purchase screen opens.
	 */
	private void getJifenBili() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		MyHttpUtils.getInstance().getCreditPro(getActivity(), nameValuePairs,
				getCreditProCallBack);
	}
	private RequestCallBack<Object> getCreditProCallBack = new RequestCallBack<Object>() {
		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			JSONObject jsonObjResult;
			try {
				jsonObjResult = new JSONObject(resultString);
				if (jsonObjResult.getString("fail").equals("0")) {
					Bundle bundle = new Bundle();
					Intent intent = new Intent();
					// "value" arrives as a string and is parsed to an int, so "10" becomes 10
					// under key "value"; a non-integer string throws NumberFormatException, which
					// the JSONException catch does not handle.
					int value = Integer.parseInt(jsonObjResult.getString("value"));
					bundle.putInt("value", value);
					intent.putExtras(bundle);

					intent.setClass(mContext, BuyJiFenActivity.class);
					startActivity(intent);
				} else {
					// Any "fail" other than "0" shows a fixed message saying there is no offer at
					// the moment.
					Toast.makeText(getActivity(), "暂时还没有活动哦",
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// Failures show the message text supplied by the HTTP library.
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
	};
}
