/*
 * Lets the user assemble number-filter conditions, turn them into one query string for HMSelCom,
 * and open the filtered result. Tapping a cell of the header grid opens a popup for one condition
 * kind. Its confirm button encodes the picks as a comma list inside a ConditionsInfo, stores it in
 * conditionsList and shows it through ConditionListAdapter. The filter button walks that list,
 * rewrites each entry as a tagged "name-values|" segment, runs the joined string through HMSelCom
 * and shows how many results came back. The result button recomputes the same output and hands it,
 * with the lottery type from the launching intent, to LotteryResultActivity.
 */
package com.soltevik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.adapter.ConditionListAdapter;
import com.soltevik.adapter.DangridViewAdapter;
import com.soltevik.adapter.DangridViewAdapter2;
import com.soltevik.adapter.DangridViewAdapter3;
import com.soltevik.adapter.DangridViewAdapter4;
import com.soltevik.adapter.DangridViewAdapter5;
import com.soltevik.adapter.DangridViewAdapter6;
import com.soltevik.adapter.LotteryAlyzedAdapter;
import com.soltevik.adapter.RedBallAdapters;
import com.soltevik.model.ConditionsInfo;
import com.soltevik.util.AssistUtil;
import com.soltevik.util.HMSelCom;
import com.soltevik.util.TextUtil;
import com.soltevik.view.MyGridView;
import com.soltevik.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that shows a grid adapter and binds the header controls; this class handles its own view
 * clicks and grid item clicks.
 *
 * Screen where the user builds a list of filter conditions. Each popup writes one ConditionsInfo
 * with a fixed id, and confirming the same popup again replaces the earlier entry with that id, so
 * the list holds at most one entry per condition kind.
 */
public class LotteryAlyzedActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener{
	@ViewInject(R.id.btn_back)
	ImageView btn_back;
	@ViewInject(R.id.image_arrows)
	ImageView image_arrows;
	@ViewInject(R.id.image_bg)
	private ImageView image_bg;
	@ViewInject(R.id.layout_guolv)
	private LinearLayout layout_guolv;
	@ViewInject(R.id.layout_result)
	private LinearLayout layout_result;
	@ViewInject(R.id.layout_clear)
	private LinearLayout layout_clear;
	/**
	 * Lists the confirmed conditions. It is made visible, and image_bg is hidden, the first time
	 * any popup confirm stores a condition.
	 */
	@ViewInject(R.id.lotteryalyzed_listview)
	private MyListView lotteryalyzed_listview;
	/**
	 * Header grid whose clicked position decides, in onItemClick, which condition popup opens.
	 * Positions 0 to 15 each map to one condition id, and position 16 opens the three-group popup
	 * that writes ids 16 to 18.
	 */
	@ViewInject(R.id.lotteryalyzed_gridview1)
	private MyGridView lotteryalyzed_gridview1;
	/**
	 * Adapter of the header grid. Its type is switched between 0 and 1 by the arrow image and kept
	 * in step with isShow.
	 */
	private LotteryAlyzedAdapter adapter1;
	/**
	 * A new RedBallAdapters is assigned here each time a popup for positions 3 to 15 opens. The
	 * confirm handler of that popup reads its checked list through this field, so it always sees
	 * the grid of the popup opened last.
	 */
	private RedBallAdapters adapter;
	/**
	 * Stays null until the first popup confirm creates it. The clear button only reaches it when
	 * conditionsList is non-empty, and the list only gains entries through a confirm, which
	 * creates this adapter first.
	 */
	private ConditionListAdapter conditionListAdapter;

	//平衡指数
	private ToggleButton btn_balance_big;
	/**
	 * These three toggles are assigned by both the position 1 and position 2 popups, which share
	 * the balance_index layout. Their order big, deng, small becomes detail indices 0, 1 and 2.
	 */
	private ToggleButton btn_balance_deng;
	private ToggleButton btn_balance_small;
	//龙头凤尾
	private ToggleButton btn_fengdan;
	/**
	 * These toggles are assigned when the position 0 popup opens. getNumber1 and getNumber2 read
	 * them, so those helpers only work after that popup has been built.
	 */
	private ToggleButton btn_fenghe;
	private ToggleButton btn_fengshuang;
	private ToggleButton btn_fengzhi;
	private ToggleButton btn_longdan;
	private ToggleButton btn_longhe;
	private ToggleButton btn_longshuang;
	private ToggleButton btn_longzhi;
	/**
	 * Grids of the position 16 popup. gridView, gridView3 and gridView5 take ball picks from
	 * 11-cell adapters. gridView2, gridView4 and gridView6 take counts from 6-cell adapters.
	 */
	private MyGridView gridView;
	private MyGridView gridView2;
	private MyGridView gridView3;
	private MyGridView gridView4;
	private MyGridView gridView5;
	private MyGridView gridView6;
	/**
	 * Every popup reassigns lay_shouming, lay_touzhu, tv_explain and sure_btn. The explanation
	 * toggle handlers read these fields, so they act on the views of the popup opened last, which
	 * is the one on screen because only one popup is kept.
	 */
	private LinearLayout lay_shouming;
	private LinearLayout lay_touzhu;
	/**
	 * Only one popup is tracked at a time. A header tap while it is showing dismisses it instead
	 * of opening another one.
	 */
	private PopupWindow popupWindow;
	/**
	 * Output of HMSelCom.GetResult from the last filter run. It is split on '@' to count matches,
	 * and an empty value means nothing matched. The result button proceeds only when it is
	 * non-empty.
	 */
	private String result;
	private Button sure_btn;
	private TextView tv_explain;

	/**
	 * When true, the header adapter is in type 0 and the arrow shows arrow_down. This matches the
	 * state set up in onCreate.
	 */
	private boolean isShow = true;
	//滚动试图
	@ViewInject(R.id.scrollView1)
	private ScrollView scrollView1;
	private Handler handler;
	/**
	 * Shows the match count after filtering. Every confirm, clear and deletion hides it, so a
	 * count from an older condition list is not left on screen.
	 */
	@ViewInject(R.id.tv_guolv_result)
	private TextView tv_guolv_result;
	//已有的选号（全局变量，多个弹框共同用）
	private ArrayList<Integer> checkedItems = new ArrayList<Integer>();
	/**
	 * Working lists for the three groups of the position 16 popup. Odd-numbered lists hold 1-based
	 * ball numbers, and the even ones hold 0-based counts. Opening the popup and confirming it
	 * both replace them with fresh lists.
	 */
	private ArrayList<Integer> dancheckedItems = new ArrayList<Integer>();
	private ArrayList<Integer> dancheckedItems2 = new ArrayList<Integer>();
	private ArrayList<Integer> dancheckedItems3 = new ArrayList<Integer>();
	private ArrayList<Integer> dancheckedItems4 = new ArrayList<Integer>();
	private ArrayList<Integer> dancheckedItems5 = new ArrayList<Integer>();
	private ArrayList<Integer> dancheckedItems6 = new ArrayList<Integer>();
	/**
	 * Conditions in the order they were confirmed. A replaced kind is removed and appended again
	 * at the end. The filter encodes segments in this list order.
	 */
	private List<ConditionsInfo> conditionsList = new ArrayList<ConditionsInfo>();
	/**
	 * Encoded query built by the filter button. It is empty until the first filter run and reset
	 * by clear. The result button treats an empty value as not yet filtered.
	 */
	private String condition_result = "";
	/**
	 * Lottery type from the launching intent. It stays 0 when the extra is missing and is
	 * forwarded unchanged to LotteryResultActivity.
	 */
	private int elevenType = 0;

	/**
	 * setContentView must run before ViewUtils.inject so the annotated views can be found.
	 * Injection must finish before any injected field gets a listener or adapter.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lottery_alyzed);
		ViewUtils.inject(this);
		getBundleData();
		// The adapter starts in type 0, which matches isShow being true and the down arrow.
		adapter1 = new LotteryAlyzedAdapter(this, 0);
		lotteryalyzed_gridview1.setAdapter(adapter1);
		image_arrows.setOnClickListener(this);
		layout_guolv.setOnClickListener(this);
		layout_result.setOnClickListener(this);
		layout_clear.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		lotteryalyzed_gridview1.setOnItemClickListener(this);
	}

	// Reads the lottery type passed in by the launching intent
	private void getBundleData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Without the key, elevenType keeps its default 0, and that 0 is what the result
			// button forwards.
			if (bundle.containsKey("LotteryType")) {
				elevenType = bundle.getInt("LotteryType");
				Log.e("LotteryType+++++++", elevenType + "");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.image_arrows:
			// Each tap flips between adapter types 0 and 1 and swaps the arrow image.
			// notifyDataSetChanged makes the grid redraw in the new type.
			if (isShow) {
				isShow = false;
				image_arrows.setImageResource(R.drawable.arrow_up);
				adapter1.setType(1);
				adapter1.notifyDataSetChanged();
			} else {
				isShow = true;
				image_arrows.setImageResource(R.drawable.arrow_down);
				adapter1.setType(0);
				adapter1.notifyDataSetChanged();
			}
			break;
		// popupWindow always refers to the most recently opened popup, which is the only one whose
		// close icon can be tapped.
		case R.id.iv_close:
			popupWindow.dismiss();
			break;
		case R.id.layout_clear:
			// With no conditions there is nothing to clear, so the user is told to pick conditions
			// first.
			if (conditionsList == null || conditionsList.size() == 0) {
				Toast.makeText(this, "请先选择条件", Toast.LENGTH_SHORT).show();
			} else {
				// A fresh list is handed to the adapter through setData. result and
				// condition_result are emptied, so the result button asks for a new filter run.
				// image_bg stays hidden after clearing.
				conditionsList = new ArrayList<ConditionsInfo>();
				condition_result = "";
				result = "";
				conditionListAdapter.setData(conditionsList);
				conditionListAdapter.notifyDataSetChanged();
				tv_guolv_result.setVisibility(View.GONE);
			}
			break;
		case R.id.layout_guolv:// 过滤
			// Resetting first keeps a repeated filter tap from appending onto the previous query.
			condition_result = "";
			for (int i = 0; i < conditionsList.size(); i++) {
				// Id "0" holds indices 0 to 11 of the position 0 popup's toggles, in the order
				// that popup's confirm added them to its list.
				if ("0".equals(conditionsList.get(i).getId())) {
					String zh_detail = conditionsList.get(i).getDetail();

					// String.split drops trailing empty strings, so a stored detail such as "0,3,"
					// yields just "0" and "3".
					String[] str1 = zh_detail.split(",");

					List<String> list = new ArrayList<String>();
					List<String> zhilist = new ArrayList<String>();
					List<String> danlist = new ArrayList<String>();

					for (int j = 0; j < str1.length; j++) {
						list.add(str1[j]);
					}

					// Indices 0 to 5 are the first toggle group: longzhi, longhe, fengzhi, fenghe,
					// show1 and show2. Indices 6 to 11 are the second group, so each index is
					// routed to its group by value.
					for (int m = 0; m < list.size(); m++) {
						if (Integer.parseInt(list.get(m)) <= 5) {
							zhilist.add(list.get(m));
						} else {
							danlist.add(list.get(m));
						}
					}
					String zh_total = "";
					String ds_total = "";

					// A group with no picks contributes no segment at all, so a query may hold
					// only the ds part.
					if (zhilist == null || zhilist.size() == 0) {
					} else {
						String longtouzhi = "";
						String fengweizhi = "";
						String zhichuxian = "";
						// longtouzhi is "1" for index 0, "2" for index 1, and "0" otherwise. The
						// paired toggles uncheck each other, so at most one of the two indices can
						// appear.
						if (zhilist.contains("0")) {
							longtouzhi = "1";
						} else if (zhilist.contains("1")) {
							longtouzhi = "2";
						} else {
							longtouzhi = "0";
						}

						// fengweizhi uses the same rule on indices 2 and 3.
						if (zhilist.contains("2")) {
							fengweizhi = "1";
						} else if (zhilist.contains("3")) {
							fengweizhi = "2";
						} else {
							fengweizhi = "0";
						}

						// zhichuxian is "3" when both 4 and 5 appear, "1" for 4 alone and "2" for
						// 5 alone. If neither appears it stays empty, so picks 0 and 3 give
						// "zh-1_2_|".
						if (zhilist.contains("4") && zhilist.contains("5")) {
							zhichuxian = "3";
						} else {
							if (zhilist.contains("4")) {
								zhichuxian = "1";
							}

							if (zhilist.contains("5")) {
								zhichuxian = "2";
							}
						}

						// Example: detail "0,3,4," gives longtouzhi 1, fengweizhi 2 and zhichuxian
						// 1, producing "zh-1_2_1|".
						zh_total = "zh-" + longtouzhi + "_" + fengweizhi + "_"
								+ zhichuxian + "|";
					}

					// The second group follows the same rules with every index shifted by 6:
					// indices 6 and 7 for the head, 8 and 9 for the tail, 10 and 11 for the last
					// field.
					if (danlist == null || danlist.size() == 0) {
					} else {
						String longtoudan = "";
						String fengweidan = "";
						String danchuxian = "";

						if (danlist.contains("6")) {
							longtoudan = "1";
						} else if (danlist.contains("7")) {
							longtoudan = "2";
						} else {
							longtoudan = "0";
						}

						if (danlist.contains("8")) {
							fengweidan = "1";
						} else if (danlist.contains("9")) {
							fengweidan = "2";
						} else {
							fengweidan = "0";
						}

						if (danlist.contains("10") && danlist.contains("11")) {
							danchuxian = "3";
						} else {

							if (danlist.contains("10")) {
								danchuxian = "1";
							}

							if (danlist.contains("11")) {
								danchuxian = "2";
							}
						}

						// Example: danlist 7, 8, 10, 11 gives longtoudan 2, fengweidan 1 and
						// danchuxian 3, producing "ds-2_1_3|".
						ds_total = "ds-" + longtoudan + "_" + fengweidan + "_"
								+ danchuxian + "|";
					}

					// The zh segment always comes before the ds segment within one id "0" entry.
					condition_result = condition_result + zh_total + ds_total;
				} else if ("1".equals(conditionsList.get(i).getId())) {
					String ddx_detail = conditionsList.get(i).getDetail();

					String _total = "";
					String str_small = "0";
					String str_equal = "0";
					String str_big = "0";

					String[] ddx_str = ddx_detail.split(",");

					List<String> ddx_list = new ArrayList<String>();

					for (int j = 0; j < ddx_str.length; j++) {
						ddx_list.add(ddx_str[j]);
					}

					if (ddx_list.contains("0")) {
						str_big = "1";
					}

					if (ddx_list.contains("1")) {
						str_equal = "1";
					}

					if (ddx_list.contains("2")) {
						str_small = "1";
					}

					_total = "ddx-" + str_big + "_" + str_equal + "_"
							+ str_small + "|";

					condition_result = condition_result + _total;
				} else if ("2".equals(conditionsList.get(i).getId())) {
					String detail = conditionsList.get(i).getDetail();

					String _total = "";
					String str_small = "0";
					String str_equal = "0";
					String str_big = "0";

					String[] ddx_str = detail.split(",");

					List<String> ddx_list = new ArrayList<String>();

					for (int j = 0; j < ddx_str.length; j++) {
						ddx_list.add(ddx_str[j]);
					}

					if (ddx_list.contains("0")) {
						str_big = "1";
					}

					if (ddx_list.contains("1")) {
						str_equal = "1";
					}

					if (ddx_list.contains("2")) {
						str_small = "1";
					}

					_total = "lhgj-" + str_big + "_" + str_equal + "_"
							+ str_small + "|";

					condition_result = condition_result + _total;
				} else if ("3".equals(conditionsList.get(i).getId())) {
					String bl_detail = conditionsList.get(i).getDetail();
					String str_total = "";
					String[] bl_str = bl_detail.split(",");

					for (int j = 0; j < bl_str.length; j++) {
						// parseInt relies on the adapters supplying only digits. Any non-numeric
						// token would throw NumberFormatException and abort the whole filter run.
						int mark_1 = Integer.parseInt(bl_str[j]) + 3;
						str_total = str_total + mark_1 + "_";
					}

					str_total = str_total.substring(0, str_total.length() - 1);

					String _total = "blh-" + str_total + "|";

					condition_result = condition_result + _total;
				} else if ("4".equals(conditionsList.get(i).getId())) {
					String detail = conditionsList.get(i).getDetail();
					String str_total = "";
					String[] bl_str = detail.split(",");

					for (int j = 0; j < bl_str.length; j++) {
						int mark_1 = Integer.parseInt(bl_str[j]);
						str_total = str_total + mark_1 + "_";
					}

					str_total = str_total.substring(0, str_total.length() - 1);

					String _total = "fbqj-" + str_total + "|";

					condition_result = condition_result + _total;
				} else if ("5".equals(conditionsList.get(i).getId())) {
					String detail = conditionsList.get(i).getDetail();
					String str_total = "";
					String[] bl_str = detail.split(",");

					for (int j = 0; j < bl_str.length; j++) {
						int mark_1 = Integer.parseInt(bl_str[j]) + 1;
						str_total = str_total + mark_1 + "_";
					}

					str_total = str_total.substring(0, str_total.length() - 1);

					String _total = "zdlmkj-" + str_total + "|";

					condition_result = condition_result + _total;
				} else if ("6".equals(conditionsList.get(i).getId())) {
					String detail = conditionsList.get(i).getDetail();
					String str_total = "";
					String[] bl_str = detail.split(",");

					for (int j = 0; j < bl_str.length; j++) {
						int mark_1 = Integer.parseInt(bl_str[j]) + 4;
						str_total = str_total + mark_1 + "_";
					}

					str_total = str_total.substring(0, str_total.length() - 1);

					String _total = "kd-" + str_total + "|";

					condition_result = condition_result + _total;
				} else if ("7".equals(conditionsList.get(i).getId())) {
					String detail = conditionsList.get(i).getDetail();
					String str_total = "";
					String[] bl_str = detail.split(",");

					for (int j = 0; j < bl_str.length; j++) {
						int mark_1 = Integer.parseInt(bl_str[j]);
						str_total = str_total + mark_1 + "_";
					}

					str_total = str_total.substring(0, str_total.length() - 1);

					String _total = "lmh-" + str_total + "|";

					condition_result = condition_result + _total;
				} else if ("8".equals(conditionsList.get(i).getId())) {
					String detail = conditionsList.get(i).getDetail();
					String str_total = "";
					String[] bl_str = detail.split(",");

					for (int j = 0; j < bl_str.length; j++) {
						int mark_1 = Integer.parseInt(bl_str[j]);
						str_total = str_total + mark_1 + "_";
					}

					str_total = str_total.substring(0, str_total.length() - 1);

					String _total = "hz-" + str_total + "|";

					condition_result = condition_result + _total;
				} else if ("9".equals(conditionsList.get(i).getId())) {
					String detail = conditionsList.get(i).getDetail();
					String str_total = "";
					String[] bl_str = detail.split(",");

					for (int j = 0; j < bl_str.length; j++) {
						int mark_1 = Integer.parseInt(bl_str[j]);
						str_total = str_total + mark_1 + "_";
					}

					str_total = str_total.substring(0, str_total.length() - 1);

					String _total = "lhgs-" + str_total + "|";

					condition_result = condition_result + _total;
				} else if ("10".equals(conditionsList.get(i).getId())) {
					String detail = conditionsList.get(i).getDetail();
					String str_total = "";
					String[] bl_str = detail.split(",");

					for (int j = 0; j < bl_str.length; j++) {
						int mark_1 = Integer.parseInt(bl_str[j]);
						str_total = str_total + mark_1 + "_";
					}

					str_total = str_total.substring(0, str_total.length() - 1);

					String _total = "xsgs-" + str_total + "|";

					condition_result = condition_result + _total;
				} else if ("11".equals(conditionsList.get(i).getId())) {
					String detail = conditionsList.get(i).getDetail();
					String str_total = "";
					String[] bl_str = detail.split(",");

					for (int j = 0; j < bl_str.length; j++) {
						int mark_1 = Integer.parseInt(bl_str[j]);
						str_total = str_total + mark_1 + "_";
					}

					str_total = str_total.substring(0, str_total.length() - 1);

					String _total = "dsgs-" + str_total + "|";

					condition_result = condition_result + _total;
				} else if ("12".equals(conditionsList.get(i).getId())) {
					String detail = conditionsList.get(i).getDetail();
					String str_total = "";
					String[] bl_str = detail.split(",");

					for (int j = 0; j < bl_str.length; j++) {
						int mark_1 = Integer.parseInt(bl_str[j]);
						str_total = str_total + mark_1 + "_";
					}

					str_total = str_total.substring(0, str_total.length() - 1);

					String _total = "jsgs-" + str_total + "|";

					condition_result = condition_result + _total;
				} else if ("13".equals(conditionsList.get(i).getId())) {
					String detail = conditionsList.get(i).getDetail();
					String str_total = "";
					String[] bl_str = detail.split(",");

					for (int j = 0; j < bl_str.length; j++) {
						int mark_1 = Integer.parseInt(bl_str[j]);
						str_total = str_total + mark_1 + "_";
					}

					str_total = str_total.substring(0, str_total.length() - 1);

					String _total = "osgs-" + str_total + "|";

					condition_result = condition_result + _total;
				} else if ("14".equals(conditionsList.get(i).getId())) {
					String detail = conditionsList.get(i).getDetail();
					String str_total = "";
					String[] bl_str = detail.split(",");

					for (int j = 0; j < bl_str.length; j++) {
						int mark_1 = Integer.parseInt(bl_str[j]);
						str_total = str_total + mark_1 + "_";
					}

					str_total = str_total.substring(0, str_total.length() - 1);

					String _total = "zsgs-" + str_total + "|";

					condition_result = condition_result + _total;
				} else if ("15".equals(conditionsList.get(i).getId())) {
					String detail = conditionsList.get(i).getDetail();
					String str_total = "";
					String[] bl_str = detail.split(",");

					for (int j = 0; j < bl_str.length; j++) {
						int mark_1 = Integer.parseInt(bl_str[j]);
						str_total = str_total + mark_1 + "_";
					}

					str_total = str_total.substring(0, str_total.length() - 1);

					String _total = "hsgs-" + str_total + "|";

					condition_result = condition_result + _total;
				} else if ("16".equals(conditionsList.get(i).getId())) {
					String detail = conditionsList.get(i).getDetail();

					detail = detail.replace("|", "_");

					String[] bl_str = detail.split("_");

					String str_1 = bl_str[0];

					String str_2 = bl_str[1];

					String str_total_1 = "";
					String str_total_2 = "";

					String[] _str_1 = str_1.split(",");
					String[] _str_2 = str_2.split(",");

					// The tokens are copied as strings without parsing, so no
					// NumberFormatException can arise in these branches.
					for (int j = 0; j < _str_1.length; j++) {
						str_total_1 = str_total_1 + _str_1[j] + "_";
					}

					// Both halves are non-empty, since the popup confirm stores an entry only when
					// both lists have items. The emptiness check only guards substring against an
					// empty string.
					if (!TextUtil.isEmpty(str_total_1)) {
						str_total_1 = str_total_1.substring(0,
								str_total_1.length() - 1);
					}

					for (int j = 0; j < _str_2.length; j++) {
						str_total_2 = str_total_2 + _str_2[j] + "_";
					}

					if (!TextUtil.isEmpty(str_total_2)) {
						str_total_2 = str_total_2.substring(0,
								str_total_2.length() - 1);
					}

					detail = "dan-1" + "-" + str_total_1 + "-" + str_total_2
							+ "|";

					condition_result = condition_result + detail;
				} else if ("17".equals(conditionsList.get(i).getId())) {
					String detail = conditionsList.get(i).getDetail();

					detail = detail.replace("|", "_");

					String[] bl_str = detail.split("_");

					String str_1 = bl_str[0];

					String str_2 = bl_str[1];

					String str_total_1 = "";
					String str_total_2 = "";

					String[] _str_1 = str_1.split(",");
					String[] _str_2 = str_2.split(",");

					for (int j = 0; j < _str_1.length; j++) {
						str_total_1 = str_total_1 + _str_1[j] + "_";
					}

					if (!TextUtil.isEmpty(str_total_1)) {
						str_total_1 = str_total_1.substring(0,
								str_total_1.length() - 1);
					}

					for (int j = 0; j < _str_2.length; j++) {
						str_total_2 = str_total_2 + _str_2[j] + "_";
					}

					if (!TextUtil.isEmpty(str_total_2)) {
						str_total_2 = str_total_2.substring(0,
								str_total_2.length() - 1);
					}

					detail = "dan-1" + "-" + str_total_1 + "-" + str_total_2
							+ "|";

					condition_result = condition_result + detail;
				} else if ("18".equals(conditionsList.get(i).getId())) {
					String detail = conditionsList.get(i).getDetail();

					detail = detail.replace("|", "_");

					String[] bl_str = detail.split("_");

					String str_1 = bl_str[0];

					String str_2 = bl_str[1];

					String str_total_1 = "";
					String str_total_2 = "";

					String[] _str_1 = str_1.split(",");
					String[] _str_2 = str_2.split(",");

					for (int j = 0; j < _str_1.length; j++) {
						str_total_1 = str_total_1 + _str_1[j] + "_";
					}

					if (!TextUtil.isEmpty(str_total_1)) {
						str_total_1 = str_total_1.substring(0,
								str_total_1.length() - 1);
					}

					for (int j = 0; j < _str_2.length; j++) {
						str_total_2 = str_total_2 + _str_2[j] + "_";
					}

					if (!TextUtil.isEmpty(str_total_2)) {
						str_total_2 = str_total_2.substring(0,
								str_total_2.length() - 1);
					}

					detail = "dan-1" + "-" + str_total_1 + "-" + str_total_2
							+ "|";

					condition_result = condition_result + detail;
				}
			}

			// Removes the final '|' before the query goes to HMSelCom. For example,
			// "zh-1_2_1|ddx-1_0_1|" becomes "zh-1_2_1|ddx-1_0_1".
			if (!TextUtil.isEmpty(condition_result)) {
				condition_result = condition_result.substring(0,
						condition_result.length() - 1);

				result = new HMSelCom().GetResult(condition_result);

				// The match count is the number of '@'-separated parts, so "a@b@c" reports 3. An
				// empty result still splits into one empty part, which is why emptiness is tested
				// separately below.
				String[] params = result.split("@");

				tv_guolv_result.setVisibility(View.VISIBLE);

				if (!TextUtil.isEmpty(result)) {
					tv_guolv_result.setText("共过滤得到" + params.length + "注");

					Toast.makeText(LotteryAlyzedActivity.this,
							"共过滤得到" + params.length + "注", Toast.LENGTH_SHORT)
							.show();
				} else {
					tv_guolv_result.setText("没有符合条件的注数");

					Toast.makeText(LotteryAlyzedActivity.this, "没有符合条件的注数",
							Toast.LENGTH_SHORT).show();
				}

			} else {
				// With no stored conditions, condition_result stays empty. The result button
				// therefore keeps asking the user to filter first.
				Toast.makeText(this, "没有符合条件的号码", Toast.LENGTH_SHORT).show();
			}

			break;
		// Requires a filter run (non-empty condition_result) with a non-empty result. If the
		// filter matched nothing, the tap does nothing. Otherwise the output is recomputed from
		// condition_result and this screen finishes after starting LotteryResultActivity.
		case R.id.layout_result:
			if (TextUtil.isEmpty(condition_result)) {
				Toast.makeText(this, "请过滤号码后查看结果", Toast.LENGTH_SHORT).show();
			} else {
				if (!TextUtil.isEmpty(result)) {
					// This local shadows the result field. The string passed on comes from a fresh
					// GetResult call on the same query.
					String result = new HMSelCom().GetResult(condition_result);

					Bundle bundle = new Bundle();
					Intent intent = new Intent();
					bundle.putString("result", result);
					// The lottery type read in getBundleData is passed along under the same key it
					// arrived with.
					bundle.putInt("LotteryType", elevenType);

					intent.putExtras(bundle);
					intent.setClass(this, LotteryResultActivity.class);
					startActivity(intent);
					finish();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The header grid position chooses the condition kind. Positions 0 to 15 write ids "0" to
	 * "15", and position 16 writes ids 16 to 18. Every case first dismisses a showing popup
	 * instead of stacking a second one.
	 */
	@SuppressLint("UseValueOf")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0://打开龙头
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(R.layout.leading_chinese_brake, null,true);
				// The popup is 30 pixels narrower than the display and wraps its content height. A
				// background drawable together with outside-touchable lets a tap outside close it.
				// It is centred and shifted 50 pixels down.
				int w = getWindowManager().getDefaultDisplay().getWidth();
				popupWindow = new PopupWindow(menuView, w-30, LayoutParams.WRAP_CONTENT,true);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(menuView,Gravity.CENTER, 0,50);
				popupWindow.update();
				menuView.setFocusable(true);
				ImageView iv_close=(ImageView) menuView.findViewById(R.id.iv_close);
				// These toggles go into fields, not locals, so getNumber1 and getNumber2 can read
				// them from the listeners below.
				btn_longzhi=(ToggleButton) menuView.findViewById(R.id.btn_longzhi);		
				btn_longhe=(ToggleButton) menuView.findViewById(R.id.btn_longhe);
				btn_fengzhi=(ToggleButton) menuView.findViewById(R.id.btn_fengzhi);
				btn_fenghe=(ToggleButton) menuView.findViewById(R.id.btn_fenghe);
				// The show toggles are final locals because the anonymous listeners capture them
				// directly.
				final ToggleButton btn_show1=(ToggleButton) menuView.findViewById(R.id.btn_show1);
				final ToggleButton btn_show2=(ToggleButton) menuView.findViewById(R.id.btn_show2);
				btn_longdan=(ToggleButton) menuView.findViewById(R.id.btn_longdan);		
				btn_longshuang=(ToggleButton) menuView.findViewById(R.id.btn_longshuang);
				btn_fengdan=(ToggleButton) menuView.findViewById(R.id.btn_fengdan);
				btn_fengshuang=(ToggleButton) menuView.findViewById(R.id.btn_fengshuang);
				final ToggleButton btn_show3=(ToggleButton) menuView.findViewById(R.id.btn_show3);
				final ToggleButton btn_show4=(ToggleButton) menuView.findViewById(R.id.btn_show4);
				lay_shouming=(LinearLayout) menuView.findViewById(R.id.lay_shouming);
				lay_touzhu=(LinearLayout) menuView.findViewById(R.id.lay_touzhu);
				tv_explain=(TextView)menuView.findViewById(R.id.tv_explain);
				// Switches the popup between its explanation panel and its picking panel. The
				// confirm button is hidden while the explanation shows, so conditions can only be
				// saved from the picking view.
				tv_explain.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						String name = tv_explain.getText().toString();
						if(name.equals("说明")){
							lay_shouming.setVisibility(View.VISIBLE);
							lay_touzhu.setVisibility(View.GONE);
							sure_btn.setVisibility(View.GONE);
							tv_explain.setText("选号");
						}
						else if(name.equals("选号")){
							lay_shouming.setVisibility(View.GONE);
							lay_touzhu.setVisibility(View.VISIBLE);
							tv_explain.setText("说明");
							sure_btn.setVisibility(View.VISIBLE);
						}
					}
				});
				sure_btn=(Button)menuView.findViewById(R.id.sure_btn);
				sure_btn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {	
						// Each checked toggle adds its list index, so longzhi plus fenghe gives
						// "0,3,". The list order here must match the index decoding in the filter
						// branch for id "0".
						String detail="";
						boolean isSelect1=btn_longzhi.isChecked();
						boolean isSelect2=btn_longhe.isChecked();
						boolean isSelect3=btn_fengzhi.isChecked();
						boolean isSelect4=btn_fenghe.isChecked();
						boolean isSelect5=btn_show1.isChecked();
						boolean isSelect6=btn_show2.isChecked();
						boolean isSelect7=btn_longdan.isChecked();
						boolean isSelect8=btn_longshuang.isChecked();
						boolean isSelect9=btn_fengdan.isChecked();
						boolean isSelect10=btn_fengshuang.isChecked();
						boolean isSelect11=btn_show3.isChecked();
						boolean isSelect12=btn_show4.isChecked();
						List<Boolean> list=new ArrayList<Boolean>();
						list.add(isSelect1);
						list.add(isSelect2);
						list.add(isSelect3);
						list.add(isSelect4);
						list.add(isSelect5);
						list.add(isSelect6);
						list.add(isSelect7);
						list.add(isSelect8);
						list.add(isSelect9);
						list.add(isSelect10);
						list.add(isSelect11);
						list.add(isSelect12);
						for (int i = 0; i < list.size(); i++) {
							if(list.get(i)){
								detail+=i+",";
							}
						}
						// With nothing checked, no condition is stored and the popup stays open
						// with a warning toast.
						if(!TextUtil.isEmpty(detail)){
							ConditionsInfo conditionsInfo=new ConditionsInfo();
							conditionsInfo.setId("0");
							conditionsInfo.setType("龙头凤尾");
							conditionsInfo.setDetail(detail);
							conditionsInfo.setSelect(true);
							// The old id "0" entry is removed before the new one is appended, so
							// re-confirming moves this condition to the end of the list.
							for (int i = 0; i < conditionsList.size(); i++) {
								if("0".equals(conditionsList.get(i).getId())){
									conditionsList.remove(i);
								}
							}
							conditionsList.add(conditionsInfo);
							// A new adapter is built over the same list on every confirm. That is
							// how the list view picks up the added entry.
							conditionListAdapter=new ConditionListAdapter(LotteryAlyzedActivity.this,conditionsList);
							lotteryalyzed_listview.setAdapter(conditionListAdapter);
							tv_guolv_result.setVisibility(View.GONE);
							image_bg.setVisibility(View.GONE);
							lotteryalyzed_listview.setVisibility(View.VISIBLE);
							popupWindow.dismiss();
						}else{
							Toast.makeText(LotteryAlyzedActivity.this, "所选条件不能为空", Toast.LENGTH_SHORT).show();
						}
						
					}
				});
				
				iv_close.setOnClickListener(this);
				// show1 cannot stay checked while none of longzhi, longhe, fengzhi and fenghe is
				// checked.
				btn_show1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						int selectNumber = getNumber1();	
						if(selectNumber==0){
							btn_show1.setChecked(false);
						}
					}
				});
				// show2 needs at least two of those four toggles checked, otherwise it unchecks
				// itself.
				btn_show2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						int selectNumber = getNumber1();	
						if(selectNumber<2){
							btn_show2.setChecked(false);
						}
					}
				});
				btn_show3.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						int selectNumber = getNumber2();	
						if(selectNumber==0){
							btn_show3.setChecked(false);
						}
					}
				});
				btn_show4.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						int selectNumber = getNumber2();	
						if(selectNumber<2){
							btn_show4.setChecked(false);
						}
					}
				});
				// longzhi and longhe exclude each other. After any change the show toggles are
				// trimmed to the new count: with only longzhi checked the count is 1, so show2 is
				// cleared and show1 may stay.
				btn_longzhi.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						boolean isSelect = btn_longzhi.isChecked();
						if(isSelect){
							// setChecked(false) fires btn_longhe's own listener. Since longhe is
							// then unchecked, that listener only recounts and does not touch
							// longzhi, so the nested calls stop there.
							btn_longhe.setChecked(false);
						}				
						int selectNumber = getNumber1();	
						if(selectNumber==0){
							btn_show1.setChecked(false);
							btn_show2.setChecked(false);
						}					
						if(selectNumber<2){
							btn_show2.setChecked(false);
						}
					}
				});
				btn_longhe.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						boolean isSelect = btn_longhe.isChecked();
						if(isSelect){
							btn_longzhi.setChecked(false);
						}
						
						int selectNumber = getNumber1();	
						if(selectNumber==0){
							btn_show1.setChecked(false);
							btn_show2.setChecked(false);
						}
						
						if(selectNumber<2){
							btn_show2.setChecked(false);
						}
					}
				});
				// fengzhi and fenghe form the second exclusive pair. Both of their listeners apply
				// the same show1 and show2 trimming.
				btn_fengzhi.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						boolean isSelect = btn_fengzhi.isChecked();
						if(isSelect){
							btn_fenghe.setChecked(false);
						}
						
						int selectNumber = getNumber1();	
						if(selectNumber==0){
							btn_show1.setChecked(false);
							btn_show2.setChecked(false);
						}
						if(selectNumber<2){
							btn_show2.setChecked(false);
						}
					}
				});
				btn_fenghe.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						boolean isSelect = btn_fenghe.isChecked();
						if(isSelect){
							btn_fengzhi.setChecked(false);
						}
						int selectNumber = getNumber1();	
						if(selectNumber==0){
							btn_show1.setChecked(false);
							btn_show2.setChecked(false);
						}
						if(selectNumber<2){
							btn_show2.setChecked(false);
						}
					}
				});
				// In the second group a zero count clears only show3 directly. Zero is also below
				// two, though, so show4 is cleared as well.
				btn_longdan.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						boolean isSelect = btn_longdan.isChecked();
						if(isSelect){
							btn_longshuang.setChecked(false);
						}
						int selectNumber = getNumber2();	
						if(selectNumber==0){
							btn_show3.setChecked(false);
						}
						if(selectNumber<2){
							btn_show4.setChecked(false);
						}
					}
				});
				btn_longshuang.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						boolean isSelect = btn_longshuang.isChecked();
						if(isSelect){
							btn_longdan.setChecked(false);
						}
						int selectNumber = getNumber2();	
						if(selectNumber==0){
							btn_show3.setChecked(false);
						}
						if(selectNumber<2){
							btn_show4.setChecked(false);
						}
					}
				});
				// fengdan and fengshuang exclude each other. Like the longdan pair, they trim
				// show3 and show4 by getNumber2.
				btn_fengdan.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						boolean isSelect = btn_fengdan.isChecked();
						if(isSelect){
							btn_fengshuang.setChecked(false);
						}
						int selectNumber = getNumber2();	
						if(selectNumber==0){
							btn_show3.setChecked(false);
						}
						if(selectNumber<2){
							btn_show4.setChecked(false);
						}
					}
				});
				btn_fengshuang.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						boolean isSelect = btn_fengshuang.isChecked();
						if(isSelect){
							btn_fengdan.setChecked(false);
						}
						int selectNumber = getNumber2();	
						if(selectNumber==0){
							btn_show3.setChecked(false);
						}
						if(selectNumber<2){
							btn_show4.setChecked(false);
						}
					}
				});
			}
			break;

		// Uses the balance_index layout and sets its title, because position 2 reuses the same
		// layout and toggle ids.
		case 1://打开平衡指数（大、等、）
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(R.layout.balance_index, null,true);
				int w = getWindowManager().getDefaultDisplay().getWidth();
				popupWindow = new PopupWindow(menuView, w-30, LayoutParams.WRAP_CONTENT,true);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(menuView,Gravity.CENTER, 0,50);
				popupWindow.update();
				menuView.setFocusable(true);
				btn_balance_big=(ToggleButton)menuView.findViewById(R.id.btn_big);
				TextView tv_type=(TextView)menuView.findViewById(R.id.tv_type);
				tv_type.setText("平衡指数");
				btn_balance_deng=(ToggleButton)menuView.findViewById(R.id.btn_deng);
				btn_balance_small=(ToggleButton)menuView.findViewById(R.id.btn_small);
				ImageView iv_close=(ImageView) menuView.findViewById(R.id.iv_close);
				iv_close.setOnClickListener(this);
				TextView tv1=(TextView)menuView.findViewById(R.id.tv_1);
				TextView tv2=(TextView)menuView.findViewById(R.id.tv_2);
				TextView tv3=(TextView)menuView.findViewById(R.id.tv_3);
				// These texts only fill the explanation panel and take no part in encoding.
				tv1.setText("平衡指数（大）：以6为中心，6之前的号码个数小于6之后的号码个数，例：04 06 08 09 10");
				tv2.setText("平衡指数（小）：以6为中心，6之前的号码个数多于6之后的号码个数，例：01 04 05 07 10");
				tv3.setText("平衡指数（等）：以6为中心，6之前的号码个数等于6之后的号码个数，例：02 04 06 07 08");
				lay_shouming=(LinearLayout) menuView.findViewById(R.id.lay_shouming);
				lay_touzhu=(LinearLayout) menuView.findViewById(R.id.lay_touzhu);
				tv_explain=(TextView)menuView.findViewById(R.id.tv_explain);
				tv_explain.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						String name = tv_explain.getText().toString();
						if(name.equals("说明")){
							lay_shouming.setVisibility(View.VISIBLE);
							lay_touzhu.setVisibility(View.GONE);
							sure_btn.setVisibility(View.GONE);
							tv_explain.setText("选号");
						}
						else if(name.equals("选号")){
							lay_shouming.setVisibility(View.GONE);
							lay_touzhu.setVisibility(View.VISIBLE);
							tv_explain.setText("说明");
							sure_btn.setVisibility(View.VISIBLE);
						}
					}
				});
				sure_btn=(Button)menuView.findViewById(R.id.sure_btn);
				sure_btn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {	
						// Indices follow the order big, deng, small, so checking big and small
						// stores "0,2,".
						String detail="";
						boolean isSelect1=btn_balance_big.isChecked();
						boolean isSelect2=btn_balance_deng.isChecked();
						boolean isSelect3=btn_balance_small.isChecked();
						List<Boolean> list=new ArrayList<Boolean>();
						list.add(isSelect1);
						list.add(isSelect2);
						list.add(isSelect3);
						for (int i = 0; i < list.size(); i++) {
							if(list.get(i)){
								detail+=i+",";
							}
						}
						if(!TextUtil.isEmpty(detail)){
							ConditionsInfo conditionsInfo=new ConditionsInfo();
							conditionsInfo.setId("1");
							conditionsInfo.setType("平衡指数");
							conditionsInfo.setDetail(detail);
							conditionsInfo.setSelect(true);
							for (int i = 0; i < conditionsList.size(); i++) {
								if("1".equals(conditionsList.get(i).getId())){
									conditionsList.remove(i);
								}
							}
							conditionsList.add(conditionsInfo);
							conditionListAdapter=new ConditionListAdapter(LotteryAlyzedActivity.this,conditionsList);
							lotteryalyzed_listview.setAdapter(conditionListAdapter);
							tv_guolv_result.setVisibility(View.GONE);
							image_bg.setVisibility(View.GONE);
							lotteryalyzed_listview.setVisibility(View.VISIBLE);
							popupWindow.dismiss();
							//滑动到底部
							scrollView1.fullScroll(ScrollView.FOCUS_DOWN);
						}else{
							Toast.makeText(LotteryAlyzedActivity.this, "所选条件不能为空", Toast.LENGTH_SHORT).show();
						}
						
					}
				});
			}
			break;
		// Shares layout and toggle fields with position 1. Only the title, the texts and the
		// stored id "2" differ.
		case 2://打开连号轨迹（大、等、）
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(R.layout.balance_index, null,true);
				int w = getWindowManager().getDefaultDisplay().getWidth();
				popupWindow = new PopupWindow(menuView, w-30, LayoutParams.WRAP_CONTENT,true);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(menuView,Gravity.CENTER, 0,50);
				popupWindow.update();
				menuView.setFocusable(true);
				btn_balance_big=(ToggleButton)menuView.findViewById(R.id.btn_big);
				btn_balance_deng=(ToggleButton)menuView.findViewById(R.id.btn_deng);
				btn_balance_small=(ToggleButton)menuView.findViewById(R.id.btn_small);
				ImageView iv_close=(ImageView) menuView.findViewById(R.id.iv_close);
				TextView tv_type=(TextView)menuView.findViewById(R.id.tv_type);
				tv_type.setText("连号轨迹");
				iv_close.setOnClickListener(this);
				TextView tv1=(TextView)menuView.findViewById(R.id.tv_1);
				TextView tv2=(TextView)menuView.findViewById(R.id.tv_2);
				TextView tv3=(TextView)menuView.findViewById(R.id.tv_3);
				tv1.setText("连号轨迹（大）：以6为中心，6之前的连号个数小于6之后的连号个数，例：01 04 06 07 08");
				tv2.setText("连号轨迹（小）：以6为中心，6之前的连号个数多于6之后的连号个数，例：02 04 05 06 08");
				tv3.setText("连号轨迹（等）：以6为中心，6之前的连号个数等于6之后的连号个数，例：03 04 07 08 11");
				lay_shouming=(LinearLayout) menuView.findViewById(R.id.lay_shouming);
				lay_touzhu=(LinearLayout) menuView.findViewById(R.id.lay_touzhu);
				tv_explain=(TextView)menuView.findViewById(R.id.tv_explain);
				tv_explain.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						String name = tv_explain.getText().toString();
						if(name.equals("说明")){
							lay_shouming.setVisibility(View.VISIBLE);
							lay_touzhu.setVisibility(View.GONE);
							sure_btn.setVisibility(View.GONE);
							tv_explain.setText("选号");
						}
						else if(name.equals("选号")){
							lay_shouming.setVisibility(View.GONE);
							lay_touzhu.setVisibility(View.VISIBLE);
							tv_explain.setText("说明");
							sure_btn.setVisibility(View.VISIBLE);
						}
					}
				});
				sure_btn=(Button)menuView.findViewById(R.id.sure_btn);
				sure_btn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {	
						String detail="";
						boolean isSelect1=btn_balance_big.isChecked();
						boolean isSelect2=btn_balance_deng.isChecked();
						boolean isSelect3=btn_balance_small.isChecked();
						List<Boolean> list=new ArrayList<Boolean>();
						list.add(isSelect1);
						list.add(isSelect2);
						list.add(isSelect3);
						for (int i = 0; i < list.size(); i++) {
							if(list.get(i)){
								detail+=i+",";
							}
						}
						if(!TextUtil.isEmpty(detail)){
							ConditionsInfo conditionsInfo=new ConditionsInfo();
							conditionsInfo.setId("2");
							conditionsInfo.setType("连号轨迹");
							conditionsInfo.setDetail(detail);
							conditionsInfo.setSelect(true);
							for (int i = 0; i < conditionsList.size(); i++) {
								if("2".equals(conditionsList.get(i).getId())){
									conditionsList.remove(i);
								}
							}
							conditionsList.add(conditionsInfo);
							conditionListAdapter=new ConditionListAdapter(LotteryAlyzedActivity.this,conditionsList);
							lotteryalyzed_listview.setAdapter(conditionListAdapter);
							tv_guolv_result.setVisibility(View.GONE);
							image_bg.setVisibility(View.GONE);
							lotteryalyzed_listview.setVisibility(View.VISIBLE);
							popupWindow.dismiss();
							//滑动到底部
							scrollView1.fullScroll(ScrollView.FOCUS_DOWN);
						}else{
							Toast.makeText(LotteryAlyzedActivity.this, "所选条件不能为空", Toast.LENGTH_SHORT).show();
						}
						
					}
				});
			}
			break;
		// Uses a 5-cell RedBallAdapters in type 0. Positions 4 to 15 all reuse the and_intheside
		// layout, changing only the cell count, the adapter type and the getter read at confirm.
		case 3://边临和
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(R.layout.and_intheside, null,true);
				int w = getWindowManager().getDefaultDisplay().getWidth();
				popupWindow = new PopupWindow(menuView, w-30, LayoutParams.WRAP_CONTENT,true);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(menuView,Gravity.CENTER, 0,50);
				popupWindow.update();
				menuView.setFocusable(true);
				final MyGridView and_GridView=(MyGridView)menuView.findViewById(R.id.and_intheside_gridview);
				adapter=new RedBallAdapters(this, 5);
				adapter.setType(0);
				and_GridView.setAdapter(adapter); 
				ImageView iv_close=(ImageView) menuView.findViewById(R.id.iv_close);
				TextView tv_type=(TextView)menuView.findViewById(R.id.tv_type);
				tv_type.setText("边临和");
				iv_close.setOnClickListener(this);
				TextView tv1=(TextView)menuView.findViewById(R.id.tv_1);
				TextView tv2=(TextView)menuView.findViewById(R.id.tv_2);
				tv1.setText("龙头到1的空格距离加上凤尾到11的空格距离（反边球距离）加上五个号码中相临两码最大的差（最大临码跨距）");
				tv2.setText("例：01 02 05 07 08的边临和：（1-1=0）+（11-8=3）+（5-2=3）=6");
				lay_shouming=(LinearLayout) menuView.findViewById(R.id.lay_shouming);
				lay_touzhu=(LinearLayout) menuView.findViewById(R.id.lay_touzhu);
				tv_explain=(TextView)menuView.findViewById(R.id.tv_explain);
				tv_explain.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						String name = tv_explain.getText().toString();
						if(name.equals("说明")){
							lay_shouming.setVisibility(View.VISIBLE);
							lay_touzhu.setVisibility(View.GONE);
							sure_btn.setVisibility(View.GONE);
							tv_explain.setText("选号");
						}
						else if(name.equals("选号")){
							lay_shouming.setVisibility(View.GONE);
							lay_touzhu.setVisibility(View.VISIBLE);
							tv_explain.setText("说明");
							sure_btn.setVisibility(View.VISIBLE);
						}
					}
				});
				sure_btn=(Button)menuView.findViewById(R.id.sure_btn);
				sure_btn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String detail="";
						// checkedItems is overwritten with whatever the adapter returns, and the
						// values are joined in that order. Other popups overwrite the same field,
						// so it only reflects the latest confirm.
						checkedItems=adapter.getCheckedItems();
						for (int i = 0; i < checkedItems.size(); i++) {
							detail+=checkedItems.get(i)+",";
						}
						if(!TextUtil.isEmpty(detail)){
							ConditionsInfo conditionsInfo=new ConditionsInfo();
							conditionsInfo.setId("3");
							conditionsInfo.setType("边临和");
							conditionsInfo.setDetail(detail);
							conditionsInfo.setSelect(true);
							for (int i = 0; i < conditionsList.size(); i++) {
								if("3".equals(conditionsList.get(i).getId())){
									conditionsList.remove(i);
								}
							}
							conditionsList.add(conditionsInfo);
							conditionListAdapter=new ConditionListAdapter(LotteryAlyzedActivity.this,conditionsList);
							lotteryalyzed_listview.setAdapter(conditionListAdapter);
							tv_guolv_result.setVisibility(View.GONE);
							image_bg.setVisibility(View.GONE);
							lotteryalyzed_listview.setVisibility(View.VISIBLE);
							popupWindow.dismiss();
							//滑动到底部
							scrollView1.fullScroll(ScrollView.FOCUS_DOWN);
						}else{
							Toast.makeText(LotteryAlyzedActivity.this, "所选条件不能为空", Toast.LENGTH_SHORT).show();
						}
						
					}
				});
			}
			break;
			
		// Uses a 7-cell adapter in type 1. Its picks are read through getCheckedItems1 and stored
		// under id "4".
		case 4://反边球临距
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(R.layout.and_intheside, null,true);
				int w = getWindowManager().getDefaultDisplay().getWidth();
				popupWindow = new PopupWindow(menuView, w-30, LayoutParams.WRAP_CONTENT,true);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(menuView,Gravity.CENTER, 0,50);
				popupWindow.update();
				menuView.setFocusable(true);
				final MyGridView and_GridView=(MyGridView)menuView.findViewById(R.id.and_intheside_gridview);
				adapter=new RedBallAdapters(this, 7);
				adapter.setType(1);
				and_GridView.setAdapter(adapter); 
				ImageView iv_close=(ImageView) menuView.findViewById(R.id.iv_close);
				TextView tv_type=(TextView)menuView.findViewById(R.id.tv_type);
				tv_type.setText("反边球距离");
				iv_close.setOnClickListener(this);
				TextView tv1=(TextView)menuView.findViewById(R.id.tv_1);
				TextView tv2=(TextView)menuView.findViewById(R.id.tv_2);
				tv1.setText("龙头到1的空格数加上凤尾到11的空格数之和");
				tv2.setText("例：03 04 05 06 09的反边球距离：（3-1）+（11-9）=4");
				lay_shouming=(LinearLayout) menuView.findViewById(R.id.lay_shouming);
				lay_touzhu=(LinearLayout) menuView.findViewById(R.id.lay_touzhu);
				tv_explain=(TextView)menuView.findViewById(R.id.tv_explain);
				tv_explain.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						String name = tv_explain.getText().toString();
						if(name.equals("说明")){
							lay_shouming.setVisibility(View.VISIBLE);
							lay_touzhu.setVisibility(View.GONE);
							sure_btn.setVisibility(View.GONE);
							tv_explain.setText("选号");
						}
						else if(name.equals("选号")){
							lay_shouming.setVisibility(View.GONE);
							lay_touzhu.setVisibility(View.VISIBLE);
							tv_explain.setText("说明");
							sure_btn.setVisibility(View.VISIBLE);
						}
					}
				});
				sure_btn=(Button)menuView.findViewById(R.id.sure_btn);
				sure_btn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String detail="";
						checkedItems=adapter.getCheckedItems1();
						for (int i = 0; i < checkedItems.size(); i++) {
							detail+=checkedItems.get(i)+",";
						}
						if(!TextUtil.isEmpty(detail)){
							ConditionsInfo conditionsInfo=new ConditionsInfo();
							conditionsInfo.setId("4");
							conditionsInfo.setType("反边球距离");
							conditionsInfo.setDetail(detail);
							conditionsInfo.setSelect(true);
							for (int i = 0; i < conditionsList.size(); i++) {
								if("4".equals(conditionsList.get(i).getId())){
									conditionsList.remove(i);
								}
							}
							conditionsList.add(conditionsInfo);
							conditionListAdapter=new ConditionListAdapter(LotteryAlyzedActivity.this,conditionsList);
							lotteryalyzed_listview.setAdapter(conditionListAdapter);
							tv_guolv_result.setVisibility(View.GONE);
							image_bg.setVisibility(View.GONE);
							lotteryalyzed_listview.setVisibility(View.VISIBLE);
							popupWindow.dismiss();
							//滑动到底部
							scrollView1.fullScroll(ScrollView.FOCUS_DOWN);
						}else{
							Toast.makeText(LotteryAlyzedActivity.this, "所选条件不能为空", Toast.LENGTH_SHORT).show();
						}
						
					}
				});
			}
			break;
		// Uses a 7-cell adapter in type 2. Its picks are read through getCheckedItems2 and stored
		// under id "5", which the filter shifts by 1.
		case 5://最大临码跨距
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(R.layout.and_intheside, null,true);
				int w = getWindowManager().getDefaultDisplay().getWidth();
				popupWindow = new PopupWindow(menuView, w-30, LayoutParams.WRAP_CONTENT,true);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(menuView,Gravity.CENTER, 0,50);
				popupWindow.update();
				menuView.setFocusable(true);
				final MyGridView and_GridView=(MyGridView)menuView.findViewById(R.id.and_intheside_gridview);
				adapter=new RedBallAdapters(this, 7);
				adapter.setType(2);
				and_GridView.setAdapter(adapter); 
				ImageView iv_close=(ImageView) menuView.findViewById(R.id.iv_close);
				TextView tv_type=(TextView)menuView.findViewById(R.id.tv_type);
				tv_type.setText("最大临码跨距");
				iv_close.setOnClickListener(this);
				TextView tv1=(TextView)menuView.findViewById(R.id.tv_1);
				TextView tv2=(TextView)menuView.findViewById(R.id.tv_2);
				tv1.setText("临码是两个将要靠近或者已经靠近在一起的号码。（要区分邻码）是指开奖的五个号码中相临两码最大的差为本期最大临码跨距。");
				tv2.setText("例：02 05 07 08 09的最大临码跨距为5-2=3");
				lay_shouming=(LinearLayout) menuView.findViewById(R.id.lay_shouming);
				lay_touzhu=(LinearLayout) menuView.findViewById(R.id.lay_touzhu);
				tv_explain=(TextView)menuView.findViewById(R.id.tv_explain);
				tv_explain.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						String name = tv_explain.getText().toString();
						if(name.equals("说明")){
							lay_shouming.setVisibility(View.VISIBLE);
							lay_touzhu.setVisibility(View.GONE);
							sure_btn.setVisibility(View.GONE);
							tv_explain.setText("选号");
						}
						else if(name.equals("选号")){
							lay_shouming.setVisibility(View.GONE);
							lay_touzhu.setVisibility(View.VISIBLE);
							tv_explain.setText("说明");
							sure_btn.setVisibility(View.VISIBLE);
						}
					}
				});
				sure_btn=(Button)menuView.findViewById(R.id.sure_btn);
				sure_btn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String detail="";
						checkedItems=adapter.getCheckedItems2();
						for (int i = 0; i < checkedItems.size(); i++) {
							detail+=checkedItems.get(i)+",";
						}
						if(!TextUtil.isEmpty(detail)){
							ConditionsInfo conditionsInfo=new ConditionsInfo();
							conditionsInfo.setId("5");
							conditionsInfo.setType("最大临码跨距");
							conditionsInfo.setDetail(detail);
							conditionsInfo.setSelect(true);
							for (int i = 0; i < conditionsList.size(); i++) {
								if("5".equals(conditionsList.get(i).getId())){
									conditionsList.remove(i);
								}
							}
							conditionsList.add(conditionsInfo);
							conditionListAdapter=new ConditionListAdapter(LotteryAlyzedActivity.this,conditionsList);
							lotteryalyzed_listview.setAdapter(conditionListAdapter);
							tv_guolv_result.setVisibility(View.GONE);
							image_bg.setVisibility(View.GONE);
							lotteryalyzed_listview.setVisibility(View.VISIBLE);
							popupWindow.dismiss();
							//滑动到底部
							scrollView1.fullScroll(ScrollView.FOCUS_DOWN);
						}else{
							Toast.makeText(LotteryAlyzedActivity.this, "所选条件不能为空", Toast.LENGTH_SHORT).show();
						}
						
					}
				});
			}
		
			break;
		
		// Uses a 7-cell adapter in type 3. Its picks are read through getCheckedItems3 and stored
		// under id "6", which the filter shifts by 4.
		case 6://跨度
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(R.layout.and_intheside, null,true);
				int w = getWindowManager().getDefaultDisplay().getWidth();
				popupWindow = new PopupWindow(menuView, w-30, LayoutParams.WRAP_CONTENT,true);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(menuView,Gravity.CENTER, 0,50);
				popupWindow.update();
				menuView.setFocusable(true);
				final MyGridView and_GridView=(MyGridView)menuView.findViewById(R.id.and_intheside_gridview);
				adapter=new RedBallAdapters(this, 7);
				adapter.setType(3);
				and_GridView.setAdapter(adapter); 
				ImageView iv_close=(ImageView) menuView.findViewById(R.id.iv_close);
				TextView tv_type=(TextView)menuView.findViewById(R.id.tv_type);
				tv_type.setText("跨度");
				iv_close.setOnClickListener(this);
				TextView tv1=(TextView)menuView.findViewById(R.id.tv_1);
				TextView tv2=(TextView)menuView.findViewById(R.id.tv_2);
				tv1.setText("号码组中的最大数字和最小数字的差值如任选五：06 07 08 09 11的跨度值等于5（11-6=5）");
				tv2.setText("");
				lay_shouming=(LinearLayout) menuView.findViewById(R.id.lay_shouming);
				lay_touzhu=(LinearLayout) menuView.findViewById(R.id.lay_touzhu);
				tv_explain=(TextView)menuView.findViewById(R.id.tv_explain);
				tv_explain.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						String name = tv_explain.getText().toString();
						if(name.equals("说明")){
							lay_shouming.setVisibility(View.VISIBLE);
							lay_touzhu.setVisibility(View.GONE);
							sure_btn.setVisibility(View.GONE);
							tv_explain.setText("选号");
						}
						else if(name.equals("选号")){
							lay_shouming.setVisibility(View.GONE);
							lay_touzhu.setVisibility(View.VISIBLE);
							tv_explain.setText("说明");
							sure_btn.setVisibility(View.VISIBLE);
						}
					}
				});
				sure_btn=(Button)menuView.findViewById(R.id.sure_btn);
				sure_btn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String detail="";
						checkedItems=adapter.getCheckedItems3();
						for (int i = 0; i < checkedItems.size(); i++) {
							detail+=checkedItems.get(i)+",";
						}
						if(!TextUtil.isEmpty(detail)){
							ConditionsInfo conditionsInfo=new ConditionsInfo();
							conditionsInfo.setId("6");
							conditionsInfo.setType("跨度");
							conditionsInfo.setDetail(detail);
							conditionsInfo.setSelect(true);
							for (int i = 0; i < conditionsList.size(); i++) {
								if("6".equals(conditionsList.get(i).getId())){
									conditionsList.remove(i);
								}
							}
							conditionsList.add(conditionsInfo);
							conditionListAdapter=new ConditionListAdapter(LotteryAlyzedActivity.this,conditionsList);
							lotteryalyzed_listview.setAdapter(conditionListAdapter);
							tv_guolv_result.setVisibility(View.GONE);
							image_bg.setVisibility(View.GONE);
							lotteryalyzed_listview.setVisibility(View.VISIBLE);
							popupWindow.dismiss();
							//滑动到底部
							scrollView1.fullScroll(ScrollView.FOCUS_DOWN);
						}else{
							Toast.makeText(LotteryAlyzedActivity.this, "所选条件不能为空", Toast.LENGTH_SHORT).show();
						}
						
					}
				});
				
			}
			break;
		
		// Uses a 7-cell adapter in type 4. Its picks are read through getCheckedItems4 and stored
		// under id "7".
		case 7://临码和
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(R.layout.and_intheside, null,true);
				int w = getWindowManager().getDefaultDisplay().getWidth();
				popupWindow = new PopupWindow(menuView, w-30, LayoutParams.WRAP_CONTENT,true);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(menuView,Gravity.CENTER, 0,50);
				popupWindow.update();
				menuView.setFocusable(true);
				final MyGridView and_GridView=(MyGridView)menuView.findViewById(R.id.and_intheside_gridview);
				adapter=new RedBallAdapters(this, 7);
				adapter.setType(4);
				and_GridView.setAdapter(adapter); 
				ImageView iv_close=(ImageView) menuView.findViewById(R.id.iv_close);
				TextView tv_type=(TextView)menuView.findViewById(R.id.tv_type);
				tv_type.setText("临码和");
				iv_close.setOnClickListener(this);
				TextView tv1=(TextView)menuView.findViewById(R.id.tv_1);
				TextView tv2=(TextView)menuView.findViewById(R.id.tv_2);
				tv1.setText("是指开奖五个号码中间的空格数之和，例：01 03 07 09 11的临码和为6,中间的空格数为02 04 05 06 08 10共6个数字");
				tv2.setText("");
				lay_shouming=(LinearLayout) menuView.findViewById(R.id.lay_shouming);
				lay_touzhu=(LinearLayout) menuView.findViewById(R.id.lay_touzhu);
				tv_explain=(TextView)menuView.findViewById(R.id.tv_explain);
				tv_explain.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						String name = tv_explain.getText().toString();
						if(name.equals("说明")){
							lay_shouming.setVisibility(View.VISIBLE);
							lay_touzhu.setVisibility(View.GONE);
							sure_btn.setVisibility(View.GONE);
							tv_explain.setText("选号");
						}
						else if(name.equals("选号")){
							lay_shouming.setVisibility(View.GONE);
							lay_touzhu.setVisibility(View.VISIBLE);
							tv_explain.setText("说明");
							sure_btn.setVisibility(View.VISIBLE);
						}
					}
				});
				sure_btn=(Button)menuView.findViewById(R.id.sure_btn);
				sure_btn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String detail="";
						checkedItems=adapter.getCheckedItems4();
						for (int i = 0; i < checkedItems.size(); i++) {
							detail+=checkedItems.get(i)+",";
						}
						if(!TextUtil.isEmpty(detail)){
							ConditionsInfo conditionsInfo=new ConditionsInfo();
							conditionsInfo.setId("7");
							conditionsInfo.setType("临码和");
							conditionsInfo.setDetail(detail);
							conditionsInfo.setSelect(true);
							for (int i = 0; i < conditionsList.size(); i++) {
								if("7".equals(conditionsList.get(i).getId())){
									conditionsList.remove(i);
								}
							}
							conditionsList.add(conditionsInfo);
							conditionListAdapter=new ConditionListAdapter(LotteryAlyzedActivity.this,conditionsList);
							lotteryalyzed_listview.setAdapter(conditionListAdapter);
							tv_guolv_result.setVisibility(View.GONE);
							image_bg.setVisibility(View.GONE);
							lotteryalyzed_listview.setVisibility(View.VISIBLE);
							popupWindow.dismiss();
							//滑动到底部
							scrollView1.fullScroll(ScrollView.FOCUS_DOWN);
						}else{
							Toast.makeText(LotteryAlyzedActivity.this, "所选条件不能为空", Toast.LENGTH_SHORT).show();
						}
						
					}
				});
				
			}
			break;
		// Uses a 31-cell adapter in type 5. Its picks are read through getCheckedItems5 and stored
		// under id "8".
		case 8://和值
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(R.layout.and_intheside, null,true);
				int w = getWindowManager().getDefaultDisplay().getWidth();
				popupWindow = new PopupWindow(menuView, w-30, LayoutParams.WRAP_CONTENT,true);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(menuView,Gravity.CENTER, 0,50);
				popupWindow.update();
				menuView.setFocusable(true);
				final MyGridView and_GridView=(MyGridView)menuView.findViewById(R.id.and_intheside_gridview);
				adapter=new RedBallAdapters(this, 31);
				adapter.setType(5);
				and_GridView.setAdapter(adapter); 
				ImageView iv_close=(ImageView) menuView.findViewById(R.id.iv_close);
				TextView tv_type=(TextView)menuView.findViewById(R.id.tv_type);
				tv_type.setText("和值");
				iv_close.setOnClickListener(this);
				TextView tv1=(TextView)menuView.findViewById(R.id.tv_1);
				TextView tv2=(TextView)menuView.findViewById(R.id.tv_2);
				tv1.setText("开奖的五个号码相加的总和叫和值，例：开奖号码为02 04 06 07 09的和值为2+4+6+7+9=28");
				tv2.setText("");
				lay_shouming=(LinearLayout) menuView.findViewById(R.id.lay_shouming);
				lay_touzhu=(LinearLayout) menuView.findViewById(R.id.lay_touzhu);
				tv_explain=(TextView)menuView.findViewById(R.id.tv_explain);
				tv_explain.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						String name = tv_explain.getText().toString();
						if(name.equals("说明")){
							lay_shouming.setVisibility(View.VISIBLE);
							lay_touzhu.setVisibility(View.GONE);
							sure_btn.setVisibility(View.GONE);
							tv_explain.setText("选号");
						}
						else if(name.equals("选号")){
							lay_shouming.setVisibility(View.GONE);
							lay_touzhu.setVisibility(View.VISIBLE);
							tv_explain.setText("说明");
							sure_btn.setVisibility(View.VISIBLE);
						}
					}
				});
				sure_btn=(Button)menuView.findViewById(R.id.sure_btn);
				sure_btn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String detail="";
						checkedItems=adapter.getCheckedItems5();
						for (int i = 0; i < checkedItems.size(); i++) {
							// Each pick is stored plus 15, so checked items 0 and 3 are saved as
							// "15,18,". The filter passes these stored values through unchanged.
							detail+=(checkedItems.get(i)+15)+",";
						}
						if(!TextUtil.isEmpty(detail)){
							ConditionsInfo conditionsInfo=new ConditionsInfo();
							conditionsInfo.setId("8");
							conditionsInfo.setType("和值");
							conditionsInfo.setDetail(detail);
							conditionsInfo.setSelect(true);
							for (int i = 0; i < conditionsList.size(); i++) {
								if("8".equals(conditionsList.get(i).getId())){
									conditionsList.remove(i);
								}
							}
							conditionsList.add(conditionsInfo);
							conditionListAdapter=new ConditionListAdapter(LotteryAlyzedActivity.this,conditionsList);
							lotteryalyzed_listview.setAdapter(conditionListAdapter);
							tv_guolv_result.setVisibility(View.GONE);
							image_bg.setVisibility(View.GONE);
							lotteryalyzed_listview.setVisibility(View.VISIBLE);
							popupWindow.dismiss();
							//滑动到底部
							scrollView1.fullScroll(ScrollView.FOCUS_DOWN);
						}else{
							Toast.makeText(LotteryAlyzedActivity.this, "所选条件不能为空", Toast.LENGTH_SHORT).show();
						}
						
					}
				});
			}
		
			break;
		// Uses a 5-cell adapter in type 6. Its picks are read through getCheckedItems6 and stored
		// under id "9".
		case 9://连号个数
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(R.layout.and_intheside, null,true);
				int w = getWindowManager().getDefaultDisplay().getWidth();
				popupWindow = new PopupWindow(menuView, w-30, LayoutParams.WRAP_CONTENT,true);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(menuView,Gravity.CENTER, 0,50);
				popupWindow.update();
				menuView.setFocusable(true);
				final MyGridView and_GridView=(MyGridView)menuView.findViewById(R.id.and_intheside_gridview);
				adapter=new RedBallAdapters(this, 5);
				adapter.setType(6);
				and_GridView.setAdapter(adapter); 
				ImageView iv_close=(ImageView) menuView.findViewById(R.id.iv_close);
				TextView tv_type=(TextView)menuView.findViewById(R.id.tv_type);
				tv_type.setText("连号个数");
				iv_close.setOnClickListener(this);
				TextView tv1=(TextView)menuView.findViewById(R.id.tv_1);
				TextView tv2=(TextView)menuView.findViewById(R.id.tv_2);
				tv1.setText("两个相邻的号码球为1个连号，例：01、02为一个连号，01、02、03为二个连号，01、02、03、04为三个连号，以此类推，例：02 04 05 06 08为2连号");
				tv2.setText("");
				lay_shouming=(LinearLayout) menuView.findViewById(R.id.lay_shouming);
				lay_touzhu=(LinearLayout) menuView.findViewById(R.id.lay_touzhu);
				tv_explain=(TextView)menuView.findViewById(R.id.tv_explain);
				tv_explain.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						String name = tv_explain.getText().toString();
						if(name.equals("说明")){
							lay_shouming.setVisibility(View.VISIBLE);
							lay_touzhu.setVisibility(View.GONE);
							sure_btn.setVisibility(View.GONE);
							tv_explain.setText("选号");
						}
						else if(name.equals("选号")){
							lay_shouming.setVisibility(View.GONE);
							lay_touzhu.setVisibility(View.VISIBLE);
							tv_explain.setText("说明");
							sure_btn.setVisibility(View.VISIBLE);
						}
					}
				});
				sure_btn=(Button)menuView.findViewById(R.id.sure_btn);
				sure_btn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String detail="";
						checkedItems=adapter.getCheckedItems6();
						for (int i = 0; i < checkedItems.size(); i++) {
							detail+=checkedItems.get(i)+",";
						}
						if(!TextUtil.isEmpty(detail)){
							ConditionsInfo conditionsInfo=new ConditionsInfo();
							conditionsInfo.setId("9");
							conditionsInfo.setType("连号个数");
							conditionsInfo.setDetail(detail);
							conditionsInfo.setSelect(true);
							for (int i = 0; i < conditionsList.size(); i++) {
								if("9".equals(conditionsList.get(i).getId())){
									conditionsList.remove(i);
								}
							}
							conditionsList.add(conditionsInfo);
							conditionListAdapter=new ConditionListAdapter(LotteryAlyzedActivity.this,conditionsList);
							lotteryalyzed_listview.setAdapter(conditionListAdapter);
							tv_guolv_result.setVisibility(View.GONE);
							image_bg.setVisibility(View.GONE);
							lotteryalyzed_listview.setVisibility(View.VISIBLE);
							popupWindow.dismiss();
							//滑动到底部
							scrollView1.fullScroll(ScrollView.FOCUS_DOWN);
						}else{
							Toast.makeText(LotteryAlyzedActivity.this, "所选条件不能为空", Toast.LENGTH_SHORT).show();
						}
						
					}
				});
			}
		
			break;
		// Uses a 6-cell adapter in type 7. Its picks are read through getCheckedItems7 and stored
		// under id "10".
		case 10://小数个数小
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(R.layout.and_intheside, null,true);
				int w = getWindowManager().getDefaultDisplay().getWidth();
				popupWindow = new PopupWindow(menuView, w-30, LayoutParams.WRAP_CONTENT,true);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(menuView,Gravity.CENTER, 0,50);
				popupWindow.update();
				menuView.setFocusable(true);
				final MyGridView and_GridView=(MyGridView)menuView.findViewById(R.id.and_intheside_gridview);
				adapter=new RedBallAdapters(this, 6);
				adapter.setType(7);
				and_GridView.setAdapter(adapter); 
				ImageView iv_close=(ImageView) menuView.findViewById(R.id.iv_close);
				TextView tv_type=(TextView)menuView.findViewById(R.id.tv_type);
				tv_type.setText("小数个数");
				iv_close.setOnClickListener(this);
				TextView tv1=(TextView)menuView.findViewById(R.id.tv_1);
				TextView tv2=(TextView)menuView.findViewById(R.id.tv_2);
				tv1.setText("小数个数   小数：01 02 03 04 05");
				tv2.setText("");
				lay_shouming=(LinearLayout) menuView.findViewById(R.id.lay_shouming);
				lay_touzhu=(LinearLayout) menuView.findViewById(R.id.lay_touzhu);
				tv_explain=(TextView)menuView.findViewById(R.id.tv_explain);
				tv_explain.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						String name = tv_explain.getText().toString();
						if(name.equals("说明")){
							lay_shouming.setVisibility(View.VISIBLE);
							lay_touzhu.setVisibility(View.GONE);
							sure_btn.setVisibility(View.GONE);
							tv_explain.setText("选号");
						}
						else if(name.equals("选号")){
							lay_shouming.setVisibility(View.GONE);
							lay_touzhu.setVisibility(View.VISIBLE);
							tv_explain.setText("说明");
							sure_btn.setVisibility(View.VISIBLE);
						}
					}
				});
				sure_btn=(Button)menuView.findViewById(R.id.sure_btn);
				sure_btn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String detail="";
						checkedItems=adapter.getCheckedItems7();
						for (int i = 0; i < checkedItems.size(); i++) {
							detail+=checkedItems.get(i)+",";
						}
						if(!TextUtil.isEmpty(detail)){
							ConditionsInfo conditionsInfo=new ConditionsInfo();
							conditionsInfo.setId("10");
							conditionsInfo.setType("小数个数");
							conditionsInfo.setDetail(detail);
							conditionsInfo.setSelect(true);
							for (int i = 0; i < conditionsList.size(); i++) {
								if("10".equals(conditionsList.get(i).getId())){
									conditionsList.remove(i);
								}
							}
							conditionsList.add(conditionsInfo);
							conditionListAdapter=new ConditionListAdapter(LotteryAlyzedActivity.this,conditionsList);
							lotteryalyzed_listview.setAdapter(conditionListAdapter);
							tv_guolv_result.setVisibility(View.GONE);
							image_bg.setVisibility(View.GONE);
							lotteryalyzed_listview.setVisibility(View.VISIBLE);
							// This confirm closes the popup without the scroll call that the
							// neighbouring confirms make.
							popupWindow.dismiss();
						}else{
							Toast.makeText(LotteryAlyzedActivity.this, "所选条件不能为空", Toast.LENGTH_SHORT).show();
						}
						
					}
				});
			}
		
			break;
		// Uses a 6-cell adapter in type 8. Its picks are read through getCheckedItems8 and stored
		// under id "11".
		case 11://大数个数
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(R.layout.and_intheside, null,true);
				int w = getWindowManager().getDefaultDisplay().getWidth();
				popupWindow = new PopupWindow(menuView, w-30, LayoutParams.WRAP_CONTENT,true);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(menuView,Gravity.CENTER, 0,50);
				popupWindow.update();
				menuView.setFocusable(true);
				final MyGridView and_GridView=(MyGridView)menuView.findViewById(R.id.and_intheside_gridview);
				adapter=new RedBallAdapters(this, 6);
				adapter.setType(8);
				and_GridView.setAdapter(adapter); 
				ImageView iv_close=(ImageView) menuView.findViewById(R.id.iv_close);
				TextView tv_type=(TextView)menuView.findViewById(R.id.tv_type);
				tv_type.setText("大数个数");
				iv_close.setOnClickListener(this);
				TextView tv1=(TextView)menuView.findViewById(R.id.tv_1);
				TextView tv2=(TextView)menuView.findViewById(R.id.tv_2);
				tv1.setText("大数个数   大数：06 07 08 09 10 11");
				tv2.setText("");
				lay_shouming=(LinearLayout) menuView.findViewById(R.id.lay_shouming);
				lay_touzhu=(LinearLayout) menuView.findViewById(R.id.lay_touzhu);
				tv_explain=(TextView)menuView.findViewById(R.id.tv_explain);
				tv_explain.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						String name = tv_explain.getText().toString();
						if(name.equals("说明")){
							lay_shouming.setVisibility(View.VISIBLE);
							lay_touzhu.setVisibility(View.GONE);
							sure_btn.setVisibility(View.GONE);
							tv_explain.setText("选号");
						}
						else if(name.equals("选号")){
							lay_shouming.setVisibility(View.GONE);
							lay_touzhu.setVisibility(View.VISIBLE);
							tv_explain.setText("说明");
							sure_btn.setVisibility(View.VISIBLE);
						}
					}
				});
				sure_btn=(Button)menuView.findViewById(R.id.sure_btn);
				sure_btn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String detail="";
						checkedItems=adapter.getCheckedItems8();
						for (int i = 0; i < checkedItems.size(); i++) {
							detail+=checkedItems.get(i)+",";
						}
						if(!TextUtil.isEmpty(detail)){
							ConditionsInfo conditionsInfo=new ConditionsInfo();
							conditionsInfo.setId("11");
							conditionsInfo.setType("大数个数");
							conditionsInfo.setDetail(detail);
							conditionsInfo.setSelect(true);
							for (int i = 0; i < conditionsList.size(); i++) {
								if("11".equals(conditionsList.get(i).getId())){
									conditionsList.remove(i);
								}
							}
							conditionsList.add(conditionsInfo);
							conditionListAdapter=new ConditionListAdapter(LotteryAlyzedActivity.this,conditionsList);
							lotteryalyzed_listview.setAdapter(conditionListAdapter);
							tv_guolv_result.setVisibility(View.GONE);
							image_bg.setVisibility(View.GONE);
							lotteryalyzed_listview.setVisibility(View.VISIBLE);
							popupWindow.dismiss();
							//滑动到底部
							scrollView1.fullScroll(ScrollView.FOCUS_DOWN);
						}else{
							Toast.makeText(LotteryAlyzedActivity.this, "所选条件不能为空", Toast.LENGTH_SHORT).show();
						}
						
					}
				});
			}
		
			break;
		// Uses a 6-cell adapter in type 9. Its picks are read through getCheckedItems9 and stored
		// under id "12".
		case 12://奇数个数
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(R.layout.and_intheside, null,true);
				int w = getWindowManager().getDefaultDisplay().getWidth();
				popupWindow = new PopupWindow(menuView, w-30, LayoutParams.WRAP_CONTENT,true);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(menuView,Gravity.CENTER, 0,50);
				popupWindow.update();
				menuView.setFocusable(true);
				final MyGridView and_GridView=(MyGridView)menuView.findViewById(R.id.and_intheside_gridview);
				adapter=new RedBallAdapters(this, 6);
				adapter.setType(9);
				and_GridView.setAdapter(adapter); 
				ImageView iv_close=(ImageView) menuView.findViewById(R.id.iv_close);
				TextView tv_type=(TextView)menuView.findViewById(R.id.tv_type);
				tv_type.setText("奇数个数");
				iv_close.setOnClickListener(this);
				TextView tv1=(TextView)menuView.findViewById(R.id.tv_1);
				TextView tv2=(TextView)menuView.findViewById(R.id.tv_2);
				tv1.setText("奇数个数   奇数：01 03 05 07 09 11");
				tv2.setText("");
				lay_shouming=(LinearLayout) menuView.findViewById(R.id.lay_shouming);
				lay_touzhu=(LinearLayout) menuView.findViewById(R.id.lay_touzhu);
				tv_explain=(TextView)menuView.findViewById(R.id.tv_explain);
				tv_explain.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						String name = tv_explain.getText().toString();
						if(name.equals("说明")){
							lay_shouming.setVisibility(View.VISIBLE);
							lay_touzhu.setVisibility(View.GONE);
							sure_btn.setVisibility(View.GONE);
							tv_explain.setText("选号");
						}
						else if(name.equals("选号")){
							lay_shouming.setVisibility(View.GONE);
							lay_touzhu.setVisibility(View.VISIBLE);
							tv_explain.setText("说明");
							sure_btn.setVisibility(View.VISIBLE);
						}
					}
				});
				sure_btn=(Button)menuView.findViewById(R.id.sure_btn);
				sure_btn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String detail="";
						checkedItems=adapter.getCheckedItems9();
						for (int i = 0; i < checkedItems.size(); i++) {
							detail+=checkedItems.get(i)+",";
						}
						if(!TextUtil.isEmpty(detail)){
							ConditionsInfo conditionsInfo=new ConditionsInfo();
							conditionsInfo.setId("12");
							conditionsInfo.setType("奇数个数");
							conditionsInfo.setDetail(detail);
							conditionsInfo.setSelect(true);
							for (int i = 0; i < conditionsList.size(); i++) {
								if("12".equals(conditionsList.get(i).getId())){
									conditionsList.remove(i);
								}
							}
							conditionsList.add(conditionsInfo);
							conditionListAdapter=new ConditionListAdapter(LotteryAlyzedActivity.this,conditionsList);
							lotteryalyzed_listview.setAdapter(conditionListAdapter);
							tv_guolv_result.setVisibility(View.GONE);
							image_bg.setVisibility(View.GONE);
							lotteryalyzed_listview.setVisibility(View.VISIBLE);
							popupWindow.dismiss();
							//滑动到底部
							scrollView1.fullScroll(ScrollView.FOCUS_DOWN);
						}else{
							Toast.makeText(LotteryAlyzedActivity.this, "所选条件不能为空", Toast.LENGTH_SHORT).show();
						}
						
					}
				});
			}
		
			break;
		// Uses a 6-cell adapter in type 10. Its picks are read through getCheckedItems10 and
		// stored under id "13".
		case 13://偶数个数
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(R.layout.and_intheside, null,true);
				int w = getWindowManager().getDefaultDisplay().getWidth();
				popupWindow = new PopupWindow(menuView, w-30, LayoutParams.WRAP_CONTENT,true);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(menuView,Gravity.CENTER, 0,50);
				popupWindow.update();
				menuView.setFocusable(true);
				final MyGridView and_GridView=(MyGridView)menuView.findViewById(R.id.and_intheside_gridview);
				adapter=new RedBallAdapters(this, 6);
				adapter.setType(10);
				and_GridView.setAdapter(adapter); 
				ImageView iv_close=(ImageView) menuView.findViewById(R.id.iv_close);
				TextView tv_type=(TextView)menuView.findViewById(R.id.tv_type);
				tv_type.setText("偶数个数");
				iv_close.setOnClickListener(this);
				TextView tv1=(TextView)menuView.findViewById(R.id.tv_1);
				TextView tv2=(TextView)menuView.findViewById(R.id.tv_2);
				tv1.setText("偶数个数   偶数：02 04 06 08 10");
				tv2.setText("");
				lay_shouming=(LinearLayout) menuView.findViewById(R.id.lay_shouming);
				lay_touzhu=(LinearLayout) menuView.findViewById(R.id.lay_touzhu);
				tv_explain=(TextView)menuView.findViewById(R.id.tv_explain);
				tv_explain.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						String name = tv_explain.getText().toString();
						if(name.equals("说明")){
							lay_shouming.setVisibility(View.VISIBLE);
							lay_touzhu.setVisibility(View.GONE);
							sure_btn.setVisibility(View.GONE);
							tv_explain.setText("选号");
						}
						else if(name.equals("选号")){
							lay_shouming.setVisibility(View.GONE);
							lay_touzhu.setVisibility(View.VISIBLE);
							tv_explain.setText("说明");
							sure_btn.setVisibility(View.VISIBLE);
						}
					}
				});
				sure_btn=(Button)menuView.findViewById(R.id.sure_btn);
				sure_btn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String detail="";
						checkedItems=adapter.getCheckedItems10();
						for (int i = 0; i < checkedItems.size(); i++) {
							detail+=checkedItems.get(i)+",";
						}
						if(!TextUtil.isEmpty(detail)){
							ConditionsInfo conditionsInfo=new ConditionsInfo();
							conditionsInfo.setId("13");
							conditionsInfo.setType("偶数个数");
							conditionsInfo.setDetail(detail);
							conditionsInfo.setSelect(true);
							for (int i = 0; i < conditionsList.size(); i++) {
								if("13".equals(conditionsList.get(i).getId())){
									conditionsList.remove(i);
								}
							}
							conditionsList.add(conditionsInfo);
							conditionListAdapter=new ConditionListAdapter(LotteryAlyzedActivity.this,conditionsList);
							lotteryalyzed_listview.setAdapter(conditionListAdapter);
							tv_guolv_result.setVisibility(View.GONE);
							image_bg.setVisibility(View.GONE);
							lotteryalyzed_listview.setVisibility(View.VISIBLE);
							popupWindow.dismiss();
							//滑动到底部
							scrollView1.fullScroll(ScrollView.FOCUS_DOWN);
						}else{
							Toast.makeText(LotteryAlyzedActivity.this, "所选条件不能为空", Toast.LENGTH_SHORT).show();
						}
						
					}
				});
			}
			break;
		// Uses a 6-cell adapter in type 11. Its picks are read through getCheckedItems11 and
		// stored under id "14".
		case 14://质数个数
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(R.layout.and_intheside, null,true);
				int w = getWindowManager().getDefaultDisplay().getWidth();
				popupWindow = new PopupWindow(menuView, w-30, LayoutParams.WRAP_CONTENT,true);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(menuView,Gravity.CENTER, 0,50);
				popupWindow.update();
				menuView.setFocusable(true);
				final MyGridView and_GridView=(MyGridView)menuView.findViewById(R.id.and_intheside_gridview);
				adapter=new RedBallAdapters(this, 6);
				adapter.setType(11);
				and_GridView.setAdapter(adapter); 
				ImageView iv_close=(ImageView) menuView.findViewById(R.id.iv_close);
				TextView tv_type=(TextView)menuView.findViewById(R.id.tv_type);
				tv_type.setText("质数个数");
				iv_close.setOnClickListener(this);
				TextView tv1=(TextView)menuView.findViewById(R.id.tv_1);
				TextView tv2=(TextView)menuView.findViewById(R.id.tv_2);
				tv1.setText("质数个数   质数：01 02 03 05 07 11");
				tv2.setText("");
				lay_shouming=(LinearLayout) menuView.findViewById(R.id.lay_shouming);
				lay_touzhu=(LinearLayout) menuView.findViewById(R.id.lay_touzhu);
				tv_explain=(TextView)menuView.findViewById(R.id.tv_explain);
				tv_explain.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						String name = tv_explain.getText().toString();
						if(name.equals("说明")){
							lay_shouming.setVisibility(View.VISIBLE);
							lay_touzhu.setVisibility(View.GONE);
							sure_btn.setVisibility(View.GONE);
							tv_explain.setText("选号");
						}
						else if(name.equals("选号")){
							lay_shouming.setVisibility(View.GONE);
							lay_touzhu.setVisibility(View.VISIBLE);
							tv_explain.setText("说明");
							sure_btn.setVisibility(View.VISIBLE);
						}
					}
				});
				sure_btn=(Button)menuView.findViewById(R.id.sure_btn);
				sure_btn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String detail="";
						checkedItems=adapter.getCheckedItems11();
						for (int i = 0; i < checkedItems.size(); i++) {
							detail+=checkedItems.get(i)+",";
						}
						if(!TextUtil.isEmpty(detail)){
							ConditionsInfo conditionsInfo=new ConditionsInfo();
							conditionsInfo.setId("14");
							conditionsInfo.setType("质数个数");
							conditionsInfo.setDetail(detail);
							conditionsInfo.setSelect(true);
							for (int i = 0; i < conditionsList.size(); i++) {
								if("14".equals(conditionsList.get(i).getId())){
									conditionsList.remove(i);
								}
							}
							conditionsList.add(conditionsInfo);
							conditionListAdapter=new ConditionListAdapter(LotteryAlyzedActivity.this,conditionsList);
							lotteryalyzed_listview.setAdapter(conditionListAdapter);
							tv_guolv_result.setVisibility(View.GONE);
							image_bg.setVisibility(View.GONE);
							lotteryalyzed_listview.setVisibility(View.VISIBLE);
							popupWindow.dismiss();
							//滑动到底部
							scrollView1.fullScroll(ScrollView.FOCUS_DOWN);
						}else{
							Toast.makeText(LotteryAlyzedActivity.this, "所选条件不能为空", Toast.LENGTH_SHORT).show();
						}
						
					}
				});
			}
			break;
		// Uses a 6-cell adapter in type 12. Its picks are read through getCheckedItems12 and
		// stored under id "15".
		case 15://合数个数
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(R.layout.and_intheside, null,true);
				int w = getWindowManager().getDefaultDisplay().getWidth();
				popupWindow = new PopupWindow(menuView, w-30, LayoutParams.WRAP_CONTENT,true);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(menuView,Gravity.CENTER, 0,50);
				popupWindow.update();
				menuView.setFocusable(true);
				final MyGridView and_GridView=(MyGridView)menuView.findViewById(R.id.and_intheside_gridview);
				adapter=new RedBallAdapters(this, 6);
				adapter.setType(12);
				and_GridView.setAdapter(adapter); 
				ImageView iv_close=(ImageView) menuView.findViewById(R.id.iv_close);
				TextView tv_type=(TextView)menuView.findViewById(R.id.tv_type);
				tv_type.setText("合数个数");
				iv_close.setOnClickListener(this);
				TextView tv1=(TextView)menuView.findViewById(R.id.tv_1);
				TextView tv2=(TextView)menuView.findViewById(R.id.tv_2);
				tv1.setText("合数个数   合数：04 06 08 09 10");
				tv2.setText("");
				lay_shouming=(LinearLayout) menuView.findViewById(R.id.lay_shouming);
				lay_touzhu=(LinearLayout) menuView.findViewById(R.id.lay_touzhu);
				tv_explain=(TextView)menuView.findViewById(R.id.tv_explain);
				tv_explain.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						String name = tv_explain.getText().toString();
						if(name.equals("说明")){
							lay_shouming.setVisibility(View.VISIBLE);
							lay_touzhu.setVisibility(View.GONE);
							sure_btn.setVisibility(View.GONE);
							tv_explain.setText("选号");
						}
						else if(name.equals("选号")){
							lay_shouming.setVisibility(View.GONE);
							lay_touzhu.setVisibility(View.VISIBLE);
							tv_explain.setText("说明");
							sure_btn.setVisibility(View.VISIBLE);
						}
					}
				});
				sure_btn=(Button)menuView.findViewById(R.id.sure_btn);
				sure_btn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String detail="";
						checkedItems=adapter.getCheckedItems12();
						for (int i = 0; i < checkedItems.size(); i++) {
							detail+=checkedItems.get(i)+",";
						}
						if(!TextUtil.isEmpty(detail)){
							ConditionsInfo conditionsInfo=new ConditionsInfo();
							conditionsInfo.setId("15");
							conditionsInfo.setType("合数个数");
							conditionsInfo.setDetail(detail);
							conditionsInfo.setSelect(true);
							for (int i = 0; i < conditionsList.size(); i++) {
								if("15".equals(conditionsList.get(i).getId())){
									conditionsList.remove(i);
								}
							}
							conditionsList.add(conditionsInfo);
							conditionListAdapter=new ConditionListAdapter(LotteryAlyzedActivity.this,conditionsList);
							lotteryalyzed_listview.setAdapter(conditionListAdapter);
							tv_guolv_result.setVisibility(View.GONE);
							image_bg.setVisibility(View.GONE);
							lotteryalyzed_listview.setVisibility(View.VISIBLE);
							popupWindow.dismiss();
							//滑动到底部
							scrollView1.fullScroll(ScrollView.FOCUS_DOWN);
						}else{
							Toast.makeText(LotteryAlyzedActivity.this, "所选条件不能为空", Toast.LENGTH_SHORT).show();
						}
						
					}
				});
			}
		
			break;
		
		// Builds three independent groups, each made of a ball grid, a count grid and two clear
		// buttons. One confirm can store up to three entries, with ids 16, 17 and 18.
		case 16://胆码
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(R.layout.dan_listitem, null,true);
				int w = getWindowManager().getDefaultDisplay().getWidth();
				popupWindow = new PopupWindow(menuView, w-30, LayoutParams.WRAP_CONTENT,true);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(menuView,Gravity.CENTER, 0,50);
				popupWindow.update();
				menuView.setFocusable(true);
				ImageView iv_close=(ImageView) menuView.findViewById(R.id.iv_close);
				
				
				iv_close.setOnClickListener(this);
				// The new adapters start with nothing checked. Replacing the shared lists keeps
				// picks from an earlier opening from leaking into this popup.
				dancheckedItems = new ArrayList<Integer>();
				dancheckedItems2 = new ArrayList<Integer>();
				dancheckedItems3 = new ArrayList<Integer>();
				dancheckedItems4 = new ArrayList<Integer>();
				dancheckedItems5 = new ArrayList<Integer>();
				dancheckedItems6 = new ArrayList<Integer>();
				// The ball grids get 11 cells and the count grids get 6. Each adapter is final
				// because the click listeners below capture it.
				final DangridViewAdapter danAdapter1 = new DangridViewAdapter(this, 11);
				final DangridViewAdapter2 danAdapter2 = new DangridViewAdapter2(this, 6);
				final DangridViewAdapter3 danAdapter3 = new DangridViewAdapter3(this, 11);
				final DangridViewAdapter4 danAdapter4 = new DangridViewAdapter4(this, 6);
				final DangridViewAdapter5 danAdapter5 = new DangridViewAdapter5(this, 11);
				final DangridViewAdapter6 danAdapter6 = new DangridViewAdapter6(this, 6);
				gridView=(MyGridView)menuView.findViewById(R.id.dan_gridview1);
				gridView2=(MyGridView)menuView.findViewById(R.id.chuxian_gridview1);
				gridView3=(MyGridView)menuView.findViewById(R.id.dan_gridview2);
				gridView4=(MyGridView)menuView.findViewById(R.id.chuxian_gridview2);
				gridView5=(MyGridView)menuView.findViewById(R.id.dan_gridview3);
				gridView6=(MyGridView)menuView.findViewById(R.id.chuxian_gridview3);
				gridView.setAdapter(danAdapter1); 
				gridView2.setAdapter(danAdapter2); 
				gridView3.setAdapter(danAdapter3); 
				gridView4.setAdapter(danAdapter4); 
				gridView5.setAdapter(danAdapter5); 
				gridView6.setAdapter(danAdapter6); 
				Button dan_clear_btn1 = (Button) menuView.findViewById(R.id.dan_clear_btn1);
				Button show_clear_btn1 = (Button) menuView.findViewById(R.id.show_clear_btn1);
				Button dan_clear_btn2 = (Button) menuView.findViewById(R.id.dan_clear_btn2);
				Button show_clear_btn2 = (Button) menuView.findViewById(R.id.show_clear_btn2);
				Button dan_clear_btn3 = (Button) menuView.findViewById(R.id.dan_clear_btn3);
				Button show_clear_btn3 = (Button) menuView.findViewById(R.id.show_clear_btn3);
				gridView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Cell positions are 0-based, but balls are stored 1-based: tapping the
						// first cell records 1, and a second tap removes it again.
						if (!dancheckedItems.contains(position+1)) {
							dancheckedItems.add( position+1);			
						} else {
							AssistUtil.removeItem(dancheckedItems,position+1);
						}
						danAdapter1.setCheckedItems(dancheckedItems);
						danAdapter1.notifyDataSetChanged();
						
					}
				});
				
				gridView2.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// A count is the cell position itself. It is accepted only when the group
						// has picks and the position is at most the number of picks. With two
						// balls picked, counts 0, 1 and 2 are accepted and 3 to 5 are ignored.
						// Tapping a stored count removes it.
						if (!dancheckedItems2.contains(position)) {
							// The field is replaced by the adapter's own list before the limit is
							// checked.
							dancheckedItems=danAdapter1.getCheckedItems();
							if(dancheckedItems.size()!=0 && position<(dancheckedItems.size()+1))
							{
								dancheckedItems2.add(position);
							}
						} else {
							AssistUtil.removeItem(dancheckedItems2,position);
						}
						danAdapter2.setCheckedItems(dancheckedItems2);
						danAdapter2.notifyDataSetChanged();
					}
				});
				
				// Clearing the balls also clears the counts, because every stored count was
				// limited by those picks.
				dan_clear_btn1.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						dancheckedItems.clear();
						danAdapter1.setCheckedItems(dancheckedItems);
						danAdapter1.notifyDataSetChanged();
						dancheckedItems2.clear();
						danAdapter2.setCheckedItems(dancheckedItems2);
						danAdapter2.notifyDataSetChanged();
					}
				});
				
				// Clears only the counts and keeps the ball picks.
				show_clear_btn1.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						dancheckedItems2.clear();
						danAdapter2.setCheckedItems(dancheckedItems2);
						danAdapter2.notifyDataSetChanged();
					}
				});
				
				// Group 2 repeats group 1's rules: dancheckedItems3 holds 1-based balls and
				// dancheckedItems4 holds counts capped by the number of balls.
				gridView3.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (!dancheckedItems3.contains(position+1)) {
							dancheckedItems3.add( position+1);			
						} else {
							AssistUtil.removeItem(dancheckedItems3,position+1);
						}
						danAdapter3.setCheckedItems(dancheckedItems3);
						danAdapter3.notifyDataSetChanged();
						
					}
				});
				
				gridView4.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (!dancheckedItems4.contains(position)) {
							dancheckedItems3=danAdapter3.getCheckedItems();
							if(dancheckedItems3.size()!=0 && position<(dancheckedItems3.size()+1))
							{
								dancheckedItems4.add(position);
							}
						} else {
							AssistUtil.removeItem(dancheckedItems4,position);
						}
						danAdapter4.setCheckedItems(dancheckedItems4);
						danAdapter4.notifyDataSetChanged();
					}
				});
				
				dan_clear_btn2.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						dancheckedItems3.clear();
						danAdapter3.setCheckedItems(dancheckedItems3);
						danAdapter3.notifyDataSetChanged();
						dancheckedItems4.clear();
						danAdapter4.setCheckedItems(dancheckedItems4);
						danAdapter4.notifyDataSetChanged();
					}
				});
				
				show_clear_btn2.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						dancheckedItems4.clear();
						danAdapter4.setCheckedItems(dancheckedItems4);
						danAdapter4.notifyDataSetChanged();
					}
				});
				
				// Group 3 repeats the same rules with dancheckedItems5 and dancheckedItems6.
				gridView5.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (!dancheckedItems5.contains(position+1)) {
							dancheckedItems5.add( position+1);			
						} else {
							AssistUtil.removeItem(dancheckedItems5,position+1);
						}
						danAdapter5.setCheckedItems(dancheckedItems5);
						danAdapter5.notifyDataSetChanged();
						
					}
				});
				
				gridView6.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (!dancheckedItems6.contains(position)) {
							dancheckedItems5=danAdapter5.getCheckedItems();
							if(dancheckedItems5.size()!=0 && position<(dancheckedItems5.size()+1))
							{
								dancheckedItems6.add(position);
							}
						} else {
							AssistUtil.removeItem(dancheckedItems6,position);
						}
						danAdapter6.setCheckedItems(dancheckedItems6);
						danAdapter6.notifyDataSetChanged();
					}
				});
				
				dan_clear_btn3.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						dancheckedItems5.clear();
						danAdapter5.setCheckedItems(dancheckedItems5);
						danAdapter5.notifyDataSetChanged();
						dancheckedItems6.clear();
						danAdapter6.setCheckedItems(dancheckedItems6);
						danAdapter6.notifyDataSetChanged();
					}
				});
				
				show_clear_btn3.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						dancheckedItems6.clear();
						danAdapter6.setCheckedItems(dancheckedItems6);
						danAdapter6.notifyDataSetChanged();
					}
				});
				
				TextView tv1=(TextView)menuView.findViewById(R.id.tv_1);
				TextView tv2=(TextView)menuView.findViewById(R.id.tv_2);
				tv1.setText("功能强大灵活的条件，简单的理解为，设置某些号码球会在下一期出现几个或某些号码球在下一期不会出现。");
				tv2.setText("胆码组可以用来设置热码冷码各出现几个，通过自己思考的设置生成符合条件的号码组。");
				lay_shouming=(LinearLayout) menuView.findViewById(R.id.lay_shouming);
				lay_touzhu=(LinearLayout) menuView.findViewById(R.id.lay_touzhu);
				tv_explain=(TextView)menuView.findViewById(R.id.tv_explain);
				tv_explain.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						String name = tv_explain.getText().toString();
						if(name.equals("说明")){
							lay_shouming.setVisibility(View.VISIBLE);
							lay_touzhu.setVisibility(View.GONE);
							sure_btn.setVisibility(View.GONE);
							tv_explain.setText("选号");
						}
						else if(name.equals("选号")){
							lay_shouming.setVisibility(View.GONE);
							lay_touzhu.setVisibility(View.VISIBLE);
							tv_explain.setText("说明");
							sure_btn.setVisibility(View.VISIBLE);
						}
					}
				});
				sure_btn=(Button)menuView.findViewById(R.id.sure_btn);
				sure_btn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {	
						// Each group is stored only when it has both balls and counts. Balls 1 and
						// 3 with counts 0 and 1 are saved as "1,3|0,1" under that group's id,
						// replacing any earlier entry with the same id.
						String dan1_detail1="";
						String dan1_detail2="";
						String dan2_detail1="";
						String dan2_detail2="";
						String dan3_detail1="";
						String dan3_detail2="";
						if(dancheckedItems.size()!=0 && dancheckedItems2.size()!=0){
							dancheckedItems=danAdapter1.getCheckedItems();
							for (int i = 0; i < dancheckedItems.size(); i++) {
								dan1_detail1+=dancheckedItems.get(i)+",";
							}
							// Trimming the last comma is safe because the guard above ensures the
							// list is non-empty.
							dan1_detail1=dan1_detail1.substring(0, dan1_detail1.length()-1);
							
							for (int i = 0; i < dancheckedItems2.size(); i++) {
								dan1_detail2+=dancheckedItems2.get(i)+",";
							}
							dan1_detail2=dan1_detail2.substring(0, dan1_detail2.length()-1);
							
							ConditionsInfo conditionsInfo=new ConditionsInfo();
							conditionsInfo.setId("16");
							conditionsInfo.setType("胆码1");
							conditionsInfo.setDetail(dan1_detail1+"|"+dan1_detail2);
							conditionsInfo.setSelect(true);
							for (int i = 0; i < conditionsList.size(); i++) {
								if("16".equals(conditionsList.get(i).getId())){
									conditionsList.remove(i);
								}
							}
							conditionsList.add(conditionsInfo);
							
						}
						if(dancheckedItems3.size()!=0 && dancheckedItems4.size()!=0){
							dancheckedItems3=danAdapter3.getCheckedItems();
							for (int i = 0; i < dancheckedItems3.size(); i++) {
								dan2_detail1+=dancheckedItems3.get(i)+",";
							}
							dan2_detail1=dan2_detail1.substring(0, dan2_detail1.length()-1);
							
							for (int i = 0; i < dancheckedItems4.size(); i++) {
								dan2_detail2+=dancheckedItems4.get(i)+",";
							}
							dan2_detail2=dan2_detail2.substring(0, dan2_detail2.length()-1);
							
							ConditionsInfo conditionsInfo=new ConditionsInfo();
							conditionsInfo.setId("17");
							conditionsInfo.setType("胆码2");
							conditionsInfo.setDetail(dan2_detail1+"|"+dan2_detail2);
							conditionsInfo.setSelect(true);
							for (int i = 0; i < conditionsList.size(); i++) {
								if("17".equals(conditionsList.get(i).getId())){
									conditionsList.remove(i);
								}
							}
							conditionsList.add(conditionsInfo);
						}
						if(dancheckedItems5.size()!=0 && dancheckedItems6.size()!=0){
							dancheckedItems5=danAdapter5.getCheckedItems();
							for (int i = 0; i < dancheckedItems5.size(); i++) {
								dan3_detail1+=dancheckedItems5.get(i)+",";
							}
							dan3_detail1=dan3_detail1.substring(0, dan3_detail1.length()-1);
							
							for (int i = 0; i < dancheckedItems6.size(); i++) {
								dan3_detail2+=dancheckedItems6.get(i)+",";
							}
							dan3_detail2=dan3_detail2.substring(0, dan3_detail2.length()-1);
							
							ConditionsInfo conditionsInfo=new ConditionsInfo();
							conditionsInfo.setId("18");
							conditionsInfo.setType("胆码3");
							conditionsInfo.setDetail(dan3_detail1+"|"+dan3_detail2);
							conditionsInfo.setSelect(true);
							for (int i = 0; i < conditionsList.size(); i++) {
								if("18".equals(conditionsList.get(i).getId())){
									conditionsList.remove(i);
								}
							}
							conditionsList.add(conditionsInfo);
						}
						
						
						// Runs whether or not any group qualified. Unlike the other popups there
						// is no empty-selection toast here: the popup always closes and the list
						// view is shown.
						conditionListAdapter=new ConditionListAdapter(LotteryAlyzedActivity.this,conditionsList);
						lotteryalyzed_listview.setAdapter(conditionListAdapter);
						// New lists keep the next opening of this popup from starting with the old
						// picks.
						dancheckedItems = new ArrayList<Integer>();
						dancheckedItems2 = new ArrayList<Integer>();
						dancheckedItems3 = new ArrayList<Integer>();
						dancheckedItems4 = new ArrayList<Integer>();
						dancheckedItems5 = new ArrayList<Integer>();
						dancheckedItems6 = new ArrayList<Integer>();
						tv_guolv_result.setVisibility(View.GONE);
						image_bg.setVisibility(View.GONE);
						lotteryalyzed_listview.setVisibility(View.VISIBLE);
						popupWindow.dismiss();
						//滑动到底部
						scrollView1.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});
				
			}
		
			break;
		


		}

	}
	/**
	 * Counts how many of longzhi, longhe, fengzhi and fenghe are checked. The paired toggles
	 * exclude each other, so the result stays between 0 and 2. It depends on fields that only the
	 * position 0 popup assigns.
	 */
	private int getNumber1() {
		boolean isSelect1=btn_longzhi.isChecked();
		boolean isSelect2=btn_longhe.isChecked();
		boolean isSelect3=btn_fengzhi.isChecked();
		boolean isSelect4=btn_fenghe.isChecked();
		List<Boolean> list=new ArrayList<Boolean>();
		list.add(isSelect1);
		list.add(isSelect2);
		list.add(isSelect3);
		list.add(isSelect4);
		int selectNumber=0;
		for (int i = 0; i < list.size(); i++) {
			if(list.get(i)){
				selectNumber++;
			}
		}
		return selectNumber;
	}
	/**
	 * Same count over longdan, longshuang, fengdan and fengshuang. It decides whether show3 and
	 * show4 may stay checked.
	 */
	private int getNumber2() {
		boolean isSelect1=btn_longdan.isChecked();
		boolean isSelect2=btn_longshuang.isChecked();
		boolean isSelect3=btn_fengdan.isChecked();
		boolean isSelect4=btn_fengshuang.isChecked();
		List<Boolean> list=new ArrayList<Boolean>();
		list.add(isSelect1);
		list.add(isSelect2);
		list.add(isSelect3);
		list.add(isSelect4);
		int selectNumber=0;
		for (int i = 0; i < list.size(); i++) {
			if(list.get(i)){
				selectNumber++;
			}
		}
		return selectNumber;
	}
	/**
	 * Removes the entry at index, so an index outside the list throws IndexOutOfBoundsException.
	 * condition_result and result keep their old values, so the result button still uses the last
	 * filtered query until filtering runs again.
	 */
	public void deletItem(String itemId,int index) {
		conditionsList.remove(index);	
		conditionListAdapter.setData(conditionsList);
		conditionListAdapter.notifyDataSetChanged();
		tv_guolv_result.setVisibility(View.GONE);
	}
}
