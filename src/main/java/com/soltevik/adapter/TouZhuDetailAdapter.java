/*
 * Shows a list of strings, one per row, in the touzhu_num text view of adapter_item_touzhu.
 * getView caches the row's text views in a ViewHolder stored as the view's tag, so recycled rows
 * skip findViewById.
 */
package com.soltevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.welloffconvenient.R;

import java.util.ArrayList;
import java.util.List;

public class TouZhuDetailAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this empty list with the caller's list by reference, so changes the
	 * caller makes to it change what getCount and getView see.
	 */
	private List<String> tvhinfo = new ArrayList<String>();

	public TouZhuDetailAdapter(List<String> tvhinfo, Context context) {
		inflater = LayoutInflater.from(context);
		this.tvhinfo = tvhinfo;
		this.context = context;
	}

	private Context context;
	String lotteryType = "";

	public String getLotteryType() {
		return lotteryType;
	}

	public void setLotteryType(String lotteryType) {
		this.lotteryType = lotteryType;
	}

	/**
	 * Per-row cache of the two text views; getView writes only num.
	 */
	public static class ViewHolder {
		TextView num;
		TextView putong;
	}

	LayoutInflater inflater;

	@Override
	public int getCount() {
		return tvhinfo.size();
	}

	@Override
	public Object getItem(int position) {
		return tvhinfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_item_touzhu, null);
			viewHolder.putong = (TextView) convertView
					.findViewById(R.id.tou_class);
			viewHolder.num = (TextView) convertView
					.findViewById(R.id.touzhu_num);

			// Storing the holder as the tag is what lets the else branch recover it for a recycled
			// row.
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Throws IndexOutOfBoundsException if the list shrinks without the view being refreshed.
		viewHolder.num.setText(tvhinfo.get(position));

		return convertView;

	}

}
