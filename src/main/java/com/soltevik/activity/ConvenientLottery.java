/*
 * Hosts four fragments declared in the layout and switches among them from a four-tab bottom bar.
 * onCreate inflates the layout, lets xUtils inject the annotated views and bind the click handler,
 * then finds the fragments and shows only the first. Fragments, tab icons and tab labels are held
 * in parallel arrays indexed 0 to 3. nowFragment holds the index currently shown, so
 * switchFragment can hide that fragment, show the target and recolour every tab in one pass.
 */
package com.soltevik.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.soltevik.fragment.LotteryGoucaiFragment;
import com.soltevik.fragment.LotteryHemaiFragment;
import com.soltevik.fragment.LotterycenterFragment;

public class ConvenientLottery extends FragmentActivity {
	/**
	 * Index into mFragments, images and textViews of the visible fragment; it starts at 0 because
	 * initFragment shows mFragments[0] first.
	 */
	private int nowFragment = 0;
	private FragmentManager fragmentManager;
	private Fragment[] mFragments;
	private ImageView[] images;
	private TextView[] textViews;
	private LotteryGoucaiFragment goucaiFragment;
	/**
	 * Typed reference kept so myClick can call getDrawInfo when its tab is tapped.
	 */
	private LotterycenterFragment centerFragment;
	private LotteryHemaiFragment hemaiFragment;

	@ViewInject(R.id.layout_goucaihall)
	private LinearLayout layout_goucaihall;
	@ViewInject(R.id.layout_centerhall)
	private LinearLayout layout_centerhall;
	@ViewInject(R.id.layout_hemaihall)
	private LinearLayout layout_hemaihall;
	@ViewInject(R.id.layout_mylotteryhall)
	private LinearLayout layout_mylotteryhall;
	@ViewInject(R.id.iv_goucaihall)
	private ImageView iv_goucaihall;
	@ViewInject(R.id.iv_centerhall)
	private ImageView iv_centerhall;
	@ViewInject(R.id.iv_hemaihall)
	private ImageView iv_hemaihall;
	@ViewInject(R.id.iv_mylotteryhall)
	private ImageView iv_mylotteryhall;
	@ViewInject(R.id.tv_goucaihall)
	private TextView tv_goucaihall;
	@ViewInject(R.id.tv_centerhall)
	private TextView tv_centerhall;
	@ViewInject(R.id.tv_hemaihall)
	private TextView tv_hemaihall;
	@ViewInject(R.id.tv_mylotteryhall)
	private TextView tv_mylotteryhall;
	
	
	/**
	 * Unselected tab icons in tab order; image_checked holds the selected icons at the same
	 * indices, so both must stay aligned with images and mFragments.
	 */
	private int[] image_nomal = {
			R.drawable.lotterygoucai_image,
			R.drawable.draw_image,
			R.drawable.lotteryhemai_image,
			R.drawable.mylottery_image
	};
	private int[] image_checked = {
			R.drawable.lotterygoucai_selcetimage,
			R.drawable.draw_select_image,
			R.drawable.lotteryhemai_selectimage,
			R.drawable.mylottery_selectimage
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lottery);
		// Must come after setContentView, because the annotated fields and the @OnClick handler
		// are looked up in the inflated layout.
		ViewUtils.inject(ConvenientLottery.this);
		initFragment();
		initNavigationBar();
	}
	
	
	private void initFragment() {
		fragmentManager = getSupportFragmentManager();
		// The four slots follow the same tab order used by myClick and the icon arrays.
		mFragments = new Fragment[4];
		mFragments[0] = fragmentManager.findFragmentById(R.id.fragment_goucaihall);
		mFragments[1] = fragmentManager.findFragmentById(R.id.fragment_centerhall);
		mFragments[2] = fragmentManager.findFragmentById(R.id.fragment_hemaihall);
		mFragments[3] = fragmentManager.findFragmentById(R.id.fragment_mylottery);
		// All four fragments exist from the layout, so this transaction leaves only the first
		// visible, which matches nowFragment = 0.
		fragmentManager.beginTransaction().hide(mFragments[1]).hide(mFragments[2])
				.hide(mFragments[3]).show(mFragments[0]).commit();
		// The casts assume the layout declares these fragment classes at these ids; a mismatch
		// throws ClassCastException here.
		goucaiFragment = (LotteryGoucaiFragment) mFragments[0];
		centerFragment = (LotterycenterFragment) mFragments[1];
		hemaiFragment = (LotteryHemaiFragment)mFragments[2];
		
	}

	//初始化主界面底部bar
		private void initNavigationBar() {
			// Copies the injected views into arrays so switchFragment can reach a tab by its
			// index.
			images = new ImageView[4];
			images[0] = iv_goucaihall;
			images[1] = iv_centerhall;
			images[2] = iv_hemaihall;
			images[3] = iv_mylotteryhall;
			
			textViews = new TextView[4];
			textViews[0] = tv_goucaihall;
			textViews[1] = tv_centerhall;
			textViews[2] = tv_hemaihall;
			textViews[3] = tv_mylotteryhall;
		}
	
	/**
	 * xUtils binds this method to all four tab layouts; each branch passes its own tab index.
	 */
	@OnClick({R.id.layout_goucaihall,R.id.layout_centerhall,R.id.layout_hemaihall,R.id.layout_mylotteryhall})
	public void myClick(View view) {
		switch (view.getId()) {
		case R.id.layout_goucaihall:
			switchFragment(nowFragment, 0);
			break;
		case R.id.layout_centerhall:
			switchFragment(nowFragment, 1);
			// Runs on every tap of this tab, even when it is already shown and switchFragment does
			// nothing, so the draw info is requested again each time.
			centerFragment.getDrawInfo();
			break;
		case R.id.layout_hemaihall:
			switchFragment(nowFragment, 2);
			break;
		case R.id.layout_mylotteryhall:
			switchFragment(nowFragment, 3);
			break;
		default:
			break;
		} 
	}
	
	
	
	/**
	 * nowFragment2 is the index being left and fragmentTo the target; tapping the tab already
	 * shown changes nothing.
	 */
	private void switchFragment(int nowFragment2, int fragmentTo) {
		if (nowFragment2 != fragmentTo) {
			// index is just fragmentTo. For example, moving to 2 gives tab 2 the checked icon and
			// highlight colour, and gives tabs 0, 1 and 3 the normal icon and gray text.
			for (int i = 0,index = fragmentTo; i < 4; i++){
				if(index == i){
					images[index].setBackgroundResource(image_checked[index]);
					textViews[index].setTextColor(getResources().getColor(R.color.lottery_bottom_tv_color));
				}else {
					images[i].setBackgroundResource(image_nomal[i]);
					textViews[i].setTextColor(getResources().getColor(R.color.tv_gray));
				}
			}
			
			// commitAllowingStateLoss lets the switch go through even after the activity state has
			// been saved; the change may then be lost if that state is restored.
			fragmentManager.beginTransaction().hide(mFragments[nowFragment2])
					.show(mFragments[fragmentTo]).commitAllowingStateLoss();
			// Updated last so the next switch hides the fragment just shown.
			nowFragment = fragmentTo;
		}
		
	}
}
