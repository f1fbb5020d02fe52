/*
 * Lets the user buy points (积分) with money, at a ratio passed in through the value extra. The
 * amount can be typed or picked from four preset buttons, and a text watcher keeps the payment
 * label showing the amount and the points it buys. The confirm button validates the amount,
 * computes the points from the shared ratio and posts both, with the current user's id and session
 * ID, through MyHttpUtils.buyCredit. On success the response callback signals the application's
 * refresh handler and closes the screen; otherwise it shows the server's message.
 */
package com.soltevik.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyJiFenActivity extends FragmentActivity implements
		View.OnClickListener {

	@ViewInject(R.id.btn_back)
	private ImageView imageback;
	@ViewInject(R.id.jifen_btn1)
	private Button jifen_btn1;
	@ViewInject(R.id.jifen_btn2)
	private Button jifen_btn2;
	@ViewInject(R.id.jifen_btn3)
	private Button jifen_btn3;
	@ViewInject(R.id.jifen_btn4)
	private Button jifen_btn4;
	@ViewInject(R.id.btn_sure)
	private Button btn_sure;
	@ViewInject(R.id.et_jifen)
	private EditText et_jifen;
	@ViewInject(R.id.tv_zhifu)
	private TextView tv_zhifu;
	@ViewInject(R.id.tv_duihuan)
	private TextView tv_duihuan;
	/**
	 * Points per unit of money; defaults to 1 when the value extra is missing.
	 */
	private int bili = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buyjifen);
		ViewUtils.inject(this);
		// Runs after injection because it writes to tv_zhifu and tv_duihuan.
		getBundleData();
		jifen_btn1.setOnClickListener(this);
		jifen_btn2.setOnClickListener(this);
		jifen_btn3.setOnClickListener(this);
		jifen_btn4.setOnClickListener(this);
		imageback.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
		et_jifen.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Reads the field rather than s. An empty or unparsable entry, including one too
				// large for an int, shows zero. Example: a ratio of 10 and an input of 25 show
				// payment 25 and 250 points.
				String money = et_jifen.getText().toString();
				if (!TextUtil.isEmpty(money)) {
					int my;
					try {
						my = Integer.parseInt(money);
					} catch (NumberFormatException e) {
						tv_zhifu.setText("支付金额：0（获取0积分）");
						return;
					}
					tv_zhifu.setText("支付金额：" + my + "（获取" + (bili * my) + "积分）");
				} else {
					tv_zhifu.setText("支付金额：0（获取0积分）");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	private void getBundleData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("value")) {
			// The labels are replaced only when the extra exists; otherwise the layout's text
			// stays and bili stays 1.
			bili = bundle.getInt("value");
			tv_zhifu.setText("支付金额：50元（获取" + 50 * bili + "积分）");
			tv_duihuan.setText("1元="+bili+"分");
		}

	}

	/**
	 * money is sent as the typed text, while credit arrives precomputed. getNowUser() must return
	 * a user, or the calls below throw NullPointerException.
	 */
	private void BuyJifen(final String money, String credit) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userid",
				SoltevikApplication.getInstance().getNowUser().getId()));
		nameValuePairs.add(new BasicNameValuePair("money", money));
		nameValuePairs.add(new BasicNameValuePair("credit", credit));
		nameValuePairs.add(new BasicNameValuePair("comment", "购买积分"));
		nameValuePairs.add(new BasicNameValuePair("signature",
				SoltevikApplication.getInstance().getNowUser()
						.getSessionID()));
		MyHttpUtils.getInstance().buyCredit(this, nameValuePairs,
				buyCreditCallBack);
	}

	/**
	 * Expects the response body as a String holding a JSON object whose fail field is "0" on
	 * success, with mess carrying the error text otherwise. A body that fails to parse is only
	 * printed and leaves the screen open.
	 */
	private RequestCallBack<Object> buyCreditCallBack = new RequestCallBack<Object>() {

		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			Log.e("<<<<<<<<<<<", resultString);
			JSONObject jsonObjResult;
			try {
				jsonObjResult = new JSONObject(resultString);
				if (jsonObjResult.getString("fail").equals("0")) {
					// Message 3 goes to the application's refresh handler before the screen
					// closes.
					SoltevikApplication.getInstance().getRefreshHandler().sendEmptyMessage(3);
					Toast.makeText(BuyJiFenActivity.this, "购买成功！",
							Toast.LENGTH_SHORT).show();
					finish();
				} else {
					String Desc = jsonObjResult.getString("mess");
					Toast.makeText(BuyJiFenActivity.this, Desc,
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}



		@Override
		public void onFailure(HttpException error, String msg) {
			Toast.makeText(BuyJiFenActivity.this, msg, Toast.LENGTH_SHORT)
					.show();
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_sure:
			// The typed text, not the parsed number, is sent as money, so input such as 0050 goes
			// out as typed while credit uses 50. Zero, negative or non-numeric input ends at the
			// toast below.
			String money = et_jifen.getText().toString();
			if (!TextUtil.isEmpty(money)) {
				int moneys;
				try {
					moneys = Integer.parseInt(money);
				} catch (NumberFormatException e) {
					moneys = 0;
				}
				if (moneys > 0) {
					String credit =moneys*bili +"";
					BuyJifen(money,credit);
				}else{
					Toast.makeText(this, "所兑换积分数要大于0", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "请输入需要兑换的积分", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.jifen_btn1:
			// setText fires the text watcher, which writes the label without the 元 unit; the next
			// line then replaces it, so the order of these two calls decides which text shows.
			et_jifen.setText("100");
			tv_zhifu.setText("支付金额：100元（获取" + 100 * bili + "积分）");
			break;
		case R.id.jifen_btn2:
			et_jifen.setText("200");
			tv_zhifu.setText("支付金额：200元（获取" + 200 * bili + "积分）");
			break;
		case R.id.jifen_btn3:
			et_jifen.setText("300");
			tv_zhifu.setText("支付金额：300元（获取" + 300 * bili + "积分）");
			break;
		case R.id.jifen_btn4:
			et_jifen.setText("500");
			tv_zhifu.setText("支付金额：500元（获取" + 500 * bili + "积分）");
			break;
		}
	}

}
