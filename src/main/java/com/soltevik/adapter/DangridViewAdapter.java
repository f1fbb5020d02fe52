/*
 * Backs a grid of ballnum toggle buttons labelled 1 to ballnum in at least two digits, checking
 * each button whose number is in a chosen list. The list stores 1-based ball numbers, matching
 * getItem, and callers read or replace it through the accessors.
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

public class DangridViewAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
    /**
     * Holds 1-based ball numbers; getCheckedItems returns this same list, so changes made through
     * it appear on the next redraw.
     */
    private ArrayList<Integer> checkedItems=new ArrayList<Integer>();
    private int ballnum;
	private Context context;
	public DangridViewAdapter(Context context, int ballnum) {
		
		this.context=context;
		this.ballnum=ballnum;
		
		mInflater = LayoutInflater.from(context);
	}
	public ArrayList<Integer> getCheckedItems() {
		return checkedItems;
	}
	public void setCheckedItems(ArrayList<Integer> checkedItems) {
		this.checkedItems = checkedItems;
	}
	public int getCount() {
		return ballnum;
	}

	public Object getItem(int position) {
		// Position 0 is ball 1.
		return position+1;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView=mInflater.inflate( R.layout.item_dangridview, null);
		}

		ToggleButton rb = ViewHolder.get(convertView, R.id.item_red_ball);
		
		// Positions 0 to 8 are balls 1 to 9 and gain a leading zero, so position 4 shows 05 while
		// position 9 shows 10.
		if(position<9){
			rb.setText("0"+(position+1));
			rb.setTextOn("0"+(position+1));
			rb.setTextOff("0"+(position+1));
		}else{
			rb.setText((position+1)+"");
			rb.setTextOn((position+1)+"");
			rb.setTextOff((position+1)+"");
		}
		
		
		//将已选的号码置为选中状态
		if (checkedItems != null) {  
            if (checkedItems.contains(position+1)) {
            	
            	rb.setChecked(true); 
            	
            } else {
            	rb.setChecked(false); 
            	
            }  
        }  
		return convertView;
	}
	
	
}
