/*
 * Lists lottery names from a string-array resource, one row per name. The row position is the
 * index into that array and also the item id, so a clicked position maps straight back to the
 * array order.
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

/**
 * 走势图11选5彩种adapter。顺序取自R.array.lottery_type：
 * 陕西、安徽、广东、山东、浙江、江西，与LotteryChartTypefragment的lotteryType一一对应
 */
public class LotteryChartTypeAdapter extends BaseAdapter {

	private String[] lotteryNames;
	private LayoutInflater mInflater;

	public LotteryChartTypeAdapter(Context context) {
		// The array is read once here, and its length fixes getCount for the adapter's lifetime.
		lotteryNames = context.getResources().getStringArray(R.array.lottery_type);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return lotteryNames.length;
	}

	@Override
	public Object getItem(int position) {
		return lotteryNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.itemlotterychart_type, parent, false);
		}
		TextView name = ViewHolder.get(convertView, R.id.textView1);
		// The text is set on every call because a recycled row still shows the name of its
		// previous position.
		name.setText(lotteryNames[position]);
		return convertView;
	}
}
