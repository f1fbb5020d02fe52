/*
 * Feeds the hall's grid of type buttons. Each cell shows a name from R.array.type_name, a prompt
 * from R.array.type_prompt and an icon from the images table, all taken at the same position. The
 * count comes from the names array alone.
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
 * 大厅下类型按钮的适配器
 */
public class HomeTypeAdapter extends BaseAdapter {

	/**
	 * 每个按钮对应的名称
	 */
	private String[] lotteryNames;
	private String[] hints;
	private Context context;
	private LayoutInflater mInflater;//动态布局映射
	// 各模块的图标
	private int[] images = { R.drawable.mobile, R.drawable.water,
			R.drawable.light, R.drawable.gas, R.drawable.express,R.drawable.fx,
			R.drawable.caipiao,R.drawable.movement};

	public HomeTypeAdapter(Context context) {
		this.context = context;
		// Both string arrays are read once here, when the adapter is built.
		lotteryNames = context.getResources().getStringArray(R.array.type_name);
		hints = context.getResources().getStringArray(R.array.type_prompt);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// hints and images are indexed with the same position, so both need at least as many
		// entries as lotteryNames; images has eight, and a longer name array makes getView throw
		// ArrayIndexOutOfBoundsException.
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
			convertView = mInflater.inflate(R.layout.item_hall_type,null);
		}
		//简单优化listview
		TextView typeName = ViewHolder.get(convertView, R.id.tv_type_name);
		ImageView typeIcon = ViewHolder.get(convertView, R.id.image_type);
		TextView typePrompt = ViewHolder.get(convertView, R.id.tv_type_prompt);
		typeName.setText(lotteryNames[position]);
		typePrompt.setText(hints[position]);
		// Icon by position, e.g. position 6 gets R.drawable.caipiao and position 0 gets
		// R.drawable.mobile.
		typeIcon.setImageResource(images[position]);
		return convertView;
	}

}
