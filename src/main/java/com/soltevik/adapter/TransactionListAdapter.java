/*
 * Renders transaction records as list rows showing order id, credit, creation time, type and
 * amount. The amount string is read as hundredths and divided by 100, and its color and sign
 * depend on flag, which callers set through setType. Flag 1 paints every amount blue; flag 0
 * paints positive amounts red with a plus sign and the rest black.
 */
package com.soltevik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.soltevik.model.TransactionRecordsInfo;
import com.soltevik.util.TextUtil;
import com.soltevik.util.ViewHolder;

import java.util.List;

public class TransactionListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Held by reference; getCount and getView read it on every call, so setListData changes the
	 * rows at the next bind.
	 */
	List<TransactionRecordsInfo> listData;
	LayoutInflater mInflater;

	public TransactionListAdapter(Context context,
			List<TransactionRecordsInfo> listData) {
		this.context = context;
		this.listData = listData;
		mInflater = LayoutInflater.from(context);
	}

	public List<TransactionRecordsInfo> getListData() {
		return listData;
	}

	public void setListData(List<TransactionRecordsInfo> listData) {
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.transation_listitem, null);
		}
		TextView dingdan_number = (TextView) ViewHolder.get(convertView,
				R.id.dingdan_number);
		TextView create_time = (TextView) ViewHolder.get(convertView,
				R.id.create_time);
		TextView type = (TextView) ViewHolder.get(convertView, R.id.type);
		TextView money = (TextView) ViewHolder.get(convertView, R.id.money);
		TextView credit = (TextView) ViewHolder.get(convertView, R.id.credit);//积分
		
		TransactionRecordsInfo info = listData.get(position);

		// An empty id hides the order number with GONE so the row collapses; the else branch also
		// resets visibility on recycled rows.
		if (!TextUtil.isEmpty(info.getId())) {
			dingdan_number.setVisibility(View.VISIBLE);
			dingdan_number.setText("订单号：" + info.getId());
		} else {
			dingdan_number.setVisibility(View.GONE);
		}
		credit.setText(info.getCredit()+"积分");
		create_time.setText("创建时间：" + info.getCreate_time());
		// Keeps the text before the first "-", e.g. "消费-话费" becomes "消费"; a type with no dash is
		// shown whole.
		type.setText(info.getType().split("-")[0]);
		// Parses the amount and divides by 100, e.g. "1250" gives 12.5 and shows "12.5元"; a
		// non-numeric string throws NumberFormatException.
		Double dd_money = Double.parseDouble(info.getMoney()) / 100;
		// Only flags 0 and 1 set the amount text and color.
		if (flag == 1) {
			money.setTextColor(context.getResources()
					.getColor(R.color.blue_color));
			money.setText(dd_money + "元");
		} else if (flag == 0) {
			// Zero and negative amounts are black without a plus sign; a negative value keeps its
			// own minus.
			if (dd_money > 0) {
				money.setTextColor(context.getResources().getColor(R.color.color_red));
				money.setText("+"+dd_money + "元");
			} else {
				money.setTextColor(Color.BLACK);
				money.setText(dd_money + "元");
			}
		}
		return convertView;
	}

	/**
	 * Display mode for the amount column, default 0; getType and setType read and write it, not
	 * the record's type.
	 */
	int flag;

	public int getType() {
		return flag;
	}

	public void setType(int flag) {
		this.flag = flag;
	}
}
