/*
 * Shows a two-page pager that is switched by two radio buttons, with an indicator image that
 * slides under the active tab. onCreateView injects the views, wires the buttons, builds the pager
 * pages and places the indicator for the starting page. A button click moves the pager, and the
 * pager's selection callback then checks the matching button and animates the indicator, so both
 * kinds of input end in startAnimation. currIndex holds the page the indicator currently sits
 * under. setPlanResult forwards to the second page, so it needs onCreateView to have run first.
 */
package com.soltevik.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.activity.ChartsActivity;
import com.soltevik.adapter.FragAdapter;
import com.soltevik.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class DataSearchFragment extends Fragment implements View.OnClickListener{

	@ViewInject(R.id.bt_rb_r_reword)
	private RadioButton rb_r_reword;
	@ViewInject(R.id.bt_rb_h_reword)
	private RadioButton rb_h_reword;
	
	@ViewInject(R.id.bt_vp)
	private ViewPager bt_vp;
	
	/**
	 * Index of the page the indicator is drawn under; startAnimation uses it as the start point of
	 * each slide and then overwrites it.
	 */
	public int currIndex = 0;	// 当前页卡编号
	
	private DataSearchFragment1 fragment1;
	private DataSearchFragment2 fragment2;
	
	private FragAdapter adapter;
	@ViewInject(R.id.bl_view_line)
	private ImageView view_line;
	
	private int bmpW;// line宽度
	private int offset = 0;// 移动偏移量

	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	
	private ChartsActivity activity;
	
	private int type;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_data_serach, container, false); 
		ViewUtils.inject(this, view);
		
		activity = (ChartsActivity)getActivity();
		setclick();
		initViewPage();
		initLine(type);
		return view;
	}

	//设置标题
	public void setTitle(String type){
		if(type.equals("sx115")){
			tv_title.setText("陕西11选5");
		}else if(type.equals("ah115")){
			tv_title.setText("安徽11选5");
		}else if(type.equals("gd115")){
			tv_title.setText("广东11选5");
		}else if(type.equals("sd115")){
			tv_title.setText("山东11选5");
		}else if(type.equals("zj115")){
			tv_title.setText("浙江11选5");
		}else if(type.equals("jx115")){
			tv_title.setText("江西11选5");
		}
	}
	private void setclick() {
		rb_r_reword.setOnClickListener(this);
		rb_h_reword.setOnClickListener(this);
	}

	private void initLine(int type) {
		currIndex = type;
		bmpW = TextUtil.diptopx(getActivity(), 160);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centers the indicator inside half the screen: with screenW 1080 px and bmpW 480 px,
		// offset is (540 - 480) / 2 = 30, so page 0 sits at x 30 and page 1 at 30 + 540 = 570.
		offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
		Animation animation = new TranslateAnimation(0, offset
				+ (offset * 2 + bmpW) * type, 0, 0);// 平移动画
		animation.setFillAfter(true);// 设置动画后停在动画结束的位置
		// A zero duration makes the indicator jump straight to its start place with no visible
		// motion.
		animation.setDuration(0);
		view_line.startAnimation(animation);

	}

	/**
	 * 初始化ViewPage
	 */
	private void initViewPage() {
		List<Fragment> fragments = new ArrayList<Fragment>();

		fragment1 = new DataSearchFragment1();
		fragment2 = new DataSearchFragment2();
		fragments.add(fragment1);
		fragments.add(fragment2);

		adapter = new FragAdapter(getActivity().getSupportFragmentManager(),
				fragments);
		bt_vp.setAdapter(adapter);

		// The page-change listener is attached only after the initial selection, so the
		// indicator's first position comes from initLine rather than from the callback.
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
		public void onPageSelected(int arg0) {
			startAnimation(arg0);
		}
	}

	private void startAnimation(int currentItem) {
		switch (currentItem) {
		case 0:
			rb_r_reword.setChecked(true);
			break;
		case 1:
			rb_h_reword.setChecked(true);
			break;
		default:
			break;
		}

		// Distance between the two tab positions, two margins plus the indicator width; in the
		// example above it is 60 + 480 = 540 px, half the screen.
		int one = offset * 2 + bmpW;// 两个相邻页面的偏移量

		Animation animation = new TranslateAnimation(currIndex * one + offset,
				one * currentItem + offset, 0, 0);
		// Stored only after the animation is built, because the start x must be computed from the
		// previous page.
		currIndex = currentItem;
		animation.setFillAfter(true);
		animation.setDuration(500);
		view_line.startAnimation(animation);
	}

	@Override
	public void onClick(View v) {
		// setCurrentItem fires onPageSelected when the page actually changes, which runs
		// startAnimation; checking the button here also covers a click on the page already shown.
		switch (v.getId()) {
		case R.id.bt_rb_r_reword:
			rb_r_reword.setChecked(true);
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

	/**
	 * 排列结果
	 */
	public void setPlanResult(){
		// fragment2 is only created in initViewPage, so this call depends on onCreateView having
		// run.
		fragment2.setPlanResult();
	}
	
}
