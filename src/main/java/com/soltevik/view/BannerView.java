/*
 * Same banner pager as BannerLayout, with identical constructors. It adds only the
 * ViewSwitchListener callback type, which receives the page view and its index.
 */
package com.soltevik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播控件（同BannerLayout），带页面切换的监听接口（FlowIndicator即此接口的一种）
 */
public class BannerView extends BannerLayout {

	public BannerView(Context context) {
		super(context);
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 页面切换的回调
	 */
	public interface ViewSwitchListener {
		/**
		 * @param view 切换到的页面
		 * @param position 页面序号
		 */
		public void onSwitched(View view, int position);
	}
}
