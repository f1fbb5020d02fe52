/*
 * Runs a lottery number-picking screen: it fetches the current issue from the server, counts down
 * to its stop time, and fills the layout's fragment with random picks when the device is shaken.
 * onCreate injects views, builds a one-page ViewPager and finds the issue and timer labels, caches
 * the fragment, registers the shake listener and finally calls getIssue. The server reply is
 * parsed in getIssueCallBack, which posts message 3 to mHandler; mHandler then starts a
 * KjCountDownTimer that is given the same handler, and its branches for codes 1 and 2 redraw the
 * countdown or request the next issue.
 */
package com.soltevik.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.adapter.FastThreeFragAdapter;
import com.soltevik.config.AppConfig;
import com.soltevik.config.MyHttpUtils;
import com.soltevik.fragment.ArrangeThreeFragment;
import com.soltevik.interfaces.MyShakeListener;
import com.soltevik.util.DateUtil;
import com.soltevik.util.KjCountDownTimer;
import com.soltevik.util.ShakeListener;
import com.soltevik.util.TextUtil;
import com.soltevik.view.FlowRadioGroup;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ArrangeThreeActivity extends FragmentActivity implements
		View.OnClickListener, MyShakeListener
{

	private TextView mTimer;
	private TextView tv_issue;
	/**
	 * Full issue string from the last successful reply; the countdown branch shows only its last
	 * three characters, so it must be set and at least three characters long before that branch
	 * runs.
	 */
	private String lotteryIssue;
	/**
	 * Stop time text from the reply, turned into a remaining duration by DateUtil.getDelta_T
	 * against nowTime.
	 */
	private String stopLotteryDate;

	@ViewInject(R.id.view_line)
	private ImageView view_line;
	private int bmpW;
	public int currIndex = 0;
	private int offset = 0;
	public static int elevenType = 978;

	private PopupWindow typewindow;
	private boolean windowIsExist = false;
	@ViewInject(R.id.rl_back)
	private RelativeLayout rl_back;

	@ViewInject(R.id.el_view_page)
	private ViewPager el_vp;

	@ViewInject(R.id.el_layout)
	private LinearLayout layout;

	@ViewInject(R.id.layout_title)
	private RelativeLayout layout_title;

	@ViewInject(R.id.el_ll_title_type)
	private LinearLayout el_type;
	@ViewInject(R.id.el_tv_title_type)
	private TextView tv_type;
	private FlowRadioGroup flowRadioGroup;

	private FastThreeFragAdapter adapter;

	private List<View> listViews;

	private View view_bet;

	@ViewInject(R.id.el_popwindow_arrow)
	private ImageView arrow;

	private int nowFragment = 6;
	/**
	 * Interval passed to each new KjCountDownTimer.
	 */
	private long mSetDownValue = 1000;
	private KjCountDownTimer kJCountDownTimerKS;

	private static final int UI_Time_Count_Down = 0x01; // 倒计时
	private static final int UI_Time_Lottery = 0x02;// 正在开奖

	private Date nowTime = null;

	private FragmentManager fragmentManager;

	public static Fragment[] mFragments;

	private int whichFramgent;
	private TextView titleType;

	private boolean isStart = true;


	Vibrator mVibrator;
	ShakeListener mShakeListener = null;

	private boolean canShake = true;

	int[] RandomArr = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_arrange_three);
		ViewUtils.inject(this);
		titleType = (TextView) findViewById(R.id.tv_el_title);
		initViewPager();
		iniFragment();
		initShake();
		// Called last, because the reply handling writes to tv_issue and mTimer, which
		// initViewPager has just looked up.
		getIssue();
	}

	private void iniFragment()
	{
		fragmentManager = getSupportFragmentManager();

		mFragments = new Fragment[1];

		mFragments[0] = getSupportFragmentManager().findFragmentById(
				R.id.fragment_arrangethree);

		getSupportFragmentManager().beginTransaction().show(mFragments[0])
				.commit();


	}

	private void initViewPager()
	{
		rl_back.setOnClickListener(this);
		view_bet = getLayoutInflater().inflate(R.layout.layout_arrange_three,
				null);

		listViews = new ArrayList<View>();
		listViews.add(view_bet);

		adapter = new FastThreeFragAdapter(listViews);
		el_vp.setAdapter(adapter);
		el_vp.setCurrentItem(0);
		// Needs view_bet already inflated, since both labels live inside that page.
		initDraw();
		
	}

	private void initDraw(){
		tv_issue = (TextView) view_bet.findViewById(R.id.show_issue);
		mTimer = (TextView) view_bet.findViewById(R.id.stop_time);
	}
	
	private RequestCallBack<Object> getIssueCallBack = new RequestCallBack<Object>()
	{
		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo)
		{
			// The callback is typed Object; the result is cast to String and must be the raw
			// response text.
			String resultString = (String) responseInfo.result;
			try {
				JSONObject jsonObjResult = new JSONObject(resultString);
				if(jsonObjResult.getString("fail").equals("0"))//判断返回的信息是否成功
				{
					
					// data is read as text and parsed again into its own object holding issue and
					// stopTime.
					JSONObject jbData = new JSONObject(jsonObjResult.getString("data"));//获取data信息
					lotteryIssue=jbData.getString("issue");
					// Also published to the static AppConfig.PL3_Issue for use outside this
					// activity.
					AppConfig.PL3_Issue = lotteryIssue;
					stopLotteryDate = jbData.getString("stopTime");
					
					// Any running countdown is cancelled first so an older timer does not keep
					// posting to the same handler.
					if (kJCountDownTimerKS != null) {
						kJCountDownTimerKS.cancel();
					} // 游戏时间倒计时
					nowTime = new Date();// 现在时间
					// The timer itself is created in mHandler's message-3 branch, on the handler's
					// thread.
					mHandler.sendEmptyMessage(3);
				}
				else
				{
					// On any fail value other than "0" the server's Desc text is shown as a toast.
					String Desc = jsonObjResult.getString("Desc");//获取失败原因
					Toast.makeText(ArrangeThreeActivity.this, Desc, Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException e) {
				// A reply lacking fail, data, issue, stopTime or Desc throws JSONException and is
				// only logged, leaving the labels unchanged.
				e.printStackTrace();
			}
		}
		
		@Override
		public void onFailure(HttpException error, String msg)
		{
			// Network errors show the library's message; no retry is scheduled, so the labels keep
			// their old text.
			Toast.makeText(ArrangeThreeActivity.this, msg, Toast.LENGTH_SHORT).show();
		}
	};
	
	private void getIssue()
	{
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		
		// lotteryID 1 is the only parameter sent.
		nameValuePairs.add(new BasicNameValuePair("lotteryID", "1"));
		
		
		MyHttpUtils.getInstance().GetLotteryIssuePost(ArrangeThreeActivity.this, nameValuePairs, getIssueCallBack);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == UI_Time_Count_Down)
			{
				// msg.obj carries the remaining time, parsed as a long and formatted by DateUtil
				// with elevenType.
				String showTimer = DateUtil.changeTimerFormat(
						Long.parseLong(msg.obj.toString()), elevenType);

				String LotteryIssue = lotteryIssue.substring(lotteryIssue.length()-3);
				
				tv_issue.setText(LotteryIssue+"期");
				// A string such as "5分7秒" becomes "5:7" and splits into {"5","7"}; a single-digit
				// second gets a leading zero, so the label reads 5:07.
				String[] times = showTimer.replace("分", ":").replace("秒", "").split(":");
				if (Integer.valueOf(times[1])<10) {
					times[1] = "0"+times[1];
				}
				mTimer.setText(times[0]+":"+times[1]);
			}
			else if (msg.what == UI_Time_Lottery)
			{
				// When this message arrives the labels switch to a placeholder and a new issue is
				// requested, whose reply starts the next countdown.
				tv_issue.setText("正在开奖");
				mTimer.setText("--：--");
				getIssue();
			}
			else if (msg.what == 3) // 按截止时间开始倒计时
			{
				// Remaining time is the gap between stopLotteryDate and the nowTime recorded when
				// the reply arrived.
				kJCountDownTimerKS = new KjCountDownTimer(
						DateUtil.getDelta_T(stopLotteryDate, nowTime),
						mSetDownValue, mHandler, elevenType);
				kJCountDownTimerKS.start();
			}
		}

	};
	

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.rl_back:
				mShakeListener.stop();
				finish();
				break;

		}
	}

	// 摇一摇功能
	private void initShake()
	{
		
		mVibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener()
		{
			public void onShake()
			{
				// Listening stops first so one shake gesture triggers a single refill; the delayed
				// runnable below restarts it.
				mShakeListener.stop();
				
				ArrangeThreeFragment bfft3 = (ArrangeThreeFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_arrangethree);
				// The fragment is fetched afresh and handed three independently generated random
				// arrays.
				bfft3.setShakeData(TextUtil.randomArray(9, 0, 1),
						TextUtil.randomArray(9, 0, 1),
						TextUtil.randomArray(9, 0, 1));
				startVibrato(); // 开始 震动


				// After one second the vibration is cancelled and listening resumes only if
				// isStart is still true.
				new Handler().postDelayed(new Runnable()
				{
					public void run()
					{
						mVibrator.cancel();
						if (isStart)
							mShakeListener.start();
					}
				}, 1000);
			}
		});
	}

	private void startVibrato()
	{
		// Android reads the first value as an initial pause, then on and off times alternate; -1
		// plays the pattern once.
		mVibrator.vibrate(
				new long[]
				{ 500, 200, 500, 200 },
				-1);
	}

	@Override
	public void onChangeShake(boolean flag)
	{
		// canShake is set before setShakeListener because that method reads it when deciding
		// whether to start.
		canShake = flag;
		setShakeListener(flag);
		((ArrangeThreeFragment) mFragments[0]).changeShakeLayout(flag);
	}

	public void setShakeListener(boolean flag)
	{
		// false always stops; true starts only on page 0 when canShake allows, and isStart records
		// the flag either way.
		if (!flag)
		{
			mShakeListener.stop();
		}
		else
			if (currIndex == 0 && canShake)
			{
				mShakeListener.start();
			}
		isStart = flag;
	}

	@Override
	protected void onDestroy()
	{
		// Releases the sensor listener and the countdown when the activity goes away.
		mShakeListener.stop();
		if (kJCountDownTimerKS != null) {
			kJCountDownTimerKS.cancel();
		}
		// Drops any queued message 3 so no new timer is started after the activity is gone, and
		// pending countdown updates no longer touch its views.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		// Shake detection is stopped before leaving so no callback reaches a closing screen.
		mShakeListener.stop();
		super.onBackPressed();
		finish();
	}

}
