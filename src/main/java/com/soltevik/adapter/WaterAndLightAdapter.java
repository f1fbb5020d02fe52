/*
 * Fills list rows by position, each row holding a name and a hint from two string-array resources
 * and one of two fixed drawables. getCount follows the names array, and getView uses the same
 * position to index the hints and images arrays.
 */
package com.soltevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.soltevik.util.ViewHolder;

public class WaterAndLightAdapter extends BaseAdapter {

	private String[] lotteryNames;
	/**
	 * Indexed with the same position as the names, so the names array can have at most two entries
	 * before getView runs past the end of this one.
	 */
	private int[] images = { R.drawable.water, R.drawable.light };
	private String[] hints;
	private LayoutInflater mInflater;
	private Context context;

	public WaterAndLightAdapter(Context context) {
		this.context = context;
		this.lotteryNames = context.getResources().getStringArray(
				R.array.type_water_light);
		this.hints = context.getResources().getStringArray(
				R.array.type_prompt_water_light);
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
		// A fresh row is inflated only when the list supplies no recycled view. Otherwise the
		// recycled row is refilled, and its child views are fetched through ViewHolder.get.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_hall_type, null);
		}
		TextView tvName = (TextView) ViewHolder.get(convertView,
				R.id.tv_type_name);
		LinearLayout layType = (LinearLayout) ViewHolder.get(convertView,
				R.id.lay_type);
		ImageView ivType = (ImageView) ViewHolder.get(convertView,
				R.id.image_type);
		TextView tvPrompt = (TextView) ViewHolder.get(convertView,
				R.id.tv_type_prompt);
		tvName.setText(lotteryNames[position]);
		tvPrompt.setText(hints[position]);
		ivType.setImageResource(images[position]);
		return convertView;
	}
}
