/*
 * Shows a three-tab pager of betting-record lists (all, won, not won), each tab a
 * BettingRecordFragment, with radio buttons above and an indicator image that slides under the
 * selected tab. onCreate reads the launch extras, wires the clicks, builds the pager and then
 * places the indicator. That order matters because initLine and setCurrentItem use the type read
 * from the extras. Tab clicks change the pager page, and the page listener then checks the radio
 * button and slides the indicator, so both input paths meet in startAnimation.
 */
package com.soltevik.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.adapter.FragAdapter;
import com.soltevik.fragment.BettingRecordFragment;
import com.soltevik.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 投注记录
 *
 */
public class BettingRecordsActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Static, so it outlives this activity and keeps its last value when a later launch omits the
	 * isMyself extra.
	 */
	public static Boolean isMyself=false;
	/**
	 * Static user id from the User_Id extra; set to null when the screen is closed by the back
	 * arrow or the back key.
	 */
	public static String user_Id;
	/**
	 * Points at the most recently created instance; assigned in onCreate and never cleared here.
	 */
	public static BettingRecordsActivity bettingRecordsActivity;
	/**
	 * Index of the tab to open with, taken from the type extra; stays 0 when the extra is absent.
	 */
	private int type;
	@ViewInject(R.id.bt_vp)
	private ViewPager bt_vp;
	private FragAdapter adapter;
	private List<Fragment> fragments;
	// radiobutton控件
	@ViewInject(R.id.bt_rb_all)
	private RadioButton rb_all;
	@ViewInject(R.id.bt_rb_r_reword)
	private RadioButton rb_r_reword;
	@ViewInject(R.id.bt_rb_h_reword)
	private RadioButton rb_h_reword;
	@ViewInject(R.id.bl_view_line)
	private ImageView view_line;
	@ViewInject(R.id.leftmenu_left_arrow)
	private ImageView imageback;

	// 当前界面角标
	public int currIndex = 0;

	/**
	 * Left margin in pixels that centres the indicator inside one third of the screen width;
	 * computed in initLine and reused by startAnimation.
	 */
	private int offset = 0;
	/**
	 * Indicator width in pixels, as returned by TextUtil.diptopx(this, 45).
	 */
	private int bmpW;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_betting_records);
		// Must run before the methods below, since they all use the injected views.
		ViewUtils.inject(this);
		bettingRecordsActivity = this;
		getBundleData();
		setclick();
		// The pager is built and its listener registered before setCurrentItem(type). A non-zero
		// type therefore fires onPageSelected and checks the matching radio button. Type 0 fires
		// nothing, because initViewPage already left the pager on page 0.
		initViewPage();
		initLine(type);
		bt_vp.setCurrentItem(type);

	}

	/**
	 * Each extra is copied only when its key is present, so missing keys leave type at 0 and the
	 * statics at whatever an earlier screen left.
	 */
	private void getBundleData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("type")) {
			type = bundle.getInt("type");
		}
		if (bundle != null && bundle.containsKey("User_Id")) {
			user_Id = bundle.getString("User_Id");
		}
		if (bundle != null && bundle.containsKey("isMyself")) {
			isMyself = bundle.getBoolean("isMyself");
		}
	}

	private void setclick() {
		rb_all.setOnClickListener(this);
		rb_r_reword.setOnClickListener(this);
		rb_h_reword.setOnClickListener(this);
		imageback.setOnClickListener(this);
	}

	/**
	 * Jumps the indicator straight to the tab at position with a zero-length animation and records
	 * it as currIndex. Example: a screen 1080 px wide and a bmpW of 135 give offset (360 - 135) /
	 * 2 = 112 and a step of 2*112 + 135 = 359 per tab, so position 2 lands at 112 + 718 = 830.
	 */
	private void initLine(int position) {
		currIndex = position;
		bmpW = TextUtil.diptopx(this, 45);
		// 获取分辨率宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		offset = (screenW / 3 - bmpW) / 2;// 计算偏移量
		Animation animation = new TranslateAnimation(0, offset
				+ position * (offset * 2 + bmpW), 0, 0);
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(0);
		view_line.startAnimation(animation);
	}

	/**
	 * The order of the fragment list sets page indexes 0, 1 and 2, which onClick and
	 * startAnimation rely on.
	 */
	private void initViewPage() {
		fragments = new ArrayList<Fragment>();
		BettingRecordFragment fragment_all = BettingRecordFragment.newInstance("全部");
		BettingRecordFragment fragment_r_reword = BettingRecordFragment.newInstance("已中奖");
		BettingRecordFragment fragment_h_reword = BettingRecordFragment.newInstance("未中奖");
		fragments.add(fragment_all);
		fragments.add(fragment_r_reword);
		fragments.add(fragment_h_reword);
		adapter = new FragAdapter(getSupportFragmentManager(), fragments);
		bt_vp.setAdapter(adapter);
		rb_all.setChecked(true);
		bt_vp.setCurrentItem(0);
		bt_vp.setOnPageChangeListener(new MyVPageChangeListener());
	}

	/**
	 * Slides the indicator from the position of currIndex to that of index over 500 ms and checks
	 * the matching radio button; an index outside 0 to 2 checks nothing.
	 */
	private void startAnimation(int index) {
		switch (index) {
		case 0:
			rb_all.setChecked(true);
			break;
		case 1:
			rb_r_reword.setChecked(true);
			break;
		case 2:
			rb_h_reword.setChecked(true);
			break;
		}

		Animation animation = new TranslateAnimation(offset + currIndex
				* (offset * 2 + bmpW), offset + index * (offset * 2 + bmpW), 0,
				0);
		// Updated only after the animation is built, since its start x must come from the old tab.
		currIndex = index;
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(500);
		view_line.startAnimation(animation);
	}

	private class MyVPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int ViewIndex) {
			startAnimation(ViewIndex);
		}
	}

	@Override
	public void onClick(View arg0) {
		// Radio taps only change the pager page; the indicator moves when onPageSelected follows,
		// which it does not do when the page is already current.
		switch (arg0.getId()) {
		case R.id.leftmenu_left_arrow:
			user_Id = null;
			finish();
			break;
		case R.id.bt_rb_r_reword:
			rb_r_reword.setChecked(true);
			bt_vp.setCurrentItem(1);
			break;
		case R.id.bt_rb_h_reword:
			rb_h_reword.setChecked(true);
			bt_vp.setCurrentItem(2);
			break;
		case R.id.bt_rb_all:
			rb_all.setChecked(true);
			bt_vp.setCurrentItem(0);
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		user_Id = null;
		finish();
	}
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
}
