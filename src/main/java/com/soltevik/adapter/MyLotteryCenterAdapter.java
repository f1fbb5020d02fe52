/*
 * Lists four fixed entries from a hard-coded name array, each drawn with the icon at the same
 * index in a four-drawable list, using the item_server_hall layout. The prompt text view is hidden
 * with GONE on every row, so only the name and icon show.
 */
package com.soltevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.soltevik.util.ViewHolder;

public class MyLotteryCenterAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private String[] lotteryNames, hints;
	private int[] images = new int[] { R.drawable.touzhu_image,
			R.drawable.hemai_image, R.drawable.zhuihao_image,
			R.drawable.faqihemai_image };

	public MyLotteryCenterAdapter(Context context) {
		super();
		this.context = context;
		// Names and images line up by index, so adding a name here needs a matching drawable in
		// images or getView throws ArrayIndexOutOfBoundsException for that row.
		lotteryNames = new String[] { "投注记录", "合买记录", "追号记录", "发起的合买" };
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
			convertView = mInflater.inflate(R.layout.item_server_hall, null);
		}
		TextView typeName = ViewHolder.get(convertView, R.id.tv_type_name);
		ImageView typeIcon = ViewHolder.get(convertView, R.id.image_type);
		TextView typePrompt = ViewHolder.get(convertView, R.id.tv_type_prompt);
		typeName.setText(lotteryNames[position]);
		// GONE removes the prompt from the layout, so the row's space goes to the name and icon
		// only.
		typePrompt.setVisibility(View.GONE);
		typeIcon.setImageResource(images[position]);
		return convertView;
	}
}
