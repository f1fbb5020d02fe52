/*
 * Backs a grid of ballnum toggle buttons labelled 0 to ballnum-1 without padding, checking each
 * button whose position appears in a chosen list. getItem returns position+1, one more than the
 * label shown at that position.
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

public class DangridViewAdapter2 extends BaseAdapter {

	private LayoutInflater mInflater;
    /**
     * Holds 0-based values equal to the button labels; the accessors share this list by reference.
     */
    private ArrayList<Integer> checkedItems=new ArrayList<Integer>();
    private int ballnum;
	private Context context;
	public DangridViewAdapter2(Context context, int ballnum) {
		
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
		return position+1;
	}

	public long getItemId(int position) {
		return position;
	}
    int type=0;
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView=mInflater.inflate( R.layout.item_dangridview, null);
		}

		ToggleButton rb = ViewHolder.get(convertView, R.id.item_red_ball);
		
			// Labels are the raw position, so the first button reads 0.
			rb.setText(position+"");
			rb.setTextOn(position+"");
			rb.setTextOff(position+"");
		
		//将已选的号码置为选中状态
		if (checkedItems != null) {  
            if (checkedItems.contains(position)) {
            	
            	rb.setChecked(true); 
            	
            } else {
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
