/*
 * Binds LotteryChartResultInfo rows to a three-column result row: the issue, the draw value and a
 * third column chosen by type. With type 0, the default, the third column shows the lottery date;
 * with type 1 it shows the interval.
 */
package com.soltevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.soltevik.model.LotteryChartResultInfo;
import com.soltevik.util.TextUtil;
import com.soltevik.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * [<b>功能描述</b>:彩票图表适配器]
 * 
 */
public class LotteryChartResultAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * getView handles only 0 and 1. Any other value leaves the third column with whatever text the
	 * recycled row already had.
	 */
	private int type=0;
	private List<LotteryChartResultInfo> detailInfos = new ArrayList<LotteryChartResultInfo>();

	public LotteryChartResultAdapter(Context context,
			List<LotteryChartResultInfo> detailInfos) {
		super();
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.detailInfos = detailInfos;
	}

	@Override
	public int getCount() {
		return detailInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return detailInfos.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.lotterychart_sesults_item, null);
		}
		TextView qihao = ViewHolder.get(convertView, R.id.qihao);
		TextView content = ViewHolder.get(convertView, R.id.kaijiang_number);
		TextView date = ViewHolder.get(convertView, R.id.kaijiang_time);
		LotteryChartResultInfo resultinfo = detailInfos.get(position);
		qihao.setText(resultinfo.getLotteryIssue());
		content.setText(resultinfo.getLotteryValue());
		// type 0 显示开奖日期，type 1 显示间隔
		if(type==0){
			// When TextUtil.isEmpty reports the date empty, setText is skipped and the view keeps
			// its earlier text.
			if(!TextUtil.isEmpty(resultinfo.getLotteryDate())){
				date.setText(resultinfo.getLotteryDate());
			}
		}else if(type==1){
			date.setText(resultinfo.getInterval());
		}
		
		return convertView;
	}

	public int getType() {
		return type;
	}

	/**
	 * Rows already on screen keep their old third column until the list view rebinds them, for
	 * example after notifyDataSetChanged.
	 */
	public void setType(int type) {
		this.type = type;
	}

}
