/*
 * Binds a list of ZhuiHaoDetailistInfo records to list rows showing the issue, the run numbers,
 * beishu and a status label. getView inflates a row once, keeps its four TextViews in the nested
 * ViewHolder set as the row's tag, and on reuse reads that holder back instead of searching the
 * layout again. Then it fills the fields from the record at the row's position. The record's state
 * string, from "0" to "15", picks a fixed Chinese status text.
 */
package com.soltevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.soltevik.model.ZhuiHaoDetailistInfo;
import com.soltevik.util.TextUtil;

import java.util.List;

public class ZhuiHaoDetailAdapter extends BaseAdapter {

	public Context context;
	private List<ZhuiHaoDetailistInfo> zhuidetail;
	private LayoutInflater inflater;

	/**
	 * The list is stored by reference, so getCount and getView always read its current contents.
	 * It must not be null, because getCount calls size() on it.
	 */
	public ZhuiHaoDetailAdapter(Context context,
			List<ZhuiHaoDetailistInfo> listdata) {
		this.context = context;
		zhuidetail = listdata;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return this.zhuidetail.size();
	}

	@Override
	public Object getItem(int position) {
		return zhuidetail.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// The holder is built and attached only when a row is first inflated. Every later reuse of
		// that row skips the findViewById calls.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.zhuihaodetail_listitem,
					null);
			viewHolder.qishu = (TextView) convertView.findViewById(R.id.qishu);
			viewHolder.kaijiang_number = (TextView) convertView
					.findViewById(R.id.kaijiang_number);
			viewHolder.state = (TextView) convertView.findViewById(R.id.state);
			viewHolder.beishu = (TextView) convertView
					.findViewById(R.id.beishu);
			convertView.setTag(viewHolder);// 给View添加一个格外的数据
		} else {
			// Works only because every recycled row reaching this adapter was created above with a
			// holder as its tag.
			viewHolder = (ViewHolder) convertView.getTag(); // 把数据取出来
		}
		// Supplies the issue, which is shown wrapped as "第…期", and the other fields for this row.
		ZhuiHaoDetailistInfo poArray = zhuidetail.get(position);
		// 奖期
		viewHolder.qishu.setText("第" + poArray.getIssue() + "期");
		// 开奖号码
		if (!TextUtil.isEmpty(poArray.getRunNumbers())) {
			viewHolder.kaijiang_number.setText((poArray.getRunNumbers()));

		} else {
			// A dash placeholder stands in when TextUtil.isEmpty reports no run numbers, so a
			// reused row does not keep the previous row's numbers.
			viewHolder.kaijiang_number.setText("---------------------");
		}
		// 倍数
		viewHolder.beishu.setText(poArray.getBeishu() + "");
		// 状态
		String sta = poArray.getState();
		// The state must not be null, since equals is called on it. A code outside "0" to "15"
		// matches no branch, so a reused row keeps whatever status text it showed before.
		if (sta.equals("0")) {
			viewHolder.state.setText("未出票");
		} else if (sta.equals("1")) {
			viewHolder.state.setText("等待开奖");
		} else if (sta.equals("2")) {
			viewHolder.state.setText("等待出奖");
		} else if (sta.equals("3")) {
			viewHolder.state.setText("已中奖");
		} else if (sta.equals("4")) {
			viewHolder.state.setText("未中奖");
		} else if (sta.equals("5")) {
			viewHolder.state.setText("已撤销");
		} else if (sta.equals("6")) {
			viewHolder.state.setText("追号完成");
		} else if (sta.equals("7")) {
			viewHolder.state.setText("追号继续");
		} else if (sta.equals("8")) {
			viewHolder.state.setText("合买认筹");
		} else if (sta.equals("9")) {
			viewHolder.state.setText("合买失败");
		} else if (sta.equals("10")) {
			viewHolder.state.setText("出票中");
		} else if (sta.equals("11")) {
			viewHolder.state.setText("出票失败");
		} else if (sta.equals("12")) {
			viewHolder.state.setText("购彩失败");
		} else if (sta.equals("13")) {
			viewHolder.state.setText("等待出单");
		} else if (sta.equals("14")) {
			viewHolder.state.setText("等待支付");
		} else if (sta.equals("15")) {
			viewHolder.state.setText("未支付");
		}

		return convertView;
	}

	/**
	 * Static nested holder for the four TextViews of one row, filled once per inflated view.
	 */
	public static class ViewHolder {
		TextView qishu;
		TextView kaijiang_number;
		TextView state;
		TextView beishu;

	}
}
