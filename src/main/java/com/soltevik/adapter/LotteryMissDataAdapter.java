/*
 * Shows one row per LotteryMissDataInfo in the fragment_missingdata_listitem layout, filling five
 * text fields with the number, its current miss count, a chance value followed by a percent sign,
 * the maximum miss and the history figure. The list reference passed to the constructor or to
 * setDetailInfos is read directly by getCount and getView.
 */
package com.soltevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.soltevik.model.LotteryMissDataInfo;
import com.soltevik.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 遗漏数详情adapter
 */
public class LotteryMissDataAdapter extends BaseAdapter {

	private List<LotteryMissDataInfo> detailInfos = new ArrayList<LotteryMissDataInfo>();
	private Context context;
	private LayoutInflater mInflater;

	public LotteryMissDataAdapter(Context context,
			List<LotteryMissDataInfo> detailInfos) {
		super();
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		// Keeps the caller's list reference; a null list makes getCount throw
		// NullPointerException.
		this.detailInfos = detailInfos;
	}

	@Override
	public int getCount() {
		return detailInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return detailInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.fragment_missingdata_listitem, null);
		}
		TextView number = ViewHolder.get(convertView, R.id.tv_number);
		TextView tv_current_miss = ViewHolder.get(convertView,
				R.id.tv_current_miss);
		TextView tv_jilv = ViewHolder.get(convertView, R.id.tv_jilv);
		TextView tv_max_missing = ViewHolder.get(convertView,
				R.id.tv_max_missing);
		TextView tv_chance = ViewHolder.get(convertView, R.id.tv_chance);

		LotteryMissDataInfo dataInfo = detailInfos.get(position);
		number.setText(dataInfo.getLotteryNum());
		tv_current_miss.setText(dataInfo.getCurrentMissing());
		// The chance value is appended as is and followed by "%", so a chance of 12.5 shows as
		// 12.5%.
		tv_jilv.setText(new StringBuilder().append(dataInfo.getChance())
				.append("%").toString());
		tv_max_missing.setText(dataInfo.getMaxMissing());
		tv_chance.setText(dataInfo.getHistoryNum());
		return convertView;
	}

	public List<LotteryMissDataInfo> getDetailInfos() {
		return detailInfos;
	}

	public void setDetailInfos(List<LotteryMissDataInfo> detailInfos) {
		// Replaces the list reference only; the list view redraws after the caller calls
		// notifyDataSetChanged.
		this.detailInfos = detailInfos;
	}
}
