/*
 * Shows an unpaid lottery order passed in through the Intent extras and completes its payment,
 * either straight from the account balance or after a card payment. The balance button calls
 * payVerify directly. The two card options first post the cash amount to a payment endpoint, and
 * that reply's success callback then calls payVerify, so verification comes after the card
 * payment. Both kinds of reply go through PayCallBack, which continues only when fail is "0" and
 * otherwise closes the progress dialog and shows mess. The outlet fields read at start are kept
 * unchanged and forwarded to LotteryPaySuccessActivity once verification succeeds.
 */
package com.soltevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.soltevik.config.MyHttpUtils;
import com.soltevik.config.SoltevikApplication;
import com.soltevik.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单支付界面：LotteryPayActivity 下单（普通投注或追号）后打开，显示订单和还需支付的现金。
 * 余额支付直接进行支付验证(OrderPay/verify)；小康卡或银联支付先在支付页面付款，付款成功后再做支付验证。
 * 验证成功后打开支付成功界面，显示出票站点。
 */
public class LotteryPay2Activity extends Activity {

	/** 返回按钮 **/
	@ViewInject(R.id.pay_back)
	private RelativeLayout btn_back;
	/** 彩种和期号 **/
	@ViewInject(R.id.tv_type)
	private TextView tv_type;
	/** 支付金额 **/
	@ViewInject(R.id.zhifu_money)
	private TextView money;
	/** 余额支付按钮 **/
	@ViewInject(R.id.btn_sure)
	private Button btn_sure;

	/**
	 * Held so the anonymous callbacks can use this activity as the Context for Toasts and
	 * requests.
	 */
	private Activity mActivity;
	/**
	 * Opened at the start of each payment path and kept open across the chained card-then-verify
	 * requests; only cancelDialog closes it.
	 */
	private CustomProgressDialog progressDialog = null;

	private String lotteryId; // 彩种ID
	private String issue; // 期号
	private int XiaDanType; // 下单类型：0普通投注，1追号，3追号合买
	private String orderId; // 订单ID
	private String credit; // 积分抵扣的积分数
	/**
	 * Kept as the text from the extras; it is parsed as a double only for the zero check and is
	 * sent to the server as given.
	 */
	private String cash; // 需支付的现金（元）
	// 出票站点信息，支付成功后传给支付成功界面
	private String province;
	private String city;
	private String name;
	private String businessStartTime;
	private String businessEndTime;
	private String address;
	private String shoptype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lottery_pay2);
		ViewUtils.inject(this);
		mActivity = this;
		progressDialog = CustomProgressDialog.createDialog(this);
		getBundleData();
	}

	/**
	 * 获取跳转传递过来的参数
	 */
	private void getBundleData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			lotteryId = bundle.getString("Lottery_Id");
			issue = bundle.getString("issue");
			// getInt returns 0 when the key is missing, which is the ordinary-bet value listed
			// above.
			XiaDanType = bundle.getInt("XiaDanType");
			orderId = bundle.getString("ID");
			credit = bundle.getString("credit");
			cash = bundle.getString("cash");
			province = bundle.getString("province");
			city = bundle.getString("city");
			name = bundle.getString("name");
			businessStartTime = bundle.getString("businessStartTime");
			businessEndTime = bundle.getString("businessEndTime");
			address = bundle.getString("address");
			shoptype = bundle.getString("shoptype");
		}
		String lotteryName = "";
		// Putting the constant first keeps a null lotteryId from throwing; an unknown ID leaves
		// the name empty.
		if ("0".equals(lotteryId)) {
			lotteryName = "陕西11选5";
		} else if ("1".equals(lotteryId)) {
			lotteryName = "排列3";
		} else if ("5".equals(lotteryId)) {
			lotteryName = "安徽11选5";
		} else if ("6".equals(lotteryId)) {
			lotteryName = "浙江11选5";
		}
		tv_type.setText(lotteryName + " 第" + issue + "期");
		money.setText(cash);
	}

	@OnClick({ R.id.pay_back, R.id.btn_sure, R.id.ray_xk, R.id.ray_yinlian })
	public void MyonClick(View v) {
		switch (v.getId()) {
		case R.id.pay_back:
			finish();
			break;
		case R.id.btn_sure: // 余额支付
			// The dialog stays up until a callback calls cancelDialog, either on failure or after
			// successful verification.
			progressDialog.show();
			payVerify();
			break;
		case R.id.ray_xk: // 小康卡支付
		case R.id.ray_yinlian: // 银联支付
			progressDialog.show();
			// 积分已够支付时不需要再付现金
			if (Double.parseDouble(cash) <= 0) {
				// Skips the card page entirely, and the break leaves the switch so no card request
				// is sent.
				payVerify();
				break;
			}
			// The card request carries only the user id, the cash amount and the session ID as
			// signature.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("userid", SoltevikApplication
					.getInstance().getNowUser().getId()));
			nameValuePairs.add(new BasicNameValuePair("money", cash));
			nameValuePairs.add(new BasicNameValuePair("signature",
					SoltevikApplication.getInstance().getNowUser().getSessionID()));
			if (v.getId() == R.id.ray_xk) {
				// Both card types share cardPayCallBack, so a success from either leads to the
				// same payVerify call.
				MyHttpUtils.getInstance().xkzf(mActivity, nameValuePairs, cardPayCallBack);
			} else {
				MyHttpUtils.getInstance().ylzf(mActivity, nameValuePairs, cardPayCallBack);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 支付验证：用余额和积分支付这笔未支付的订单
	 */
	private void payVerify() {
		// Keys here are sent exactly as written and differ in case from the card request, for
		// example userID here and userid there.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userID", SoltevikApplication
				.getInstance().getNowUser().getId()));
		nameValuePairs.add(new BasicNameValuePair("id", orderId));
		// Appending an empty string turns the int into text, for example 1 for a chase order
		// becomes "1".
		nameValuePairs.add(new BasicNameValuePair("type", XiaDanType + ""));
		nameValuePairs.add(new BasicNameValuePair("lotteryID", lotteryId));
		nameValuePairs.add(new BasicNameValuePair("issue", issue));
		nameValuePairs.add(new BasicNameValuePair("credit", credit));
		nameValuePairs.add(new BasicNameValuePair("cash", cash));
		MyHttpUtils.getInstance().AddLottery1VERFY(mActivity, nameValuePairs,
				verifyCallBack);
	}

	private void cancelDialog() {
		// The isShowing check lets every callback path call this without tracking whether the
		// dialog is still open.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	/**
	 * 支付页面和支付验证的回复：fail为"0"时调用onPaid，否则关闭进度框并提示mess
	 */
	private abstract class PayCallBack extends RequestCallBack<Object> {
		/**
		 * A network failure closes the dialog and shows the message text passed by the HTTP
		 * library.
		 */
		@Override
		public void onFailure(HttpException error, String msg) {
			cancelDialog();
			Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			try {
				JSONObject jsonObjResult = new JSONObject(resultString);
				// getString throws JSONException when fail is absent, which lands in the catch
				// below.
				if (jsonObjResult.getString("fail").equals("0")) {
					onPaid();
				} else {
					cancelDialog();
					Toast.makeText(mActivity, jsonObjResult.getString("mess"),
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				// A malformed reply closes the dialog without showing any message.
				cancelDialog();
				e.printStackTrace();
			}
		}

		/**
		 * Called only for fail "0"; each subclass decides whether the dialog stays open.
		 */
		abstract void onPaid();
	}

	/**
	 * 支付页面付款成功后进行支付验证
	 */
	private RequestCallBack<Object> cardPayCallBack = new PayCallBack() {
		@Override
		void onPaid() {
			// The dialog is still showing here and stays up through verification.
			payVerify();
		}
	};

	/**
	 * 支付验证成功后打开支付成功界面
	 */
	private RequestCallBack<Object> verifyCallBack = new PayCallBack() {
		@Override
		void onPaid() {
			// Only the outlet fields are forwarded; no order details are passed to the success
			// screen.
			cancelDialog();
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("province", province);
			bundle.putString("city", city);
			bundle.putString("name", name);
			bundle.putString("businessStartTime", businessStartTime);
			bundle.putString("businessEndTime", businessEndTime);
			bundle.putString("address", address);
			bundle.putString("shoptype", shoptype);
			intent.putExtras(bundle);
			intent.setClass(mActivity, LotteryPaySuccessActivity.class);
			startActivity(intent);
			// Finishing removes this screen from the back stack, so Back from the success screen
			// does not return here.
			finish();
		}
	};
}
