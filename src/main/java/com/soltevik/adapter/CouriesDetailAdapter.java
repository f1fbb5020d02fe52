/*
 * Shows a shipment's tracking entries as rows with date, time, description and an icon, giving the
 * row at position 0 a blue style and a different icon. Each entry's time string is cut at a fixed
 * offset into date and time parts. The layout's own text colours are captured once from the first
 * inflated row and reused to restore rows recycled from the top position.
 */
package com.soltevik.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.soltevik.model.CourierDetailInfo;
import com.soltevik.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CouriesDetailAdapter extends BaseAdapter {
	private Context context;
	private List<CourierDetailInfo> detailInfos = new ArrayList<CourierDetailInfo>();
	private LayoutInflater mInflater;
	/**
	 * Colours read from a freshly inflated row before any recolouring, used to undo the blue
	 * applied to position 0.
	 */
	private ColorStateList defaultTimeColors;
	private ColorStateList defaultDateColors;
	private ColorStateList defaultContentColors;

	public CouriesDetailAdapter(Context context,
			List<CourierDetailInfo> detailInfos) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.detailInfos = detailInfos;
	}

	public int getCount() {
		return detailInfos.size();
	}

	public Object getItem(int position) {

		// This returns the item at position.
		return detailInfos.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.courier_detail_listitem,
					null);
			// All three are set together, so testing one is enough; the capture runs before any
			// setTextColor call has touched the new view.
			if (defaultTimeColors == null) {
				defaultTimeColors = ((TextView) convertView.findViewById(R.id.time)).getTextColors();
				defaultDateColors = ((TextView) convertView.findViewById(R.id.date)).getTextColors();
				defaultContentColors = ((TextView) convertView.findViewById(R.id.content)).getTextColors();
			}
		}

		TextView time = ViewHolder.get(convertView, R.id.time);
		TextView date = ViewHolder.get(convertView, R.id.date);
		ImageView typeIcon = ViewHolder.get(convertView, R.id.image_type);
		TextView content = ViewHolder.get(convertView, R.id.content);

		CourierDetailInfo courierDetailInfo = detailInfos.get(position);

		// Characters 0 to 10 form the date and the rest the time, so a 19-character time string
		// splits into 11 and 8 characters; a string shorter than 11 makes substring throw.
		String dates = courierDetailInfo.getTime().toString().substring(0, 11);
		String times = courierDetailInfo.getTime().toString()
				.substring(11, courierDetailInfo.getTime().toString().length());

		time.setText(times);
		date.setText(dates);
		content.setText(courierDetailInfo.getContext().toString());

		// The top row is highlighted in blue. Rows after it reset to the layout's default
		// colours, so a recycled top row does not keep the blue text.
		if (position == 0) {
			typeIcon.setImageResource(R.drawable.bz1);
			time.setTextColor(content.getResources().getColor(
					R.color.blue_color));
			date.setTextColor(content.getResources().getColor(
					R.color.blue_color));
			content.setTextColor(content.getResources().getColor(
					R.color.blue_color));
		}else{
			typeIcon.setImageResource(R.drawable.bz2);
			time.setTextColor(defaultTimeColors);
			date.setTextColor(defaultDateColors);
			content.setTextColor(defaultContentColors);
		}

		return convertView;
	}

}
