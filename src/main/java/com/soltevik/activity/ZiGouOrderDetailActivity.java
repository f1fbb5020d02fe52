/*
 * Shows the detail page for one lottery order. onCreate reads the order id, lottery type and issue
 * from the intent extras, labels the type and issue, then requests the order detail over HTTP.
 * getOrderDetailCallBack parses the JSON reply and fills in the progress image, the status labels,
 * the draw numbers, the amounts and a list of bet numbers. lotteryType and listStrings are shared
 * between getbundleData and the callback, so the extras must be read before the request is sent.
 */
package com.soltevik.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.adapter.TouZhuDetailAdapter;
import com.soltevik.config.MyHttpUtils;
import com.soltevik.config.SoltevikApplication;
import com.soltevik.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZiGouOrderDetailActivity extends Activity {
	private TouZhuDetailAdapter adapter;
	@ViewInject(R.id.btn_back)
	private RelativeLayout btn_back;
	@ViewInject(R.id.tv_zigou_issue)
	private TextView tv_zigou_issue;
	@ViewInject(R.id.zigou_type)
	private TextView zigou_Type;
	@ViewInject(R.id.touzhu_listview)
	private ListView listview;

	@ViewInject(R.id.fangan_money)
	private TextView fangan_money;

	@ViewInject(R.id.zhongjiang_statue)
	private TextView zhongjiang_statue;

	@ViewInject(R.id.zigou_progress)
	private ImageView progress;
	private boolean flag = false;
	@ViewInject(R.id.scrollView1)
	private ScrollView scrollView1;
	@ViewInject(R.id.tv_chupiao)
	private TextView tv_chupiao;

	@ViewInject(R.id.tv_paijiang)
	private TextView tv_paijiang;
	@ViewInject(R.id.tv_kaijiang)
	private TextView tv_kaijiang;
	@ViewInject(R.id.tv_touzhu)
	private TextView tv_touzhu;

	@ViewInject(R.id.kaijiang_num)
	private TextView kaijiang_num;
	private String orderId;
	private String lotteryIssue;
	private String lotteryType;
	private boolean isReword = false;

	/**
	 * Bet-number strings taken from the reply's "text" array and handed to TouZhuDetailAdapter;
	 * each successful reply appends to this list and nothing clears it.
	 */
	private List<String> listStrings = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_zigou);
		ViewUtils.inject(this);
		// getbundleData has to run first because the request posts orderId and the callback
		// branches on lotteryType.
		getbundleData();
		getOrderDetail();
		intiview();
		// The listener is never removed, so it fires on every layout pass, including the one after
		// the list adapter is set, and each time scrolls the page back to the top.
		scrollView1.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						scrollView1.fullScroll(ScrollView.FOCUS_UP);
					}
				});
	}

	private void intiview() {
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Each extra is read only when present. Type codes other than "0", "1", "5" and "6" leave the
	 * type label unchanged, and issue "123" is shown as "第123期".
	 */
	private void getbundleData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("orderId")) {
			orderId = bundle.getString("orderId");
		}
		if (bundle != null && bundle.containsKey("lotteryType")) {
			lotteryType = bundle.getString("lotteryType");
			if (lotteryType.equals("0")) {
				zigou_Type.setText("陕西11选5");
			} else if (lotteryType.equals("1")) {
				zigou_Type.setText("排列3");
			} else if (lotteryType.equals("5")) {
				zigou_Type.setText("安徽11选5");
			} else if (lotteryType.equals("6")) {
				zigou_Type.setText("浙江11选5");
			}
		}
		if (bundle != null && bundle.containsKey("lotteryIssue")) {
			lotteryIssue = bundle.getString("lotteryIssue");
			tv_zigou_issue.setText("第" + lotteryIssue + "期");
		}
	}

	/**
	 * Posts the current user's id and the order id; the reply is delivered to
	 * getOrderDetailCallBack.
	 */
	private void getOrderDetail() {

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userID",
				SoltevikApplication.getInstance().getNowUser().getId()));
		nameValuePairs.add(new BasicNameValuePair("id", orderId));
		MyHttpUtils.getInstance().LotteryUserDetail(this, nameValuePairs,
				this.getOrderDetailCallBack);
	}

	private RequestCallBack<Object> getOrderDetailCallBack = new RequestCallBack<Object>() {

		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			// Fields are read with getString, so any missing key throws JSONException; the catch
			// below then ends the update and leaves later views untouched.
			String resultString = (String) responseInfo.result;
			Log.e("code", resultString);
			JSONObject jsonObjResult;
			try {
				jsonObjResult = new JSONObject(resultString);
				String status = jsonObjResult.getString("fail");
				// A "fail" value of "0" means success; any other value shows the server's "mess"
				// text in a toast.
				if (status.equals("0")) {
					String DATA = jsonObjResult.getString("data");
					// "data" holds a JSON array as a string and is parsed a second time. Only
					// element 0 is read, and an empty array throws at get(0).
					JSONArray jsonArray = new JSONArray(DATA);
					for (int j = 0; j < 1; j++) {
						JSONObject jbData = new JSONObject(jsonArray.get(j)
								.toString());
						String kaijiangStatus = jbData.getString("state");
						String runNumbers = jbData.getString("runNumbers");
						if (!TextUtil.isEmpty(runNumbers)) {
							kaijiang_num.setText(runNumbers);
						}
						// Each state code is tested by its own if. State "2" sets only the
						// progress image and the last two labels, and states "3" and "4" share the
						// progress3 image. Any other code leaves the progress image and all four
						// labels unchanged.
						if (kaijiangStatus.equals("0")) {
							progress.setBackgroundResource(R.drawable.progress0);
							tv_touzhu.setText("未出票");
							tv_chupiao.setText("");
							tv_kaijiang.setText("");
							tv_paijiang.setText("");
						}
						if (kaijiangStatus.equals("1")) {
							progress.setBackgroundResource(R.drawable.progress1);
							tv_touzhu.setText("已投注");
							tv_chupiao.setText("已出票");
							tv_kaijiang.setText("等待开奖");
							tv_paijiang.setText("等待开奖");
						}
						if (kaijiangStatus.equals("2")) {
							progress.setBackgroundResource(R.drawable.progress2);
							tv_kaijiang.setText("等待开奖");
							tv_paijiang.setText("等待派奖");
						}
						if (kaijiangStatus.equals("3")) {
							progress.setBackgroundResource(R.drawable.progress3);
							tv_touzhu.setText("已投注");
							tv_chupiao.setText("已出票");
							tv_kaijiang.setText("已中奖");
							tv_paijiang.setText("等待派奖");
						}
						if (kaijiangStatus.equals("4")) {
							progress.setBackgroundResource(R.drawable.progress3);
							tv_touzhu.setText("已投注");
							tv_chupiao.setText("已出票");
							tv_kaijiang.setText("已开奖");
							tv_paijiang.setText("未中奖");
						}
						String money = jbData.getString("money");
						money = TextUtil.StringToFormat(money);
						fangan_money.setText(money + "元");
						String winMoney = jbData.getString("winMoney");
						if (!TextUtil.isEmpty(winMoney)) {
							// The result of this substring is never used. A winMoney with no "."
							// is kept whole.
							int i = winMoney.indexOf(".");
							String win = i >= 0 ? winMoney.substring(0, i) : winMoney;
							// Only the exact text "0.000000" shows 未中奖. Any other non-empty value,
							// e.g. "12.500000", goes through StringToFormat and is shown with 元
							// appended.
							if (winMoney.equals("0.000000")) {
								zhongjiang_statue.setText("未中奖");

							} else {
								winMoney = TextUtil.StringToFormat(winMoney);
								zhongjiang_statue.setText(winMoney + "元");
							}
						}
						String text = jbData.getString("text");
						// "text" is a string holding an array of arrays, with one inner array per
						// bet. Its bet string is taken from index 2 for types "0", "5" and "6" and
						// from index 1 for type "1"; other types add nothing.
						JSONArray json = new JSONArray(text);
						for (int i = 0; i < json.length(); i++) {
							JSONArray json2 = new JSONArray(
									json.get(i).toString());
							if (lotteryType.equals("0")
									|| lotteryType.equals("5")
									|| lotteryType.equals("6")) {
								String number = json2.get(2).toString();
								listStrings.add(number);
							} else if (lotteryType.equals("1")) {
								String number = json2.get(1).toString();
								listStrings.add(number);
							}
						}
						// A new adapter over the shared list is built on each successful reply.
						adapter = new TouZhuDetailAdapter(listStrings,
								ZiGouOrderDetailActivity.this);
						listview.setAdapter(adapter);

					}
				} else {
					String Desc = jsonObjResult.getString("mess");
					Toast.makeText(ZiGouOrderDetailActivity.this, Desc,
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// Shows the message the HTTP library passes in; nothing is retried.
			Toast.makeText(ZiGouOrderDetailActivity.this, msg,
					Toast.LENGTH_SHORT).show();

		}
	};

}
