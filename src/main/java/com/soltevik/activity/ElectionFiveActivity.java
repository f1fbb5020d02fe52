/*
 * Runs a lottery betting screen that shows one of four fragments declared in the layout, a
 * countdown to the current issue's cutoff, and a shake gesture that fills in random picks.
 * onCreate reads the lottery type from the intent, then builds the play-type popup, the one-page
 * ViewPager holding the issue and timer views, and the fragment array, and then requests the
 * current issue. The issue callback stores the server times and posts message 3, and the handler
 * answers it by starting a KjCountDownTimer that reports ticks back to the same handler; reaching
 * zero requests the issue again, so the cycle repeats. Picking a play type calls switchFragment,
 * which records the visible fragment in whichFramgent so the shake callback knows which fragment
 * gets random numbers.
 */
package com.soltevik.activity;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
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
import com.soltevik.fragment.ElectionFiveFragment1;
import com.soltevik.fragment.ElectionFiveFragment2;
import com.soltevik.fragment.ElectionFiveFragment3;
import com.soltevik.fragment.ElectionFiveFragmentDan;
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

public class ElectionFiveActivity extends FragmentActivity implements OnClickListener,
		MyShakeListener {
	@ViewInject(R.id.rl_back)
	private RelativeLayout rl_back;
	@ViewInject(R.id.el_ll_title_type)
	private LinearLayout el_type;
	@ViewInject(R.id.el_tv_title_type)
	private TextView tv_type ;
	@ViewInject(R.id.el_popwindow_arrow)
	private ImageView arrow;
	private TextView mTimer,titleType;
	@ViewInject(R.id.layout_title)
	private RelativeLayout layout_title;
	private TextView tv_issue,tv_alyzed;
	@ViewInject(R.id.el_view_page)
	private ViewPager el_vp;
	@ViewInject(R.id.view_line)
	private ImageView view_line;
	/**
	 * Static and public, so the value is shared across instances of this class; it is sent as
	 * lotteryID, passed to the timer and time formatting, and forwarded to LotteryAlyzedActivity.
	 */
	public static int elevenType = 0;

	/**
	 * Read only in setShakeListener, where a true switch starts the listener only while this is 0.
	 */
	public int currIndex = 0;
	private int bmpW;
	private int offset = 0;
	// 为了方便TypeWindow的控制，作此引用
	private PopupWindow typewindow;
	private FlowRadioGroup flowRadioGroup;
	private boolean windowIsExist = false;
	@ViewInject(R.id.el_layout)
	private LinearLayout layout;

	private FastThreeFragAdapter adapter;
	private List<View> listViews;
	private View view_bet;
	/**
	 * Starts at 3 because intiIout already applies type 5 to fragment 0, which is the same setup
	 * as popup position 3, so choosing position 3 first changes nothing.
	 */
	private int nowFragment = 3;// 初始选中项的下标
	/**
	 * Slots 0 to 3 hold the fragments with ids fragment_el_1, fragment_el_2, fragment_el_3 and
	 * fragment_el_dan, in that order.
	 */
	public static Fragment[] mFragments;
	/**
	 * Tick interval in milliseconds handed to KjCountDownTimer.
	 */
	private long mSetDownValue = 1000 /* 一秒后重复计数一次 */;
	private Date nowTime = null;
	private KjCountDownTimer kJCountDownTimerKS;
	/**
	 * Message codes for mHandler; code 3, which starts a new timer, is used as a bare literal.
	 */
	private static final int UI_Time_Count_Down = 0x01;
	private static final int UI_Time_Lottery = 0x02;
	/**
	 * Filled from the issue response; among these, stopLotteryDate and lotteryIssue are the ones
	 * the handler reads.
	 */
	private String stopLotteryDate;
	private String stopLotteryDate2;
	private String lotteryIssue;
	private String lotteryIssue2;
	/**
	 * Last value given to setShakeListener; the delayed runnable after a shake restarts the
	 * listener only when this is true.
	 */
	private boolean isStart = true;
	private boolean canShake = true;
	private ElectionFiveFragment1 fragment0;
	private ElectionFiveFragment2 electionFiveFragment2;
	private ElectionFiveFragment3 electionFiveFragment3;
	private ElectionFiveFragmentDan electionFiveFragmentDan;

	ShakeListener mShakeListener = null; // 手机摇动listener
	private FragmentManager fragmentManager;
	Vibrator mVibrator;
	
	int[] RandomArr = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_election_five);
		// Must follow setContentView because it fills the @ViewInject fields from the inflated
		// layout, and the init calls below use those fields.
		ViewUtils.inject(this);
		titleType = (TextView) findViewById(R.id.tv_el_title);

		// Order matters: elevenType must be set before getIssue sends it, the timer views must
		// exist before the response handler writes to them, mFragments must be filled before
		// intiIout casts slot 0, and mShakeListener must exist before switchFragment or onClick
		// touch it.
		getBundleData();
		initPopWindow();
		initViewPager();
		iniFragment();
		initShake();
		intiIout();
		getIssue();

	}

	/**
	 * 0, 1 and 2 mean fragment slots 0, 1 and 2, and 3 means slot 3; onShake handles only 0 to 2,
	 * so with 3 a shake just vibrates.
	 */
	private int whichFramgent;
	
	private void intiIout() {
		ElectionFiveFragment1 fragement0 = (ElectionFiveFragment1) mFragments[0];
		whichFramgent = 0;
		fragement0.setType(5);
		fragement0.setMenutype(5);
		fragement0.setdes();
	}

	private void getBundleData() {
		Bundle bundle = this.getIntent().getExtras();
		// Without a LotteryType extra, elevenType keeps whatever value the static field already
		// holds, and any type other than 0, 6 or 5 leaves the title text from the layout.
		if (bundle != null && bundle.containsKey("LotteryType")) {
			elevenType = bundle.getInt("LotteryType");

			if (elevenType == 0) {
				titleType.setText("陕西11选5");
			} else if (elevenType == 6) {
				titleType.setText("浙江11选5");
			} else if (elevenType == 5) {
				titleType.setText("安徽11选5");
			}

		}
	}

	/**
	 * 获取当前彩种的期号
	 */
	private void getIssue() {
		// The request runs asynchronously; getIssueCallBack handles the reply, and the method runs
		// again each time the countdown reaches zero.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// 请求里面添加参数
		nameValuePairs.add(new BasicNameValuePair("lotteryID", elevenType
				+ ""));
		MyHttpUtils.getInstance().GetLotteryIssuePost(this, nameValuePairs,
				getIssueCallBack);
	}

	private void iniFragment() {
		fragmentManager = getSupportFragmentManager();
		// The fragments come from the layout, not new instances, so they are found by id and the
		// three not in use are hidden in one transaction.
		mFragments = new Fragment[4];
		mFragments[0] = getSupportFragmentManager().findFragmentById(
				R.id.fragment_el_1);
		mFragments[1] = getSupportFragmentManager().findFragmentById(
				R.id.fragment_el_2);
		mFragments[2] = getSupportFragmentManager().findFragmentById(
				R.id.fragment_el_3);
		mFragments[3] = getSupportFragmentManager().findFragmentById(
				R.id.fragment_el_dan);

		getSupportFragmentManager().beginTransaction().hide(mFragments[1])
				.hide(mFragments[2]).hide(mFragments[3]).show(mFragments[0])
				.commit();

		fragment0 = (ElectionFiveFragment1) mFragments[0];
		electionFiveFragment2 = (ElectionFiveFragment2) mFragments[1];
		electionFiveFragment3 = (ElectionFiveFragment3) mFragments[2];
		electionFiveFragmentDan = (ElectionFiveFragmentDan)mFragments[3];

	}

	private void initViewPager() {
		view_bet = getLayoutInflater().inflate(R.layout.layout_electionfive,
				null);
		listViews = new ArrayList<View>();
		listViews.add(view_bet);

		// The pager holds only view_bet, so index 0 is its only page.
		adapter = new FastThreeFragAdapter(listViews);
		el_vp.setAdapter(adapter);
		el_vp.setCurrentItem(0);
		initDraw();

	}

	private void initDraw() {
		// The issue and timer labels belong to the inflated pager page, while tv_alyzed is looked
		// up in the activity layout.
		tv_issue = (TextView) view_bet.findViewById(R.id.show_issue);
		mTimer = (TextView)view_bet.findViewById(R.id.stop_time);
		tv_alyzed=(TextView) findViewById(R.id.tv_alyzed);
		tv_alyzed.setOnClickListener(this);
	}

	private void initPopWindow() {
		View view_menu = LayoutInflater.from(this).inflate(
				R.layout.electionfive_popwindow, null);
		typewindow = new PopupWindow(view_menu, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);// 宽高
		typewindow.setOutsideTouchable(true);
		flowRadioGroup = (FlowRadioGroup) view_menu.findViewById(R.id.ef_pop_rp);
		flowRadioGroup.setOnCheckedChangeListener(onCheckedListener);
		el_type.setOnClickListener(this);
		rl_back.setOnClickListener(this);

	}

	private void switchFragment(int fragmentFrom, int fragmentTo) {

		// Selecting the position that is already current returns without refreshing or resetting
		// anything.
		if (fragmentFrom != fragmentTo) {
			// Shaking is restarted on every real change while the switch is on, so position 12
			// has to stop it again below.
			if (canShake) mShakeListener.start();
			// Positions 8 and 9 show fragment slots 1 and 2, and 12 shows slot 3; every other
			// position shows slot 0 and sets a type and menu type on it, for example position 7
			// sets type 1 with menu type 11.
			if (fragmentTo == 8) {
				whichFramgent = 1;
				((ElectionFiveFragment2) mFragments[1]).refreshView();
				getSupportFragmentManager().beginTransaction()
						.hide(mFragments[0]).hide(mFragments[2])
						.hide(mFragments[3]).show(mFragments[1]).commit();
			} else if (fragmentTo == 9) {
				whichFramgent = 2;
				((ElectionFiveFragment3) mFragments[2]).refreshView();
				getSupportFragmentManager().beginTransaction()
						.hide(mFragments[0]).hide(mFragments[1])
						.hide(mFragments[3]).show(mFragments[2]).commit();
			} else {
				whichFramgent = 0;
				getSupportFragmentManager().beginTransaction()
						.hide(mFragments[1]).hide(mFragments[2])
						.hide(mFragments[3]).show(mFragments[0]).commit();

				ElectionFiveFragment1 fragement0 = (ElectionFiveFragment1) mFragments[0];
				((ElectionFiveFragment1)mFragments[0]).refreshView();
				if (fragmentTo == 0) {

					fragement0.setType(2);
					fragement0.setMenutype(2);
					fragement0.setdes();
				} else if (fragmentTo == 1) {

					fragement0.setType(3);
					fragement0.setMenutype(3);
					fragement0.setdes();
				} else if (fragmentTo == 2) {

					fragement0.setType(4);
					fragement0.setMenutype(4);
					fragement0.setdes();
				} else if (fragmentTo == 3) {

					fragement0.setType(5);
					fragement0.setMenutype(5);
					fragement0.setdes();
				} else if (fragmentTo == 4) {

					fragement0.setType(6);
					fragement0.setMenutype(6);
					fragement0.setdes();
				} else if (fragmentTo == 5) {

					fragement0.setType(7);
					fragement0.setMenutype(7);
					fragement0.setdes();
				} else if (fragmentTo == 6) {

					fragement0.setType(8);
					fragement0.setMenutype(8);
					fragement0.setdes();
				}else if (fragmentTo == 7) {

					fragement0.setType(1);
					fragement0.setMenutype(11);
					fragement0.setdes();
				}else if (fragmentTo == 10) {

					fragement0.setType(2);
					fragement0.setMenutype(12);
					fragement0.setdes();
				}else if (fragmentTo == 11) {

					fragement0.setType(3);
					fragement0.setMenutype(13);
					fragement0.setdes();
				}else if (fragmentTo == 12) {
					// For position 12, slot 0 is first shown and refreshed by the transaction
					// above, then a second transaction hides it and shows slot 3, and this stop
					// undoes the start made at the top of the method.
					mShakeListener.stop();
					whichFramgent = 3 ;
					getSupportFragmentManager().beginTransaction()
					.hide(mFragments[1]).hide(mFragments[2])
					.hide(mFragments[0]).show(mFragments[3]).commit();
				}
			}
			// Only changes that passed the equality check above are recorded.
			nowFragment = fragmentTo;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rl_back:		
			mShakeListener.stop();
			finish();
			break;
		case R.id.el_ll_title_type:

			// The title bar toggles the popup, and the arrow image follows its open or closed
			// state.
			if (!typewindow.isShowing()) {
				typewindow
						.showAsDropDown(layout_title);
				arrow.setImageResource(R.drawable.up_triangular);

			} else {
				typewindow.dismiss();
				arrow.setImageResource(R.drawable.down_triangular);

			}
			break;
		
		case R.id.tv_alyzed:
			// Shake detection is stopped before leaving, and the lottery type is passed on so the
			// analysis screen opens on the same type; finish removes this screen from the back
			// stack.
			mShakeListener.stop();
			Intent intent=new Intent();  
			Bundle bundle = new Bundle();
			bundle.putInt("LotteryType", elevenType);
			intent.putExtras(bundle);
			intent.setClass(this, LotteryAlyzedActivity.class); 
			startActivity(intent); 
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * The loop turns the checked id into the button's position, and that position is what
	 * switchFragment maps, so the order of buttons in the popup layout defines the mapping; the
	 * button text copied into tv_type is also what onShake matches against.
	 */
	private FlowRadioGroup.OnCheckedChangeListener onCheckedListener = new FlowRadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(FlowRadioGroup group, int checkedId) {
			for (int i = 0; i < group.getRadioButtonCount(); i++) {
				RadioButton rb = group.getRadioButton(i);
				if (checkedId == rb.getId()) {
					tv_type .setText(rb.getText().toString());
					windowIsExist = !windowIsExist;
					typewindow.dismiss();
					arrow.setImageResource(R.drawable.down_triangular);
					switchFragment(nowFragment, i);
					break;
				}
			}
		}
	};

	private RequestCallBack<Object> getIssueCallBack = new RequestCallBack<Object>() {
		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			// The reply is JSON whose "fail" field is "0" on success and whose "data" field is
			// itself a JSON string holding issue, stopTime, nextTime, nextIssue and now.
			String resultString = (String) responseInfo.result;
			Log.e("Issue>>>>>>>>>>>>>>", resultString);
			try {
				JSONObject jsonObjResult = new JSONObject(resultString);
				if (jsonObjResult.getString("fail").equals("0")) {
					JSONObject jbData = new JSONObject(jsonObjResult.getString("data"));
					lotteryIssue = jbData.getString("issue");
					if(elevenType == 0) {
					    AppConfig.SYXW_Issue = lotteryIssue;
					}else if (elevenType == 6) {
						 AppConfig.ZJSYXW_Issue = lotteryIssue;
					}else if (elevenType == 5) {
						 AppConfig.AHSYXW_Issue = lotteryIssue;
					}
					
					stopLotteryDate = jbData.getString("stopTime");
					stopLotteryDate2 = jbData.getString("nextTime");
					lotteryIssue2 = jbData.getString("nextIssue");
					
					// The old timer is cancelled so that two timers never post ticks to mHandler
					// at the same time.
					if (kJCountDownTimerKS != null) {
						kJCountDownTimerKS.cancel();
					}
					String nowDate = jbData.getString("now");
					// The server's "now" is the reference for the countdown, and the device clock
					// is used only when that string cannot be parsed.
					nowTime = DateUtil.stringToDate(nowDate);
					if (nowTime == null) nowTime = new Date();
					// The new timer is created in the handler under code 3, so it is always built
					// on the handler's thread.
					mHandler.sendEmptyMessage(3);
				} else {
					// Any "fail" value other than "0" shows the server's Desc text and starts no
					// timer.
					String Desc = jsonObjResult.getString("Desc");
					Toast.makeText(ElectionFiveActivity.this, Desc,
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e1) {
				// A malformed reply is only logged, so the countdown stops until the issue is
				// requested again.
				e1.printStackTrace();
			}

		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// A network failure shows the library's message and does not retry.
			Toast.makeText(ElectionFiveActivity.this, msg, Toast.LENGTH_SHORT)
					.show();
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == UI_Time_Count_Down) {
				// msg.obj carries the remaining time as a number; only the last two characters of
				// the issue are shown, so "1234567" displays as "67".
				String showTimer = DateUtil.changeTimerFormat(Long.parseLong(msg.obj.toString()), elevenType);
				String LotteryIssue = lotteryIssue.substring(lotteryIssue.length() - 2); 
				tv_issue.setText(LotteryIssue+"期");
				// If the formatted text is "3分5秒", the replacements give "3:5", the split gives
				// ["3","5"], and the padding makes the display "3:05".
				String[] times = showTimer.replace("分", ":").replace("秒", "").split(":");
				if (Integer.valueOf(times[1]) < 10) {
					times[1] = "0" + times[1];
				}
				mTimer.setText(times[0] + ":" + times[1]);

				// When the display reaches "0:00", the screen shows the drawing state and asks for
				// the next issue, which starts a new timer.
				if (mTimer.getText().toString().equals("0:00")) {
					tv_issue.setText("正在开奖");
					mTimer.setText("--：--");
					getIssue();

				}
			} else if (msg.what == UI_Time_Lottery) {
				// Handled like reaching "0:00", but without checking the displayed time.
				tv_issue.setText("正在开奖");
				mTimer.setText("--：--");
				getIssue();
			} else if (msg.what == 3) {
				
				// The starting duration is the gap between stopTime and the server time, and it
				// counts down in steps of mSetDownValue.
				kJCountDownTimerKS = new KjCountDownTimer(
						DateUtil.getDelta_T(stopLotteryDate, nowTime),
						mSetDownValue, mHandler, elevenType);
				kJCountDownTimerKS.start();
			}
		}
	};

	private void initShake() {
		mVibrator = (Vibrator) getApplication().getSystemService(
				Service.VIBRATOR_SERVICE);
		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
			public void onShake() {
				
				// The listener is paused while one shake is handled, so a long shake does not
				// refill the picks several times.
				mShakeListener.stop();
				
				// Each play label maps to one TextUtil.randomArray(11, 1, n) call whose last
				// argument depends on the label; labels that match no branch leave the fragment
				// untouched.
				if (whichFramgent == 0) {
					ElectionFiveFragment1 bfft1 = (ElectionFiveFragment1) getSupportFragmentManager().findFragmentById(R.id.fragment_el_1);					
					if (tv_type.getText().toString().equals("任选二")) {
						bfft1.setShakeData(TextUtil.randomArray(11, 1, 2));
					}
					if (tv_type.getText().toString().equals("任选三")) {
						bfft1.setShakeData(TextUtil.randomArray(11, 1, 3));
					}
					if (tv_type.getText().toString().equals("任选四")) {
						bfft1.setShakeData(TextUtil.randomArray(11, 1, 4));
					}
					if (tv_type.getText().toString().equals("任选五")) {
						bfft1.setShakeData(TextUtil.randomArray(11, 1, 5));
					}
					if (tv_type.getText().toString().equals("任选六")) {
						bfft1.setShakeData(TextUtil.randomArray(11, 1, 6));
					}
					if (tv_type.getText().toString().equals("任选七")) {
						bfft1.setShakeData(TextUtil.randomArray(11, 1, 7));
					}
					if (tv_type.getText().toString().equals("任选八")) {
						bfft1.setShakeData(TextUtil.randomArray(11, 1, 8));
					}
					if (tv_type.getText().toString().equals("前一直选")) {
						bfft1.setShakeData(TextUtil.randomArray(11, 1, 1));
					}
					if (tv_type.getText().toString().equals("前二组选")) {
						bfft1.setShakeData(TextUtil.randomArray(11, 1, 2));
					}
					if (tv_type.getText().toString().equals("前三组选")) {
						bfft1.setShakeData(TextUtil.randomArray(11, 1, 3));
					}
				}
				
				if (whichFramgent == 1) {
					// Slot 1 reacts only to one label, and slot 2 below does the same with a last
					// argument of 3.
					ElectionFiveFragment2 bfft2 = (ElectionFiveFragment2) getSupportFragmentManager().findFragmentById(R.id.fragment_el_2);
					if (tv_type.getText().toString().equals("前二直选")) {
						bfft2.setShakeData(TextUtil.randomArray(11, 1, 2));
					}

				}
				if (whichFramgent == 2) {
					ElectionFiveFragment3 bfft3 = (ElectionFiveFragment3) getSupportFragmentManager().findFragmentById(R.id.fragment_el_3);
					if (tv_type.getText().toString().equals("前三直选")) {
						bfft3.setShakeData(TextUtil.randomArray(11, 1, 3));
					}

				}
				startVibrato(); // 开始 震动
				// After one second the vibration is cancelled and listening resumes, but only if
				// the shake switch was not turned off meanwhile.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						mVibrator.cancel();
						if (isStart) {
							mShakeListener.start();
						}
					}
				}, 1000);
			}
		});
	}


	/**
	 * 震动
	 */
	private void startVibrato() {
		// The pattern is 500 ms off, 200 ms on, 500 ms off, 200 ms on.
		mVibrator.vibrate(new long[] { 500, 200, 500, 200 }, -1);
		// 最后的“-1”代表只震一次，不循环
	}

	@Override
	public void onChangeShake(boolean flag) {
		// canShake is stored before setShakeListener runs because that method reads it; only
		// fragment slots 0 to 2 are told about the switch.
		canShake = flag;
		// 摇一摇开关
		setShakeListener(flag);
		//传递摇一摇开关 数据
		fragment0.changeShakeLayout(flag);
		electionFiveFragment2.changeShakeLayout(flag);
		electionFiveFragment3.changeShakeLayout(flag);
	}
	
	/**
	 * Turning the switch off always stops the listener, and turning it on starts it only under the
	 * condition below; isStart keeps the choice so the post-shake runnable follows it.
	 */
	public void setShakeListener(boolean flag) {
		if (!flag) {
			mShakeListener.stop();
		} else {
			if (currIndex == 0 && canShake) {// 只开始最上面那个shakeframgent的摇一摇
				mShakeListener.start();
			}
		}

		isStart = flag;
	}

	@Override
	protected void onDestroy() {
		// 页面销毁时停止摇一摇监听
		mShakeListener.stop();
		// Cancelling the timer and clearing pending messages keeps ticks from reaching views after
		// the activity is gone.
		if (kJCountDownTimerKS != null) {
			kJCountDownTimerKS.cancel();
		}
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// Shake detection is stopped before the default back handling closes the screen.
		mShakeListener.stop();
		super.onBackPressed();
		finish();
	}
	
}
