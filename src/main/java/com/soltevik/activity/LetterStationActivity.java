/*
 * Shows three swipeable letter pages under a row of three radio buttons, with an underline image
 * that slides beneath the chosen button. The starting page comes from the intent extra type, read
 * before any view is set up. initLine then places the underline without animation, and
 * initViewPage selects the matching page and button. After that, taps and swipes both end in
 * onPageSelected, which checks the button and animates the underline from currIndex. Page 0 pairs
 * with letter_haveread, 1 with letter_noread and 2 with letter_all.
 */
package com.soltevik.activity;

import android.content.Intent;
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
import com.soltevik.adapter.FastThreeFragAdapter;
import com.soltevik.adapter.FragAdapter;
import com.soltevik.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class LetterStationActivity extends FragmentActivity implements View.OnClickListener {
	
	public static String user_Id;
	public static Boolean isMyself = false;

	private FragAdapter adapter;
	@ViewInject(R.id.bl_view_line)
	private ImageView view_line;
	@ViewInject(R.id.leftmenu_left_arrow)
	private ImageView backBtn;
	@ViewInject(R.id.letter_all)
	private RadioButton letter_all;
	@ViewInject(R.id.letter_noread)
	private RadioButton letter_noread;
	@ViewInject(R.id.letter_haveread)
	private RadioButton letter_haveread;
	@ViewInject(R.id.ls_vp)
	private ViewPager ls_vp;
	private Intent mIntent;
	/**
	 * Stays at 1, the letter_noread page, when no type extra arrives.
	 */
	private int type = 1;
	public static Fragment[] mFragments;

	/**
	 * Slot where the underline sits now; startAnimation reads it as the start point before
	 * overwriting it.
	 */
	public  int currIndex = 0;
	private int bmpW;// 横线图片宽度
	private int offset = 0;// 图片移动的偏移量

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_letterstation);
		ViewUtils.inject(this);
		getDateBuddle();
		setclick();
		initLine(type);
		initViewPage();

	}
	private  void getDateBuddle(){
		mIntent=getIntent();
		Bundle bundle=mIntent.getExtras();
		if(bundle!=null && bundle.containsKey("type")){
			type=bundle.getInt("type");
		}else{
			type=1;
		}
	}

	private void setclick() {
		letter_noread.setOnClickListener(this);
		letter_haveread.setOnClickListener(this);
		letter_all.setOnClickListener(this);
		backBtn.setOnClickListener(this);
	}

	/** 初始化活动的动画线  **/
	private void initLine(int potion) {
		currIndex = potion;
		bmpW = TextUtil.diptopx(this, 65);
		DisplayMetrics dm = new DisplayMetrics(); // 获取分辨率
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Each button gets a third of the screen, and the underline is centred in its third: with
		// a 1080 px screen and bmpW of 195, offset = (360 - 195) / 2 = 82 after integer division.
		offset = (screenW / 3 - bmpW) / 2;// 计算偏移量
		// Slot x is offset + (2 * offset + bmpW) * potion, so potion 1 gives 82 + 359 = 441; zero
		// duration with fill-after just sets the position.
		Animation animation = new TranslateAnimation(0, offset +(offset *2 +bmpW)* potion, 0, 0);
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(0);
		view_line.startAnimation(animation);
	}

	/**
	 * 初始化 ViewPage 
	 */
	private void initViewPage() {
		List<View> views = new ArrayList<View>();

		views.add(getLayoutInflater().inflate(R.layout.letterstation_layout1, null));
		views.add(getLayoutInflater().inflate(R.layout.letterstation_layout2, null));
		views.add(getLayoutInflater().inflate(R.layout.letterstation_layout3, null));

		FastThreeFragAdapter adapter = new FastThreeFragAdapter(views);

		ls_vp.setAdapter(adapter);
		// The listener is attached only after these calls, so the first page fires no
		// onPageSelected and initLine alone places the line. A type other than 0, 1 or 2 checks no
		// button and leaves the pager on page 0.
		if (type == 0) {
			letter_haveread.setChecked(true);
			ls_vp.setCurrentItem(0);
		}
		if(type==1){
			letter_noread.setChecked(true);
			ls_vp.setCurrentItem(1);
		}
		if(type==2){
			letter_all.setChecked(true);
			ls_vp.setCurrentItem(2);
		}
		
		ls_vp.setOnPageChangeListener(new MyVPageChangeListener());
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

	/** 启动线段移动的动画，同时改变RadioButton的选择状态 **/
	private void startAnimation(int location) {
		switch (location) {
		case 0:
			letter_haveread.setChecked(true);
			break;
		case 1:
			letter_noread.setChecked(true);
			break;
		case 2:
			letter_all.setChecked(true);
			break;

		default:
			break;
		}
		int one = offset * 2 + bmpW;// 移动一屏的距离
		// The move starts from the old slot, so currIndex is updated only after this line; going
		// from page 1 to 2 with one = 359 slides from 441 to 800 over 500 ms.
		Animation animation = new TranslateAnimation(currIndex * one + offset, location * one + offset, 0, 0);
		currIndex = location;
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(500);
		view_line.startAnimation(animation);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftmenu_left_arrow:
			finish();
			break;
		case R.id.letter_haveread:
			letter_haveread.setChecked(true);
			// A real page change makes ViewPager call onPageSelected, which moves the line;
			// tapping the page already shown fires no callback.
			ls_vp.setCurrentItem(0);
			break;
		case R.id.letter_noread:
			letter_noread.setChecked(true);
			ls_vp.setCurrentItem(1);
			break;
		case R.id.letter_all:
			letter_all.setChecked(true);
			ls_vp.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

}
