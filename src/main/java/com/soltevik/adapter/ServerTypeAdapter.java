/*
 * Lists service entries, each row showing a name from the type_name1 string array, a prompt from
 * type_prompt1 and an icon from images, all picked by the same position.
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

/**
 * 业务办理
 * 
 */
public class ServerTypeAdapter extends BaseAdapter {

	/**
	 * Icons in row order. The row count comes from the name array, so this array and hints need at
	 * least as many entries as names, or getView throws ArrayIndexOutOfBoundsException; eight
	 * icons are listed here.
	 */
	private int[] images = new int[] { R.drawable.mobile, R.drawable.water,
			R.drawable.light, R.drawable.gas, R.drawable.express,
			R.drawable.fx, R.drawable.caipiao, R.drawable.movement };
	private LayoutInflater mInflater;
	private Context context;
	private String[] hints;
	private String[] lotteryNames;

	public ServerTypeAdapter(Context context) {
		this.context = context;
		// Both arrays are read once here, so rows reflect the resources at construction time.
		lotteryNames = context.getResources()
				.getStringArray(R.array.type_name1);
		hints = context.getResources().getStringArray(R.array.type_prompt1);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Row count follows the name array alone.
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
			// Only a fresh row is inflated; a recycled row is rebound below, so every field is set
			// again on each call.
			convertView = mInflater.inflate(R.layout.item_server_hall, null);
		}
		TextView typeName = (TextView) ViewHolder.get(convertView,
				R.id.tv_type_name);
		ImageView typeIcon = (ImageView) ViewHolder.get(convertView,
				R.id.image_type);
		TextView typePrompt = (TextView) ViewHolder.get(convertView,
				R.id.tv_type_prompt);
		typeName.setText(lotteryNames[position]);
		typePrompt.setText(hints[position]);
		typeIcon.setImageResource(images[position]);
		return convertView;
	}
}
