/*
 * Shows a user's betting records as three swipeable fragment pages with a matching row of radio
 * buttons and a sliding underline image. onCreate reads the intent extras first, then wires the
 * clicks, builds the pager and places the underline at the slot given by the "type" extra. A radio
 * click calls setCurrentItem, the pager then fires onPageSelected, and startAnimation checks the
 * matching button and slides the underline from currIndex to the new page. The static fields
 * outlive the instance and are set from the extras.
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
import com.soltevik.fragment.MyBettingHemaiRecordFragment;
import com.soltevik.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class MyBettingHeMaiRecordsActivity extends FragmentActivity implements View.OnClickListener{
	//我的投注(合卖)记录Fragment切换
	public static Boolean isMyself = false;
	@ViewInject(R.id.leftmenu_left_arrow)
	private ImageView imageback;
	@ViewInject(R.id.bt_vp)
	private ViewPager bt_vp;
	@ViewInject(R.id.bt_rb_all)
	private RadioButton rb_all;
	@ViewInject(R.id.bt_rb_r_reword)
	private RadioButton rb_r_reword;
	@ViewInject(R.id.bt_rb_h_reword)
	private RadioButton rb_h_reword;

	@ViewInject(R.id.bl_view_line)
	private ImageView view_line;
	private int bmpW;// 横线图片宽度
	private int offset = 0;// 图片移动的偏移量
	/**
	 * Slot the underline currently sits in; startAnimation uses it as the animation's starting
	 * point.
	 */
	public int currIndex = 0;// 当前页卡编号
	private FragAdapter adapter;
	/**
	 * Starting underline slot from the "type" extra, 0 when the extra is absent.
	 */
	private int type;
	/**
	 * Static and only overwritten when the "User_Id" extra exists, so both exits clear it to keep
	 * a later launch from seeing a stale id.
	 */
	public static String user_Id;

	/**
	 * Points at the most recently created instance; it is assigned in onCreate and never cleared
	 * here.
	 */
	public static MyBettingHeMaiRecordsActivity bettingRecordsActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_betting_hemairecords);
		ViewUtils.inject(this);
		bettingRecordsActivity = this;

		// getBundleData must run before initLine, which needs type, and all views must be injected
		// before setclick.
		getBundleData();
		setclick();
		initViewPage();
		initLine(type);
	}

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
	 * 绘制滑块
	 * 
	 * @param position
	 */
	private void initLine(int position) {
		currIndex = position;
		bmpW = TextUtil.diptopx(this, 45);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Centres the underline inside one third of the screen: with a 1080px screen and bmpW 135,
		// offset = (360 - 135) / 2 = 112.
		offset = (screenW / 3 - bmpW) / 2;
		// Slot n starts at n * (2 * offset + bmpW) + offset; slot 1 with the numbers above gives
		// 359 + 112 = 471.
		Animation animation = new TranslateAnimation(0, (2 * offset + bmpW)
				* position + offset, 0, 0);
		animation.setFillAfter(true);// True:图片停在动画结束位置
		// Zero duration places the line immediately, and setFillAfter keeps it there because an
		// animation does not move the view itself.
		animation.setDuration(0);
		view_line.startAnimation(animation);
	}

	
	
	private void initViewPage() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(MyBettingHemaiRecordFragment.newInstance("全部"));
		fragments.add(MyBettingHemaiRecordFragment.newInstance("已中奖"));
		fragments.add(MyBettingHemaiRecordFragment.newInstance("未中奖"));
		adapter = new FragAdapter(getSupportFragmentManager(), fragments);
		bt_vp.setAdapter(adapter);
		rb_all.setChecked(true);
		// The page-change listener is attached only after this, so this first selection does not
		// trigger startAnimation.
		bt_vp.setCurrentItem(0);
		
		bt_vp.setOnPageChangeListener(new MyVPageChangeListener());// 页面变化时的监听器
	}

	private class MyVPageChangeListener implements
			ViewPager.OnPageChangeListener {
		/**
		 * 把相关的view滑过去的距离,每次需要加上一个offset的偏移量，2*offset+bmpW表示两个页卡间的偏移量
		 */

		/**
		 * arg0 ==1的时候表示正在滑动 arg0==2的时候表示滑动完毕了 arg0==0的时候表示什么都没做，就是停在那
		 */
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		/**
		 * arg0 :当前页面，及你点击滑动的页面 arg1:当前页面偏移的百分比 arg2:当前页面偏移的像素位置
		 */
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int location) {
			startAnimation(location);
		}

	}

	/**
	 * 页面滚动时候的动画
	 */
	private void startAnimation(int location) {
		// There is no default case: a location outside 0 to 2 checks no button, yet the line still
		// moves.
		switch (location) {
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
		// Slides from the old slot's x to the new slot's x using the same slot formula as
		// initLine.
		Animation animation = new TranslateAnimation(offset + currIndex
				* (2 * offset + bmpW), offset + location * (2 * offset + bmpW),
				0, 0);
		// currIndex is updated only after the animation is built, because the start position must
		// use the previous slot.
		currIndex = location;
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(500);
		view_line.startAnimation(animation);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftmenu_left_arrow:
			user_Id = null;
			finish();
			break;
		case R.id.bt_rb_r_reword:
			rb_r_reword.setChecked(true);
			// setCurrentItem triggers onPageSelected, which checks the button again and slides the
			// underline.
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
