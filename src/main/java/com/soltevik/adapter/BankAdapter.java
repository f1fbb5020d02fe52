/*
 * Lists bank names as a single-choice list, where itemSelect holds the chosen position and that
 * row shows a check icon.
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

public class BankAdapter extends BaseAdapter {
	String[] bankNames;
	Context context;
	LayoutInflater mInflater;
	// 选中的项
	public int itemSelect = -1; // 默认是-1，只有点击后才修改它的值

	public BankAdapter(Context context, String[] bankNames) {
		this.context = context;
		this.bankNames = bankNames;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.bankNames.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the bank name string at the position.
		return bankNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_bank, null);
		}
		TextView bankName = ViewHolder.get(convertView, R.id.tv_bankname);
		ImageView imageSelect = ViewHolder.get(convertView, R.id.imageview_check);

		bankName.setText(bankNames[position]);
		
		// The default -1 matches no row, so every icon stays hidden. INVISIBLE keeps the icon's
		// space, so rows do not shift when the selection moves.
		if (position == itemSelect) {
			imageSelect.setVisibility(View.VISIBLE);
		} else
			imageSelect.setVisibility(View.INVISIBLE);

		return convertView;
	}
	
	public int getItemSelect() {
		return itemSelect;
	}

	/**
	 * Does not refresh the list, so the caller must call notifyDataSetChanged for the check icon
	 * to move.
	 */
	public void setItemSelect(int itemSelect) {
		this.itemSelect = itemSelect;
	}

}
