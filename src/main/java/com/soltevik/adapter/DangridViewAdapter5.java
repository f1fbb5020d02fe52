/*
 * Feeds a grid with ballnum toggle buttons numbered from 1, each padded to two digits. A cell is
 * checked when its 1-based number is in checkedItems, a list the caller reads or swaps through
 * getCheckedItems and setCheckedItems. getView relabels and rechecks every cell it is handed.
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

public class DangridViewAdapter5 extends BaseAdapter {
	private Context context;
	int type=0;
	private LayoutInflater mInflater;// 动态布局映射
	private int ballnum;
	/**
	 * Stores 1-based ball numbers; setCheckedItems keeps the passed reference, so later edits by
	 * the caller take effect on the next redraw.
	 */
	private ArrayList<Integer> checkedItems=new ArrayList<Integer>();
	
	public DangridViewAdapter5(Context context,int ballnum) {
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
		// Ball number for a cell, e.g. position 0 gives 1.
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
		// Positions 0 to 8 get a leading zero ("01" to "09"); position 9 onward prints as is, e.g.
		// "10".
		if(position<9){
			rb.setText("0"+(position + 1));
			rb.setTextOn("0"+(position + 1));
			rb.setTextOff("0"+(position + 1));
		}else{
			rb.setText((position + 1)+"");
			rb.setTextOn((position + 1)+"");
			rb.setTextOff((position + 1)+"");
			
		}
		
		// When the list is null the checked state is left as it was; matching uses Integer equals
		// on position + 1.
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
