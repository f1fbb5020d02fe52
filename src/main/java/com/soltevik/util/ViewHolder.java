/*
 * Caches child views per list row. The row's tag holds a SparseArray from view id to view, which
 * findViewById fills on the first lookup of each id.
 */
package com.soltevik.util;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行的控件缓存：每行(convertView)的tag里保存一个 id→控件 的表，
 * 复用的行不再重复findViewById
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View convertView, int id) {
		// The cast expects the tag to be unset or set here; any other tag object fails the cast.
		SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			convertView.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = convertView.findViewById(id);
			// A missing id stores null, so each later call for that id searches again.
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
