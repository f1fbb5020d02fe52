/*
 * Drives a multi-period follow-bet screen: it loads a lottery's closing window and current issue
 * from the server, builds a ten-period bet plan, and shows a countdown to the issue's stop time.
 * onCreateView asks for the stop window, whose callback asks for the issue. The issue callback
 * stores the issue, rebuilds the plan list and sends message 3 so mHandler starts the countdown
 * timer. When the countdown shows 0:00 the issue is fetched again, which repeats the cycle.
 * setData must run before onCreateView, because lotteryType picks both server requests. The
 * confirm button hands the plan to LotteryPayActivity.
 */
package com.soltevik.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.activity.AvanZhuihaoActivity;
import com.soltevik.activity.LotteryPayActivity;
import com.soltevik.adapter.AvanListAdapter;
import com.soltevik.config.AppConfig;
import com.soltevik.config.MyHttpUtils;
import com.soltevik.interfaces.GetIssueListener;
import com.soltevik.model.AvanListInfo;
import com.soltevik.model.BetRecord;
import com.soltevik.util.AssistUtil;
import com.soltevik.util.DateUtil;
import com.soltevik.util.KjCountDownTimer;
import com.soltevik.util.TextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AvanZhuihaoFragment2 extends Fragment implements View.OnClickListener {
	/**
	 * Message codes read by mHandler: 1 carries a remaining-time value in msg.obj and 2 shows the
	 * drawing state. Code 3, which has no constant, starts the countdown.
	 */
	private static final int UI_Time_Count_Down=1;
	private static final int UI_Time_Lottery=2;//正在开奖

	@ViewInject(R.id.show_issue)  private TextView show_issue;//显示期数
	@ViewInject(R.id.stop_time)  private TextView stop_time;//倒计时
	@ViewInject(R.id.tv_num) private TextView tv_num;//个数
	@ViewInject(R.id.tv_money) private TextView tv_money;//金额
	@ViewInject(R.id.image_trash) private ImageView image_trash;
	@ViewInject(R.id.layout_shake) private LinearLayout layout_shake;
	@ViewInject(R.id.avan_listview) private ListView avan_listview;
	@ViewInject(R.id.touzhu_qishu) private TextView touzhu_qishu;
	@ViewInject(R.id.betlist_money) private TextView betlist_money;
	@ViewInject(R.id.btn_sure) private Button btn_sure;
	@ViewInject(R.id.checkBox1) private CheckBox checkBox;//中奖后停止追号


	private AvanZhuihaoActivity mActivity;
	/**
	 * Set in onAttach and given each issue fetched from the server.
	 */
	private GetIssueListener Listener;
	/**
	 * Replaced as a whole by setListData and sent to the payment screen as "listInfos".
	 */
	private List<AvanListInfo> listInfos=new ArrayList<AvanListInfo>();
	private AvanListAdapter adapter;
	private String lotteryIssue;
	private List<BetRecord> listData;
	private int money;
	/**
	 * Static, so every instance shares it; it is passed to the time formatter and to the timer.
	 */
	public static int elevenType=0;
	private KjCountDownTimer kJCountDownTimerKS;
	/**
	 * Tick interval handed to KjCountDownTimer.
	 */
	private long mSetDownValue = 1000;
	private String stopLotteryDate;//封盘时间
	private Date nowTime=null;
	private int lotteryType=0;//彩种
	private int totalBetNum;

	/**
	 * Both come from the stop-time response and stay null if its data is empty; setListData passes
	 * them on either way.
	 */
	String close_startTime;//封盘开始时间
	String close_endTime;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement GetIssueListener, or attaching fails with a
			// ClassCastException.
			Listener = (GetIssueListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must implement OnArticleSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.avanzhuihao_layout2, container, false);
		ViewUtils.inject(this, view);
		mActivity=(AvanZhuihaoActivity) getActivity();
		touzhu_qishu.setText("10期");
		// lotteryType is still 0 here unless setData ran before the view was created.
		getLotteryStopTime(lotteryType+"");
		btn_sure.setOnClickListener(this);
		return view;
	}

	@Override
	public void onDestroyView() {
		if (kJCountDownTimerKS != null) {
			kJCountDownTimerKS.cancel();
		}
		// Drops queued countdown and start messages so none of them touches views after they are
		// destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}


	/**
	 * Each key is optional, and a missing key keeps the previous value. "money" must hold a
	 * decimal integer string, or parseInt throws.
	 */
	public void setData(Bundle bundle){
		if (bundle != null && bundle.containsKey("totalBetNum")) {
			totalBetNum = bundle.getInt("totalBetNum");
		}
		if (bundle != null && bundle.containsKey("money")) {
			money = Integer.parseInt(bundle.getString("money"));
		}
		if (bundle != null && bundle.containsKey("listData")) {
			listData = (List<BetRecord>) bundle.getSerializable("listData");
		}
		if (bundle != null && bundle.containsKey("lotteryType")) {
			lotteryType = bundle.getInt("lotteryType");
		}
	}


	public void setListData(int currentIssue,int qishu,int zhushu,int beishu,int maxBeishu,int jj,int syl,int syMoney) {
		// The lottery type picks the last argument for getAvanList. For any type other than 0, 5
		// or 6, listInfos keeps its earlier list.
		if (lotteryType == 0) {
			listInfos=AssistUtil.getAvanList(currentIssue, qishu, zhushu, beishu, maxBeishu, jj,syl,syMoney, close_startTime,close_endTime, 79);
		}else if (lotteryType==5) {
			listInfos=AssistUtil.getAvanList(currentIssue,qishu,zhushu, beishu, maxBeishu,jj, syl,syMoney, close_startTime,close_endTime, 81);
		}else if (lotteryType==6) {
			listInfos=AssistUtil.getAvanList(currentIssue,qishu,zhushu, beishu, maxBeishu,jj, syl,syMoney, close_startTime,close_endTime, 80);
		}

		adapter=new AvanListAdapter(mActivity, listInfos);
		avan_listview.setAdapter(adapter);
		touzhu_qishu.setText(listInfos.size()+"期");
		// This local sum hides the money field. For example, ten entries of 2 each show 20.
		int money=0;
		for (int i = 0; i < listInfos.size(); i++) {
			money += listInfos.get(i).getCztzje();
		}
		betlist_money.setText(money+"");

        // getAvanList may return fewer periods than asked for, and the toast reports the gap.
        if(listInfos.size()<qishu){
            Toast.makeText(mActivity, "共追"+qishu+"期,满足您的条件有"+listInfos.size()+"期,追期最大倍数不得超过999倍", Toast.LENGTH_SHORT).show();
        }

	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == UI_Time_Count_Down) {
				String showTimer = DateUtil.changeTimerFormat(Long.parseLong(msg.obj.toString()),elevenType);
				// Shows only the last two characters of the issue, so "12345" appears as "45期".
				String LotteryIssue=lotteryIssue.substring(lotteryIssue.length()-2);
				show_issue.setText(LotteryIssue+"期");
				// Expects at least two parts. If the formatted text is 3分7秒, it becomes 3:7,
				// splits into [3,7], and the seconds are padded to 07, giving 3:07.
				String times[]=showTimer.replace("分", ":").replace("秒", "").split(":");
				if(Integer.valueOf(times[1])<10){
					times[1]="0"+times[1];
				}
				stop_time.setText(times[0]+":"+times[1]);
				// When the countdown reaches zero, the next issue is requested, and its callback
				// starts a new timer.
				if (stop_time.getText().toString().equals("0:00")) {
					stop_time.setText("正在开奖");
					stop_time.setText("--："+"--");
					getIssue();
				}

			}else if (msg.what==UI_Time_Lottery) {
				show_issue.setText("正在开奖");
				stop_time.setText("--："+"--");
				getIssue();
			}else if (msg.what==3) {

				// The countdown length comes from the stop time and the server's "now", not from
				// the device clock alone.
				kJCountDownTimerKS = new KjCountDownTimer(DateUtil.getDelta_T(stopLotteryDate, nowTime), mSetDownValue, mHandler,elevenType);
				kJCountDownTimerKS.start();
			}
		};
	};

	private RequestCallBack<Object> getLotteryStopCallBack = new RequestCallBack<Object>() {
		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			try {
				JSONObject jsonObjResult = new JSONObject(resultString);
				// A "fail" value of "0" means success. Any other value is ignored silently here.
				String status = jsonObjResult.getString("fail");
				if (status.equals("0")) {
					String data=jsonObjResult.getString("data");
					// With empty data the earlier closing times are kept, but the issue is still
					// fetched.
					if (!TextUtil.isEmpty(data)) {
						JSONObject dataResult=new JSONObject(data);
						close_startTime=dataResult.getString("beginDate");
						close_endTime=dataResult.getString("endDate");
					}
					getIssue();
				}
			} catch (JSONException e) {
				Toast.makeText(mActivity,e.getMessage(),Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {

		}
	};


	private RequestCallBack<Object> getIssueCallBack = new RequestCallBack<Object>() {

		@Override
		public void onFailure(HttpException error, String msg) {
			Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();

		}

		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {

			// mActivity is only set in onCreateView; before that the response is dropped.
			if (mActivity != null) {
				String resultString = (String) responseInfo.result;
				try {
					JSONObject jsonObjResult = new JSONObject(resultString);
					String status = jsonObjResult.getString("fail");
					if (status.equals("0")) {

						JSONObject jbData = new JSONObject(jsonObjResult.getString("data"));
						lotteryIssue=jbData.getString("issue");
						if (lotteryType==0) {
							// The issue is also saved in a static AppConfig field for the matching
							// lottery type.
							AppConfig.SYXW_Issue=lotteryIssue;
						}else if (lotteryType==5) {
							AppConfig.AHSYXW_Issue=lotteryIssue;
						}else if (lotteryType==6) {
							AppConfig.ZJSYXW_Issue=lotteryIssue;
						}
						stopLotteryDate=jbData.getString("stopTime");
						// The old timer is cancelled before message 3 starts a new one, so two
						// timers never post to mHandler at once.
						if (kJCountDownTimerKS!=null) {
							kJCountDownTimerKS.cancel();
						}
						Listener.setIssue(lotteryIssue);
						// A non-numeric issue throws NumberFormatException, which the
						// JSONException catch below does not handle.
						int currentIssue=Integer.parseInt(lotteryIssue);
						// Asks for 10 periods with the totalBetNum bets, multiple 1, cap 999, and
						// money from setData as jj.
						setListData(currentIssue, 10, totalBetNum, 1, 999, money,10,10);
						String nowDate=jbData.getString("now");
						nowTime=DateUtil.stringToDate(nowDate);
						// The device clock stands in only when the server "now" does not parse.
						if(nowTime==null) nowTime=new Date();
						// The timer is started through mHandler instead of being started directly
						// in this callback.
						mHandler.sendEmptyMessage(3);
					}else {
						// On failure the server's "Desc" text is shown.
						String Desc=jsonObjResult.getString("Desc");
						Toast.makeText(mActivity, Desc, Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
	};


	private void getIssue() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("lotteryID", lotteryType+""));
		MyHttpUtils.getInstance().GetLotteryIssuePost(mActivity, nameValuePairs,
				getIssueCallBack);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			Intent intent=new Intent();
			Bundle bundle=new Bundle();
			bundle.putSerializable("listData", (Serializable)listData);
			bundle.putSerializable("listInfos", (Serializable)listInfos);
			// Reads back the total that setListData wrote into betlist_money.
			bundle.putDouble("zhufu_money", Double.parseDouble(betlist_money.getText().toString()));
			bundle.putInt("XiaDanType", 3);
			bundle.putString("beishu", "1");
			if (checkBox.isChecked()) {
				// "1" when the checkbox is ticked, otherwise "0".
				bundle.putString("IsStopTrace", "1");
			}else {
				bundle.putString("IsStopTrace", "0");
			}
			intent.putExtras(bundle);
			intent.setClass(getActivity(), LotteryPayActivity.class);
			startActivity(intent);
			// Closes the host activity once the payment screen is launched.
			mActivity.finish();
			break;

		default:
			break;
		}
	}



	/**
	 * 获取封盘/开奖时间
	 */
	private void getLotteryStopTime(String LotteryID) {

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("lotteryID", LotteryID));

		MyHttpUtils.getInstance().LotteryStop(mActivity, nameValuePairs, getLotteryStopCallBack);
	}
}
