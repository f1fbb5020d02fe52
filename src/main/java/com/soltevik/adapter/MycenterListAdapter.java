/*
 * Lists the entries of the type_mycenter string array in item_mycenter_list rows, each pairing a
 * name with the icon at the same index in a nine-drawable list. The row count follows the string
 * array, so that array must not have more than nine entries.
 */
package com.soltevik.adapter;

import android.annotation.SuppressLint;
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
 * [我的类型适配器]
 * 
 */
public class MycenterListAdapter extends BaseAdapter {

	// [声明变量]
	private Context context;
	private LayoutInflater mInflater;
	private String[] lotteryNames, hints;
	/**
	 * Nine icons in row order, from recharge_image at index 0 to setting_image at index 8.
	 */
	private int[] image = new int[] { R.drawable.recharge_image,
			R.drawable.withdrawal_image, R.drawable.transaction_records_image,
			R.drawable.integral_record_image, R.drawable.buy_integra_image,
			R.drawable.my_qr_image, R.drawable.information_image,
			R.drawable.contact_customer_service_image, R.drawable.setting_image };
	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public MycenterListAdapter(Context context) {
		super();
		this.context = context;
		lotteryNames = context.getResources().getStringArray(
				R.array.type_mycenter);
		mInflater = LayoutInflater.from(context);

	}

	/**
	 * 获取到类型的数目
	 */
	@Override
	public int getCount() {

		// The count comes from the resource array alone, not from the icon list.
		return lotteryNames.length;
	}

	/**
	 * 获取每一个的类型
	 */
	@Override
	public Object getItem(int position) {

		return lotteryNames[position];
	}

	/**
	 * 获取每一个id
	 */
	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * [装配适配器中的布局和数据]
	 */
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_mycenter_list, null);

		}
		TextView typeName = ViewHolder.get(convertView, R.id.tv_type_name);
		ImageView images = ViewHolder.get(convertView, R.id.center_image);
		typeName.setText(lotteryNames[position]);
		// Position indexes image directly; a tenth name in type_mycenter would throw
		// ArrayIndexOutOfBoundsException here.
		images.setImageResource(image[position]);
		return convertView;
	}

}
