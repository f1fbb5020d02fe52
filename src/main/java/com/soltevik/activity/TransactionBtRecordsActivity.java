/*
 * Shows betting records in two swipeable pages, one per status, with radio buttons as tabs and an
 * indicator line under them. Clicking a tab moves the ViewPager. Each page change, whether by
 * swipe or by tab, goes through onPageSelected to startAnimation, which checks the matching tab
 * and slides the line. currIndex tracks the page the line sits under, so every slide starts from
 * the previous position.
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
import com.soltevik.fragment.TransactionBetRecordFragment;
import com.soltevik.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 投注记录
 * 
 */
public class TransactionBtRecordsActivity extends FragmentActivity implements View.OnClickListener {

	@ViewInject(R.id.leftmenu_left_arrow)
	private ImageView imageback;
	@ViewInject(R.id.bt_rb_r_reword)
	private RadioButton rb_r_reword; // 未完成
	@ViewInject(R.id.bt_rb_h_reword)
	private RadioButton rb_h_reword;// 已完成
	@ViewInject(R.id.bt_vp)
	private ViewPager bt_vp;
	@ViewInject(R.id.bl_view_line)
	private ImageView view_line;

	/**
	 * type is never assigned in this class, so onCreate passes 0 and the line starts under the
	 * first tab.
	 */
	private int type;
	private int bmpW; // 动画图片宽度
	public int currIndex = 0;// 当前页卡编号
	private int offset = 0; // 动画图片偏移量
	private FragAdapter adapter;

	/**
	 * These statics outlive the activity; user_Id is set to null on both exits so the value does
	 * not stay after this screen closes.
	 */
	public static String user_Id ;  //用户ID
	public static TransactionBtRecordsActivity bettingRecordsActivity;
	public static Boolean isMyself = false;

	/**
	 * 页面元素初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transa_records);
		ViewUtils.inject(this);
		// Stores this instance in the static field on every creation, replacing any earlier
		// instance.
		bettingRecordsActivity = this;
		setclick();
		initViewPage();
		// initViewPage runs first so the first tab is checked before the line is placed.
		initLine(type);

	}

	private void setclick() {
		rb_r_reword.setOnClickListener(this);
		rb_h_reword.setOnClickListener(this);
		imageback.setOnClickListener(this);
	}

	/* 初始化动画 */
	private void initLine(int position) {
		currIndex = position;
		bmpW = TextUtil.diptopx(this, 45);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centres the line in half the screen: with a 1080 px screen and a bmpW of 135, offset is
		// (540 - 135) / 2 = 202.
		offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
		// The target x is offset plus one tab width per position. With those numbers, position 1
		// gives 202 + 539 = 741.
		Animation animation = new TranslateAnimation(0, offset + (offset * 2 + bmpW) * position, 0, 0);
		animation.setFillAfter(true);// True:图片停在动画结束位置
		// A zero duration plus fill-after places the line at once without visible motion.
		animation.setDuration(0);
		view_line.startAnimation(animation);
	}

	/**
	 * 初始化ViewPage页面数据
	 */
	private void initViewPage() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		// Page 0 holds unfinished records and page 1 finished ones, matching the indexes used in
		// onClick and startAnimation.
		fragments.add(TransactionBetRecordFragment.newInstance("未完成"));
		fragments.add(TransactionBetRecordFragment.newInstance("已完成"));
		adapter = new FragAdapter(getSupportFragmentManager(), fragments);
		bt_vp.setAdapter(adapter);
		rb_r_reword.setChecked(true);
		bt_vp.setCurrentItem(0);
		bt_vp.setOnPageChangeListener(new MyVPageChangeListener());
	}

	private class MyVPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int location) {
			startAnimation(location);
		}
	}

	/**
	 * 处理滑动事件
	 * 
	 * @param index 选中的页卡编号
	 */
	private void startAnimation(int index) {
		switch (index) {
		case 0:
			rb_r_reword.setChecked(true);
			break;
		case 1:
			rb_h_reword.setChecked(true);
			break;
		default:
			break;
		}
		// one is the distance between tab centres, offset * 2 + bmpW, for example 2 * 202 + 135 =
		// 539.
		int one = offset * 2 + bmpW;
		// The start x uses the old currIndex, so it must be read before currIndex is updated on
		// the next line.
		Animation animation = new TranslateAnimation(currIndex * one + offset, index * one + offset, 0, 0);
		currIndex = index;
		animation.setFillAfter(true);
		animation.setDuration(500);
		view_line.startAnimation(animation);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftmenu_left_arrow:
			// The static user id is cleared before closing, the same as in onBackPressed.
			user_Id = null;
			finish();
			break;
		case R.id.bt_rb_r_reword:
			rb_r_reword.setChecked(true);
			// setCurrentItem fires onPageSelected only when the page actually changes, and that
			// call slides the line.
			bt_vp.setCurrentItem(0);
			break;
		case R.id.bt_rb_h_reword:
			rb_h_reword.setChecked(true);
			bt_vp.setCurrentItem(1);
			break;
		default:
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
