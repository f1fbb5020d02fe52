/*
 * Supplies a grid of ballnum toggle buttons labelled by their 0-based position without padding, so
 * cells read 0 to ballnum - 1. getView marks a cell checked when checkedItems holds that same
 * 0-based position. Callers share that list through getCheckedItems and setCheckedItems.
 */
package com.soltevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ToggleButton;

import com.example.welloffconvenient.R;
import com.soltevik.util.ViewHolder;

import java.util.ArrayList;

public class DangridViewAdapter4 extends BaseAdapter {
	private Context context;
	int type=0;
	private LayoutInflater mInflater;// 动态布局映射
	private int ballnum;
	/**
	 * Holds 0-based positions matching the labels; the setter stores the caller's reference rather
	 * than a copy.
	 */
	private ArrayList<Integer> checkedItems=new ArrayList<Integer>();
	
	public DangridViewAdapter4(Context context,int ballnum) {
		this.context = context;
		this.ballnum = ballnum;
		mInflater = LayoutInflater.from(context);
	}
	
	

	public ArrayList<Integer> getCheckedItems() {
		return checkedItems;
	}



	public void setCheckedItems(ArrayList<Integer> checkedItems) {
		this.checkedItems = checkedItems;
	}



	@Override
	public int getCount() {
		return ballnum;
	}

	@Override
	public Object getItem(int position) {
		// Returns position + 1, e.g. 1 for the cell labelled 0.
		return position + 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_dangridview, null);
		}
		ToggleButton rb = ViewHolder.get(convertView,
				R.id.item_red_ball);
		rb.setText(position+"");
		rb.setTextOn(position+"");
		rb.setTextOff(position+"");
		
		// With a null list the toggle keeps whatever checked state it already had.
		if(checkedItems !=null){
			if(checkedItems.contains(position)){
				rb.setChecked(true);
			}else{
				rb.setChecked(false);
			}
			
		}
		return convertView;
	}



	public int getType() {
		return type;
	}



	public void setType(int type) {
		this.type = type;
	}

}
