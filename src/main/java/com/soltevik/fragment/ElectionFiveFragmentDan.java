/*
 * Lets the user build a two-group lottery bet: taps on two grids fill checkedItems1 and
 * checkedItems2, and every change reruns getBetNum, which sets betNum and the count and cost
 * labels. A number tapped in one grid is dropped from the other, so taps keep the two groups
 * apart. The host activity must implement MyShakeListener; it can push a whole selection in
 * through setShakeData and sync the shake toggle through changeShakeLayout. On confirm,
 * getbetString turns both groups into the stored bet string, a BetRecord is saved, and
 * BetListActivity replaces this screen.
 */
package com.soltevik.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.soltevik.activity.BetListActivity;
import com.soltevik.activity.ElectionFiveActivity;
import com.soltevik.adapter.RedBallAdapter2;
import com.soltevik.config.AppConfig;
import com.soltevik.interfaces.MyShakeListener;
import com.soltevik.model.BetRecord;
import com.soltevik.util.AssistUtil;

import java.util.ArrayList;

/**
 * 任五胆拖
 */
@SuppressLint("UseValueOf")
public class ElectionFiveFragmentDan extends Fragment{
	@ViewInject(R.id.ef_gridView1)
	private GridView gv1;
	@ViewInject(R.id.ef_gridView2)
	private GridView gv2;
	/**
	 * Numbers picked in the first grid, stored 1-based in tap order; getBetNum uses its size as a
	 * and getbetString writes it after the '#'.
	 */
	private ArrayList<Integer> checkedItems1;//彩球1的选项
	/**
	 * Numbers picked in the second grid; getBetNum uses its size as b, which may not exceed 4, and
	 * getbetString writes it before the '#'.
	 */
	private ArrayList<Integer> checkedItems2 ;//彩球2的选项
	private RedBallAdapter2 adapter1,adapter2;
	@ViewInject(R.id.image_shake)
	private ImageView image_shake;
	@ViewInject(R.id.layout_shake)
	private LinearLayout layout_shake;
	@ViewInject(R.id.tv_shake)
	private TextView tv_shake;
	/**
	 * Shake toggle state; flipped by the shake button and reported to the host on each flip, and
	 * also overwritten by changeShakeLayout.
	 */
	private boolean isStart=true;
	
	@ViewInject(R.id.tv_select_num)
	private TextView num_dec;
	@ViewInject(R.id.win_dec)
	private TextView win_dec;
	@ViewInject(R.id.tv_num)
	private TextView tv_num;
	@ViewInject(R.id.tv_money)
	private TextView tv_money;
	@ViewInject(R.id.btn_next)
	private Button btn_next;
	@ViewInject(R.id.image_trash)
	private ImageView image_trash;
	int[] checkedItem=new int[] {};
	private Activity mActivity;
	/**
	 * Result of the last getBetNum run; btn_next saves a record only when it is non-zero, and the
	 * cost shown or saved is betNum*2.
	 */
	private int betNum;//存储注数变量
	private MyShakeListener myListener2;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		  // This makes sure that the container activity has implemented the callback interface. If not, it throws an exception
		try {
			// Casting here makes a host that lacks MyShakeListener fail at attach time rather than
			// when the shake button is pressed.
			myListener2 = (MyShakeListener) activity;
         } catch (ClassCastException e) {
             throw new ClassCastException(activity.toString() + "must implement OnArticleSelectedListener");
         }
	  }
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		View v = inflater.inflate(R.layout.fragment_electionfive_dan, container, false);
		// Injection must run before initView, which uses the injected grids gv1 and gv2.
		ViewUtils.inject(this,v);
		// Cached for the toasts in getBetNum and the navigation in myOnClick.
		mActivity=getActivity();
		initView();
		return v;
	}
	
	@SuppressLint("UseValueOf")
	private void initView(){
		// Fresh empty lists each time the view is built, so a recreated view starts with no
		// selection.
		checkedItems1=new ArrayList<Integer>();
		checkedItems2=new ArrayList<Integer>();
		
		adapter1=new RedBallAdapter2(getActivity(), 11);
		adapter1.setType(1);//设置显示的颜色
		gv1.setAdapter(adapter1);
		gv1.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv1.setOnItemClickListener(new OnItemClickListener() {
			@SuppressLint("UseValueOf")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Grid positions are zero-based, so position 0 is stored as number 1; contains
				// compares by value after boxing.
				if(!checkedItems1.contains(new Integer(position)+1))
				{
					checkedItems1.add(position+1);
					// Keeps the groups apart: tapping 4 here while 4 is in checkedItems2 moves it
					// across and redraws the other grid.
					if(checkedItems2.contains(new Integer(position)+1))//另一组中已有该号码，从另一组中移除
					{
						AssistUtil.removeItem(checkedItems2, position+1);
						adapter2.setCheckedItems(checkedItems2);
						adapter2.notifyDataSetChanged();//刷新gv2
					}
				}else {
					// A second tap on a selected number deselects it.
					AssistUtil.removeItem(checkedItems1, position+1);
				}
				adapter1.setCheckedItems(checkedItems1);
				adapter1.notifyDataSetChanged();
				// Recomputed after every tap so the count and cost labels follow the selection.
				getBetNum();
			}
		});
		
		adapter2=new RedBallAdapter2(getActivity(), 11);
		adapter2.setType(1);//设置显示颜色
		gv2.setAdapter(adapter2);
		gv2.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv2.setOnItemClickListener(new OnItemClickListener() {
			@SuppressLint("UseValueOf")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(!checkedItems2.contains(new Integer(position)+1))
				{
					checkedItems2.add(position+1);
					// Same rule as the first grid, in the other direction: a number picked here
					// leaves checkedItems1.
					if(checkedItems1.contains(new Integer(position)+1))
					{
						AssistUtil.removeItem(checkedItems1, position+1);
						adapter1.setCheckedItems(checkedItems1);//刷新GV1
						adapter1.notifyDataSetChanged();
					}
				}else{
					AssistUtil.removeItem(checkedItems2, position+1);
				}
				adapter2.setCheckedItems(checkedItems2);
				adapter2.notifyDataSetChanged();//刷新GV2
				getBetNum();
			}
		});
	}
	/**
	 * Adopts the caller's lists themselves rather than copies, so later taps change them; the
	 * adapters are updated first, then the fields, then the count is recomputed.
	 */
	public void setShakeData(ArrayList<Integer> checkedItems_1,
			ArrayList<Integer> checkedItems_2){
		adapter1.setCheckedItems(checkedItems_1);
		adapter1.notifyDataSetChanged();
		
		adapter2.setCheckedItems(checkedItems_2);
		adapter2.notifyDataSetChanged();
		
		checkedItems1=checkedItems_1;
		checkedItems2=checkedItems_2;
		getBetNum();
	}
	public void getBetNum(){
		// Starts at zero so that every path that computes no count, including an empty group,
		// shows 0.
		betNum=0;
		if(checkedItems1==null||checkedItems1.size()==0
			||checkedItems2==null||checkedItems2.size()==0){ 
		
		}else{
			int a = checkedItems1.size();//拖码选择数量
			int b = checkedItems2.size();//胆码选择数量
			// Example: a=2 and b=2 make 4 numbers, fewer than 5, so betNum stays 0; a=3 and b=2
			// make 5 and go on to the b check.
			if(a>=1&&b>=1&&a+b>=5){//两组都至少选一个且总数不少于5个时才计算注数
				if(b<=4)//胆码最多选择四个号码
				{
					// With a=3 and b=2 this calls getCnm(3, 3); 5-b is how many more numbers are
					// needed from the first group to reach five.
					betNum = (int) AssistUtil.getCnm(a, 5-b);
				}else{
					// A b of 5 or more leaves betNum at 0 and only shows a warning.
					Toast.makeText(mActivity, "最多选择4个胆码", Toast.LENGTH_SHORT).show();
				}
			}
		}
		tv_num.setText(betNum+"");
		// Cost is two per bet, so 3 bets show 6.
		tv_money.setText((betNum*2)+"");
	}
	/**
	 * 获取投注字符串
	 */
	public String getbetString(){
		String betString="";
			// If either group is empty, the result is an empty string.
			if(checkedItems1==null||checkedItems1.size()==0
					||checkedItems2==null||checkedItems2.size()==0){
				
			}else{
				// Numbers below 10 get a leading zero, so checkedItems2 [3, 11] and checkedItems1
				// [5, 7, 10] give 03,11#05,07,10.
				for (int num : checkedItems2) {
					if(num<10)
						betString+="0"+num+",";
					else betString+=num+",";
				}
				// Swaps the second group's trailing comma for the '#' separator; the list is
				// non-empty here, so the substring is valid.
				betString = betString.substring(0,betString.length()-1)+"#";
				for (int num : checkedItems1) {
					if(num<10)
						betString+="0"+num+",";
					else betString+=num+",";
				}
				betString=betString.substring(0,betString.length()-1);//去掉末尾的逗号
			}
		return betString;
	}
	@OnClick({R.id.layout_shake,R.id.btn_next,R.id.image_trash})
	public void myOnClick(View v){
		switch (v.getId()) {
		case R.id.layout_shake:
			// Flips first and then reports, so the host receives the state after the tap.
			isStart = !isStart;
			myListener2.onChangeShake(isStart);
			break;
		case R.id.image_trash://清除所有的选择
			refreshView();
			break;
		case R.id.btn_next:
			Intent intent = new Intent();
			// Only warns when nothing is picked; the save below is guarded separately by betNum.
			if(checkedItems1.size()==0&&checkedItems2.size()==0){
				Toast.makeText(mActivity, "您还没有投注，请先投注!", Toast.LENGTH_SHORT).show();
			}
			// Only a selection that getBetNum priced above zero is saved, so groups that are too
			// small, or a checkedItems2 with more than four numbers, open nothing.
			if(betNum!=0){
				BetRecord betrecord = new BetRecord();
				betrecord.setBetMoney(betNum*2);
				betrecord.setBetNumber(betNum);
				betrecord.setBetString(getbetString());
				betrecord.setBetType("任五胆拖");
				// The lottery variant comes from a static field on ElectionFiveActivity; 0, 5 and
				// 6 each set their own issue, name and type, and the same value is passed on as
				// the type extra.
				int type = ElectionFiveActivity.elevenType;
				Bundle bundle = new Bundle();
				if(type==0){//陕西十一选五
					betrecord.setIssue(AppConfig.SYXW_Issue);
					bundle.putString("title", "陕西11选5");
					betrecord.setLotteryName("陕西11选5");
					betrecord.setLotteryType(0);
					betrecord.setBetTypeId("4");
				}else if(type==5){//安徽十一选五
					betrecord.setIssue(AppConfig.AHSYXW_Issue);
					bundle.putString("title", "安徽11选5");
					betrecord.setLotteryName("安徽11选5");
					betrecord.setLotteryType(5);
					betrecord.setBetTypeId("4");
				}else if(type==6){//浙江十一选五
					betrecord.setIssue(AppConfig.ZJSYXW_Issue);
					bundle.putString("title", "浙江11选5");
					betrecord.setLotteryName("浙江11选5");
					betrecord.setLotteryType(6);
					betrecord.setBetTypeId("4");
				}
				bundle.putString("menuType", "5");
				bundle.putInt("amlType", 5);
				try {
					// A failed save is only logged; navigation still goes ahead.
					AppConfig.dbUtils.save(betrecord);//保存投注记录
				} catch (DbException e) {
					e.printStackTrace();
				}
				
				intent.setClass(mActivity, BetListActivity.class);
				bundle.putString("bigfrag", "0");
				bundle.putInt("type", type);
				
				intent.putExtras(bundle);
				startActivity(intent);
				// Finishing this activity means that going back from the bet list does not return
				// to this selection.
				mActivity.finish();
			}
			break;
		}
	}
	/**
	 * Sets isStart without notifying the host, then swaps the text color and icon to match.
	 */
	public void changeShakeLayout(boolean hasYaoyi){
		isStart = hasYaoyi;
		if(hasYaoyi){
			tv_shake.setTextColor(getResources().getColor(R.color.tv_yellow1));
			Drawable drawable = getResources().getDrawable(R.drawable.phone);
			image_shake.setImageDrawable(drawable);
		}else{
			tv_shake.setTextColor(getResources().getColor(R.color.tv_gray));
			Drawable drawable = getResources().getDrawable(R.drawable.phone1);
			image_shake.setImageDrawable(drawable);
		}
	}
	/**
	 * 清除所有选项并刷新
	 */
	public void refreshView(){
		// Clears the lists in place; after setShakeData these are the caller's own lists, so the
		// caller sees them emptied too.
		checkedItems1.clear();
		adapter1.setCheckedItems(checkedItems1);
		adapter1.notifyDataSetChanged();
		
		checkedItems2.clear();
		adapter2.setCheckedItems(checkedItems2);
		adapter2.notifyDataSetChanged();
		getBetNum();
	}
}
