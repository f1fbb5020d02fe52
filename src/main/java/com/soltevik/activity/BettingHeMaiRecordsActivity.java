/*
 * Shows betting records in three swipeable pages, each a BettingHemaiRecordFragment labelled all,
 * won and not won. Radio buttons and the ViewPager are kept in step: a tap moves the pager, and
 * each page change checks the matching button and slides the underline image. Launch extras choose
 * the starting page and are stored in static fields, together with the activity itself, so other
 * classes can read them without an instance.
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
import com.soltevik.fragment.BettingHemaiRecordFragment;
import com.soltevik.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class BettingHeMaiRecordsActivity extends FragmentActivity implements View.OnClickListener{
	@ViewInject(R.id.bt_vp)
	private ViewPager bt_vp;
	private FragAdapter adapter;
	private int bmpW;
	/**
	 * Left margin that centres the underline inside one third of the screen width; computed in
	 * initLine.
	 */
	private int offset=0;
	/**
	 * Page the underline currently sits under; startAnimation reads it as the start point before
	 * overwriting it.
	 */
	public int currIndex = 0;
	@ViewInject(R.id.bl_view_line)
	private ImageView view_line;
	@ViewInject(R.id.bt_rb_all)
	private RadioButton rb_all;
	@ViewInject(R.id.bt_rb_r_reword)
	private RadioButton rb_r_reword;
	@ViewInject(R.id.bt_rb_h_reword)
	private RadioButton rb_h_reword;
	@ViewInject(R.id.leftmenu_left_arrow)
	private ImageView imageback;
	public static BettingHeMaiRecordsActivity bettingRecordsActivity;
	public static  String user_Id;
	/**
	 * Static and not reset on exit, so it keeps its last value when a later launch omits the
	 * "isMyself" extra.
	 */
	public static Boolean isMyself =false; 
	private int type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_betting_hemairecords);
		ViewUtils.inject(this);
		bettingRecordsActivity = this;
		getBundleData();
		setclick();
		initViewPage();
		// Runs after initViewPage, so currIndex and the underline follow the "type" extra, and
		// the pager is then moved to the same page.
		initLine(type);
		// When type is 1 or 2 this fires onPageSelected, whose animation starts and ends at the
		// same spot because currIndex already equals type; for 0 the page is already current and
		// rb_all stays checked from initViewPage.
		bt_vp.setCurrentItem(type, false);
	}
private void getBundleData(){
	Bundle bundle =  getIntent().getExtras();
	if(bundle !=null&&bundle.containsKey("type")){
		type = bundle.getInt("type");
	}
	if(bundle !=null&&bundle.containsKey("User_Id")){
		 user_Id = bundle.getString("User_Id");
	}
	if(bundle !=null&&bundle.containsKey("isMyself")){
		isMyself = bundle.getBoolean("isMyself");
	}
	
}
private void setclick() {
	rb_all.setOnClickListener(this);
	rb_r_reword.setOnClickListener(this);
	rb_h_reword.setOnClickListener(this);
	imageback.setOnClickListener(this);
}
private void initLine(int position){
	this.currIndex = position;
	bmpW = TextUtil.diptopx(this, 45);
	DisplayMetrics dm = new DisplayMetrics();
	getWindowManager().getDefaultDisplay().getMetrics(dm);
	int screenW = dm.widthPixels;
	// Example: a 1080 px width and 45dp as 135 px give offset (360-135)/2 = 112 and step 112*2+135
	// = 359, so position 2 places the bar at 112+718 = 830.
	offset = (screenW/3-bmpW)/2;
	Animation animation = new TranslateAnimation(0, offset+(offset*2+bmpW)*position, 0, 0);
	animation.setFillAfter(true);
	// Zero duration with fill-after places the bar instantly and keeps it there.
	animation.setDuration(0);
	view_line.startAnimation(animation);
}
private void initViewPage(){
	List<Fragment> fragments = new ArrayList<Fragment>();
	fragments.add(BettingHemaiRecordFragment.newInstance("全部"));
	fragments.add(BettingHemaiRecordFragment.newInstance("已中奖"));
	fragments.add(BettingHemaiRecordFragment.newInstance("未中奖"));
	adapter = new FragAdapter(getSupportFragmentManager(), fragments);
	bt_vp.setAdapter(adapter);
	rb_all.setChecked(true);
	bt_vp.setCurrentItem(0);
	bt_vp.setOnPageChangeListener(new MyVPageChangeListener());
}
private class MyVPageChangeListener implements ViewPager.OnPageChangeListener{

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

private void startAnimation(int index){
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
	default:
		break;
	}
	Animation animation = null;
	int one = offset*2+bmpW;
	// Slides from the old tab's position to the new one over 500 ms; currIndex is updated only
	// after it is read as the start point.
	animation = new TranslateAnimation(currIndex*one+offset, index*one+offset, 0, 0);
	currIndex = index;
	animation.setFillAfter(true);
	animation.setDuration(500);
	view_line.startAnimation(animation);	
}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftmenu_left_arrow:
			// Clearing the static user id on exit, here and in onBackPressed, stops a later launch
			// without "User_Id" from reusing the old one.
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
	// Skips the superclass handling and finishes directly after clearing user_Id.
	user_Id = null;
	finish();
}
@Override
public void onAttachedToWindow() {
	super.onAttachedToWindow();

}
}
