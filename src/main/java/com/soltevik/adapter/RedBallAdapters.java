/*
 * Backs a grid of numbered ToggleButton balls whose label offset and selection list both depend on
 * type, with thirteen separate selection lists for types 0 to 12. getView labels the button,
 * restores its checked state from the list currentCheckedItems picks for the current type, then
 * attaches a listener that toggles the position in the list for whatever type is current when the
 * button changes. Each type's selection therefore survives switching type, and callers read or
 * replace any list through its getter and setter, which hand out the live list the adapter
 * mutates.
 */
package com.soltevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.example.welloffconvenient.R;
import com.soltevik.util.AssistUtil;
import com.soltevik.util.ViewHolder;

import java.util.ArrayList;

public class RedBallAdapters extends BaseAdapter {

	private Context context;
	/**
	 * Types 0 to 12 each have their own list; any other value shows no checked balls and records
	 * no clicks.
	 */
	int type = 0; // 此变量控制球号从几开始，每种类型对应一组选中项
	private int ballnum;// 自由玩法的球的个数
	private LayoutInflater mInflater;
	/**
	 * Each list stores 0-based positions, not the numbers printed on the buttons; checkedItems
	 * belongs to type 0 and checkedItemsN to type N.
	 */
	private ArrayList<Integer> checkedItems = new ArrayList<Integer>();
	private ArrayList<Integer> checkedItems1 = new ArrayList<Integer>();
	private ArrayList<Integer> checkedItems2 = new ArrayList<Integer>();
	private ArrayList<Integer> checkedItems3 = new ArrayList<Integer>();
	private ArrayList<Integer> checkedItems4 = new ArrayList<Integer>();
	private ArrayList<Integer> checkedItems5 = new ArrayList<Integer>();
	private ArrayList<Integer> checkedItems6 = new ArrayList<Integer>();
	private ArrayList<Integer> checkedItems7 = new ArrayList<Integer>();
	private ArrayList<Integer> checkedItems8 = new ArrayList<Integer>();
	private ArrayList<Integer> checkedItems9 = new ArrayList<Integer>();
	private ArrayList<Integer> checkedItems10 = new ArrayList<Integer>();
	private ArrayList<Integer> checkedItems11 = new ArrayList<Integer>();
	private ArrayList<Integer> checkedItems12 = new ArrayList<Integer>();

	public RedBallAdapters(Context context, int ballnum) {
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
		// Returns position + 1 whatever the type, so it can differ from the label, e.g. type 0
		// labels position 0 as "3".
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
		// Each setter replaces its list by reference, so later clicks add to and remove from the
		// list the caller passed.
		this.checkedItems = checkedItems;
	}

	public ArrayList<Integer> getCheckedItems1() {
		return checkedItems1;
	}

	public void setCheckedItems1(ArrayList<Integer> checkedItems1) {
		this.checkedItems1 = checkedItems1;
	}

	public ArrayList<Integer> getCheckedItems2() {
		return checkedItems2;
	}

	public void setCheckedItems2(ArrayList<Integer> checkedItems2) {
		this.checkedItems2 = checkedItems2;
	}

	public ArrayList<Integer> getCheckedItems3() {
		return checkedItems3;
	}

	public void setCheckedItems3(ArrayList<Integer> checkedItems3) {
		this.checkedItems3 = checkedItems3;
	}

	public ArrayList<Integer> getCheckedItems4() {
		return checkedItems4;
	}

	public void setCheckedItems4(ArrayList<Integer> checkedItems4) {
		this.checkedItems4 = checkedItems4;
	}

	public ArrayList<Integer> getCheckedItems5() {
		return checkedItems5;
	}

	public void setCheckedItems5(ArrayList<Integer> checkedItems5) {
		this.checkedItems5 = checkedItems5;
	}

	public ArrayList<Integer> getCheckedItems6() {
		return checkedItems6;
	}

	public void setCheckedItems6(ArrayList<Integer> checkedItems6) {
		this.checkedItems6 = checkedItems6;
	}

	public ArrayList<Integer> getCheckedItems7() {
		return checkedItems7;
	}

	public void setCheckedItems7(ArrayList<Integer> checkedItems7) {
		this.checkedItems7 = checkedItems7;
	}

	public ArrayList<Integer> getCheckedItems8() {
		return checkedItems8;
	}

	public void setCheckedItems8(ArrayList<Integer> checkedItems8) {
		this.checkedItems8 = checkedItems8;
	}

	public ArrayList<Integer> getCheckedItems9() {
		return checkedItems9;
	}

	public void setCheckedItems9(ArrayList<Integer> checkedItems9) {
		this.checkedItems9 = checkedItems9;
	}

	public ArrayList<Integer> getCheckedItems10() {
		return checkedItems10;
	}

	public void setCheckedItems10(ArrayList<Integer> checkedItems10) {
		this.checkedItems10 = checkedItems10;
	}

	public ArrayList<Integer> getCheckedItems11() {
		return checkedItems11;
	}

	public void setCheckedItems11(ArrayList<Integer> checkedItems11) {
		this.checkedItems11 = checkedItems11;
	}

	public ArrayList<Integer> getCheckedItems12() {
		return checkedItems12;
	}

	public void setCheckedItems12(ArrayList<Integer> checkedItems12) {
		this.checkedItems12 = checkedItems12;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ToggleButton rb;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.item_gridview_redball,null);
		}
		rb = (ToggleButton) ViewHolder.get(convertView, R.id.item_red_ball);
		// Bottom padding is whatever AssistUtil.pxtodip returns for 6.
		int botttom = AssistUtil.pxtodip(context, 6);
		rb.setPadding(0, 0, 0, botttom);
		// Offsets per type: type 0 adds 3, type 2 adds 1, type 3 adds 4, type 5 adds 15, and types
		// 1, 4 and 6 to 12 add nothing; e.g. type 5 labels position 0 as "15". Text, textOn and
		// textOff match so the label survives toggling, and types outside 0 to 12 leave it
		// unchanged.
		if (type == 0) {
			rb.setText((position + 3) + "");
			rb.setTextOn((position + 3) + "");
			rb.setTextOff((position + 3) + "");
		} else if (type == 1 || type == 4 || type == 6 || type == 7 || type == 8
				|| type == 9 || type == 10 || type == 11 || type == 12) {
			rb.setText((position) + "");
			rb.setTextOn((position) + "");
			rb.setTextOff((position) + "");

		} else if (type == 2) {
			rb.setText((position + 1) + "");
			rb.setTextOn((position + 1) + "");
			rb.setTextOff((position + 1) + "");
		} else if (type == 5) {
			rb.setText((position + 15) + "");
			rb.setTextOn((position + 15) + "");
			rb.setTextOff((position + 15) + "");
		} else if (type == 3) {
			rb.setText((position + 4) + "");
			rb.setTextOn((position + 4) + "");
			rb.setTextOff((position + 4) + "");
		}
		// The old listener must go first because setChecked fires it, and on a recycled view it
		// still holds the previous row's position, which would add or remove the wrong entry.
		rb.setOnCheckedChangeListener(null);
		// Checked state comes from the current type's list, compared by 0-based position.
		rb.setChecked(currentCheckedItems().contains(position));
		// The listener captures position but reads type when it fires, so it changes the list of
		// the type current at click time.
		rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Each branch flips membership and ignores isChecked: an absent position is added,
				// a present one is removed through AssistUtil.removeItem. A list that starts
				// without duplicates therefore gains none from clicks.
				if (type == 0) {
					if (!checkedItems.contains(position)) {
						checkedItems.add(position);
					} else {
						AssistUtil.removeItem(checkedItems, position);
					}
				}
				if (type == 1) {
					if (!checkedItems1.contains(position)) {
						checkedItems1.add(position);
					} else {
						AssistUtil.removeItem(checkedItems1, position);
					}
				}
				if (type == 2) {
					if (!checkedItems2.contains(position)) {
						checkedItems2.add(position);
					} else {
						AssistUtil.removeItem(checkedItems2, position);
					}
				}
				if (type == 3) {
					if (!checkedItems3.contains(position)) {
						checkedItems3.add(position);
					} else {
						AssistUtil.removeItem(checkedItems3, position);
					}
				}
				if (type == 4) {
					if (!checkedItems4.contains(position)) {
						checkedItems4.add(position);
					} else {
						AssistUtil.removeItem(checkedItems4, position);
					}
				}
				if (type == 5) {
					if (!checkedItems5.contains(position)) {
						checkedItems5.add(position);
					} else {
						AssistUtil.removeItem(checkedItems5, position);
					}
				}
				if (type == 6) {
					if (!checkedItems6.contains(position)) {
						checkedItems6.add(position);
					} else {
						AssistUtil.removeItem(checkedItems6, position);
					}
				}
				if (type == 7) {
					if (!checkedItems7.contains(position)) {
						checkedItems7.add(position);
					} else {
						AssistUtil.removeItem(checkedItems7, position);
					}
				}
				if (type == 8) {
					if (!checkedItems8.contains(position)) {
						checkedItems8.add(position);
					} else {
						AssistUtil.removeItem(checkedItems8, position);
					}
				}
				if (type == 9) {
					if (!checkedItems9.contains(position)) {
						checkedItems9.add(position);
					} else {
						AssistUtil.removeItem(checkedItems9, position);
					}
				}
				if (type == 10) {
					if (!checkedItems10.contains(position)) {
						checkedItems10.add(position);
					} else {
						AssistUtil.removeItem(checkedItems10, position);
					}
				}
				if (type == 11) {
					if (!checkedItems11.contains(position)) {
						checkedItems11.add(position);
					} else {
						AssistUtil.removeItem(checkedItems11, position);
					}
				}
				if (type == 12) {
					if (!checkedItems12.contains(position)) {
						checkedItems12.add(position);
					} else {
						AssistUtil.removeItem(checkedItems12, position);
					}
				}

			}
		});
		return convertView;

	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		// Buttons already bound keep their old labels and checked states until getView runs for
		// them again.
		this.type = type;
	}

	/**
	 * Maps type to its selection list; for any other type it returns a new empty list on each
	 * call, so nothing shows as checked and nothing is kept.
	 */
	private ArrayList<Integer> currentCheckedItems() {
		switch (type) {
		case 0: return checkedItems;
		case 1: return checkedItems1;
		case 2: return checkedItems2;
		case 3: return checkedItems3;
		case 4: return checkedItems4;
		case 5: return checkedItems5;
		case 6: return checkedItems6;
		case 7: return checkedItems7;
		case 8: return checkedItems8;
		case 9: return checkedItems9;
		case 10: return checkedItems10;
		case 11: return checkedItems11;
		case 12: return checkedItems12;
		default: return new ArrayList<Integer>();
		}
	}

}
