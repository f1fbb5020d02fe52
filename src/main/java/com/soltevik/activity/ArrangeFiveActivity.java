/*
 * Shows a one-page number-picking screen whose content is a fragment declared in the layout, and
 * fills that fragment with random picks when the device is shaken. onCreate injects the annotated
 * views, builds a one-view ViewPager, caches the layout's fragment in the static mFragments array
 * and registers the shake listener. The shake callback, its delayed restart, setShakeListener and
 * the back and destroy paths all share mShakeListener and the isStart and canShake flags.
 */
package com.soltevik.activity;

import android.os.Bundle;
import android.os.Handler;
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

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.adapter.FastThreeFragAdapter;
import com.soltevik.fragment.ArrangeThreeFragment;
import com.soltevik.fragment.ElectionFiveFragment1;
import com.soltevik.fragment.ElectionFiveFragment2;
import com.soltevik.fragment.ElectionFiveFragment3;
import com.soltevik.fragment.ElectionFiveFragmentDan;
import com.soltevik.interfaces.MyShakeListener;
import com.soltevik.util.KjCountDownTimer;
import com.soltevik.util.ShakeListener;
import com.soltevik.util.TextUtil;
import com.soltevik.view.FlowRadioGroup;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ArrangeFiveActivity extends FragmentActivity implements
		View.OnClickListener, MyShakeListener
{

	private TextView mTimer;
	private TextView tv_issue;
	private String lotteryIssue;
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
	private long mSetDownValue = 1000;
	private KjCountDownTimer kJCountDownTimerKS;

	private static final int UI_Time_Count_Down = 0x01; // 倒计时
	private static final int UI_Time_Lottery = 0x02;// 正在开奖

	private Date nowTime = null;

	private FragmentManager fragmentManager;
	private ElectionFiveFragment1 fragment0;

	private ElectionFiveFragment2 electionFiveFragment2;

	private ElectionFiveFragment3 electionFiveFragment3;

	private ElectionFiveFragmentDan electionFiveFragmentDan;

	/**
	 * Static, so it is shared by every instance of this activity; iniFragment replaces it with a
	 * one-entry array each time an instance is created.
	 */
	public static Fragment[] mFragments;

	private int whichFramgent;
	private TextView titleType;

	/**
	 * Last flag passed to setShakeListener; the delayed runnable after a shake reads it to decide
	 * whether to resume listening.
	 */
	private boolean isStart = true;

	Vibrator mVibrator;
	ShakeListener mShakeListener = null;

	/**
	 * Cleared by onChangeShake(false); while false, setShakeListener will not start the listener.
	 */
	private boolean canShake = true;

	int[] RandomArr = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_arrange_three);
		// Must run before initViewPager, which uses the injected rl_back and el_vp fields.
		ViewUtils.inject(this);
		titleType = (TextView) findViewById(R.id.tv_el_title);
		initViewPager();
		iniFragment();
		initShake();
	}

	private void iniFragment()
	{
		fragmentManager = getSupportFragmentManager();

		mFragments = new Fragment[1];
		// The fragment is declared in the layout, so it is looked up by id instead of being added
		// by a transaction.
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
		// The pager holds exactly one page, the inflated view_bet.
		adapter = new FastThreeFragAdapter(listViews);
		el_vp.setAdapter(adapter);
		el_vp.setCurrentItem(0);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.rl_back:
				// Stop shake detection before finishing so no shake callback reaches a closing
				// screen.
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

				// The fragment is fetched afresh and handed three independently generated random
				// arrays.
				ArrangeThreeFragment bfft3 = (ArrangeThreeFragment) getSupportFragmentManager()
						.findFragmentById(R.id.fragment_arrangethree);
				bfft3.setShakeData(TextUtil.randomArray(9, 0, 1),
						TextUtil.randomArray(9, 0, 1),
						TextUtil.randomArray(9, 0, 1));
				startVibrato(); // 开始 震动

				// After one second the vibration is cancelled and listening resumes, but only if
				// setShakeListener has not meanwhile been called with false.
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
		// In Android's pattern format the first value is an initial pause and on and off times
		// then alternate: wait 500 ms, vibrate 200, wait 500, vibrate 200; -1 plays it once
		// without repeating.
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
		// Shake detection is stopped before the activity is torn down.
		mShakeListener.stop();
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		mShakeListener.stop();
		super.onBackPressed();
		finish();
	}

}
