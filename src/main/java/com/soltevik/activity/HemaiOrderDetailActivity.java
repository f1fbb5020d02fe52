/*
 * Shows one joint-purchase (合买) scheme and lets the user buy a share of it. onCreate injects the
 * views, reads the order id from the intent extras, then requests the scheme detail with that id
 * and the current user's id. The callback fills the labels, stores the unsold amount in
 * shengyu_money and collects each bet's content into listStrings. The amount field's watcher caps
 * input at shengyu_money, the confirm button hands the scheme and amount to PaymentActivity, and
 * the bet-content row shows listStrings in a popup.
 */
package com.soltevik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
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
import com.soltevik.model.HeMaiFormationInfo;
import com.soltevik.util.JSONHelper;
import com.soltevik.util.TextUtil;
import com.soltevik.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HemaiOrderDetailActivity extends Activity implements
		View.OnClickListener, View.OnTouchListener {
	@ViewInject(R.id.zhongjiang_statue)
	private TextView zhongjiang_statue;// 中奖状态
	@ViewInject(R.id.Rl_bottom)
	private RelativeLayout Rl_bottom;
	@ViewInject(R.id.btn_sure)
	private Button btn_sure;// 底部“确认”按钮
	@ViewInject(R.id.baodi_money)
	private TextView baodi_money;
	@ViewInject(R.id.ticheng_per)
	private TextView ticheng_per;

	@ViewInject(R.id.experts_name1)
	private TextView experts_name1;
	@ViewInject(R.id.experts_name2)
	private TextView experts_name2;
	@ViewInject(R.id.experts_name3)
	private TextView experts_name3;

	@ViewInject(R.id.touzhu_neirong)
	private RelativeLayout touzhu_neirong;// 投注内容
	@ViewInject(R.id.btn_back)
	private RelativeLayout btn_back;// 左上角返回键
	@ViewInject(R.id.gendan_user)
	private RelativeLayout gendan_user;// 跟单用户
	@ViewInject(R.id.hemai_zhuangtai)
	private TextView hemai_zhuangtai;// 合买状态
	@ViewInject(R.id.hemai_money)
	private EditText hemai_money;// 填写参与合买的金额
	@ViewInject(R.id.zonge)
	private TextView zonge;// 总额
	@ViewInject(R.id.time)
	private TextView time;// 合买时间
	@ViewInject(R.id.tv_per)
	private TextView tv_per;// 认购的百分比
	@ViewInject(R.id.tv_hemai_type)
	private TextView tv_hemai_type;// 彩票类型名称
	@ViewInject(R.id.tv_hemai_issue)
	private TextView tv_hemai_issue;// 合买期数
	@ViewInject(R.id.tv_title_detail)
	private TextView tv_title_detail;// 方案名称
	@ViewInject(R.id.tv_public)
	private TextView tv_public;// 公开方式
	@ViewInject(R.id.kaijiang_num1)
	private TextView kaijiang_num1;// 开奖号码
	@ViewInject(R.id.shengyu)
	private TextView shengyu;// 剩余多少元

	@ViewInject(R.id.scrollView1)
	private ScrollView scrollView;

	/**
	 * Unsold amount of the scheme (money minus sell), set in onSuccess and used as the upper limit
	 * for the amount field. It is 0 until the response is handled, so before that any positive
	 * entry is reset to "0".
	 */
	private int shengyu_money;
	private String orderId;
	private String userID;
	private String lotteryID;
	private PopupWindow popupWindow;
	private TouZhuDetailAdapter adapter;
	MyListView touzhu_list;
	private boolean isMyorder = false;
	private boolean flag;
	private HeMaiFormationInfo formationInfo = new HeMaiFormationInfo();
	/**
	 * Bet content strings appended in onSuccess; while empty, the bet-content popup is refused.
	 */
	private List<String> listStrings = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail_hemai);
		// Fills every @ViewInject field from the layout just set, so it must follow setContentView
		// and precede intOnClick, which uses those fields.
		ViewUtils.inject(this);
		// Runs before getLotteryDetail because the request sends orderId.
		getbundleData();
		getLotteryDetail();
		intOnClick();

	}

	private void intOnClick() {
		hemai_money.setOnTouchListener(this);
		touzhu_neirong.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		gendan_user.setOnClickListener(this);
		hemai_money.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Reads the field rather than s. When the value is too large, setText fires this
				// watcher again with shengyu_money itself, which is not greater, so the loop stops
				// after one reset. Example: with 30 left, typing 45 turns the field into "30" and
				// shows the toast.
				String hemaimoney = hemai_money.getText().toString();
				if (!TextUtil.isEmpty(hemaimoney)) {
					int goumai_money = Integer.parseInt(hemaimoney);
					if (goumai_money > shengyu_money) {
						hemai_money.setText(shengyu_money + "");
						Toast.makeText(HemaiOrderDetailActivity.this,
								"参与合买金额不能超过剩余金额", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(HemaiOrderDetailActivity.this,
							"参与合买金额不能为空", Toast.LENGTH_SHORT).show();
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
		btn_sure.setOnClickListener(this);
	}

	private void getbundleData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Without an "ID" extra, orderId stays null and is sent as such.
			if (bundle.containsKey("ID")) {
				orderId = bundle.getString("ID");
			}
		}
	}

	// 合买详情
	private void getLotteryDetail() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("id", orderId));
		// The user id comes from the application's current user.
		nameValuePairs.add(new BasicNameValuePair("userID",
				(SoltevikApplication.getInstance()).getNowUser().getId()));
		MyHttpUtils.getInstance().LotteryJointText(HemaiOrderDetailActivity.this,
				nameValuePairs, getBetDetailCallBack);
	}

	private RequestCallBack<Object> getBetDetailCallBack = new RequestCallBack<Object>() {

		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			Log.e("code", resultString);

			try {
				JSONObject jsonObjResult = new JSONObject(resultString);
				// A "fail" value of "0" marks success; any other value shows the server's "mess"
				// text instead.
				String status = jsonObjResult.getString("fail");

				if (status.equals("0")) {
					String datajs = jsonObjResult.getString("data");
					JSONObject js_data = new JSONObject(datajs);
					// 开奖号码填写
					String runNumbers = js_data.getString("runNumbers"); // 开奖号码
					if (!TextUtil.isEmpty(runNumbers)) {
						kaijiang_num1.setText(runNumbers);
					}

					formationInfo = JSONHelper.parseObject(js_data,
							HeMaiFormationInfo.class);

					lotteryID = formationInfo.getLotteryID();

					// Only these four lottery ids have a name; any other id leaves the type label
					// unchanged.
					if (lotteryID.equals("0")) {
						tv_hemai_type.setText("陕西11选5");
					} else if (lotteryID.equals("1")) {
						tv_hemai_type.setText("排列3");
					} else if (lotteryID.equals("5")) {
						tv_hemai_type.setText("安徽11选5");
					} else if (lotteryID.equals("6")) {
						tv_hemai_type.setText("浙江11选5");
					}

					String issue = formationInfo.getIssue();
					tv_hemai_issue.setText(issue + "期");
					time.setText(formationInfo.getCreateDate());

					String str_ensure = formationInfo.getEnsure().toString();
					String str_money = formationInfo.getMoney().toString();
					// Unlike ensure and money, sell is parsed as is, so it has to arrive as a
					// whole-number string.
					String str_sell = formationInfo.getSell().toString();

					// Ensure and money arrive as decimal strings; the part before the first "." is
					// kept, so "50.00" becomes 50. A value with no "." is kept whole.
					if (str_ensure.indexOf(".") >= 0)
						str_ensure = str_ensure.substring(0, str_ensure.indexOf("."));
					if (str_money.indexOf(".") >= 0)
						str_money = str_money.substring(0, str_money.indexOf("."));
					int ensure = Integer.parseInt(str_ensure);
					int money = Integer.parseInt(str_money);
					int sell = Integer.parseInt(str_sell);

					// Example: money 100 and sell 40 leave 60. At 0 the bottom bar holding the
					// amount field and confirm button is hidden, so nothing more can be bought.
					shengyu_money = money - sell;
					if (shengyu_money == 0) {
						Rl_bottom.setVisibility(View.GONE);
					}
					shengyu.setText(shengyu_money + "元");

					// Integer division truncates the subscribed percentage: sell 1 of money 3
					// shows "33".
					tv_per.setText(sell * 100 / money + "");
					baodi_money.setText(ensure + "元,");

					userID = formationInfo.getUserID().toString();

					String userName = formationInfo.getLauncher().toString();

					// An 11-character launcher name is split: the first two labels get the first
					// three and last four characters, the third gets "****". Example:
					// "12345678901" shows "123", "8901" and "****". Other lengths show the whole
					// name in the first label.
					if (userName.length() == 11) {
						experts_name1.setText(userName.substring(0, 3));
						experts_name2.setText(userName.substring(7,
								userName.length()));
						experts_name3.setText("****");
					} else {
						experts_name1.setText(userName);
						experts_name2.setText("");
						experts_name3.setText("");
					}
					zonge.setText(money + "元");

					// The trailing ")" closes the bracket around the commission text in the
					// layout.
					ticheng_per.setText(formationInfo.getTake() + "%)");

					String winMoney = formationInfo.getWinMoney();

					if (!TextUtil.isEmpty(winMoney)) {
						if (winMoney.indexOf(".") >= 0)
							winMoney.substring(0, winMoney.indexOf("."));
						// Only the exact string "0.000000" counts as no win; any other value is
						// formatted through TextUtil.StringToFormat and shown in yuan.
						if (winMoney.equals("0.000000")) {
							zhongjiang_statue.setText("未中奖");
						} else {
							winMoney = TextUtil.StringToFormat(winMoney);
							zhongjiang_statue.setText(winMoney + "元");
						}

					}

					String state = formationInfo.getState().toString();

					// State codes not listed here leave the status label unchanged.
					if (state.equals("0")) {
						hemai_zhuangtai.setText("未出票");
					} else if (state.equals("1")) {
						hemai_zhuangtai.setText("等待开奖");
					} else if (state.equals("2")) {
						hemai_zhuangtai.setText("等待出奖");
					} else if (state.equals("3")) {
						hemai_zhuangtai.setText("已中奖");
					} else if (state.equals("4")) {
						hemai_zhuangtai.setText("未中奖");
					} else if (state.equals("5")) {
						hemai_zhuangtai.setText("已撤销");
					} else if (state.equals("8")) {
						hemai_zhuangtai.setText("合买认筹");
					} else if (state.equals("9")) {
						hemai_zhuangtai.setText("合买失败");
					}

					tv_title_detail.setText(formationInfo.getSchemeName());

					String publicType = formationInfo.getPublicType();

					if (publicType.equals("0")) {
						tv_public.setText("立即公开");
					} else if (publicType.equals("1")) {
						tv_public.setText("截止后公开");
					} else if (publicType.equals("2")) {
						tv_public.setText("对跟单人公开");
					}

					// The bet list is read from the raw data object, not from formationInfo.
					String text = js_data.getString("text");

					if (!TextUtil.isEmpty(text)) {
						JSONArray json = new JSONArray(text);
						// Each element is itself a JSON array holding one bet. The bet content
						// sits at index 2 for the 11选5 lotteries "0", "5", "6" and at index 1 for
						// lottery "1".
						for (int i = 0; i < json.length(); i++) {
							JSONArray json2 = new JSONArray(json.get(i)
									.toString());
							// Lottery ids outside these four add nothing, which leaves listStrings
							// empty and the popup refused.
							if (lotteryID.equals("0") || lotteryID.equals("5") || lotteryID.equals("6")) {
								String number = json2.get(2).toString(); // 投注内容
								listStrings.add(number);
							} else if (lotteryID.equals("1")) {
								String number = json2.get(1).toString(); // 投注内容
								listStrings.add(number);
							}
						}
					}
				} else {
					String Desc = jsonObjResult.getString("mess");
					Toast.makeText(HemaiOrderDetailActivity.this, Desc,
							Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			Toast.makeText(HemaiOrderDetailActivity.this, msg,
					Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_sure: {
			// 确认购买
			String hemaimoneys = hemai_money.getText().toString();
			if (!TextUtil.isEmpty(hemaimoneys)) {
				// The amount is passed as a double under "zhufu_money" together with the scheme,
				// the launcher's userID, the order id and order type 4.
				Double zhufu_money = Double.parseDouble(hemaimoneys);
				Bundle bundle = new Bundle();
				bundle.putSerializable("formationInfo", formationInfo);
				bundle.putString("userID", userID);
				bundle.putString("id", orderId);
				bundle.putDouble("zhufu_money", zhufu_money);
				bundle.putInt("XiaDanType", 4);
				intent.putExtras(bundle);
				intent.setClass(HemaiOrderDetailActivity.this,
						PaymentActivity.class);
				startActivity(intent);

				// Finishing here means returning from the payment screen does not come back to
				// this detail page.
				finish();
			} else {
				Toast.makeText(HemaiOrderDetailActivity.this, "参与合买金额不能为空",
						Toast.LENGTH_SHORT).show();
			}
		}

			break;
		case R.id.touzhu_neirong:
			// The list is also empty when the response had no "text" or has not arrived yet,
			// though the toast only names the follower case.
			if (listStrings == null || listStrings.size() == 0) {
				Toast.makeText(HemaiOrderDetailActivity.this, "您不是跟单用户,不能观看",
						Toast.LENGTH_SHORT).show();
			} else {
				// Tapping the row again while the popup shows dismisses it instead of opening a
				// second one.
				if ((popupWindow != null) && (popupWindow.isShowing())) {
					popupWindow.dismiss();
				} else {

					ViewGroup menuView = (ViewGroup) this.getLayoutInflater()
							.inflate(R.layout.touzhu_number_layout, null, true);
					// The popup is 30 pixels narrower than the display and is centred, shifted 50
					// pixels down.
					int w = getWindowManager().getDefaultDisplay().getWidth();
					popupWindow = new PopupWindow(menuView, w - 30,
							ViewGroup.LayoutParams.WRAP_CONTENT, true);
					popupWindow.setFocusable(true);
					popupWindow.setOutsideTouchable(true);
					// A background drawable lets the outside-touch setting dismiss the popup on
					// older Android versions.
					popupWindow.setBackgroundDrawable(new BitmapDrawable());
					popupWindow.showAtLocation(menuView, Gravity.CENTER, 0, 50);
					popupWindow.update();
					menuView.setFocusable(true);

					touzhu_list = (MyListView) menuView
							.findViewById(R.id.touzhu_list);

					// A new adapter over the same listStrings is built each time the popup opens.
					adapter = new TouZhuDetailAdapter(listStrings,
							HemaiOrderDetailActivity.this);

					touzhu_list.setAdapter(adapter);

				}
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Returning true for the amount field consumes the touch, so the field's own handling is
	 * skipped. Selecting all text and opening the keyboard explicitly means new typing replaces
	 * the old amount.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean flag = false;
		switch (v.getId()) {
		case R.id.hemai_money:
			hemai_money.selectAll();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(v, 0);
			flag = true;
			break;
		}
		return flag;
	}

}
