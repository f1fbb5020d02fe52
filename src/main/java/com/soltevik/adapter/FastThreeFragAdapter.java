/*
 * Feeds a ViewPager from a fixed list of ready-made Views. Each page is the View at its index; it
 * is added to the container when the pager shows it and removed when the pager drops it.
 */
package com.soltevik.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager的适配器：页面是现成的View，按列表顺序一页一个
 */
public class FastThreeFragAdapter extends PagerAdapter {

	private List<View> mListViews;

	public FastThreeFragAdapter(List<View> listViews) {
		mListViews = listViews;
	}

	@Override
	public int getCount() {
		return mListViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the View itself as the page key, so an identity check is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mListViews.get(position);
		// A View can have only one parent, so each View in the list can sit in one pager at a
		// time.
		container.addView(view, 0);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(mListViews.get(position));
	}
}
