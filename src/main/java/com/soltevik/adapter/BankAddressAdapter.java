/*
 * Binds a list of region items to a ListView, one row per item, and each row shows only the item's
 * name. The list is held by reference, so changes made to it appear after notifyDataSetChanged.
 */
package com.soltevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.soltevik.model.MyListItem;
import com.soltevik.util.ViewHolder;

import java.util.List;

/**
 * 地区（省、市）列表adapter，每行显示名称
 */
public class BankAddressAdapter extends BaseAdapter {

	private List<MyListItem> list;
	private LayoutInflater mInflater;

	public BankAddressAdapter(Context context, List<MyListItem> list) {
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The list must not be null; an empty list gives an empty ListView.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when the ListView has none to recycle; attachToRoot is false
			// because the ListView adds the row itself.
			convertView = mInflater.inflate(R.layout.item_address, parent, false);
		}
		TextView name = ViewHolder.get(convertView, R.id.textView1);
		// Recycled rows still show their old text until this line overwrites it.
		name.setText(list.get(position).getName());
		return convertView;
	}
}
