/*
 * Fills avanlist_item rows from a list of AvanListInfo. Each row shows the last two characters of
 * the issue, the multiplier, the investment, the profit and the profit rate with "%".
 */
package com.soltevik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.soltevik.activity.AvanZhuihaoActivity;
import com.soltevik.model.AvanListInfo;
import com.soltevik.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约追号
 */
public class AvanListAdapter extends BaseAdapter{
	/**
	 * Replaced by the constructor's list. setData swaps the reference without calling
	 * notifyDataSetChanged, so the caller must refresh the list.
	 */
	private List<AvanListInfo> data = new ArrayList<AvanListInfo>(); 
	private LayoutInflater mInflater;
	private AvanZhuihaoActivity context;
	
	public AvanListAdapter(AvanZhuihaoActivity context,List<AvanListInfo> data) {
		this.context=context;
		this.data=data;
		mInflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the AvanListInfo at that index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<AvanListInfo> getData() {
		return data;
	}

	public void setData(List<AvanListInfo> data) {
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated only when there is no recycled view; the child views are then looked
		// up through ViewHolder.get.
		if (convertView==null) {
			convertView=mInflater.inflate(R.layout.avanlist_item, null);
		}
		TextView qihao=ViewHolder.get(convertView, R.id.qihao);
		TextView beishu=ViewHolder.get(convertView, R.id.beishu);
		TextView touru=ViewHolder.get(convertView, R.id.touru);
		TextView yinli=ViewHolder.get(convertView, R.id.yinli);
		TextView yinlilv=ViewHolder.get(convertView, R.id.yinlilv);
		AvanListInfo avanListInfo = data.get(position);
		String qh = avanListInfo.getQihao()+"";
		// Keeps the last two characters, so issue 1234567 shows "67"; an issue shorter than two
		// characters throws StringIndexOutOfBoundsException.
		qh = qh.substring(qh.length()-2);
		qihao.setText(qh);
		beishu.setText(avanListInfo.getBS()+"");
		touru.setText(avanListInfo.getCztzje()+"");
		yinli.setText(avanListInfo.getYlje()+"");
		yinlilv.setText(avanListInfo.getYlbl()+"%");
		return convertView;
	}
	

}
