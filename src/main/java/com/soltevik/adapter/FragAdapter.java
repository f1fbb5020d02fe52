/*
 * Supplies a ViewPager with fragments taken by position from the list given at construction.
 * FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem is asked for a
 * position only while no fragment is stored for it.
 */
package com.soltevik.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的fragment适配器：按列表顺序一页一个fragment
 */
public class FragAdapter extends FragmentPagerAdapter {

	private List<Fragment> mFragments;

	public FragAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}
}
