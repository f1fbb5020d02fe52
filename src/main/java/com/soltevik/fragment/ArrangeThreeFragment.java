/*
 * Number-picking screen for "排列3" with three grids of ten digits, one per position. A click in a
 * grid toggles that position in its list, pushes the list to the grid's adapter and recomputes the
 * bet count and cost (2 per bet). The host activity must implement MyShakeListener; tapping the
 * shake area flips isStart and reports it there. setShakeData replaces all three selections, and
 * refreshView clears them. The next button saves a BetRecord to the database and opens
 * BetListActivity.
 */
package com.soltevik.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.soltevik.adapter.RedBallAdapter3;
import com.soltevik.config.AppConfig;
import com.soltevik.interfaces.MyShakeListener;
import com.soltevik.model.BetRecord;
import com.soltevik.util.AssistUtil;

import java.util.ArrayList;

public class ArrangeThreeFragment extends Fragment {

	@ViewInject(R.id.three_gridView1)
	private GridView gv1;
	@ViewInject(R.id.three_gridView2)
	private GridView gv2;
	@ViewInject(R.id.three_gridView3)
	private GridView gv3;
	@ViewInject(R.id.tv_num)
	private TextView tv_num;
	@ViewInject(R.id.tv_money)
	private TextView tv_money;
	@ViewInject(R.id.win_dec)
	private TextView win_dec;
	@ViewInject(R.id.tv_select_num)
	private TextView num_dec;
	@ViewInject(R.id.btn_next)
	private Button btn_next;
	@ViewInject(R.id.layout_shake)
	private LinearLayout layout_shake;
	@ViewInject(R.id.tv_shake)
	private TextView tv_shake;
	@ViewInject(R.id.image_shake)
	private ImageView image_shake;
	@ViewInject(R.id.image_trash)
	private ImageView image_trash;
	/**
	 * Chosen positions 0–9 for each grid, in click order; getbetString writes them in this order.
	 */
	private ArrayList<Integer> checkedItems1;
	private ArrayList<Integer> checkedItems2;
	private ArrayList<Integer> checkedItems3;
	
	private int betNum;
	int[] checkedItem = {};
	private Activity mActivity;
	/**
	 * Shake on/off flag: the shake-area click flips it, and changeShakeLayout sets it without
	 * notifying the host.
	 */
	private boolean isStart = true;
	private RedBallAdapter3 adapter1;
	private RedBallAdapter3 adapter2;
	private RedBallAdapter3 adapter3;
	private MyShakeListener myListener3; 
	
	@Override  
	public void onAttach(Activity activity) {  
		super.onAttach(activity);  
		try {  
			// Fails when the host does not implement MyShakeListener; the rethrown message names
			// the activity.
			myListener3 = (MyShakeListener)activity;  
		} catch (ClassCastException e) {  
			throw new ClassCastException(activity.toString()  
					+ "must implement OnArticleSelectedListener");  
		}  
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_arrange_three, container, false);
		ViewUtils.inject(this, view);
		mActivity = getActivity();
		initView();
		
		return view;
	}
	private void initView() {
		checkedItems1 = new ArrayList<Integer>();
		checkedItems2 = new ArrayList<Integer>();
		checkedItems3 = new ArrayList<Integer>();
		
		adapter1 = new RedBallAdapter3(getActivity(), 10);
		adapter1.setType(2);
		gv1.setAdapter(adapter1);
		// A transparent selector leaves the adapter's own checked drawing as the only highlight.
		gv1.setSelector(new ColorDrawable(0));
		gv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Toggle: an unchosen position is added, and a chosen one is removed through
				// AssistUtil.removeItem.
				if (!checkedItems1.contains(new Integer(arg2))) {
					checkedItems1.add(arg2);
				} else {
					AssistUtil.removeItem(checkedItems1, arg2);
				}
				adapter1.setCheckedItems(checkedItems1);
				adapter1.notifyDataSetChanged();
				getBetNum();
			}
		});
		
		adapter2 = new RedBallAdapter3(getActivity(), 10);
		adapter2.setType(2);
		gv2.setAdapter(adapter2);
		gv2.setSelector(new ColorDrawable(0));
		gv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (!checkedItems2.contains(new Integer(arg2))) {
					checkedItems2.add(arg2);
				} else {
					AssistUtil.removeItem(checkedItems2, arg2);
				}
				adapter2.setCheckedItems(checkedItems2);
				adapter2.notifyDataSetChanged();
				getBetNum();
			}
		});
		
		adapter3 = new RedBallAdapter3(getActivity(), 10);
		adapter3.setType(2);
		gv3.setAdapter(adapter3);
		gv3.setSelector(new ColorDrawable(0));
		gv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (!checkedItems3.contains(new Integer(arg2))) {
					checkedItems3.add(arg2);
				} else {
					AssistUtil.removeItem(checkedItems3, arg2);
				}
				adapter3.setCheckedItems(checkedItems3);
				adapter3.notifyDataSetChanged();
				getBetNum();
			}
		});
	}
	
	/**
	 * 设置摇一摇的投注号码
	 * @param checkedItems_1
	 * @param checkedItems_2
	 * @param checkedItems_3
	 */
	public void setShakeData(ArrayList<Integer> checkedItems_1,
			ArrayList<Integer> checkedItems_2,ArrayList<Integer> checkedItems_3) {
		adapter1.setCheckedItems(checkedItems_1);
		adapter1.notifyDataSetChanged();
		adapter2.setCheckedItems(checkedItems_2);
		adapter2.notifyDataSetChanged();
		adapter3.setCheckedItems(checkedItems_3);
		adapter3.notifyDataSetChanged();
		
		// From here the fields hold the caller's list objects, so later clicks and refreshView
		// change those same lists.
		checkedItems1 = checkedItems_1;
		checkedItems2 = checkedItems_2;
		checkedItems3 = checkedItems_3;
		
		getBetNum();
	}

	/**
	 * Bet count is 0 if any list is null or empty. Otherwise it multiplies AssistUtil.getCnm(size,
	 * 1) over the three lists. The money shown is twice the count, e.g. 6 bets show 12.
	 */
	public void getBetNum() {
		betNum = 0;
		if (checkedItems1 == null
				|| checkedItems1.size() == 0
				|| checkedItems2 == null
				|| checkedItems2.size() == 0
				|| checkedItems3 == null
				|| checkedItems3.size() == 0)
			;
		else {
			int first = checkedItems1.size();
			int second = checkedItems2.size();
			int third = checkedItems3.size();

			if (first >= 1 && second >= 1 && third >= 1) {
				betNum = ((int) AssistUtil.getCnm(first, 1))
						* ((int) AssistUtil.getCnm(second, 1))
						* ((int) AssistUtil.getCnm(third, 1));
			}
		}
		tv_num.setText(betNum + "");
		tv_money.setText((betNum * 2) + "");
	}
	/*
	 * 投注串 格式为 1,2,3|4,5|6,7 (三位之间用|分隔，号码之间用,分隔)
	 */
	public String getbetString() {
		// Example: positions [1,2], [4] and [6,7] give "1,2|4|6,7"; it stays empty unless all
		// three lists have items.
		String betString = "";
		if (checkedItems1 == null
				|| checkedItems1.size() == 0
				|| checkedItems2 == null
				|| checkedItems2.size() == 0
				|| checkedItems3==null
				|| checkedItems3.size()==0)
			;
		else {
			for (int a : checkedItems1) {
				if (a < 10)
					betString += a + ",";
				else
					betString += a + ",";
			}
			// Drops the trailing comma before adding the separator; the outer check guarantees at
			// least one number, so the cut is in range.
			betString = betString.substring(0, betString.length() - 1) + "|";
			for (int a : checkedItems2) {
				if (a < 10)
					betString += a + ",";
				else
					betString += a + ",";
			}
			betString = betString.substring(0, betString.length() - 1) + "|";
			
			for (int a : checkedItems3) {
				if (a < 10)
					betString += a + ",";
				else
					betString += a + ",";
			}
			betString = betString.substring(0, betString.length() - 1);
		}
		return betString;
	}
	@OnClick({R.id.layout_shake,R.id.btn_next,R.id.image_trash})
	public void myOnClick(View v){
		switch (v.getId()) {
		case R.id.btn_next:
			Intent intent = new Intent();
			// This warning looks only at the first two lists, and it does not stop the click. The
			// betNum check below is what aborts when any position is empty.
			if (checkedItems1.size() == 0 && checkedItems2.size()==0) {
				Toast.makeText(mActivity, "您还没有投注，请先投注!",
						Toast.LENGTH_SHORT).show();
			}
			if(betNum==0)
				return;
			BetRecord betrecord = new BetRecord();
			betrecord.setLotteryType(1);                   //排列三彩种的lotteryType为: 1
			betrecord.setBetMoney(betNum * 2);
			betrecord.setBetNumber(betNum);
			betrecord.setBetString(getbetString());
			betrecord.setBetType("排列3");
			betrecord.setIssue(AppConfig.PL3_Issue);
			Bundle bundle = new Bundle();
			bundle.putString("title", "排列3");
			betrecord.setLotteryName("排列3直选");
			betrecord.setLotteryType(1);
			betrecord.setBetTypeId("0");
			try {
				// A database failure is only printed; navigation to the bet list still happens.
				AppConfig.dbUtils.save(betrecord);
			} catch (DbException e) {
				e.printStackTrace();
			}// 存入数据库
			intent.setClass(mActivity, BetListActivity.class);
			bundle.putInt("type", 1);
			// The title, type 1 and bigfrag "2" extras go to BetListActivity. This activity is
			// then finished, so back does not return to it.
			bundle.putString("bigfrag", "2");
			intent.putExtras(bundle);
			startActivity(intent);
			mActivity.finish();
			break;
		case R.id.image_trash://清空设定数据
			refreshView();
			break;
		case R.id.layout_shake:
			// Only flips the flag and tells the host; the shake layout's colours change only
			// through changeShakeLayout.
			isStart = isStart ? false : true;
			myListener3.onChangeShake(isStart);
			break;
		default:
			break;
		}
	}
	/**
	 * 修改摇一摇布局的状态
	 * @param isStart
	 */
	public void changeShakeLayout(boolean isStart){
		this.isStart = isStart;
		if(isStart){
		tv_shake.setTextColor(getResources().getColor(R.color.tv_yellow1));
		image_shake.setImageDrawable(getResources().getDrawable(R.drawable.phone));
		}
		else{
		tv_shake.setTextColor(getResources().getColor(R.color.tv_gray));
		image_shake.setImageDrawable(getResources().getDrawable(R.drawable.phone1));
		}
	}
	
	/**
	 * 清空相关数据，(包括选择的号码)
	 */
	public void refreshView() {
		// Clears in place, so lists handed in by setShakeData are emptied too; getBetNum then
		// resets both counts to 0.
		checkedItems1.clear();
		adapter1.setCheckedItems(checkedItems1);
		adapter1.notifyDataSetChanged();
		checkedItems2.clear();
		adapter2.setCheckedItems(checkedItems2);
		adapter2.notifyDataSetChanged();
		checkedItems3.clear();
		adapter3.setCheckedItems(checkedItems3);
		adapter3.notifyDataSetChanged();
		
		getBetNum();
	}
}
