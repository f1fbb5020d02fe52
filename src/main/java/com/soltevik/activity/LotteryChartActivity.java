/*
 * Shows two swipeable chart pages, one LotteryChartTypefragment per lottery type, under two radio
 * buttons and a sliding underline. onCreate stores the instance in the static
 * bettingRecordsActivity and wires the clicks. It then builds the pager with the first page and
 * button chosen, and places the underline at type, which nothing assigns and so is 0. Taps and
 * swipes both end in onPageSelected, which checks the matching button and animates the line from
 * currIndex.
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
import com.soltevik.fragment.LotteryChartTypefragment;
import com.soltevik.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class LotteryChartActivity extends FragmentActivity implements View.OnClickListener{
	public static Boolean isMyself = false;
	public static String user_Id;
	/**
	 * Set to the live instance in onCreate so other code can reach this screen; nothing here
	 * clears it.
	 */
	public static LotteryChartActivity bettingRecordsActivity;
	private FragAdapter adapter;
	@ViewInject(R.id.bl_view_line)
	private ImageView view_line;
	@ViewInject(R.id.leftmenu_left_arrow)
	private ImageView imageback;//记录返回
	@ViewInject(R.id.eleven_five)
	private RadioButton eleven_five;
	@ViewInject(R.id.shishicai)
	private RadioButton shishicai;
	@ViewInject(R.id.bt_vp)
	private ViewPager bt_vp;
	private int type;
	public  int currIndex = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chart);
		ViewUtils.inject(this);
		bettingRecordsActivity=this;
		setclick();
		initViewPage();
		initLine(type);
	}
    private void setclick(){
    	eleven_five.setOnClickListener(this);
		shishicai.setOnClickListener(this);
		imageback.setOnClickListener(this);
    }
	
	private int bmpW;// 横线图片宽度
	private int offset = 0;// 图片移动的偏移量

	/** 初始化活动的动画线  **/
	private void initLine(int potion) {
		currIndex = potion;
		bmpW = TextUtil.diptopx(this, 45);
		DisplayMetrics dm = new DisplayMetrics(); // 获取分辨率
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Each of the two buttons gets half the width: with 1080 px and bmpW of 135, offset = (540
		// - 135) / 2 = 202, and page 1's slot is 202 + (404 + 135) = 741.
		offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
		Animation animation = new TranslateAnimation(0, offset +(offset *2 +bmpW)* potion, 0, 0);
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(0);
		view_line.startAnimation(animation);
	}

	/**
	 * 初始化 ViewPage 
	 */
	private void initViewPage() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(LotteryChartTypefragment.newInstance("11选5"));
		fragments.add(LotteryChartTypefragment.newInstance("时时彩"));
		
		adapter = new FragAdapter(
				getSupportFragmentManager(),fragments);
		bt_vp.setAdapter(adapter);
		eleven_five.setChecked(true);
		// The listener is set after this call, so no onPageSelected fires for page 0 and initLine
		// positions the line instead.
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

	/** 启动线段移动的动画，同时改变RadioButton的选择状态 **/
	private void startAnimation(int location) {
		switch (location) {
		case 0:
			eleven_five.setChecked(true);
			break;
		case 1:
			shishicai.setChecked(true);
			break;
		default:
			break;
		}
		int one = offset * 2 + bmpW;// 移动一屏的距离
		// Built from the old currIndex before it is replaced; moving from page 0 to 1 with one =
		// 539 slides the line from 202 to 741 over 500 ms.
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
		case R.id.eleven_five:
			eleven_five.setChecked(true);
			// A real page change makes ViewPager call onPageSelected, which checks shishicai and
			// moves the underline.
			bt_vp.setCurrentItem(0);
			break;
		case R.id.shishicai:
			shishicai.setChecked(true);
			bt_vp.setCurrentItem(1);
			break;

		default:
			break;
		}
		
	}
	@Override
	public void onBackPressed() {
		finish();
	}
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		
	}
	
}
