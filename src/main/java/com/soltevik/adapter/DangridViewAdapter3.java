/*
 * Supplies a grid of toggle buttons, one cell per ball from 1 to ballnum. Each cell shows its
 * 1-based ball number padded to two digits, and shows as checked when checkedItems holds that
 * number. Callers read or replace that list through getCheckedItems and setCheckedItems.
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

public class DangridViewAdapter3 extends BaseAdapter {
	private Context context;
	int type=0;
	private LayoutInflater mInflater;// 动态布局映射
	private int ballnum;
	/**
	 * Holds 1-based ball numbers; the getter returns this same list and the setter stores the
	 * caller's reference, so a caller's edits show on the next getView.
	 */
	private ArrayList<Integer> checkedItems=new ArrayList<Integer>();
	
	public DangridViewAdapter3(Context context,int ballnum) {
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
		// Gives the 1-based ball number, e.g. position 4 gives 5.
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
		// Two-digit padding: position 0 shows "01", position 8 shows "09", position 9 shows "10".
		if(position<9){
			rb.setText("0"+(position + 1));
			rb.setTextOn("0"+(position + 1));
			rb.setTextOff("0"+(position + 1));
		}else{
			rb.setText((position + 1)+"");
			rb.setTextOn((position + 1)+"");
			rb.setTextOff((position + 1)+"");
			
		}
		
		// A null list leaves the toggle's checked state untouched; contains compares boxed Integer
		// values with equals.
		if(checkedItems !=null){
			if(checkedItems.contains(position + 1)){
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
