/*
 * Feeds a ListView with BettingZhuihaoRecordInfo records, one row per list entry, using the same
 * row layout and view IDs as the plain betting record list. Each getView call reuses or inflates a
 * row, clears every field, then fills the issue, amount, creation time, game icon and status label
 * from the record at that position. Game IDs "0" to "6" and status codes "0" to "15" go through
 * if-else chains that pick an icon or a fixed label. The adapter holds the caller's list
 * reference, so edits to that list appear after notifyDataSetChanged.
 */
package com.soltevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.soltevik.model.BettingZhuihaoRecordInfo;
import com.soltevik.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 投注记录加载
 */

public class BettingZhuihaoRecordsAdapter extends BaseAdapter{

	private Context context;

	private LayoutInflater inflater;

	private List<BettingZhuihaoRecordInfo> brinfo_list = new ArrayList<BettingZhuihaoRecordInfo>();
	
	/**
	 * Stores the caller's list itself, not a copy; a null list makes getCount throw a
	 * NullPointerException.
	 */
	public BettingZhuihaoRecordsAdapter(Context context,List<BettingZhuihaoRecordInfo> brinfo_list) {
		this.context=context;
		this.inflater=LayoutInflater.from(context);
		this.brinfo_list=brinfo_list;
	}
	
	public List<BettingZhuihaoRecordInfo> getBrinfo_list() {
		return brinfo_list;
	}

	/**
	 * Replaces the list; the ListView picks up the new rows after notifyDataSetChanged.
	 */
	public void setBrinfo_list(List<BettingZhuihaoRecordInfo> brinfo_list) {
		this.brinfo_list = brinfo_list;
	}

	@Override
	public int getCount() {
		return brinfo_list.size();
	}

	@Override
	public Object getItem(int position) {
		// Null for every position, so a row's record is taken from brinfo_list by index, as
		// getView does.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The index doubles as the row ID, so an ID names a position, not a particular record.
		return position;
	}

	@Override
	public View getView(int positon, View convertView, ViewGroup parent) {
		ViewHoler viewHodler = null;
		
		// Child views are looked up only when a row is inflated; a recycled row gets its holder
		// back from the tag set below.
		if (null == convertView) {
			
			viewHodler = new ViewHoler();
			convertView = inflater.inflate(R.layout.bettingrecords_list, null);
			viewHodler.imageView1 = (ImageView) convertView.findViewById(R.id.bettingRecords_imageview1);
			
			viewHodler.textview2 = (TextView) convertView.findViewById(R.id.lottery_date);
			viewHodler.textview3 = (TextView) convertView.findViewById(R.id.lottery_money);
			viewHodler.textview4 = (TextView) convertView.findViewById(R.id.lottery_time);
			viewHodler.textview5 = (TextView) convertView.findViewById(R.id.today_for_draw);
			
			convertView.setTag(viewHodler);
			
		
		}else {
			viewHodler=(ViewHoler) convertView.getTag();
		}
		
		// The position comes from the ListView and must be below getCount, or List.get throws
		// IndexOutOfBoundsException.
		BettingZhuihaoRecordInfo binfo = brinfo_list.get(positon);
		
		// Fields are cleared first, so a recycled row shows nothing from an earlier record when
		// the value is empty, null or an unknown code.
		viewHodler.textview2.setText("");
		viewHodler.textview3.setText("");
		viewHodler.textview4.setText("");
		viewHodler.textview5.setText("");
		viewHodler.imageView1.setImageDrawable(null);
		
		if (!TextUtil.isEmpty(binfo.getCurrentIssue())) {
			
			// A non-empty current issue such as 88 shows as 第88期; this reads getCurrentIssue, not
			// getIssue.
			viewHodler.textview2.setText("第"+binfo.getCurrentIssue().toString()+"期");
			
		}
		
		// The amount, creation time and icon are all set only inside this check, so a record with
		// a null amount keeps all three cleared.
		if (binfo.getMoney()!=null) {
			
			String tz_money = binfo.getMoney();
			
			tz_money = TextUtil.StringToFormat(tz_money);
			
			// The formatted amount gets 元 appended, so "10" becomes "10元".
			viewHodler.textview3.setText(tz_money+"元");
			
			viewHodler.textview4.setText(binfo.getCreateDate().toString());
			
			
			
			
				
				// A null lottery ID or an ID outside "0" to "6" leaves the image empty.
				if ("0".equals(binfo.getLotteryID())) {
					
					viewHodler.imageView1.setImageResource(R.drawable.sx_image);
					
				}else if ("1".equals(binfo.getLotteryID())) {
					
					viewHodler.imageView1.setImageResource(R.drawable.pailie_three_image);
					
				}else if ("2".equals(binfo.getLotteryID())) {
					
					viewHodler.imageView1.setImageResource(R.drawable.pailie_five_image);
					
				}else if ("3".equals(binfo.getLotteryID())) {
					
					viewHodler.imageView1.setImageResource(R.drawable.big_lottery_image);
					
				}else if ("4".equals(binfo.getLotteryID())) {
					
					viewHodler.imageView1.setImageResource(R.drawable.seven_cai_image);
					
				}else if ("5".equals(binfo.getLotteryID())) {
					
					viewHodler.imageView1.setImageResource(R.drawable.ah_image);
					
				}else if ("6".equals(binfo.getLotteryID())) {
					
					viewHodler.imageView1.setImageResource(R.drawable.zj_image);
					
				}
				
				
			
			
		}
		
		// A null or "" state leaves the label blank, as cleared above.
		if (binfo.getState()!=null&&!binfo.getState().equals("")) {
			
			
			// Exact string matching keeps "1" and "10" apart: "10" fails every check up to
			// equals("10") and ends on 出票中, and any code past "15" leaves the label blank.
			if (binfo.getState().equals("0")) {
				
				viewHodler.textview5.setText("未出票");
				
			}else if (binfo.getState().equals("1")) {
				
				viewHodler.textview5.setText("等待开奖");
				
			}else if (binfo.getState().equals("2")) {
				
				viewHodler.textview5.setText("等待出奖");
				
			}else if (binfo.getState().equals("3")) {
				
				viewHodler.textview5.setText("已中奖");
				
			}else if (binfo.getState().equals("4")) {
				
				viewHodler.textview5.setText("未中奖");
				
			}else if (binfo.getState().equals("5")) {
				
				viewHodler.textview5.setText("已撤销");
				
			}else if (binfo.getState().equals("6")) {
				
				// Code "6" reads 追号完成 here, a different label from the one the plain record list
				// shows for the same code.
				viewHodler.textview5.setText("追号完成");
				
			}else if (binfo.getState().equals("7")) {
				
				viewHodler.textview5.setText("追号继续");
				
			}else if (binfo.getState().equals("8")) {
				
				viewHodler.textview5.setText("合买认筹");
				
			}else if (binfo.getState().equals("9")) {
				
				viewHodler.textview5.setText("合买失败");
				
			}
			else if (binfo.getState().equals("10")) {
				
				viewHodler.textview5.setText("出票中");
				
			}else if (binfo.getState().equals("11")) {

				
				viewHodler.textview5.setText("出票失败");
			}
			else if (binfo.getState().equals("12")) { 
				
				viewHodler.textview5.setText("购彩失败");
				
			}else if (binfo.getState().equals("13")) {
				
				viewHodler.textview5.setText("等待出单");
			}else if (binfo.getState().equals("14")) {
				
				viewHodler.textview5.setText("等待支付");
			}
			else if (binfo.getState().equals("15")) {
				
				viewHodler.textview5.setText("未支付");
			}
			
		}
		
		
		return convertView;
	}

	/**
	 * Holder set as each row's tag, so getView can reach the widgets without calling findViewById
	 * again.
	 */
	class ViewHoler {
		
		/** 彩种图标  */
		ImageView imageView1;
		
		/** 箭头图标  */
		ImageView imageView_2;
		
		/** 投注期数 */
		TextView textview2;
		
		/** 投注金额  */
		TextView textview3;
		
		/** 投注时间  */
		TextView textview4;
		
		/** 是否中奖  */
		TextView textview5;
		
		/** 玩法与投注注码  */
		TextView textview6;
		
		
	}
	

}
