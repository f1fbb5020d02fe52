/*
 * Renders one row per HeMaiFormationInfo record, turning the record's string amounts into whole
 * yuan figures and percentages, and showing a masked launcher name. getView inflates
 * hemai_listitem for a new row, finds its nine TextViews once, and stores them in a ViewHoler as
 * the row's tag. On reuse it reads them back from the tag before filling them. getCount reads the
 * size of the current list, which setAlistinfo can replace.
 */
package com.soltevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.soltevik.model.HeMaiFormationInfo;

import java.util.ArrayList;
import java.util.List;

public class HemaiListAdapter extends BaseAdapter{
	private List<HeMaiFormationInfo> hmlistinfo = new ArrayList<HeMaiFormationInfo>();
	
	/**
	 * Returns the list that the adapter reads; setAlistinfo swaps the reference without calling
	 * notifyDataSetChanged, so rows refresh only when the caller triggers it.
	 */
	public List<HeMaiFormationInfo> getAlistinfo() {
		return hmlistinfo;
	}
	public void setAlistinfo(List<HeMaiFormationInfo> alistinfo) {
		this.hmlistinfo = alistinfo;
	}
	LayoutInflater inflater;
	private Context context;
	public HemaiListAdapter(Context context,List<HeMaiFormationInfo> hmlistinfo) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.hmlistinfo = hmlistinfo;
	}
	@Override
	public int getCount() {
		return hmlistinfo.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoler viewHodler;
		if (convertView == null) {
			viewHodler = new ViewHoler();
			convertView = inflater.inflate(
					R.layout.hemai_listitem, null);
			viewHodler.lotteryType = (TextView)convertView
					.findViewById(R.id.lottery_type);
			viewHodler.jindu = (TextView)convertView
					.findViewById(R.id.hemai_jindu);
			viewHodler.baodi = (TextView)convertView
					.findViewById(R.id.baodi);
			viewHodler.username1 = (TextView)convertView
					.findViewById(R.id.user_name1);
			viewHodler.username2 = (TextView)convertView
					.findViewById(R.id.user_name2);
			viewHodler.username3 = (TextView)convertView
					.findViewById(R.id.user_name3);
			viewHodler.total_money = (TextView)convertView.findViewById(R.id.total_money);
			viewHodler.shengyu_money = (TextView)convertView.findViewById(R.id.shengyu_money);
			viewHodler.join_number=(TextView)convertView.findViewById(R.id.join_number);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHoler) convertView.getTag();
		}
		HeMaiFormationInfo formationInfo = hmlistinfo.get(position);
		// Maps lottery IDs "0", "1", "5" and "6" to fixed names; any other ID leaves lotteryType's
		// text unchanged.
		if(formationInfo.getLotteryID().equals("0")){
			viewHodler.lotteryType.setText("陕西11选5");
		}else if(formationInfo.getLotteryID().equals("1")){
			viewHodler.lotteryType.setText("排列3");
		}else if(formationInfo.getLotteryID().equals("5")){
			viewHodler.lotteryType.setText("安徽11选5");
		}else if(formationInfo.getLotteryID().equals("6")){
			viewHodler.lotteryType.setText("浙江11选5");
		}
		String str_ensure =formationInfo.getEnsure().toString();
		String str_money =formationInfo.getMoney().toString();
		String str_sell =formationInfo.getSell().toString();
		// Keeps the part before the decimal point, e.g. "200.00" becomes "200"; a value with no
		// "." is kept whole.
		if(str_ensure.indexOf(".")>=0)
			str_ensure = str_ensure.substring(0, str_ensure.indexOf("."));
		if(str_money.indexOf(".")>=0)
			str_money=str_money.substring(0,str_money.indexOf("."));
		// str_sell keeps any decimal part, so it must be a plain integer string or parseInt throws
		// NumberFormatException.
		int ensure=Integer.parseInt(str_ensure);
		int money=Integer.parseInt(str_money);
		int sell=Integer.parseInt(str_sell);
		// Integer percent sold: sell 50 of money 200 gives 50*100/200 = 25; fractions are
		// truncated.
		viewHodler.jindu.setText(sell*100/money+"");
		// Guarantee share as a percent, e.g. ensure 20 of money 200 shows "保10%".
		viewHodler.baodi.setText("保"+ensure*100/money+"%");
		String user_name=formationInfo.getLauncher().toString();
		// 11位的用户名(手机号)只显示前3位和后4位
		if(user_name.length()==11){
			viewHodler.username1.setText(user_name.substring(0,3));
			viewHodler.username2.setText(user_name.substring(7,user_name.length()));
			viewHodler.username3.setText("****");
		}else{
			// Other lengths show in full, and the other two fields are cleared so a reused row
			// keeps no pieces of an earlier name.
			viewHodler.username1.setText(user_name);
			viewHodler.username2.setText("");
			viewHodler.username3.setText("");
		}
		viewHodler.total_money.setText(money+"元");
		viewHodler.shengyu_money.setText(formationInfo.getUnit()+"元");
		// Difference of money and sell, e.g. 200 - 50 shows 150.
		viewHodler.join_number.setText(money-sell+"");
		return convertView;
	}
	/**
	 * Holds the row's nine TextViews so that findViewById runs only when a row is first inflated.
	 */
	public static class ViewHoler {
		TextView lotteryType;
		TextView jindu;
		TextView baodi;
		TextView username1;
		TextView username2;
		TextView username3;
		TextView total_money;
		TextView shengyu_money;
		TextView join_number;
	}
}
