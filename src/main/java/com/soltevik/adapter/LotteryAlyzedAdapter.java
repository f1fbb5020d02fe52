/*
 * Supplies grid buttons labelled with analysis categories. type picks the label set: 0 uses the
 * eight-entry lottery_type, and any other value uses the seventeen-entry lottery_type2, whose
 * first eight labels match. getCount, getItem and getView all branch on type the same way, so
 * setType changes both the count and the labels.
 */
package com.soltevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.example.welloffconvenient.R;
import com.soltevik.util.ViewHolder;

/**
 * @description 彩票类型适配器
 */
public class LotteryAlyzedAdapter extends BaseAdapter{
	Context context;
	LayoutInflater mInflater;
	String[] lottery_type=new String[]{"龙头凤尾","平衡指数","连号轨迹","边临和","反边球距离","最大临码跨距","跨度","临码和"};
	String[] lottery_type2=new String[]{"龙头凤尾","平衡指数","连号轨迹","边临和","反边球距离","最大临码跨距","跨度","临码和","和值","连号个数","小数个数","大数个数","奇数个数","偶数个数","质数个数","合数个数","胆码"};
	/**
	 * Selected cell index held for callers; it is -1 until setItemSelect sets one, and getView
	 * does not read it.
	 */
	public int itemSelect=-1;
	private int type;
	public LotteryAlyzedAdapter(Context context,int type) {
		this.context = context;
		this.type=type;
		mInflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return type==0?lottery_type.length:lottery_type2.length;
	}

	@Override
	public Object getItem(int position) {
		return type==0?lottery_type[position]:lottery_type2[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.lottery_alyzed_griditem,null);
		}
		//简单优化gridview
		Button typeName = ViewHolder.get(convertView, R.id.lottery_btn_item);
		
		if(type==0){
			typeName.setText(lottery_type[position]);
		}else{
			typeName.setText(lottery_type2[position]);

		}
		return convertView;
	}
	public int getItemSelect() {
		return itemSelect;
	}
	public void setItemSelect(int itemSelect) {
		this.itemSelect = itemSelect;
	}
	public int getType() {
		return type;
	}
	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh the grid to see the new count
	 * and labels.
	 */
	public void setType(int type) {
		this.type = type;
	}

}
