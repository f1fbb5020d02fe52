/*
 * Adds money to the account balance. The typed amount is checked, then posted with the user id and
 * session signature to one of two card payment endpoints. Both endpoints share chargeCallback,
 * which closes the progress dialog and shows the server's mess. On fail "0" it also sends refresh
 * message 3 and closes the screen.
 */
package com.soltevik.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.soltevik.config.MyHttpUtils;
import com.soltevik.config.SoltevikApplication;
import com.soltevik.util.TextUtil;
import com.soltevik.util.UIUtil;
import com.soltevik.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线充值：输入金额，选小康卡或银联支付，给账户余额充值
 */
public class OnlineEchargeActivity extends Activity {

	@ViewInject(R.id.btn_back)
	private ImageView btn_back;
	/** 充值金额（元） **/
	@ViewInject(R.id.et_charge_money)
	private EditText et_charge_money;
	/** 小康卡支付 **/
	@ViewInject(R.id.ray_xk)
	private RelativeLayout ray_xk;
	/** 银联支付 **/
	@ViewInject(R.id.ray_yinlian)
	private RelativeLayout ray_yinlian;

	private Activity mActivity;
	private CustomProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_echarge);
		ViewUtils.inject(this);
		mActivity = this;
		progressDialog = CustomProgressDialog.createDialog(this);
	}

	@OnClick({ R.id.btn_back, R.id.ray_xk, R.id.ray_yinlian })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.ray_xk:
		case R.id.ray_yinlian:
			// Trimmed before the checks, so surrounding spaces are neither rejected nor sent.
			String money = et_charge_money.getText().toString().trim();
			if (TextUtil.isEmpty(money)) {
				UIUtil.showToast(mActivity, "请输入充值金额", true);
				break;
			}
			// 输入框只接受数字和小数点，单独的"."不是金额
			if (!money.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(money) <= 0) {
				// Reached for text like "12.345" or ".5": the pattern needs digits before any
				// point and one or two after it, and values like "0.00" fail the value check.
				UIUtil.showToast(mActivity, "请输入正确的充值金额", true);
				break;
			}
			// Stays up until one of chargeCallback's methods cancels it.
			progressDialog.show();
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("userid", SoltevikApplication
					.getInstance().getNowUser().getId()));
			// Sent as the validated text, for example "12.50", not as a reformatted number.
			nameValuePairs.add(new BasicNameValuePair("money", money));
			nameValuePairs.add(new BasicNameValuePair("signature",
					SoltevikApplication.getInstance().getNowUser().getSessionID()));
			if (v.getId() == R.id.ray_xk) {
				MyHttpUtils.getInstance().xkzf(this, nameValuePairs, chargeCallback);
			} else {
				MyHttpUtils.getInstance().ylzf(this, nameValuePairs, chargeCallback);
			}
			break;
		default:
			break;
		}
	}

	private RequestCallBack<Object> chargeCallback = new RequestCallBack<Object>() {

		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			// Closed before parsing, so a malformed reply does not leave it showing.
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.cancel();
			try {
				JSONObject jsonObjResult = new JSONObject(resultString);
				// mess is shown for success and failure alike.
				UIUtil.showToast(mActivity, jsonObjResult.getString("mess"), true);
				if (jsonObjResult.getString("fail").equals("0")) {
					// 刷新个人中心的余额和积分
					SoltevikApplication.getInstance().getRefreshHandler().sendEmptyMessage(3);
					// Closes only on fail "0"; with any other code the user stays on the screen to
					// try again.
					OnlineEchargeActivity.this.finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.cancel();
			// msg is the text the HTTP library passes with the failure.
			UIUtil.showToast(mActivity, msg, true);
		}
	};
}
