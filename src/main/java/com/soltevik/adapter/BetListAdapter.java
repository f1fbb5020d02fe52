/*
 * Fills listitem_betlist rows from BetRecord objects and formats each bet string according to
 * lottery type and bet type. Rows keep their child views in the nested ViewHolder stored as the
 * view's tag. The delete icon calls back into BetListActivity.deletItem with the record id and row
 * position, and onremove drops a row and refreshes the list.
 */
package com.soltevik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.soltevik.activity.BetListActivity;
import com.soltevik.model.BetRecord;
import com.soltevik.util.AssistUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class BetListAdapter extends BaseAdapter {
	BetListActivity context;
	List<BetRecord> listData;
	LayoutInflater mInflater;

	public BetListAdapter(BetListActivity context, List<BetRecord> listData) {
		this.context = context;
		this.listData = listData;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<BetRecord> getListData() {
		return listData;
	}

	public void setListData(List<BetRecord> listData) {
		this.listData = listData;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A holder is created only when a row is inflated, and recycled rows get theirs back from
		// the tag.
		ViewHolder holder;
		if(convertView==null){
			// Passing the parent with attach set to false gives the row the parent's layout params
			// without adding it to the parent.
			convertView=mInflater.inflate(R.layout.listitem_betlist, parent, false);
			holder=new ViewHolder();
			holder.tv1=(TextView) convertView.findViewById(R.id.textView1);
			holder.details=(TextView) convertView.findViewById(R.id.textView9);
			holder.imageView=(ImageView) convertView.findViewById(R.id.imageView1);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		final BetRecord betRecord = listData.get(position);
		// Captured as finals for the click listener; index is the position at bind time.
		final int id = betRecord.getId();
		final int index = position;
		if (betRecord.getLotteryType() == 0 || betRecord.getLotteryType() == 5
				|| betRecord.getLotteryType() == 6) {
			// 取得投注文字信息ID
			String betstring = betRecord.getBetString();
			String betTypeId = betRecord.getBetTypeId();
			String betType   = betRecord.getBetType();
			// 一般来说，都需要对数字进行排序，但任五胆拖不能排序
			if (betTypeId.equals("8"))
			{
				String[] betString1 = betstring.split("\\|");
				betString1[0] = AssistUtil.betStringSort(betString1[0]);
				betString1[1] = AssistUtil.betStringSort(betString1[1]);
				betstring = betString1[0] + "|" + betString1[1];
			} else if (betTypeId.equals("10"))
			{
				String[] betString2 = betRecord.getBetString().split("\\|");
				betString2[0] = AssistUtil.betStringSort(betString2[0]);
				betString2[1] = AssistUtil.betStringSort(betString2[1]);
				betString2[2] = AssistUtil.betStringSort(betString2[2]);
				betstring = betString2[0] + "|" + betString2[1] + "|"
						+ betString2[2];
			} else if(betType.equals("任五胆拖")){//任五胆拖
				betstring=betRecord.getBetString();
			}
			else {
				// Any other bet type id sorts the whole bet string at once.
				betstring = AssistUtil
						.betStringSort(betRecord.getBetString());
			}
			holder.tv1.setText(betstring);

			// Reads as type name, bet count, "注 共", money and "元", so a count of 3 and money of 6
			// give "<type>3注 共6元".
			holder.details.setText(betRecord.getBetType() + betRecord.getBetNumber()
					+ "注" + " " + "共" + betRecord.getBetMoney() + "元");

		} else if (betRecord.getLotteryType() == 1) {
			String str = "";
			String betattern = betRecord.getBetString();
			String betStringSort;
			// For type 1 with bet type id "0", the first three groups are rejoined unsorted and
			// any group past the third is dropped; other ids sort the whole string.
			if (betRecord.getBetTypeId().equals("0")) {
				String[] s = betRecord.getBetString().split("\\|");

				String q = s[0];
				String w = s[1];
				String e = s[2];
				betStringSort = q + "|" + w + "|" + e;
			} else {
				betStringSort = AssistUtil
						.betStringSort(betRecord.getBetString());

			}
			str = betStringSort;
			holder.tv1.setText(str);

			holder.details.setText(betRecord.getBetType() + betRecord.getBetNumber()
					+ "注" + " " + "共" + betRecord.getBetMoney() + "元");
		}

		// The listener is set again on every bind, so a recycled icon always deletes the record
		// now shown in its row.
		holder.imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				context.deletItem(id, index);

			}
		});
		return convertView;
	}

	/**
	 * Removes by position and redraws; the position must still match the current list.
	 */
	public void onremove(int position) {
		listData.remove(position);
		notifyDataSetChanged();
	}

	private class ComparatorByDate implements Comparator<String> {

		@Override
		public int compare(String lhs, String rhs) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
			try {
				Date sDate = sdf.parse(lhs);
				Date rDate = sdf.parse(rhs);
				long diff = sDate.getTime() - rDate.getTime();

				if (diff > 0) {
					return 1;
				} else if (diff < 0) {
					return -1;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return 0;
		}

	}
	/**
	 * Holds a row's child views, which are looked up once when the row is inflated.
	 */
	public static class ViewHolder{
		TextView tv1;
		TextView details;
		ImageView imageView;
	}
}
