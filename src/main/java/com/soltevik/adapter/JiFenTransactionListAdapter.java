/*
 * Lists transaction records, one row per entry of listData. Each row shows the creation time after
 * a fixed prefix, the type text up to its first "-", and the amount in red. listData must be
 * non-null, since getCount reads its size. setListData replaces the reference without notifying
 * the view.
 */
package com.soltevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.soltevik.model.TransactionRecordsInfo;
import com.soltevik.util.ViewHolder;

import java.util.List;

public class JiFenTransactionListAdapter extends BaseAdapter{
	Context context;
	List<TransactionRecordsInfo> listData;
	LayoutInflater mInflater;
	int flag;
	public JiFenTransactionListAdapter(Context context,List<TransactionRecordsInfo> listData) {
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
		// Returns the record itself, the same object getView binds at that position.
		return listData.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.jifentransation_listitem,null);
		}
		TextView create_time = ViewHolder.get(convertView, R.id.create_time);
		TextView type = ViewHolder.get(convertView,R.id.type);
		TextView money = ViewHolder.get(convertView,R.id.money);
		TransactionRecordsInfo info = listData.get(position);
		create_time.setText("创建时间："+info.getCreate_time());
		// split keeps the text before the first "-": "A-B-C" shows "A", and a type with no "-"
		// shows whole.
		type.setText(info.getType().split("-")[0]);
		// The colour is set on every bind, so all rows show the amount in color_red whatever the
		// record.
		money.setTextColor(context.getResources().getColor(R.color.color_red));	
		money.setText(info.getMoney()+"");
	return convertView;
	}

}
