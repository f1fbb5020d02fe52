/*
 * Binds a list of saved filter conditions to rows, each with a toggle showing the condition's
 * selected state, its type text, formatted detail text and a delete icon. The detail string holds
 * comma-separated codes or numbers, and the condition's id chooses how getView turns them into
 * display text, from fixed label lookups to zero-padding. Tapping a row's delete icon calls
 * deletItem on the owning LotteryAlyzedActivity with that row's id and position, so removal is
 * left to the activity.
 */
package com.soltevik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.welloffconvenient.R;
import com.soltevik.activity.LotteryAlyzedActivity;
import com.soltevik.model.ConditionsInfo;
import com.soltevik.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ConditionListAdapter extends BaseAdapter {
	private LotteryAlyzedActivity context;
	private LayoutInflater mInflater;
	/**
	 * Rows are read straight from this list; the constructor and setData replace it with the
	 * caller's list rather than filling the empty one created here.
	 */
	private List<ConditionsInfo> data = new ArrayList<ConditionsInfo>();

	public ConditionListAdapter(LotteryAlyzedActivity context,
			List<ConditionsInfo> data) {
		this.context = context;
		this.data = data;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the boxed position, not the ConditionsInfo stored there; callers that need the
	 * condition object read it through getData().
	 */
	public Object getItem(int position) {

		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public List<ConditionsInfo> getData() {
		return data;
	}

	/**
	 * Only swaps the list reference and does not call notifyDataSetChanged, so the list shows the
	 * new rows only after the caller triggers a refresh.
	 */
	public void setData(List<ConditionsInfo> data) {
		this.data = data;
	}

	/**
	 * Reuses convertView when the list offers one, so each view property below must be set on
	 * every call or it keeps the previous row's value.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.conditions_listitem, null);
		}
		final ToggleButton condition_btn = ViewHolder.get(convertView,
				R.id.condition_btn);
		TextView tv_type = ViewHolder.get(convertView, R.id.tv_type);
		TextView tv_detail = ViewHolder.get(convertView, R.id.tv_detail);

		ImageView garbage_iamge = ViewHolder.get(convertView,
				R.id.garbage_iamge);

		ConditionsInfo info = data.get(position);
		// Final copies of the position and id are captured by the delete listener at the end of
		// this method.
		final int index = position;

		final String id = info.getId();
		// Only shows the stored selection; no change listener is attached here, so toggling the
		// button does not write back to info.
		condition_btn.setChecked(info.isSelect());
		tv_type.setText(info.getType());

		String detail = info.getDetail();

		// Id 0 splits the codes into two groups: codes up to 5 fill the first three fields and
		// larger codes fill the last three, which are then concatenated in a fixed order.
		if (id.equals("0")) {// 质合比
			String longtouzhi = "";
			String fengweizhi = "";
			String zhichuxian = "";

			String longtoudan = "";
			String fengweidan = "";
			String danchuxian = "";
			String[] str1 = detail.split(",");
			List<String> list = new ArrayList<String>();
			List<String> zhilist = new ArrayList<String>();
			List<String> danlist = new ArrayList<String>();
			for (int j = 0; j < str1.length; j++) {
				list.add(str1[j]);
			}

			// Every token must parse as an integer or parseInt throws NumberFormatException;
			// tokens up to 5 go to zhilist and larger ones to danlist.
			for (int m = 0; m < list.size(); m++) {
				if (Integer.parseInt(list.get(m)) <= 5) {
					zhilist.add(list.get(m));
				} else {
					danlist.add(list.get(m));
				}
			}

			if (zhilist.size() != 0 && zhilist != null) {
				// Within each pair the lower code wins, so a detail holding both 0 and 1 shows
				// only the label for 0.
				if (zhilist.contains("0")) {
					longtouzhi = "质,";
				} else if (zhilist.contains("1")) {
					longtouzhi = "合,";
				} else {
					longtouzhi = "";
				}

				if (zhilist.contains("2")) {
					fengweizhi = "质,";
				} else if (zhilist.contains("3")) {
					fengweizhi = "合,";
				} else {
					fengweizhi = "";
				}

				// Codes 4 and 5 become the positions 1 and 2 followed by a semicolon; with both
				// present the text is 1,2;.
				if (zhilist.contains("4") && zhilist.contains("5")) {
					zhichuxian = "1,2;";
				} else if (zhilist.contains("4")) {
					zhichuxian = "1;";
				} else if (zhilist.contains("5")) {
					zhichuxian = "2;";
				}
			}
			// The second group uses the same scheme with codes 6/7, 8/9 and 10/11, except that its
			// position text has no trailing semicolon.
			if (danlist.size() != 0 && danlist != null) {

				if (danlist.contains("6")) {
					longtoudan = "单,";
				} else if (danlist.contains("7")) {
					longtoudan = "双,";
				} else {
					longtoudan = "";
				}

				if (danlist.contains("8")) {
					fengweidan = "单,";
				} else if (danlist.contains("9")) {
					fengweidan = "双,";
				} else {
					fengweidan = "";
				}

				if (danlist.contains("10") && danlist.contains("11")) {
					danchuxian = "1,2";
				} else if (danlist.contains("10")) {
					danchuxian = "1";
				} else if (danlist.contains("11")) {
					danchuxian = "2";
				}
			}
			// Worked through with detail 0,3,5,6,11: the first group gives the label for 0, the
			// label for 3 and 2;, and the second gives the label for 6, nothing from 8 or 9, and
			// 2.
			String total = longtouzhi + fengweizhi + zhichuxian + longtoudan
					+ fengweidan + danchuxian;
			tv_detail.setText(total);

		} else if (id.equals("1")) {

			// Ids 1 and 2 map codes 0, 1 and 2 to three fixed labels, always emitted in that order
			// whatever order the codes arrive in, and ignore every other code.
			String total = "";
			String[] str1 = detail.split(",");

			List<String> list = new ArrayList<String>();
			for (int j = 0; j < str1.length; j++) {

				list.add(str1[j]);
			}
			if (list.contains("0")) {
				total += "大" + ",";
			}
			if (list.contains("1")) {
				total += "等" + ",";
			}
			if (list.contains("2")) {
				total += "小" + ",";
			}
			// Each label is appended with a trailing comma and this cut drops the last one, so
			// codes 2,0 display as the label for 0 and the label for 2 separated by one comma.
			tv_detail.setText(total.substring(0, total.length() - 1));

		} else if (id.equals("2")) {

			String total = "";
			String[] str1 = detail.split(",");

			List<String> list = new ArrayList<String>();
			for (int j = 0; j < str1.length; j++) {

				list.add(str1[j]);
			}
			if (list.contains("0")) {
				total += "大" + ",";
			}
			if (list.contains("1")) {
				total += "等" + ",";
			}
			if (list.contains("2")) {
				total += "小" + ",";
			}
			tv_detail.setText(total.substring(0, total.length() - 1));

		} else if (id.equals("3")) {

			String total = "";
			String[] str1 = detail.split(",");

			List<String> list = new ArrayList<String>();
			for (int j = 0; j < str1.length; j++) {

				list.add(str1[j]);
			}
			// Codes 0 to 4 display as the digits 3 to 7, so the detail 1,4 shows 4,7.
			if (list.contains("0")) {
				total += "3" + ",";
			}
			if (list.contains("1")) {
				total += "4" + ",";
			}
			if (list.contains("2")) {
				total += "5" + ",";
			}
			if (list.contains("3")) {
				total += "6" + ",";
			}
			if (list.contains("4")) {
				total += "7" + ",";
			}
			tv_detail.setText(total.substring(0, total.length() - 1));

		} else if (id.equals("4")) {
			// Ids 4, 7 and 9 to 15 show the stored detail minus its final character, so 3,5,
			// displays as 3,5.
			tv_detail.setText(detail.substring(0,
					detail.length() - 1));
		} else if (id.equals("5")) {
			String total = "";
			String[] str1 = detail.split(",");

			List<String> list = new ArrayList<String>();
			for (int j = 0; j < str1.length; j++) {

				list.add(str1[j]);
			}
			// Codes 0 to 6 display shifted up by one as 1 to 7.
			if (list.contains("0")) {
				total += "1" + ",";
			}
			if (list.contains("1")) {
				total += "2" + ",";
			}
			if (list.contains("2")) {
				total += "3" + ",";
			}
			if (list.contains("3")) {
				total += "4" + ",";
			}
			if (list.contains("4")) {
				total += "5" + ",";
			}
			if (list.contains("5")) {
				total += "6" + ",";
			}
			if (list.contains("6")) {
				total += "7" + ",";
			}
			tv_detail.setText(total.substring(0, total.length() - 1));

		} else if (id.equals("6")) {
			String total = "";
			String[] str1 = detail.split(",");

			List<String> list = new ArrayList<String>();
			for (int j = 0; j < str1.length; j++) {

				list.add(str1[j]);
			}
			// Codes 0 to 6 display as 4 to 10, so 0,6 shows 4,10.
			if (list.contains("0")) {
				total += "4" + ",";
			}
			if (list.contains("1")) {
				total += "5" + ",";
			}
			if (list.contains("2")) {
				total += "6" + ",";
			}
			if (list.contains("3")) {
				total += "7" + ",";
			}
			if (list.contains("4")) {
				total += "8" + ",";
			}
			if (list.contains("5")) {
				total += "9" + ",";
			}
			if (list.contains("6")) {
				total += "10" + ",";
			}
			tv_detail.setText(total.substring(0, total.length() - 1));

		} else if (id.equals("7")) {
			tv_detail.setText(detail.substring(0,
					detail.length() - 1));
		} else if (id.equals("8")) {
			String total = "";
			String[] str1 = detail.split(",");

			List<String> list = new ArrayList<String>();
			for (int j = 0; j < str1.length; j++) {

				list.add(str1[j]);
			}
			// Keeps only the values 15 to 45, emitted in ascending order with duplicates
			// collapsed, so 30,15,15,50 shows 15,30.
			if (list.contains("15")) {
				total += "15" + ",";
			}
			if (list.contains("16")) {
				total += "16" + ",";
			}
			if (list.contains("17")) {
				total += "17" + ",";
			}
			if (list.contains("18")) {
				total += "18" + ",";
			}
			if (list.contains("19")) {
				total += "19" + ",";
			}
			if (list.contains("20")) {
				total += "20" + ",";
			}
			if (list.contains("21")) {
				total += "21" + ",";
			}
			if (list.contains("22")) {
				total += "22" + ",";
			}
			if (list.contains("23")) {
				total += "23" + ",";
			}
			if (list.contains("24")) {
				total += "24" + ",";
			}
			if (list.contains("25")) {
				total += "25" + ",";
			}
			if (list.contains("26")) {
				total += "26" + ",";
			}
			if (list.contains("27")) {
				total += "27" + ",";
			}
			if (list.contains("28")) {
				total += "28" + ",";
			}
			if (list.contains("29")) {
				total += "29" + ",";
			}
			if (list.contains("30")) {
				total += "30" + ",";
			}
			if (list.contains("31")) {
				total += "31" + ",";
			}
			if (list.contains("32")) {
				total += "32" + ",";
			}
			if (list.contains("33")) {
				total += "33" + ",";
			}
			if (list.contains("34")) {
				total += "34" + ",";
			}
			if (list.contains("35")) {
				total += "35" + ",";
			}
			if (list.contains("36")) {
				total += "36" + ",";
			}
			if (list.contains("37")) {
				total += "37" + ",";
			}
			if (list.contains("38")) {
				total += "38" + ",";
			}
			if (list.contains("39")) {
				total += "39" + ",";
			}
			if (list.contains("40")) {
				total += "40" + ",";
			}
			if (list.contains("41")) {
				total += "41" + ",";
			}
			if (list.contains("42")) {
				total += "42" + ",";
			}
			if (list.contains("43")) {
				total += "43" + ",";
			}
			if (list.contains("44")) {
				total += "44" + ",";
			}
			if (list.contains("45")) {
				total += "45" + ",";
			}
			tv_detail.setText(total.substring(0, total.length() - 1));

		} else if (id.equals("9")) {
			tv_detail.setText(detail.substring(0,
					detail.length() - 1));
		} else if (id.equals("10")) {
			tv_detail.setText(detail.substring(0,
					detail.length() - 1));
		} else if (id.equals("11")) {
			tv_detail.setText(detail.substring(0,
					detail.length() - 1));
		} else if (id.equals("12")) {
			tv_detail.setText(detail.substring(0,
					detail.length() - 1));
		} else if (id.equals("13")) {
			tv_detail.setText(detail.substring(0,
					detail.length() - 1));
		} else if (id.equals("14")) {
			tv_detail.setText(detail.substring(0,
					detail.length() - 1));
		} else if (id.equals("15")) {
			tv_detail.setText(detail.substring(0,
					detail.length() - 1));
		} else if (id.equals("16")) {

			// Turning the bar into an underscore lets one split separate the number list from its
			// tail; array[1] must exist, so the detail needs a separator, and text after a second
			// separator is dropped.
			detail = detail.replace("|", "_");

			String[] array = detail.split("_");
			String str1 = array[0];
			String str2 = array[1];

			String str = "";

			String[] array2 = str1.split(",");
			for (int i = 0; i < array2.length; i++) {
				// Numbers below 10 get a leading zero, so 3,12|7 displays as 03,12|7.
				if (Integer.parseInt(array2[i]) < 10) {
					str += "0" + array2[i] + ",";
				} else {
					str += array2[i] + ",";
				}
			}

			// Drops the comma left after the last number before the bar and tail are put back.
			str = str.substring(0, str.length() - 1);
			str += "|" + str2;
			detail = str;
			tv_detail.setText(detail);
		} else if (id.equals("17")) {
			// Id 17 is formatted the same way as id 16.
			detail = detail.replace("|", "_");

			String[] array = detail.split("_");
			String str1 = array[0];
			String str2 = array[1];

			String str = "";

			String[] array2 = str1.split(",");
			for (int i = 0; i < array2.length; i++) {
				if (Integer.parseInt(array2[i]) < 10) {
					str += "0" + array2[i] + ",";
				} else {
					str += array2[i] + ",";
				}
			}

			str = str.substring(0, str.length() - 1);
			str += "|" + str2;
			detail = str;
			tv_detail.setText(detail);
		} else if (id.equals("18")) {

			// Id 18 is formatted the same way as id 16.
			detail = detail.replace("|", "_");
			String[] array = detail.split("_");
			String str1 = array[0];
			String str2 = array[1];

			String str = "";

			String[] array2 = str1.split(",");
			for (int i = 0; i < array2.length; i++) {
				if (Integer.parseInt(array2[i]) < 10) {
					str += "0" + array2[i] + ",";
				} else {
					str += array2[i] + ",";
				}
			}

			str = str.substring(0, str.length() - 1);
			str += "|" + str2;
			detail = str;
			tv_detail.setText(detail);
		}

		// A new listener is set on every bind so a recycled row deletes the condition it now shows
		// rather than the one it was first built for.
		garbage_iamge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.deletItem(id, index);
			}
		});

		return convertView;
	}


}
