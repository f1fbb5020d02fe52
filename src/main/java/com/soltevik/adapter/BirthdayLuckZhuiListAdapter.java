/*
 * Shows a fixed array of strings in a ListView, one TextView row per element, with getItem
 * returning the element at that index. A row is inflated only when the ListView has none to
 * recycle.
 */
package com.soltevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.soltevik.util.ViewHolder;

public class BirthdayLuckZhuiListAdapter extends BaseAdapter {

	LayoutInflater mInflater;
	Context context;
	String[] zhuiNum;
	
	/**
	 * The array is held as given; getCount reads its length, so a null array throws on the first
	 * call.
	 */
	public BirthdayLuckZhuiListAdapter(Context context,String[] zhuiNum){
		this.zhuiNum = zhuiNum;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return zhuiNum.length;
	}

	@Override
	public Object getItem(int position) {
		return zhuiNum[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_item_luck_zhui, null);
		}
		
		// The TextView is fetched through ViewHolder.get on every call, for recycled and new rows
		// alike.
		TextView tv_luck_zhui = ViewHolder.get(convertView, R.id.tv_luck_zhui);
		// The text is set on every call, which replaces whatever a recycled row showed before.
		tv_luck_zhui.setText(zhuiNum[position]);
		
		return convertView;
	}

}
