/*
 * Shows result number strings as rows, each with a fixed cost line and a delete icon. The list is
 * shared by reference with the owning activity. The delete listener is rebuilt on every bind, so
 * it carries the row's current position back to the activity.
 */
package com.soltevik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.soltevik.activity.LotteryResultActivity;
import com.soltevik.util.ViewHolder;

import java.util.List;

/**
 * 过滤结果列表adapter：每行一注号码（任选五，1注2元，与保存到投注单的一致），
 * 点删除图标由LotteryResultActivity.deletItem删除该行。行布局与投注单相同。
 */
public class ResultListAdapter extends BaseAdapter {

	private LotteryResultActivity context;
	private List<String> list;
	private LayoutInflater mInflater;

	public ResultListAdapter(LotteryResultActivity context, List<String> list) {
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_betlist, parent, false);
		}
		TextView number = ViewHolder.get(convertView, R.id.textView1);
		TextView details = ViewHolder.get(convertView, R.id.textView9);
		ImageView delete = ViewHolder.get(convertView, R.id.imageView1);
		number.setText(list.get(position));
		// This is the same fixed text for every row; it does not depend on the row's number.
		details.setText("任选五1注 共2元");
		// A new listener is set on every bind, so a recycled row reports its current position and
		// not the position it was first created for.
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// position is the index at bind time; after a removal the ListView has to be
				// refreshed before the remaining rows get their new indices.
				context.deletItem(position);
			}
		});
		return convertView;
	}
}
