/*
 * Confirms and submits a lottery payment. It reads the bet list and order parameters from the
 * launching Intent, shows the issue, lottery name, bet summary and amount, and loads the user's
 * balance and credit points. On the confirm button it builds bet rows and posts one of five order
 * requests, chosen by XiaDanType. Each request has its own xUtils callback, which opens
 * LotteryPay2Activity, reports success through paySucceed, or shows the server's message. XiaDan
 * and BeiShu are shared buffers rebuilt on each confirm, while isBigMoney, pending_id and order_id
 * carry a status "4000" reply into the next confirm, which then needs the SMS code.
 */
package com.soltevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.welloffconvenient.R;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.soltevik.config.AppConfig;
import com.soltevik.config.MyHttpUtils;
import com.soltevik.config.SoltevikApplication;
import com.soltevik.interfaces.PaySuccessListener;
import com.soltevik.model.AvanListInfo;
import com.soltevik.model.BetRecord;
import com.soltevik.model.CollaborateOrder;
import com.soltevik.model.HeMaiFormationInfo;
import com.soltevik.util.AssistUtil;
import com.soltevik.util.TextUtil;
import com.soltevik.view.CustomProgressDialog;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started with extras whose keys getBundleData reads. listData must be non-empty for every
 * XiaDanType except 4, because most paths read listData.get(0).
 */
public class LotteryPayActivity extends Activity {

	// 登陆用户的ID
	private String userID;
	/** 返回按钮 **/
	@ViewInject(R.id.pay_back)
	RelativeLayout btn_back;

	/** 彩种期号 **/
	@ViewInject(R.id.lottey_issue)
	private TextView issue;
	/** 彩种名称 **/
	@ViewInject(R.id.lotteytype)
	private TextView lotteryType;
	/**
	 * Bet rows passed in under "listData". The first row's getLotteryType() decides the lottery
	 * for the whole order, and only types 0, 1, 5 and 6 are handled.
	 */
	private List<BetRecord> listData = new ArrayList<BetRecord>();
	/**
	 * Per-issue chase plan from "listInfos". In XiaDanType 3 each entry gives an issue number and
	 * a multiple for BeiShu, and its size is shown as the issue count.
	 */
	private List<AvanListInfo> listInfos = new ArrayList<AvanListInfo>();
	/** 支付确认滚动视图 **/
	@ViewInject(R.id.scrollview_surepay)
	private ScrollView scrollview_surepay;
	/** 注数详情 **/
	@ViewInject(R.id.zhifu_detail)
	private TextView zhifu_detail;
	/** 支付金额 **/
	@ViewInject(R.id.zhifu_money)
	private TextView money;

	// 当前余额详情
	@ViewInject(R.id.tv_yuerdetail)
	private TextView tv_yuerdetail;
	/**
	 * Shows the user's available credit points, taken from FROZEsN once the balance reply arrives.
	 */
	@ViewInject(R.id.tv_jifen)
	private TextView tv_jifen;
	/** 积分抵扣输入框 **/
	@ViewInject(R.id.et_jifen)
	private EditText et_jifen;

	/** 验证码 **/
	@ViewInject(R.id.ray_code)
	private RelativeLayout ray_code;
	/**
	 * Read only when isBigMoney is true; its trimmed text is sent as sms_code.
	 */
	@ViewInject(R.id.et_code)
	private EditText et_code;

	/** 确认支付按钮 **/
	@ViewInject(R.id.btn_sure)
	Button btn_sure;
	/** 当前 Activity **/
	private Activity mActivity;
	private String zhufu_detail; // 注数详情
	/**
	 * Amount in currency units. Credit points are divided by 100 before being subtracted from it.
	 * Every request except the joint launch sends it as "money".
	 */
	private Double zhifu_money; // 支付金额
	/**
	 * Parsed as an int for the type 1 chase loop, and passed as text to AssistUtil.getIssueList
	 * for types 0, 5 and 6.
	 */
	private String qishu; // 追号期数
	private CollaborateOrder cb_OrderInfo;// 合买订单信息
	/**
	 * Sent as "multiple" for plain and joint orders. For chases it is copied into every BeiShu row
	 * instead, and the chase request itself sends multiple "1".
	 */
	private String beishu; // 倍数
	/**
	 * Forwarded unchanged as "isWinners" in the chase request.
	 */
	private String IsStopTrace; // 追中即停
	private int XiaDanType; // 下单类型：0普通投注，1追号，2合买，3追号合买，4合买认购
	// 合买参数
	private String orderId; // 订单ID
	/**
	 * Used only for XiaDanType 4. It supplies the lottery ID mapped to a display name and the
	 * issue label.
	 */
	private HeMaiFormationInfo formationInfo;
	/**
	 * Handles the plain-bet order from getXiaDan1. On fail "0" it reads data.ID and data.shopInfo
	 * and passes them to LotteryPay2Activity, together with the lottery ID, the current issue,
	 * XiaDanType and the credit/cash split, then finishes this screen. Any other status cancels
	 * the dialog, clears XiaDan and shows "mess".
	 */
	private RequestCallBack<Object> getXiaDanCallBack = new RequestCallBack<Object>() {
		@Override
		public void onFailure(HttpException error, String msg) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.cancel();
			}
			Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			Log.e("SS<<<<<<<<<<", resultString);
			try {
				JSONObject jsonObjResult = new JSONObject(resultString);
				// Only "fail" equal to "0" counts as success. A missing key throws JSONException
				// and falls into the catch, which clears XiaDan.
				if (jsonObjResult.getString("fail").equals("0")) {
					String data = jsonObjResult.getString("data");
					JSONObject dataResult = new JSONObject(data);

					String id = dataResult.getString("ID");

					String shopInfo = dataResult.getString("shopInfo");
					JSONObject shopInfoResult = new JSONObject(shopInfo);

					String province = shopInfoResult.getString("province");
					String city = shopInfoResult.getString("city");
					String name = shopInfoResult.getString("name");
					String businessStartTime = shopInfoResult
							.getString("businessStartTime");
					String businessEndTime = shopInfoResult
							.getString("businessEndTime");
					String address = shopInfoResult.getString("address");
					String shoptype = shopInfoResult.getString("shoptype");

					// 积分抵扣跳转界面
					String jifen = et_jifen.getText().toString();
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// The lottery ID and issue come from the first bet row and the static issue
					// held in AppConfig. For any other lottery type neither key is put in the
					// bundle.
					if (listData.get(0).getLotteryType() == 0) {
						bundle.putString("Lottery_Id", "0");
						bundle.putString("issue", AppConfig.SYXW_Issue);
					} else if (listData.get(0).getLotteryType() == 1) {
						bundle.putString("Lottery_Id", "1");
						bundle.putString("issue", AppConfig.PL3_Issue);
					} else if (listData.get(0).getLotteryType() == 5) {
						bundle.putString("Lottery_Id", "5");
						bundle.putString("issue", AppConfig.AHSYXW_Issue);
					} else if (listData.get(0).getLotteryType() == 6) {
						bundle.putString("Lottery_Id", "6");
						bundle.putString("issue", AppConfig.ZJSYXW_Issue);
					}
					bundle.putInt("XiaDanType", XiaDanType);
					bundle.putString("ID", id);
					bundle.putString("province", province);
					bundle.putString("city", city);
					bundle.putString("name", name);
					bundle.putString("businessStartTime", businessStartTime);
					bundle.putString("businessEndTime", businessEndTime);
					bundle.putString("address", address);
					bundle.putString("shoptype", shoptype);
					// Points become money at 100 to 1, and BigDecimal subtraction keeps binary
					// rounding out of the cash part. For example, zhifu_money 10.0 with "300"
					// points gives jf 3.0 and cash "7.0". With no points entered, credit is "0"
					// and the whole amount goes as cash.
					if (!TextUtil.isEmpty(jifen)) {
						Double jf = Double.valueOf(Double.parseDouble(jifen)) / 100;
						BigDecimal b1 = new BigDecimal(zhifu_money.toString());
						BigDecimal b2 = new BigDecimal(jf.toString());
						Double moneys = b1.subtract(b2).doubleValue();

						bundle.putString("credit", jifen);
						bundle.putString("cash", moneys + "");
					} else {
						bundle.putString("credit", "0");
						bundle.putString("cash", zhifu_money + "");
					}
					intent.putExtras(bundle);
					intent.setClass(LotteryPayActivity.this,
							LotteryPay2Activity.class);
					LotteryPayActivity.this.startActivity(intent);
					// Finishing removes this screen from the back stack once the order is placed
					// and the next screen is started.
					LotteryPayActivity.this.finish();
				} else {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.cancel();
					}
					// XiaDan is emptied so no rows from this attempt remain; confirmPayment
					// rebuilds it on the next tap.
					XiaDan = new ArrayList<String[]>();
					String Desc = jsonObjResult.getString("mess");
					Toast.makeText(mActivity, Desc, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				XiaDan = new ArrayList<String[]>();
				e.printStackTrace();
			}
		}
	};
	// 追号下单
	private RequestCallBack<Object> getXiaDanCallBack2 = new RequestCallBack<Object>() {
		@Override
		public void onFailure(HttpException error, String msg) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.cancel();
			}
			Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			try {
				JSONObject jsonObjResult = new JSONObject(resultString);
				if (jsonObjResult.getString("fail").equals("0")) {
					String data = jsonObjResult.getString("data");
					JSONObject dataResult = new JSONObject(data);

					String id = dataResult.getString("ID");

					String shopInfo = dataResult.getString("shopInfo");
					JSONObject shopInfoResult = new JSONObject(shopInfo);

					String province = shopInfoResult.getString("province");
					String city = shopInfoResult.getString("city");
					String name = shopInfoResult.getString("name");
					String businessStartTime = shopInfoResult
							.getString("businessStartTime");
					String businessEndTime = shopInfoResult
							.getString("businessEndTime");
					String address = shopInfoResult.getString("address");
					String shoptype = shopInfoResult.getString("shoptype");

					// 积分抵扣跳转界面
					String jifen = et_jifen.getText().toString();
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					if (listData.get(0).getLotteryType() == 0) {
						bundle.putString("Lottery_Id", "0");
						bundle.putString("issue", AppConfig.SYXW_Issue);
					} else if (listData.get(0).getLotteryType() == 1) {
						bundle.putString("Lottery_Id", "1");
						bundle.putString("issue", AppConfig.PL3_Issue);
					} else if (listData.get(0).getLotteryType() == 5) {
						bundle.putString("Lottery_Id", "5");
						bundle.putString("issue", AppConfig.AHSYXW_Issue);
					} else if (listData.get(0).getLotteryType() == 6) {
						bundle.putString("Lottery_Id", "6");
						bundle.putString("issue", AppConfig.ZJSYXW_Issue);
					}
					bundle.putInt("XiaDanType", XiaDanType);
					bundle.putString("ID", id);
					bundle.putString("province", province);
					bundle.putString("city", city);
					bundle.putString("name", name);
					bundle.putString("businessStartTime", businessStartTime);
					bundle.putString("businessEndTime", businessEndTime);
					bundle.putString("address", address);
					bundle.putString("shoptype", shoptype);
					if (!TextUtil.isEmpty(jifen)) {
						Double jf = Double.valueOf(Double.parseDouble(jifen)) / 100;
						BigDecimal b1 = new BigDecimal(zhifu_money.toString());
						BigDecimal b2 = new BigDecimal(jf.toString());
						Double moneys = b1.subtract(b2).doubleValue();

						bundle.putString("credit", jifen);
						bundle.putString("cash", moneys + "");
					} else {
						bundle.putString("credit", "0");
						bundle.putString("cash", zhifu_money + "");
					}
					intent.putExtras(bundle);
					intent.setClass(LotteryPayActivity.this,
							LotteryPay2Activity.class);
					LotteryPayActivity.this.startActivity(intent);
					LotteryPayActivity.this.finish();
				} else {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.cancel();
					}
					XiaDan = new ArrayList<String[]>();
					BeiShu = new ArrayList<String[]>();
					String Desc = jsonObjResult.getString("mess");
					Toast.makeText(mActivity, Desc, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				XiaDan = new ArrayList<String[]>();
				BeiShu = new ArrayList<String[]>();
				Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}

		}
	};
	// 合买下注
	private RequestCallBack<Object> getXiaDanCallBack3 = new RequestCallBack<Object>() {
		@Override
		public void onFailure(HttpException error, String msg) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.cancel();
			}
			Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			try {
				JSONObject jsonObjResult = new JSONObject(resultString);
				String status = jsonObjResult.getString("fail");
				if (status.equals("0")) {
					paySucceed("", "", "", "", "", "", "");
				} else if (status.equals("4000")) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.cancel();
					}
					XiaDan = new ArrayList<String[]>();
					// Once set, isBigMoney stays true for the life of this screen, so every later
					// joint launch or subscription takes the code branch.
					isBigMoney = true;
					pending_id = jsonObjResult.getString("pendingID");
					order_id = jsonObjResult.getString("order_id");
					ray_code.setVisibility(View.VISIBLE);
					String Desc = jsonObjResult.getString("mess");
					Toast.makeText(mActivity, Desc, Toast.LENGTH_SHORT).show();
				} else {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.cancel();
					}
					XiaDan = new ArrayList<String[]>();
					String Desc = jsonObjResult.getString("mess");
					Toast.makeText(mActivity, Desc, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				XiaDan = new ArrayList<String[]>();
				Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}
	};
	/**
	 * Handles the stop-sale reply requested for chases of lottery types 0, 5 and 6. An empty data
	 * value leaves both dates empty. AssistUtil.getIssueList receives the current issue, the two
	 * dates, qishu and a per-type integer, and each returned issue is paired with beishu in
	 * BeiShu.
	 */
	private RequestCallBack<Object> getLotteryStopCallBack = new RequestCallBack<Object>() {
		@Override
		public void onFailure(HttpException error, String msg) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.cancel();
			}
			Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			try {
				JSONObject jsonObjResult = new JSONObject(resultString);
				if (jsonObjResult.getString("fail").equals("0")) {
					String data = jsonObjResult.getString("data");
					String beginDate = "";
					String endDate = "";
					if (!TextUtil.isEmpty(data)) {
						JSONObject dataResult = new JSONObject(data);
						beginDate = dataResult.getString("beginDate");
						endDate = dataResult.getString("endDate");
					}
					// Only types 0, 5 and 6 fill issueList. Any other type leaves it empty, and
					// BeiShu gets no rows from this reply.
					List<String> issueList = new ArrayList<String>();
					if (listData.get(0).getLotteryType() == 0) {
						issueList = AssistUtil.getIssueList(
								AppConfig.SYXW_Issue, beginDate, endDate,
								qishu, 79);
					} else if (listData.get(0).getLotteryType() == 5) {
						issueList = AssistUtil.getIssueList(
								AppConfig.AHSYXW_Issue, beginDate, endDate,
								qishu, 81);
					} else if (listData.get(0).getLotteryType() == 6) {
						issueList = AssistUtil.getIssueList(
								AppConfig.ZJSYXW_Issue, beginDate, endDate,
								qishu, 80);
					}
					for (int i = 0; i < issueList.size(); i++) {
						String[] zhuihao1 = { issueList.get(i), beishu };
						BeiShu.add(zhuihao1);
					}
					// The chase order is sent only after the issue list exists. A non-"0" status
					// here ends with no request and shows "mess".
					getXiaDan2();
				} else {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.cancel();
					}
					String Desc = jsonObjResult.getString("mess");
					Toast.makeText(mActivity, Desc, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				XiaDan = new ArrayList<String[]>();
				Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}

		}
	};

	/**
	 * Bet rows as string arrays, serialized by Gson into the "text" parameter: five fields for
	 * types 0, 5 and 6, four for type 1. confirmPayment rebuilds it, and failure paths empty it.
	 */
	private List<String[]> XiaDan = new ArrayList<String[]>();// 新的下单接口
	/**
	 * Chase plan of {issue, multiple} pairs, serialized into "issues" by getXiaDan2. It is filled
	 * by confirmPayment, or for types 0, 5 and 6 by getLotteryStopCallBack.
	 */
	private List<String[]> BeiShu = new ArrayList<String[]>();// 期--倍数

	/**
	 * Created on the first confirm and reused. Failure paths and paySucceed cancel it if it is
	 * showing.
	 */
	private CustomProgressDialog progressDialog = null;
	/**
	 * Stores the returned money and credit in the application object and shows them. FROZEsN is
	 * updated here too, so the point cap used by the et_jifen watcher follows the latest reply. A
	 * network failure leaves the views and FROZEsN unchanged.
	 */
	private RequestCallBack<Object> getBalanceAndFrozenCallBack = new RequestCallBack<Object>() {
		@Override
		public void onFailure(HttpException error, String msg) {

		}

		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			try {
				// Returns before parsing or touching any view if mActivity is unset.
				if (mActivity == null) {
					return;
				}
				JSONObject jsonObjResult = new JSONObject(resultString);
				if (jsonObjResult.getString("fail").equals("0")) {
					String BALANCE = jsonObjResult.getString("money");
					FROZEsN = jsonObjResult.getString("credit");
					SoltevikApplication.getInstance().setBALANCE(BALANCE);
					SoltevikApplication.getInstance().setFROZEsN(FROZEsN);
					// The balance arrives in hundredths: "1234" parses to 1234.0 and becomes
					// "12.34" before TextUtil.StringToFormat formats it.
					String yuer = Double.parseDouble(SoltevikApplication
							.getInstance().getBALANCE())
							/ 100
							+ "";
					yuer = TextUtil.StringToFormat(yuer);
					tv_yuerdetail.setText(yuer + "");
					tv_jifen.setText(FROZEsN);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Available credit points as text. It starts from the value cached in the application object
	 * and is replaced when the balance reply arrives. While it is empty the watcher neither clamps
	 * the points nor updates the amount.
	 */
	String FROZEsN = SoltevikApplication.getInstance()
			.getFROZEsN();

	private Double dikou_money; // 最终金额

	/**
	 * Filled from a status "4000" reply and sent back with the SMS code by getXiaDan3 or
	 * getXianDan4, together with order_id.
	 */
	private String pending_id;
	private String order_id;
	private Boolean isBigMoney = false;
	private String payIssue; // 传递过来的期
	private int type;
	private String dikou_weight; // 积分抵扣的权重
	@ViewInject(R.id.btn_checkbox)
	private CheckBox caijin_box;

	/** 奖金优化的参数 **/
	private String lottery_useId;

	/** 用于回调 */
	private PaySuccessListener payListener;

	/**
	 * Extras of the launching Intent. When the Intent carries none this is null and every field
	 * keeps its default.
	 */
	private Bundle bundle;

	/**
	 * Order matters here. ViewUtils.inject must run before getBundleData, because initData writes
	 * to the injected views. mActivity is set before any request, so callbacks can use it for
	 * toasts.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lotterypay);
		ViewUtils.inject(this);
		mActivity = this;
		getBundleData();
		getBanlance();
		// 积分抵扣输入变化事件
		et_jifen.addTextChangedListener(new TextWatcher() {

			// Recomputes the amount shown in money from the points typed. Points above FROZEsN are
			// reset to FROZEsN. Points worth more than the order are cut to the order's value in
			// points. Otherwise money shows zhifu_money minus points/100. Each setText here fires
			// this method again with the clamped text, which then falls to a lower branch.
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String jifen = et_jifen.getText().toString();
				if (!TextUtil.isEmpty(jifen)) {
					Double jf_number = Double.valueOf(jifen);
					if (!TextUtil.isEmpty(FROZEsN)) {

						Double fr_number = Double.parseDouble(FROZEsN);
						if (jf_number > fr_number) {
							et_jifen.setText(FROZEsN);
							Toast.makeText(mActivity, "您的可用积分不足", Toast.LENGTH_SHORT).show();
						} else if (jf_number > (zhifu_money * 100)) {
							money.setText("0");
							String zfjifen = Double.toString(zhifu_money * 100);
							zfjifen = zfjifen.substring(0,
									zfjifen.lastIndexOf("."));
							et_jifen.setText(zfjifen);
							Toast.makeText(mActivity, zfjifen + "积分已够支付此次交易",
									Toast.LENGTH_SHORT).show();

						} else {
							// Only a positive remainder is shown, computed with BigDecimal. A
							// remainder of zero shows "0".
							if ((zhifu_money - (jf_number / 100)) > 0) {

								BigDecimal b1 = new BigDecimal(
										zhifu_money.toString());
								BigDecimal b2 = new BigDecimal(
										((Double) (jf_number / 100)).toString());
								Double xianshi = b1.subtract(b2).doubleValue();
								money.setText(xianshi + "");
							} else {
								money.setText("0");

							}
						}
					}
				} else {
					// Clearing the field restores the full amount.
					money.setText(zhifu_money + "");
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

	/**
	 * 获取跳转传递过来的参数
	 */
	private void getBundleData() {
		// Each field is read only when its key is present. Absent keys keep defaults: listData and
		// listInfos stay empty lists, XiaDanType stays 0 and zhifu_money stays null.
		bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("listData")) {
			listData = (List<BetRecord>) bundle.getSerializable("listData");
		}

		if (bundle != null && bundle.containsKey("listInfos")) {
			listInfos = (List<AvanListInfo>) bundle.getSerializable("listInfos");
		}

		if (bundle != null && bundle.containsKey("zhufu_detail")) {
			zhufu_detail = bundle.getString("zhufu_detail");
		}

		if (bundle != null && bundle.containsKey("zhufu_money")) {
			zhifu_money = bundle.getDouble("zhufu_money");
		}
		if (bundle != null && bundle.containsKey("qishu")) {
			qishu = bundle.getString("qishu");
		}
		if (bundle != null && bundle.containsKey("CollaborateOrderInfo")) {
			cb_OrderInfo = (CollaborateOrder) bundle
					.getSerializable("CollaborateOrderInfo");
		}
		if (bundle != null && bundle.containsKey("beishu")) {
			beishu = bundle.getString("beishu");
		}
		if (bundle != null && bundle.containsKey("IsStopTrace")) {
			IsStopTrace = bundle.getString("IsStopTrace"); // 追中即停
		}
		if (bundle != null && bundle.containsKey("XiaDanType")) {
			XiaDanType = bundle.getInt("XiaDanType"); // 下单类型：0普通投注，1追号，2合买，3追号合买，4合买认购
		}
		if (bundle != null && bundle.containsKey("id")) {
			orderId = bundle.getString("id"); // 订单ID
		}
		if (bundle != null && bundle.containsKey("userID")) {
			userID = bundle.getString("userID"); // 登陆用户ID
		}
		if (bundle != null && bundle.containsKey("formationInfo")) {
			formationInfo = (HeMaiFormationInfo) bundle
					.getSerializable("formationInfo");
		}
		// 获取当前期号
		if (listData != null && listData.size() != 0) {
			getIssue();
		}

		// initData runs right after the issue request is sent and before its reply, so the issue
		// label uses whatever value AppConfig already holds.
		initData();
		// Scrolls the confirmation form back to its top.
		scrollview_surepay.smoothScrollTo(0, 0);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Fills the header and summary for each XiaDanType. Types 0 to 3 take the lottery name and
		// issue from the first bet row and AppConfig. Type 4 maps formationInfo's lottery ID 0, 1,
		// 5 or 6 to a display name and shows its own issue.
		money.setText(zhifu_money + "");
		switch (XiaDanType) {
		case 0:
			if (listData.get(0).getLotteryType() == 0) {
				issue.setText("第" + AppConfig.SYXW_Issue + "期");
			} else if (listData.get(0).getLotteryType() == 1) {
				issue.setText("第" + AppConfig.PL3_Issue + "期");
			} else if (listData.get(0).getLotteryType() == 5) {
				issue.setText("第" + AppConfig.AHSYXW_Issue + "期");
			} else if (listData.get(0).getLotteryType() == 6) {
				issue.setText("第" + AppConfig.ZJSYXW_Issue + "期");
			}
			lotteryType.setText(listData.get(0).getLotteryName().toString());
			// The summary is the row count followed by the zhufu_detail text passed in. For
			// example, 3 rows give "一共3笔，" plus that text.
			zhifu_detail.setText("一共" + listData.size() + "笔，" + zhufu_detail);
			break; // 普通投注下单
		case 1:
			lotteryType.setText(listData.get(0).getLotteryName().toString());
			if (listData.get(0).getLotteryType() == 0) {
				issue.setText("第" + AppConfig.SYXW_Issue + "期");
			} else if (listData.get(0).getLotteryType() == 1) {
				issue.setText("第" + AppConfig.PL3_Issue + "期");
			} else if (listData.get(0).getLotteryType() == 5) {
				issue.setText("第" + AppConfig.AHSYXW_Issue + "期");
			} else if (listData.get(0).getLotteryType() == 6) {
				issue.setText("第" + AppConfig.ZJSYXW_Issue + "期");
			}
			zhifu_detail.setText("一共" + listData.size() + "笔，" + zhufu_detail);
			break; // 追号（倍投）下单
		case 2:
			lotteryType.setText(listData.get(0).getLotteryName().toString());
			if (listData.get(0).getLotteryType() == 0) {
				issue.setText("第" + AppConfig.SYXW_Issue + "期");
			} else if (listData.get(0).getLotteryType() == 1) {
				issue.setText("第" + AppConfig.PL3_Issue + "期");
			} else if (listData.get(0).getLotteryType() == 5) {
				issue.setText("第" + AppConfig.AHSYXW_Issue + "期");
			} else if (listData.get(0).getLotteryType() == 6) {
				issue.setText("第" + AppConfig.ZJSYXW_Issue + "期");
			}
			// A joint launch shows the price per share, the shares bought and the guaranteed
			// shares from cb_OrderInfo, which must be present for this type.
			zhifu_detail.setText("一共" + listData.size() + "笔，每份"
					+ cb_OrderInfo.getPerserving() + "元，" + "认购"
					+ cb_OrderInfo.getSelfbuying() + "份" + "，保底"
					+ cb_OrderInfo.getMinimum() + "份");
			break; // 合买下单
		case 3:
			lotteryType.setText(listData.get(0).getLotteryName().toString());

			// This case covers lottery types 0, 5 and 6. For any other type the issue label keeps
			// its layout text.
			if (listData.get(0).getLotteryType() == 0) {
				issue.setText("第" + AppConfig.SYXW_Issue + "期");
			} else if (listData.get(0).getLotteryType() == 5) {
				issue.setText("第" + AppConfig.AHSYXW_Issue + "期");
			} else if (listData.get(0).getLotteryType() == 6) {
				issue.setText("第" + AppConfig.ZJSYXW_Issue + "期");
			}

			// A chase joint order shows the number of bet rows and the number of planned issues in
			// listInfos.
			zhifu_detail.setText("一共" + listData.size() + "笔，" + listInfos.size()
					+ "期");
			break; // 追号合买
		case 4:
			String lotteryName = formationInfo.getLotteryID();
			if (lotteryName.equals("0")) {
				lotteryType.setText("陕西11选5");
			} else if (lotteryName.equals("1")) {
				lotteryType.setText("排列3");
			} else if (lotteryName.equals("5")) {
				lotteryType.setText("安徽11选5");
			} else if (lotteryName.equals("6")) {
				lotteryType.setText("浙江11选5");
			}
			issue.setText(formationInfo.getIssue() + "期");
			zhifu_detail.setText("合买认购" + zhifu_money + "元");
			break; // 合买认购
		}
	}

	/*
	 * 获取当前期号
	 */
	private void getIssue() {
		// Asks the server for the current issue of the first row's lottery. getIssueCallBack
		// stores the answer in the matching AppConfig static.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("lotteryID", listData.get(0)
				.getLotteryType() + ""));
		MyHttpUtils.getInstance().GetLotteryIssuePost(this, nameValuePairs,
				getIssueCallBack);
	}

	/**
	 * Writes the returned issue into AppConfig, which the order requests and the next screen read.
	 * A non-"0" status shows "Desc" instead of "mess". Network failures are ignored, and the
	 * stored issue stays as it was.
	 */
	private RequestCallBack<Object> getIssueCallBack = new RequestCallBack<Object>() {
		@Override
		public void onFailure(HttpException error, String msg) {

		}

		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			try {
				JSONObject jsonObjResult = new JSONObject(resultString);
				if (jsonObjResult.getString("fail").equals("0")) {
					String data = jsonObjResult.getString("data");
					JSONObject dataResult = new JSONObject(data);
					String lotteryIssue = dataResult.getString("issue");
					if (listData.get(0).getLotteryType() == 0) {
						AppConfig.SYXW_Issue = lotteryIssue;
					} else if (listData.get(0).getLotteryType() == 1) {
						AppConfig.PL3_Issue = lotteryIssue;
					} else if (listData.get(0).getLotteryType() == 5) {
						AppConfig.AHSYXW_Issue = lotteryIssue;
					} else if (listData.get(0).getLotteryType() == 6) {
						AppConfig.ZJSYXW_Issue = lotteryIssue;
					}
				} else {
					String Desc = jsonObjResult.getString("Desc");
					Toast.makeText(LotteryPayActivity.this, Desc,
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 确认支付
	 */
	private void confirmPayment() {
		// Both buffers are emptied first, so a repeated confirm, for example after a "4000" reply,
		// does not send the same rows twice.
		XiaDan = new ArrayList<String[]>();
		BeiShu = new ArrayList<String[]>();
		if (listData != null && listData.size() != 0) {
			// Every row is encoded by the first row's lottery type, so the list is expected to
			// hold a single lottery. Rows of other types add nothing.
			for (int i = 0; i < listData.size(); i++) {

				if (listData.get(0).getLotteryType() == 0
						|| listData.get(0).getLotteryType() == 5
						|| listData.get(0).getLotteryType() == 6) // 11选5
				{
					// 玩法ID--胆拖--投注内容--注数--金额
					String[] betString = new String[5];
					betString[0] = listData.get(i).getBetTypeId() + "";
					// The second field is "2" only for the bet type named 任五胆拖, and "1" for all
					// others.
					if (listData.get(i).getBetType().equals("任五胆拖")) {
						betString[1] = "2";
					} else {
						betString[1] = "1";
					}
					betString[2] = listData.get(i).getBetString() + "";
					betString[3] = listData.get(i).getBetNumber() + "";
					betString[4] = listData.get(i).getBetMoney() + "";
					XiaDan.add(betString);
				} else if (listData.get(0).getLotteryType() == 1) // 排列3
				{
					// 玩法ID--投注内容--注数--金额
					String[] betString = new String[4];
					betString[0] = listData.get(i).getBetTypeId() + "";
					betString[1] = listData.get(i).getBetString() + "";
					betString[2] = listData.get(i).getBetNumber() + "";
					betString[3] = listData.get(i).getBetMoney() + "";
					XiaDan.add(betString);
				}
			}
		}
		// Picks the request for the order kind. For chases of types 0, 5 and 6 the order is
		// deferred until the stop-sale reply has produced the issue list.
		switch (XiaDanType) {
		case 0:
			// 普通投注下单
			getXiaDan1();
			break;
		case 1:
			if (listData.get(0).getLotteryType() == 0
					|| listData.get(0).getLotteryType() == 5
					|| listData.get(0).getLotteryType() == 6) { // 11选5

				/*
				 * 先获取停售日期，再根据追号期数生成期号
				 */
				getLotteryStopTime(listData.get(0).getLotteryType() + "");
			} else if (listData.get(0).getLotteryType() == 1) { // 排列3：期号=PL3_Issue+i
				// Type 1 chase issues are consecutive numbers counting up from the current issue.
				// PL3_Issue "1000" with qishu "3" gives 1000, 1001 and 1002, each paired with
				// beishu. BigInteger keeps long issue strings exact.
				BigInteger big1;
				BigInteger big2;
				String issueString;
				// qishu must be a decimal integer, otherwise Integer.valueOf throws
				// NumberFormatException. A value of zero adds no rows.
				int issues = Integer.valueOf(qishu);
				for (int i = 0; i < issues; i++) {
					// 期--倍数
					String[] zhuihao1 = new String[2];

					big1 = new BigInteger(AppConfig.PL3_Issue);
					big2 = new BigInteger(i + "");
					issueString = big1.add(big2).toString();
					zhuihao1[0] = issueString;
					zhuihao1[1] = beishu;
					BeiShu.add(zhuihao1);
				}
				getXiaDan2();
			}
			break; // 追号（倍投）下单
		case 2:
			getXiaDan3();
			break; // 合买下单
		case 3:
			// Chase joint orders take the issue and multiple for each row from listInfos instead
			// of computing them.
			for (int i = 0; i < listInfos.size(); i++) {
				// 期--倍数
				String[] zhuihao1 = new String[2];
				zhuihao1[0] = listInfos.get(i).getQihao() + "";
				zhuihao1[1] = listInfos.get(i).getBS() + "";
				BeiShu.add(zhuihao1);
			}
			getXiaDan2();
			break; // 追号合买
		case 4:
			getXianDan4();
			break; // 合买认购
		}
	}

	/**
	 * The dialog is shown before the request is built. Each path that ends without leaving this
	 * screen cancels it again.
	 */
	@OnClick({ R.id.btn_sure, R.id.pay_back })
	public void MyonClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			if (progressDialog == null) {
				progressDialog = CustomProgressDialog.createDialog(mActivity);
			}
			progressDialog.show();
			confirmPayment();
			break;
		case R.id.pay_back:
			// Back closes the screen without sending anything.
			mActivity.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 投注下单
	 */

	public void getXiaDan1() {
		// Posts the plain bet: the current issue for the first row's lottery, the lottery ID,
		// XiaDan as JSON, the multiple beishu, the logged-in user's ID and zhifu_money. Gson
		// writes each String[] as a JSON array, so the list becomes an array of arrays.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		Gson gson = new Gson();
		String json_xiaDan = gson.toJson(XiaDan);
		if (listData.get(0).getLotteryType() == 0) {
			nameValuePairs.add(new BasicNameValuePair("issue",
					AppConfig.SYXW_Issue));
		} else if (listData.get(0).getLotteryType() == 1) {
			nameValuePairs.add(new BasicNameValuePair("issue",
					AppConfig.PL3_Issue));
		} else if (listData.get(0).getLotteryType() == 5) {
			nameValuePairs.add(new BasicNameValuePair("issue",
					AppConfig.AHSYXW_Issue));
		} else if (listData.get(0).getLotteryType() == 6) {
			nameValuePairs.add(new BasicNameValuePair("issue",
					AppConfig.ZJSYXW_Issue));
		}
		nameValuePairs.add(new BasicNameValuePair("lotteryID", listData.get(0)
				.getLotteryType() + ""));
		nameValuePairs.add(new BasicNameValuePair("text", json_xiaDan));
		nameValuePairs.add(new BasicNameValuePair("multiple", beishu));
		nameValuePairs.add(new BasicNameValuePair("userID",
				SoltevikApplication.getInstance().getNowUser().getId()));
		nameValuePairs.add(new BasicNameValuePair("money", zhifu_money + ""));
		MyHttpUtils.getInstance().AddLottery1User(mActivity, nameValuePairs,
				getXiaDanCallBack);
	}

	/**
	 * 追号投注
	 */
	public void getXiaDan2() {
		// Posts a chase order. Per-issue multiples travel inside "issues" as {issue, multiple}
		// arrays, which is why "multiple" is fixed at "1". No single issue parameter is sent,
		// since BeiShu lists every issue.
		Gson gson = new Gson();
		String json_xiaDan = gson.toJson(XiaDan);
		String json_issue = gson.toJson(BeiShu);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("lotteryID", listData.get(0)
				.getLotteryType() + ""));
		nameValuePairs.add(new BasicNameValuePair("text", json_xiaDan));
		nameValuePairs.add(new BasicNameValuePair("userID", SoltevikApplication
				.getInstance().getNowUser().getId()));
		nameValuePairs.add(new BasicNameValuePair("money", zhifu_money + ""));
		nameValuePairs.add(new BasicNameValuePair("issues", json_issue));
		nameValuePairs.add(new BasicNameValuePair("multiple", "1"));
		nameValuePairs.add(new BasicNameValuePair("isWinners", IsStopTrace));
		MyHttpUtils.getInstance().AddLotteryChase1(mActivity, nameValuePairs,
				getXiaDanCallBack2);
	}

	/**
	 * 合买下注
	 */

	public void getXiaDan3() {
		// Posts a joint launch. "money" here is cb_OrderInfo.getTotal() instead of zhifu_money,
		// and ensure, take, publicType, launcherBuy and schemeName come from cb_OrderInfo. After a
		// "4000" reply, the else branch repeats the same fields plus pending_id, order_id and
		// sms_code.
		if (!isBigMoney) {
			Gson gson = new Gson();
			String json_xiaDan = gson.toJson(XiaDan);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("userID",
					SoltevikApplication.getInstance().getNowUser().getId()));
			if (listData.get(0).getLotteryType() == 0) {
				nameValuePairs.add(new BasicNameValuePair("issue",
						AppConfig.SYXW_Issue));
			} else if (listData.get(0).getLotteryType() == 1) {
				nameValuePairs.add(new BasicNameValuePair("issue",
						AppConfig.PL3_Issue));
			} else if (listData.get(0).getLotteryType() == 5) {
				nameValuePairs.add(new BasicNameValuePair("issue",
						AppConfig.AHSYXW_Issue));
			} else if (listData.get(0).getLotteryType() == 6) {
				nameValuePairs.add(new BasicNameValuePair("issue",
						AppConfig.ZJSYXW_Issue));
			}
			nameValuePairs.add(new BasicNameValuePair("multiple", beishu));
			nameValuePairs.add(new BasicNameValuePair("text", json_xiaDan));
			nameValuePairs.add(new BasicNameValuePair("lotteryID", listData
					.get(0).getLotteryType() + ""));
			nameValuePairs.add(new BasicNameValuePair("money", cb_OrderInfo
					.getTotal()));
			nameValuePairs.add(new BasicNameValuePair("userName",
					SoltevikApplication.getInstance().getNowUser()
							.getUserName()));
			nameValuePairs.add(new BasicNameValuePair("ensure", cb_OrderInfo
					.getMinimum() + ""));
			nameValuePairs.add(new BasicNameValuePair("take", cb_OrderInfo
					.getPercentage() + ""));
			nameValuePairs.add(new BasicNameValuePair("publicType", cb_OrderInfo
					.getPublicType() + ""));
			nameValuePairs.add(new BasicNameValuePair("launcherBuy",
					cb_OrderInfo.getSelfbuying() + ""));
			nameValuePairs.add(new BasicNameValuePair("schemeName", cb_OrderInfo
					.getDetail()));
			MyHttpUtils.getInstance().LotteryJointLaunch(mActivity,
					nameValuePairs, getXiaDanCallBack3);
		} else {
			// 大额支付需输入验证码后再下注
			String code = et_code.getText().toString().trim();
			// Without a code no request is made: XiaDan is cleared, the dialog is hidden and the
			// user is prompted.
			if (!TextUtil.isEmpty(code)) {
				Gson gson = new Gson();
				String json_xiaDan = gson.toJson(XiaDan);
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("userID",
						SoltevikApplication.getInstance().getNowUser().getId()));
				if (listData.get(0).getLotteryType() == 0) {
					nameValuePairs.add(new BasicNameValuePair("issue",
							AppConfig.SYXW_Issue));
				} else if (listData.get(0).getLotteryType() == 1) {
					nameValuePairs.add(new BasicNameValuePair("issue",
							AppConfig.PL3_Issue));
				} else if (listData.get(0).getLotteryType() == 5) {
					nameValuePairs.add(new BasicNameValuePair("issue",
							AppConfig.AHSYXW_Issue));
				} else if (listData.get(0).getLotteryType() == 6) {
					nameValuePairs.add(new BasicNameValuePair("issue",
							AppConfig.ZJSYXW_Issue));
				}
				nameValuePairs.add(new BasicNameValuePair("multiple", beishu));
				nameValuePairs.add(new BasicNameValuePair("text", json_xiaDan));
				nameValuePairs.add(new BasicNameValuePair("lotteryID", listData
						.get(0).getLotteryType() + ""));
				nameValuePairs.add(new BasicNameValuePair("money", cb_OrderInfo
						.getTotal()));
				nameValuePairs.add(new BasicNameValuePair("userName",
						SoltevikApplication.getInstance().getNowUser()
								.getUserName()));
				nameValuePairs.add(new BasicNameValuePair("ensure", cb_OrderInfo
						.getMinimum() + ""));
				nameValuePairs.add(new BasicNameValuePair("take", cb_OrderInfo
						.getPercentage() + ""));
				nameValuePairs.add(new BasicNameValuePair("publicType",
						cb_OrderInfo.getPublicType() + ""));
				nameValuePairs.add(new BasicNameValuePair("launcherBuy",
						cb_OrderInfo.getSelfbuying() + ""));
				nameValuePairs.add(new BasicNameValuePair("schemeName",
						cb_OrderInfo.getDetail()));
				nameValuePairs.add(new BasicNameValuePair("pending_id",
						pending_id));
				nameValuePairs
						.add(new BasicNameValuePair("order_id", order_id));
				nameValuePairs.add(new BasicNameValuePair("sms_code", code));
				MyHttpUtils.getInstance().LotteryJointLaunch(mActivity,
						nameValuePairs, getXiaDanCallBack3);
			} else {
				XiaDan = new ArrayList<String[]>();
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.cancel();
				}
				Toast.makeText(mActivity, "请先输入验证码", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 合买认购
	 */
	private void getXianDan4() {
		// Posts a subscription to the existing joint order given by orderId, paying zhifu_money.
		// It follows the same two-step rule as getXiaDan3: after a "4000" reply it adds the code,
		// pending_id and order_id, and an empty code stops before sending.
		if (!isBigMoney) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("userID",
					SoltevikApplication.getInstance().getNowUser().getId()));
			nameValuePairs.add(new BasicNameValuePair("money", zhifu_money + ""));
			nameValuePairs.add(new BasicNameValuePair("id", orderId));
			MyHttpUtils.getInstance().LotteryJointBuyIn(mActivity,
					nameValuePairs, getXiaDanCallBack4);
		} else {
			String code = et_code.getText().toString().trim();
			if (!TextUtil.isEmpty(code)) {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("userID",
						SoltevikApplication.getInstance().getNowUser().getId()));
				nameValuePairs.add(new BasicNameValuePair("money", zhifu_money
						+ ""));
				nameValuePairs.add(new BasicNameValuePair("id", orderId));
				nameValuePairs.add(new BasicNameValuePair("pending_id",
						pending_id));
				nameValuePairs
						.add(new BasicNameValuePair("order_id", order_id));
				nameValuePairs.add(new BasicNameValuePair("sms_code", code));
				MyHttpUtils.getInstance().LotteryJointBuyIn(mActivity,
						nameValuePairs, getXiaDanCallBack4);
			} else {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.cancel();
				}
				Toast.makeText(mActivity, "请先输入验证码", Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 参与合买
	private RequestCallBack<Object> getXiaDanCallBack4 = new RequestCallBack<Object>() {

		@Override
		public void onFailure(HttpException error, String msg) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.cancel();
			}
			Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
		}

		// Handles the subscription reply the same way getXiaDanCallBack3 handles a launch. "0"
		// reports success, "4000" starts the code step with pendingID and order_id, and other
		// statuses show "mess".
		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			try {
				JSONObject jsonObjResult = new JSONObject(resultString);
				String status = jsonObjResult.getString("fail");
				if (status.equals("0")) {

					paySucceed("", "", "", "", "", "", "");
				} else if (status.equals("4000")) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.cancel();
					}
					XiaDan = new ArrayList<String[]>();
					isBigMoney = true;
					pending_id = jsonObjResult.getString("pendingID");
					order_id = jsonObjResult.getString("order_id");
					ray_code.setVisibility(View.VISIBLE);
					String Desc = jsonObjResult.getString("mess");
					Toast.makeText(mActivity, Desc, Toast.LENGTH_SHORT).show();
				} else {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.cancel();
					}
					XiaDan = new ArrayList<String[]>();
					String Desc = jsonObjResult.getString("mess");
					Toast.makeText(mActivity, Desc, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				XiaDan = new ArrayList<String[]>();
				Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}
	};

	/**
	 * 支付成功
	 * 
	 * @param shoptype
	 * @param address
	 * @param businessEndTime
	 * @param businessStartTime
	 * @param name
	 * @param city
	 * @param province
	 */
	private void paySucceed(String province, String city, String name,
			String businessStartTime, String businessEndTime, String address,
			String shoptype) {
		// Hides the progress dialog, then hands the seven shop fields to payListener. Both callers
		// pass empty strings for all of them.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}

		payListener.onPayEnd(province, city, name, businessStartTime,
				businessEndTime, address, shoptype);
	}

	/**
	 * 获取停售的起止日期，用于生成追号期号
	 * 
	 * @param LotteryID
	 */
	private void getLotteryStopTime(String LotteryID) {
		// Only sends the stop-sale request. getLotteryStopCallBack continues the chase order when
		// the reply arrives.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("lotteryID", LotteryID));
		MyHttpUtils.getInstance().LotteryStop(mActivity, nameValuePairs,
				getLotteryStopCallBack);

	}

	/**
	 * 获取余额和积分
	 */
	private void getBanlance() {
		// Sends the user ID, with the session ID as "signature". The reply updates both the
		// application cache and the balance and credit views.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userid", SoltevikApplication
				.getInstance().getNowUser().getId()));
		nameValuePairs.add(new BasicNameValuePair("signature",
				SoltevikApplication.getInstance().getNowUser().getSessionID()));
		MyHttpUtils.getInstance().getUserMoneyPost(this, nameValuePairs,
				getBalanceAndFrozenCallBack);
	}
}
