/*
 * Draws the same numbered-ball grid with the item_gridview_redball2 layout, but its checked list
 * holds 0-based positions rather than ball numbers. getView labels each ToggleButton from type and
 * checks it when its position is in the caller's list. The adapter never writes to that list.
 */
package com.soltevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ToggleButton;

import com.example.welloffconvenient.R;
import com.soltevik.util.AssistUtil;
import com.soltevik.util.ViewHolder;

import java.util.ArrayList;

public class RedBallAdapter3 extends BaseAdapter {

	private Context context;
	/**
	 * Mode 0 shows the raw position, mode 1 shows position+1 zero-padded below position 9, mode 2
	 * shows the raw position unpadded; other values leave the label alone.
	 */
	int type = 0; // 此变量控制从０开始还是从１开始
	private int ballnum;// 自由玩法的球的个数
	private LayoutInflater mInflater;
	/**
	 * Stores 0-based positions; while null, getView does not touch the checked state.
	 */
	private ArrayList<Integer> checkedItems;

	public RedBallAdapter3(Context context, int ballnum) {
		this.context = context;
		this.ballnum = ballnum;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.ballnum;
	}

	@Override
	public Object getItem(int position) {
		// Returns the 1-based number, while checkedItems is matched against the raw position.
		return position + 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public ArrayList<Integer> getCheckedItems() {
		return checkedItems;
	}

	public void setCheckedItems(ArrayList<Integer> checkedItems) {
		this.checkedItems = checkedItems;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ToggleButton rb;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.item_gridview_redball2,null);
		}
		rb = (ToggleButton) ViewHolder.get(convertView, R.id.item_red_ball);
		
		int botttom = AssistUtil.pxtodip(context, 6);
		rb.setPadding(0, 0, 0, botttom);
		// All three texts get the same string so the label stays fixed whichever state the
		// ToggleButton is in.
		if (type == 0) {
			rb.setText(position + "");
			rb.setTextOn(position + "");
			rb.setTextOff(position + "");
		} else if (type == 1) {
			// Position 8 gives "09" and position 9 gives "10".
			if (position < 9) {
				rb.setText("0" + (position + 1));
				rb.setTextOn("0" + (position + 1));
				rb.setTextOff("0" + (position + 1));
			} else {
				rb.setText((position + 1) + "");
				rb.setTextOn((position + 1) + "");
				rb.setTextOff((position + 1) + "");
			}

		} else if (type == 2) {
				// No padding here, e.g. position 5 gives "5".
				rb.setText(position + "");
				rb.setTextOn((position) + "");
				rb.setTextOff((position) + "");

		}

		if (checkedItems != null) {
			// Matches by raw position, so position 0 is checked when the list holds 0.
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
