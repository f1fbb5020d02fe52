/*
 * Lets the user pick numbers 1 to 11 in three grids, one grid per position, for a direct-pick bet
 * on the first three positions. Each tap updates that grid's list and adapter, removes the number
 * from the other two grids so no number sits in two positions, then calls getBetNum to refresh the
 * count and money texts. The host activity must implement MyShakeListener; shake toggles go out
 * through it, and the host pushes back shaken numbers with setShakeData and shake state with
 * changeShakeLayout. Those calls need the adapters, so they only work after onCreateView has run
 * initView. The next button saves a BetRecord and opens the bet list.
 */
package com.soltevik.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import com.soltevik.activity.ElectionFiveActivity;
import com.soltevik.adapter.RedBallAdapter2;
import com.soltevik.config.AppConfig;
import com.soltevik.interfaces.MyShakeListener;
import com.soltevik.model.BetRecord;
import com.soltevik.util.AssistUtil;

import java.util.ArrayList;

public class ElectionFiveFragment3 extends Fragment {

	@ViewInject(R.id.three_gridView1)
	private GridView gv1;
	@ViewInject(R.id.three_gridView2)
	private GridView gv2;
	@ViewInject(R.id.three_gridView3)
	private GridView gv3;

	@ViewInject(R.id.tv_num)
	private TextView tv_num; // 投注数
	@ViewInject(R.id.tv_money)
	private TextView tv_money; // 金额

	@ViewInject(R.id.layout_shake)
	private LinearLayout layout_shake; // 摇一摇布局
	@ViewInject(R.id.tv_shake)
	private TextView tv_shake; // 切换
	@ViewInject(R.id.image_shake)
	private ImageView image_shake; // 晃动图标
	@ViewInject(R.id.image_trash)
	private ImageView image_trash; // 回收站图标
	@ViewInject(R.id.btn_next)
	private Button btn_next; // 下一步
	@ViewInject(R.id.tv_select_num)
	private TextView num_dec; // 已选中球数量
	@ViewInject(R.id.win_dec)
	private TextView win_dec; // 中奖结果描述

	/**
	 * One adapter per grid, each built with 11 balls; each is handed the matching checked list, so
	 * a list and its adapter must be changed together.
	 */
	private RedBallAdapter2 adapter1;
	private RedBallAdapter2 adapter2;
	private RedBallAdapter2 adapter3;
	/**
	 * Picked ball numbers, 1-based and in tap order, for positions one, two and three.
	 */
	private ArrayList<Integer> checkedItems1;
	private ArrayList<Integer> checkedItems2;
	private ArrayList<Integer> checkedItems3;
	int[] checkedItem = new int[] {};

	private Activity mActivity;
	/**
	 * Last count worked out by getBetNum; the next button reads it, so it must be refreshed after
	 * every selection change.
	 */
	private int betNum;
	/**
	 * Shake state, on at start; flipped on tap and overwritten by changeShakeLayout.
	 */
	private boolean isStart = true;

	private MyShakeListener myListener3;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement MyShakeListener; otherwise attaching fails here
			// with a ClassCastException.
			myListener3 = (MyShakeListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must implement OnArticleSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_electionfive_three,
				container, false);
		// Views must be injected before initView, which sets adapters on the grids.
		ViewUtils.inject(this, view);
		mActivity = getActivity();
		initView();
		return view;
	}

	private void initView() {
		checkedItems1 = new ArrayList<Integer>();
		checkedItems2 = new ArrayList<Integer>();
		checkedItems3 = new ArrayList<Integer>();

		adapter1 = new RedBallAdapter2(getActivity(), 11);
		adapter1.setType(1);
		gv1.setAdapter(adapter1);
		gv1.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position is zero-based, so position 4 is ball 5; a number not yet picked is
				// added, one already picked is toggled off.
				if (!checkedItems1.contains(new Integer(position + 1))) {
					checkedItems1.add(position + 1);

					// Direct pick forbids one number in two positions: picking 5 here when grid 2
					// holds 5 drops it from grid 2 and redraws that grid.
					if (checkedItems2
							.contains(new Integer(position + 1))) {
						AssistUtil.removeItem(checkedItems2, position + 1);
						adapter2.setCheckedItems(checkedItems2);
						adapter2.notifyDataSetChanged();
					}

					if (checkedItems3
							.contains(new Integer(position + 1))) {
						AssistUtil.removeItem(checkedItems3, position + 1);
						adapter3.setCheckedItems(checkedItems3);
						adapter3.notifyDataSetChanged();
					}
				} else {
					// Deselecting only touches this grid; the other grids keep their picks.
					AssistUtil.removeItem(checkedItems1, position + 1);
				}
				adapter1.setCheckedItems(checkedItems1);
				adapter1.notifyDataSetChanged();
				getBetNum();
			}
		});

		// Same toggle and cross-grid removal as grid 1, with the roles of the grids swapped.
		adapter2 = new RedBallAdapter2(getActivity(), 11);
		adapter2.setType(1);
		gv2.setAdapter(adapter2);
		gv2.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (!checkedItems2.contains(new Integer(position + 1))) {
					checkedItems2.add(position + 1);

					if (checkedItems1
							.contains(new Integer(position + 1))) {
						AssistUtil.removeItem(checkedItems1, position + 1);
						adapter1.setCheckedItems(checkedItems1);
						adapter1.notifyDataSetChanged();
					}

					if (checkedItems3
							.contains(new Integer(position + 1))) {
						AssistUtil.removeItem(checkedItems3, position + 1);
						adapter3.setCheckedItems(checkedItems3);
						adapter3.notifyDataSetChanged();
					}
				} else {
					AssistUtil.removeItem(checkedItems2, position + 1);
				}
				adapter2.setCheckedItems(checkedItems2);
				adapter2.notifyDataSetChanged();
				getBetNum();
			}
		});

		// Same logic again for the third position.
		adapter3 = new RedBallAdapter2(getActivity(), 11);
		adapter3.setType(1);
		gv3.setAdapter(adapter3);
		gv3.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (!checkedItems3.contains(new Integer(position + 1))) {
					checkedItems3.add(position + 1);

					if (checkedItems1
							.contains(new Integer(position + 1))) {
						AssistUtil.removeItem(checkedItems1, position + 1);
						adapter1.setCheckedItems(checkedItems1);
						adapter1.notifyDataSetChanged();
					}

					if (checkedItems2
							.contains(new Integer(position + 1))) {
						AssistUtil.removeItem(checkedItems2, position + 1);
						adapter2.setCheckedItems(checkedItems2);
						adapter2.notifyDataSetChanged();
					}
				} else {
					AssistUtil.removeItem(checkedItems3, position + 1);
				}
				adapter3.setCheckedItems(checkedItems3);
				adapter3.notifyDataSetChanged();
				getBetNum();
			}
		});
	}

	/**
	 * 将摇出的彩号显示到这里，并更新投注
	 * 
	 * @param one
	 */
	public void setShakeData(ArrayList<Integer> one) {
		// Needs at least three values in one; the first three go to grids one, two and three,
		// replacing all earlier picks so each grid ends with exactly one number.
		ArrayList<Integer> list1 = new ArrayList<Integer>();
		ArrayList<Integer> list2 = new ArrayList<Integer>();
		ArrayList<Integer> list3 = new ArrayList<Integer>();

		list1.add(one.get(0));
		list2.add(one.get(1));
		list3.add(one.get(2));

		adapter1.setCheckedItems(list1);
		adapter1.notifyDataSetChanged();

		adapter2.setCheckedItems(list2);
		adapter2.notifyDataSetChanged();

		adapter3.setCheckedItems(list3);
		adapter3.notifyDataSetChanged();

		// The fields now point at the same lists the adapters hold, so later taps and refreshView
		// act on what is shown.
		checkedItems1 = list1;
		checkedItems2 = list2;
		checkedItems3 = list3;

		getBetNum();
	}

	/**
	 * 得到投注数和投注钱数
	 */
	public void getBetNum() {
		// Reset first so that any empty grid leaves the count at 0 and the texts show 0.
		betNum = 0;

		int b = 0;
		int m = 0;

		if (checkedItems1 != null && checkedItems1.size() != 0
				&& checkedItems2 != null && checkedItems2.size() != 0
				&& checkedItems3 != null && checkedItems3.size() != 0) {

			int size1 = checkedItems1.size();
			int size2 = checkedItems2.size();
			int size3 = checkedItems3.size();

			if (size1 >= 1 && size2 >= 1
					&& size3 >= 1) {
				// The count is the product of the per-grid values from AssistUtil.getCnm; with
				// b=2, m=1, n=3 it is 6 bets and the money text reads 12, at 2 per bet.
				b = (int) AssistUtil.getCnm(size1, 1);
				m = (int) AssistUtil.getCnm(size2, 1);
				int n = (int) AssistUtil.getCnm(size3, 1);

				betNum = b * m * n;
			}
		}

		tv_num.setText(betNum + "");
		tv_money.setText((betNum * 2) + "");
	}

	/**
	 * 拼接投注号码字符串，三位之间用"|"分隔
	 */
	public String getbetString() {
		// Returns an empty string unless all three grids have picks.
		String str = "";
		if (checkedItems1 != null && checkedItems1.size() != 0
				&& checkedItems2 != null && checkedItems2.size() != 0
				&& checkedItems3 != null && checkedItems3.size() != 0) {
			// Numbers are zero-padded to two digits and comma-joined in tap order; grids {3,10},
			// {1}, {11} give "03,10|01|11".
			for (int i : checkedItems1) {
				if (i < 10) {
					str += "0" + i + ",";
				} else {
					str += i + ",";
				}
			}
			// Cuts the trailing comma before the separator; the guard above ensures the list is
			// non-empty, so a comma is always there.
			str = str.substring(0, str.length() - 1) + "|";

			for (int i : checkedItems2) {
				if (i < 10) {
					str += "0" + i + ",";
				} else {
					str += i + ",";
				}
			}
			str = str.substring(0, str.length() - 1) + "|";
			for (int i : checkedItems3) {
				if (i < 10) {
					str += "0" + i + ",";
				} else {
					str += i + ",";
				}
			}
			str = str.substring(0, str.length() - 1);
		}
		return str;
	}

	/**
	 * 点击事件：摇一摇，下一步，清空
	 * 
	 * @param v
	 */
	@OnClick(value = { R.id.layout_shake, R.id.btn_next, R.id.image_trash })
	public void myOnClick(View v) {
		switch (v.getId()) {
		case R.id.layout_shake:
			// Flips the local state and tells the host, which owns the actual shake behaviour.
			isStart = isStart ? false : true;
			myListener3.onChangeShake(isStart);
			break;
		case R.id.btn_next:
			Intent intent = new Intent();
			// The toast only checks the first two grids; whether anything is saved depends solely
			// on betNum below.
			if (checkedItems1.size() == 0 && checkedItems2.size() == 0) {
				Toast.makeText(mActivity, "您还没有投注，请先投注!", Toast.LENGTH_SHORT)
						.show();
			}
			if (betNum != 0) {
				BetRecord br = new BetRecord();
				// The lottery type is read from a static on ElectionFiveActivity; types 0, 6 and 5
				// pick the issue, title and name, and any other value leaves them unset.
				int type = ElectionFiveActivity.elevenType;
				br.setLotteryType(type);
				br.setBetMoney(betNum * 2);
				br.setBetNumber(betNum);
				br.setBetString(getbetString());
				br.setBetType("前三直选");
				Bundle bd = new Bundle();
				if (type == 0) {
					br.setIssue(AppConfig.SYXW_Issue);
					bd.putString("title", "陕西11选5");
					br.setLotteryName("陕西11选5");
				}
				if (type == 6) {
					br.setIssue(AppConfig.ZJSYXW_Issue);
					bd.putString("title", "浙江11选5");
					br.setLotteryName("浙江11选5");
				}
				if (type == 5) {
					br.setIssue(AppConfig.AHSYXW_Issue);
					bd.putString("title", "安徽11选5");
					br.setLotteryName("安徽11选5");
				}
				br.setBetTypeId("10");
				// A failed save is only printed; the screen still moves on to the bet list.
				try {
					AppConfig.dbUtils.save(br);
				} catch (DbException e) {
					e.printStackTrace();
				}
				// The list screen gets the type and "bigfrag" "2", then the host activity is
				// finished so back does not return here.
				intent.setClass(mActivity, BetListActivity.class);
				bd.putInt("type", type);
				bd.putString("bigfrag", "2");
				intent.putExtras(bd);
				startActivity(intent);
				mActivity.finish();
			}
			break;

		case R.id.image_trash:
			refreshView();
			break;
		}
	}

	/**
	 * 更改摇一摇的view显示
	 * 
	 * @param isStart
	 */
	public void changeShakeLayout(boolean isStart) {
		// Stores the state pushed by the host so the next tap in myOnClick flips from it; on shows
		// yellow text with the phone icon, off shows gray with phone1.
		this.isStart = isStart;
		if (isStart) {
			tv_shake.setTextColor(getResources()
					.getColor(R.color.tv_yellow1));
			image_shake.setImageDrawable(getResources().getDrawable(
					R.drawable.phone));
		} else {
			tv_shake.setTextColor(getResources().getColor(R.color.tv_gray));
			image_shake.setImageDrawable(getResources().getDrawable(
					R.drawable.phone1));
		}
	}

	/**
	 * 清空所有选中号码并更新view
	 */
	public void refreshView() {
		// Lists are cleared in place because the adapters hold the same objects; getBetNum then
		// resets the count and money to 0.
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
