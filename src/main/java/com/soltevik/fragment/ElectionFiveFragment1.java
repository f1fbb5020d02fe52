/*
 * Lets the user pick balls numbered 1 to 11 in a grid and turns the picks into a saved bet. Each
 * tap toggles a 1-based number in checkedItems, and getBetNum recomputes the bet count from
 * AssistUtil.getCnm at 2 per bet. The host sets type (numbers per bet) and menuType (play mode)
 * separately; menuType selects the hint texts and the bet type written into the BetRecord. The
 * next button saves the record, opens BetListActivity and finishes the host. The host must
 * implement MyShakeListener: the shake toggle is relayed to it, and it can push shaken picks back
 * through setShakeData and the toggle state through changeShakeLayout.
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

public class ElectionFiveFragment1 extends Fragment {

	@ViewInject(R.id.gv_el_red1)
	private GridView gv_red;
	@ViewInject(R.id.tv_num)
	private TextView tv_num;
	@ViewInject(R.id.tv_money)
	private TextView tv_money;
	int[] checkedItem = {};
	@ViewInject(R.id.btn_next)
	private Button btn_next;
	/**
	 * Numbers per bet; getBetNum computes a count only for values 1 to 8 and shows 0 otherwise.
	 */
	private int type = 2;
	private RedBallAdapter2 adapter;
	/**
	 * Recomputed on every change; a value of 0 blocks saving in myOnClick.
	 */
	private int betNum;// 注数
	/**
	 * Holds ball numbers, not grid positions, in pick order, which getbetString keeps.
	 */
	private ArrayList<Integer> checkedItems;// 被点击的item集合
	@ViewInject(R.id.tv_shake)
	private TextView tv_shake;
	@ViewInject(R.id.image_shake)
	private ImageView image_shake;
	@ViewInject(R.id.layout_shake)
	private LinearLayout layout_shake;
	@ViewInject(R.id.image_trash)
	private ImageView image_trash;
	@ViewInject(R.id.tv_select_num)
	private TextView num_dec;
	@ViewInject(R.id.win_dec)
	private TextView win_dec;
	/**
	 * Mirrors whether shake is on; layout_shake flips it and changeShakeLayout overwrites it.
	 */
	private boolean isStart = true;
	/**
	 * Play-mode key; setdes and myOnClick recognise 2 to 8 and 11 to 13, and any other value
	 * leaves the hints and the bet type unset.
	 */
	private int menuType = 2;
	private Activity mActivity;
	private MyShakeListener myListener1;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement MyShakeListener fails at attach with a rethrown
		// ClassCastException.
		try {
			myListener1 = (MyShakeListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must implement OnArticleSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_electionfive_one,
				container, false);
		ViewUtils.inject(this, view);
		mActivity = getActivity();
		initView();
		return view;
	}

	private void initView() {
		checkedItems = new ArrayList<Integer>();
		adapter = new RedBallAdapter2(getActivity(), 11);
		adapter.setType(1);
		gv_red.setAdapter(adapter);
		// A transparent selector means only the adapter's checked state marks a ball.
		gv_red.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv_red.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Grid positions are 0-based and stored 1-based, so the third ball adds 3; tapping
				// it again passes 3 to AssistUtil.removeItem.
				if (!checkedItems.contains(new Integer(position) + 1)) { // 点击选中后
					checkedItems.add(position + 1);
				} else {
					AssistUtil.removeItem(checkedItems, position + 1);
				}
				// The adapter receives this same list and is redrawn from it.
				adapter.setCheckedItems(checkedItems);
				adapter.notifyDataSetChanged();
				getBetNum();
			}
		});
	}

	/**
	 * 投注显示
	 */
	public void getBetNum() {
		// Resetting first means too few picks, or a type outside 1 to 8, shows 0.
		betNum = 0;
		if (type <= 8 && type >= 1) {
			int size = checkedItems.size();
			if (size >= type) {
				// Example: with type 2 and a count of 10 from getCnm, tv_num shows 10 and tv_money
				// shows 20.
				betNum = (int) AssistUtil.getCnm(size, type);
			}
		}
		tv_num.setText(betNum + "");
		tv_money.setText(betNum * 2 + "");
	}

	/**
	 * 设置每注所需的号码个数
	 * 
	 * @param type
	 */
	public void setType(int type) {
		this.type = type;
	}

	public void setMenutype(int type) {
		menuType = type;
	}

	/**
	 * 从fragment中获取投注号码的字符串
	 * 
	 * @return
	 */
	public String getbetString() {
		// Example: picks [3, 11, 7] give "03,11,07"; numbers below 10 get a leading zero, the
		// trailing comma is cut, and with no picks the result is "".
		String betString = "";
		if (checkedItems != null && checkedItems.size() != 0) {
			for (int num : checkedItems) {
				if (num < 10) {
					betString += ("0" + num + ",");
				} else {
					betString += (num + ",");
				}
			}
			betString = betString.substring(0, betString.length() - 1);
		}
		return betString;

	}

	/**
	 * The caller's list becomes checkedItems itself, so later taps and refreshView change that
	 * same list.
	 */
	public void setShakeData(ArrayList<Integer> shakeItems) {
		adapter.setCheckedItems(shakeItems);
		adapter.notifyDataSetChanged();
		checkedItems = shakeItems;
		getBetNum();
	}

	/**
	 * Only the recognised menuType values change the two hint texts.
	 */
	public void setdes() {
		if (menuType == 2) {
			num_dec.setText("至少选择2个号码");
			win_dec.setText("猜中开奖号码任意2个数字即中奖6元");
		} else if (menuType == 3) {
			num_dec.setText("至少选择3个号码");
			win_dec.setText("猜中开奖号码任意3个数字即中奖19元");
		} else if (menuType == 4) {
			num_dec.setText("至少选择4个号码");
			win_dec.setText("猜中开奖号码任意4个数字即中奖78元");
		} else if (menuType == 5) {
			num_dec.setText("至少选择5个号码");
			win_dec.setText("猜中开奖号码任意5个数字即中奖540元");
		} else if (menuType == 6) {
			num_dec.setText("至少选择6个号码");
			win_dec.setText("猜中开奖号码任意5个数字即中奖90元");
		} else if (menuType == 7) {
			num_dec.setText("至少选择7个号码");
			win_dec.setText("猜中开奖号码任意5个数字即中奖26元");
		} else if (menuType == 8) {
			num_dec.setText("至少选择8个号码");
			win_dec.setText("猜中开奖号码任意5个数字即中奖9元");
		} else if (menuType == 11) {
			num_dec.setText("至少选择1个号码");
			win_dec.setText("猜中开奖号码任意1个数字即中奖13元");
		} else if (menuType == 12) {
			num_dec.setText("至少选择2个号码");
			win_dec.setText("猜中开奖号码前2个位号码即中奖65元");
		} else if (menuType == 13) {
			num_dec.setText("至少选择3个号码");
			win_dec.setText("猜中开奖号码前3位号码即中奖195元");
		}
	}

	/**
	 * ViewUtils.inject binds these three views to this method.
	 */
	@OnClick({ R.id.btn_next, R.id.layout_shake, R.id.image_trash })
	public void myOnClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			Intent intent = new Intent();
			// With zero picks betNum is also 0, so after this toast the betNum check ends the
			// click; picks fewer than type end it with no toast.
			if (checkedItems.size() == 0) {
				Toast.makeText(mActivity, "您还没有投注，请先投注!", Toast.LENGTH_SHORT)
						.show();
			}
			if (betNum == 0) {
				break;
			}
			BetRecord betrecord = new BetRecord();
			// The static elevenType picks the lottery name, title and issue; only 0, 6 and 5 set
			// them.
			int eleventype = ElectionFiveActivity.elevenType;
			betrecord.setLotteryType(eleventype);
			betrecord.setBetMoney(betNum * 2);
			betrecord.setBetNumber(betNum);
			betrecord.setBetString(getbetString());
			Bundle bundle = new Bundle();

			if (eleventype == 0) {
				betrecord.setLotteryName("陕西11选5");
				bundle.putString("title", "陕西11选5");
				betrecord.setIssue(AppConfig.SYXW_Issue);
			} else if (eleventype == 6) {
				betrecord.setLotteryName("浙江11选5");
				bundle.putString("title", "浙江11选5");
				betrecord.setIssue(AppConfig.ZJSYXW_Issue);
			} else if (eleventype == 5) {
				betrecord.setLotteryName("安徽11选5");
				bundle.putString("title", "安徽11选5");
				betrecord.setIssue(AppConfig.AHSYXW_Issue);
			}

			// Each mode sets a display name, a bet-type id string and amlType; for example,
			// menuType 12 gives id "9" and amlType 2.
			if (menuType == 2) {
				betrecord.setBetType("任选二");
				betrecord.setBetTypeId("1");
				bundle.putString("menuType", "2");
				bundle.putInt("amlType", 2);
			} else if (menuType == 3) {
				betrecord.setBetType("任选三");
				betrecord.setBetTypeId("2");
				bundle.putString("menuType", "3");
				bundle.putInt("amlType", 3);
			} else if (menuType == 4) {
				betrecord.setBetType("任选四");
				betrecord.setBetTypeId("3");
				bundle.putString("menuType", "4");
				bundle.putInt("amlType", 4);
			} else if (menuType == 5) {
				betrecord.setBetType("任选五");
				betrecord.setBetTypeId("4");
				bundle.putString("menuType", "5");
				bundle.putInt("amlType", 5);
			} else if (menuType == 6) {
				betrecord.setBetType("任选六");
				betrecord.setBetTypeId("5");
				bundle.putString("menuType", "6");
				bundle.putInt("amlType", 6);
			} else if (menuType == 7) {
				betrecord.setBetType("任选七");
				betrecord.setBetTypeId("6");
				bundle.putString("menuType", "7");
				bundle.putInt("amlType", 7);
			} else if (menuType == 8) {
				betrecord.setBetType("任选八");
				betrecord.setBetTypeId("7");
				bundle.putString("menuType", "8");
				bundle.putInt("amlType", 8);
			} else if (menuType == 11) {
				betrecord.setBetType("前一直选");
				betrecord.setBetTypeId("0");
				bundle.putString("menuType", "11");
				bundle.putInt("amlType", 1);
			} else if (menuType == 12) {
				betrecord.setBetType("前二组选");
				betrecord.setBetTypeId("9");
				bundle.putString("menuType", "12");
				bundle.putInt("amlType", 2);
			} else if (menuType == 13) {
				betrecord.setBetType("前三组选");
				betrecord.setBetTypeId("11");
				bundle.putString("menuType", "13");
				bundle.putInt("amlType", 3);
			}

			try {
				// A failed save is logged and reported, and the user stays on this screen.
				AppConfig.dbUtils.save(betrecord);
			} catch (DbException e) {
				e.printStackTrace();
				Toast.makeText(mActivity, "保存失败，请重试", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			// 关闭摇一摇
			myListener1.onChangeShake(false);
			// The host is finished after the bet list opens, so going back does not return to this
			// picker.
			intent.setClass(mActivity, BetListActivity.class);
			bundle.putInt("type", eleventype);
			bundle.putString("bigfrag", "0");
			intent.putExtras(bundle);
			startActivity(intent);
			mActivity.finish();
			break;
		case R.id.layout_shake:
			// The local flag and the host are updated here; the icon changes only through
			// changeShakeLayout.
			isStart = !isStart;
			myListener1.onChangeShake(isStart);
			break;
		case R.id.image_trash:
			refreshView();
			break;
		default:
			break;
		}
	}

	/**
	 * 切换摇一摇的显示状态
	 */
	public void changeShakeLayout(boolean isStart) {
		// Storing the state keeps the next layout_shake tap flipping from the value the host set.
		this.isStart = isStart;
		if (isStart) {
			tv_shake.setTextColor(getResources().getColor(R.color.tv_yellow1));
			image_shake.setImageDrawable(getResources().getDrawable(
					R.drawable.phone));
		} else {
			tv_shake.setTextColor(getResources().getColor(R.color.tv_gray));
			image_shake.setImageDrawable(getResources().getDrawable(
					R.drawable.phone1));
		}
	}

	public void refreshView() {
		// Clearing in place also empties the list the adapter holds, and the caller's list if it
		// came from setShakeData.
		checkedItems.clear();
		adapter.setCheckedItems(checkedItems);
		adapter.notifyDataSetChanged();
		getBetNum();
	}

}
