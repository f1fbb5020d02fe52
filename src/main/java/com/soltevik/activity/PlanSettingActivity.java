/*
 * Lets the user build a set of number-filter conditions, run them through HMSelCom, and pass the
 * surviving combinations back through shared application state. Tapping an item in the top grid
 * opens a centred PopupWindow for one kind of condition. Its confirm button turns the popup's
 * toggles or grid picks into a ConditionsInfo with a fixed id string and a comma-separated detail,
 * replaces any earlier entry with that id in conditionsList, and rebuilds the list view. The
 * filter tap encodes every entry into a prefixed segment, joins the segments with '|', and counts
 * the '@'-separated answer of HMSelCom.GetResult. The result tap stores that answer in
 * AppConfig.planResult, signals a refresh handler and closes the screen, while clear and deletItem
 * drop conditions and hide the stale count.
 */
package com.soltevik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.soltevik.adapter.ConditionList2Adapter;
import com.soltevik.adapter.DangridViewAdapter;
import com.soltevik.adapter.DangridViewAdapter2;
import com.soltevik.adapter.DangridViewAdapter3;
import com.soltevik.adapter.DangridViewAdapter4;
import com.soltevik.adapter.DangridViewAdapter5;
import com.soltevik.adapter.DangridViewAdapter6;
import com.soltevik.adapter.LotteryAlyzedAdapter;
import com.soltevik.adapter.RedBallAdapters;
import com.soltevik.config.AppConfig;
import com.soltevik.config.SoltevikApplication;
import com.soltevik.model.ConditionsInfo;
import com.soltevik.util.AssistUtil;
import com.soltevik.util.HMSelCom;
import com.soltevik.util.TextUtil;
import com.soltevik.view.MyGridView;
import com.soltevik.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class PlanSettingActivity extends Activity implements OnClickListener,
		OnItemClickListener {
	/**
	 * Holds the one popup that may be open. Each case of onItemClick overwrites it, and the
	 * confirm and close handlers dismiss whatever it refers to when they run. Those handlers
	 * therefore depend on their own popup being the latest one opened, which holds because a
	 * second popup is never opened while one is showing.
	 */
	private PopupWindow popupWindow;
	/**
	 * Toggles of the position 0 popup, assigned only when that popup is inflated. getNumber1 and
	 * getNumber2 read them, so those helpers need that popup to have been opened first. The
	 * listeners keep each pair exclusive: btn_longzhi with btn_longhe, btn_fengzhi with
	 * btn_fenghe, btn_longdan with btn_longshuang, and btn_fengdan with btn_fengshuang.
	 */
	private ToggleButton btn_longzhi, btn_longhe, btn_fengzhi, btn_fenghe,
			btn_longdan, btn_longshuang, btn_fengdan, btn_fengshuang,
			btn_balance_big, btn_balance_deng, btn_balance_small;
	/**
	 * Grids of the position 16 popup, used in pairs. gridView, gridView3 and gridView5 pick
	 * numbers. gridView2, gridView4 and gridView6 pick counts for the number grid they follow.
	 * Each pair feeds one condition with id "16", "17" or "18".
	 */
	private MyGridView gridView, gridView2, gridView3, gridView4, gridView5,
			gridView6;
	/**
	 * Confirm button of the current popup. Each tv_explain handler hides and shows the button
	 * through this field rather than through a local. Every case assigns the field right after
	 * installing that handler, which is before the label can be tapped.
	 */
	private Button sure_btn;
	/**
	 * Explanation panel and selection panel of the current popup. The tv_explain handlers swap
	 * their visibility.
	 */
	private LinearLayout lay_shouming, lay_touzhu;
	/**
	 * Ball-grid adapter of the most recent popup for positions 3 to 15. The type set on it in each
	 * case chooses which getCheckedItems variant that case's confirm handler reads.
	 */
	private RedBallAdapters adapter;
	private TextView tv_explain;
	@ViewInject(R.id.lotteryalyzed_listview)
	private MyListView lotteryalyzed_listview;
	/**
	 * Adapter for conditionsList. It is created again on every confirm, and clear and deletItem
	 * call setData on it. It is non-null whenever conditionsList has an entry, because every path
	 * that adds an entry also builds this adapter.
	 */
	private ConditionList2Adapter ConditionList2Adapter;
	@ViewInject(R.id.layout_clear)
	private LinearLayout layout_clear;
	@ViewInject(R.id.layout_guolv)
	private LinearLayout layout_guolv;
	@ViewInject(R.id.layout_result)
	private LinearLayout layout_result;
	@ViewInject(R.id.image_arrows)
	ImageView image_arrows;
	@ViewInject(R.id.image_bg)
	private ImageView image_bg;
	@ViewInject(R.id.btn_back)
	ImageView btn_back;
	@ViewInject(R.id.lotteryalyzed_gridview1)
	private MyGridView lotteryalyzed_gridview1;
	@ViewInject(R.id.tv_guolv_result)
	private TextView tv_guolv_result;
	private LotteryAlyzedAdapter adapter1;
	private boolean isShow = true;// 是否处于展开状态
	/**
	 * Last selection read from the ball-grid adapter by a confirm handler. It is overwritten on
	 * each confirm and used only to build that handler's detail string.
	 */
	private ArrayList<Integer> checkedItems = new ArrayList<Integer>();
	/**
	 * Position 16 selections. dancheckedItems, dancheckedItems3 and dancheckedItems5 hold 1-based
	 * numbers (grid position + 1). dancheckedItems2, dancheckedItems4 and dancheckedItems6 hold
	 * 0-based count positions. All six are replaced with empty lists when that popup opens and
	 * again after its confirm.
	 */
	private ArrayList<Integer> dancheckedItems = new ArrayList<Integer>();
	private ArrayList<Integer> dancheckedItems2 = new ArrayList<Integer>();
	private ArrayList<Integer> dancheckedItems3 = new ArrayList<Integer>();
	private ArrayList<Integer> dancheckedItems4 = new ArrayList<Integer>();
	private ArrayList<Integer> dancheckedItems5 = new ArrayList<Integer>();
	private ArrayList<Integer> dancheckedItems6 = new ArrayList<Integer>();
	/**
	 * Chosen conditions, at most one per id string "0" to "18", because every confirm removes the
	 * earlier entry with its id before adding. For ids "0" to "15" the detail is a list of values,
	 * each followed by a comma, and id "8" values are already shifted by 15. For ids "16" to "18"
	 * the detail is "numbers|counts" with no trailing comma.
	 */
	private List<ConditionsInfo> conditionsList = new ArrayList<ConditionsInfo>();
	@ViewInject(R.id.scrollView1)
	private ScrollView scrollView1;
	/**
	 * '|'-joined encoded conditions from the last filter tap. The result tap requires this string
	 * to be non-empty and passes it to HMSelCom again.
	 */
	private String condition_result = "";
	/**
	 * '@'-separated combinations that HMSelCom returned for condition_result. The number of pieces
	 * is the count shown after filtering, and the result tap does nothing while this is empty.
	 */
	private String result;
	/**
	 * Value of the "LotteryType" intent extra. It stays 0 when the extra is absent.
	 */
	private int elevenType = 0;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ViewUtils.inject, which fills the @ViewInject fields from
		// it. The adapter and listener calls below would fail on null fields if this order were
		// swapped.
		setContentView(R.layout.activity_plan_setting);
		ViewUtils.inject(PlanSettingActivity.this);
		getBundleData();
		// Grid of condition kinds. Its tapped position selects a popup in onItemClick. The grid
		// starts in mode 0, the same mode image_arrows restores when it switches back to the down
		// arrow.
		adapter1 = new LotteryAlyzedAdapter(PlanSettingActivity.this, 0);
		lotteryalyzed_gridview1.setAdapter(adapter1);
		image_arrows.setOnClickListener(this);
		layout_guolv.setOnClickListener(this);
		layout_result.setOnClickListener(this);
		layout_clear.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		lotteryalyzed_gridview1.setOnItemClickListener(this);

	}

	/**
	 * Reads an optional int extra. A missing bundle or a missing key keeps elevenType at 0 instead
	 * of failing, and the value is only logged here.
	 */
	private void getBundleData() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null && bundle.containsKey("LotteryType")) {
			elevenType = bundle.getInt("LotteryType");
			Log.e("LotteryType+++++++", elevenType + "");
		}
		
	}

	@Override
	public void onClick(View v) {
		// Each popup also registers this activity for its iv_close icon, so the close case below
		// handles taps from whichever popup is showing.
		switch (v.getId()) {

		case R.id.btn_back:
			this.finish();
			break;
		case R.id.image_arrows:
			// 实现折叠效果
			if (isShow) {// 如果是展开的
				isShow = false;
				image_arrows.setImageResource(R.drawable.arrow_up);
				// Mode 1 goes with the up arrow and mode 0 with the down arrow.
				// notifyDataSetChanged makes the grid redraw in the new mode.
				adapter1.setType(1);
				adapter1.notifyDataSetChanged();
			} else {// 如果是折叠的
				isShow = true;
				image_arrows.setImageResource(R.drawable.arrow_down);
				adapter1.setType(0);
				adapter1.notifyDataSetChanged();
			}
			break;
		// Rebuilds condition_result from scratch on every tap by encoding the entries of
		// conditionsList in list order. Each branch ends its segment with '|', and the last '|' is
		// trimmed after the loop. An entry whose id matches no branch adds nothing.
		case R.id.layout_guolv:
			condition_result = "";
			for (int i = 0; i < conditionsList.size(); i++) {
				// For id "0" the detail holds indices of checked toggles in the order the confirm
				// handler lists them. Indices 0 to 5 are btn_longzhi, btn_longhe, btn_fengzhi,
				// btn_fenghe, btn_show1 and btn_show2, and 6 to 11 are the second row.
				// String.split drops the empty piece after the final comma.
				if ("0".equals(conditionsList.get(i).getId())) {
					String zhi_total = "";
					String zhichuxian = "";
					String danshuang_total = "";
					String danchuxian = "";
					String detail = conditionsList.get(i).getDetail();
					String str1[] = detail.split(",");
					List<String> list = new ArrayList<String>();
					List<String> zhilist = new ArrayList<String>();
					List<String> danlist = new ArrayList<String>();
					for (int j = 0; j < str1.length; j++) {
						list.add(str1[j]);
					}
					// Splits the indices at 5. Values 0 to 5 go to zhilist and 6 to 11 go to
					// danlist, so each row is encoded on its own. A non-numeric piece would throw
					// NumberFormatException here.
					for (int m = 0; m < list.size(); m++) {
						if (Integer.parseInt(list.get(m)) <= 5) {
							zhilist.add(list.get(m));
						} else {
							danlist.add(list.get(m));
						}
					}
					// Each exclusive pair becomes one field: 1 or 2 for whichever member is
					// checked, and 0 for neither. The listeners never leave both members of a pair
					// checked, so the else-if order cannot hide a second choice.
					if (zhilist.size() != 0 && zhilist != null) {
						String longtouzhi;
						if (zhilist.contains("0")) {
							longtouzhi = "1";
						} else if (zhilist.contains("1")) {
							longtouzhi = "2";
						} else {
							longtouzhi = "0";
						}
						String fengweizhi;
						if (zhilist.contains("2")) {
							fengweizhi = "1";
						} else if (zhilist.contains("3")) {
							fengweizhi = "2";
						} else {
							fengweizhi = "0";
						}
						// Indices 4 and 5 give the third field: 3 when both are present, 1 or 2
						// when only one is, and an empty field when neither is, as in "zh-1_0_|".
						if (zhilist.contains("4") && zhilist.contains("5")) {
							zhichuxian = "3";
						} else if (zhilist.contains("4")) {
							zhichuxian = "1";
						} else if (zhilist.contains("5")) {
							zhichuxian = "2";
						}
						// Example: detail "0,3,4,7,10," gives zhilist 0,3,4 and danlist 7,10. That
						// yields "zh-1_2_1|" here and "ds-2_0_1|" below.
						zhi_total = "zh-" + longtouzhi + "_" + fengweizhi + "_"
								+ zhichuxian + "|";
					}
					// Same encoding for the second row, shifted by six: 6/7, 8/9 and 10/11 take
					// the roles of 0/1, 2/3 and 4/5.
					if (danlist.size() != 0 && danlist != null) {
						String longtoudan;
						if (danlist.contains("6")) {
							longtoudan = "1";
						} else if (danlist.contains("7")) {
							longtoudan = "2";
						} else {
							longtoudan = "0";
						}
						String fengweidan;
						if (danlist.contains("8")) {
							fengweidan = "1";
						} else if (danlist.contains("9")) {
							fengweidan = "2";
						} else {
							fengweidan = "0";
						}

						if (danlist.contains("10") && danlist.contains("11")) {
							danchuxian = "3";
						} else if (danlist.contains("10")) {
							danchuxian = "1";
						} else if (danlist.contains("11")) {
							danchuxian = "2";
						}
						danshuang_total = "ds-" + longtoudan + "_" + fengweidan
								+ "_" + danchuxian + "|";
					}
					// A row with nothing checked adds nothing. For example, detail "6," yields
					// only "ds-1_0_|".
					condition_result += zhi_total + danshuang_total;
				} else if ("1".equals(conditionsList.get(i).getId())) {
					String detail = conditionsList.get(i).getDetail();
					String str1[] = detail.split(",");
					List<String> banlance_list = new ArrayList<String>();
					for (int j = 0; j < str1.length; j++) {
						banlance_list.add(str1[j]);
					}
					String str_big;
					if (banlance_list.contains("0")) {
						str_big = "1";
					} else {
						str_big = "0";
					}
					String str_equal;
					if (banlance_list.contains("1")) {
						str_equal = "1";
					} else {
						str_equal = "0";
					}
					String str_small;
					if (banlance_list.contains("2")) {
						str_small = "1";
					} else {
						str_small = "0";
					}
					// Flags are written big, equal, small, as HMSelCom reads them. For example,
					// "0," gives "ddx-1_0_0|".
					String ddx_total = "ddx-" + str_big + "_" + str_equal
							+ "_" + str_small + "|";
					condition_result += ddx_total;
				} else if ("2".equals(conditionsList.get(i).getId())) {
					String detail = conditionsList.get(i).getDetail();
					String str1[] = detail.split(",");
					List<String> banlance_list = new ArrayList<String>();
					for (int j = 0; j < str1.length; j++) {
						banlance_list.add(str1[j]);
					}
					String str_big;
					if (banlance_list.contains("0")) {
						str_big = "1";
					} else {
						str_big = "0";
					}
					String str_equal;
					if (banlance_list.contains("1")) {
						str_equal = "1";
					} else {
						str_equal = "0";
					}
					String str_small;
					if (banlance_list.contains("2")) {
						str_small = "1";
					} else {
						str_small = "0";
					}
					String lhgj_total = "lhgj-" + str_big + "_" + str_equal
							+ "_" + str_small + "|";
					condition_result += lhgj_total;
				} else if ("3".equals(conditionsList.get(i).getId())) {
					String detail = conditionsList.get(i).getDetail();
					String str1[] = detail.split(",");
					String str2 = "";
					for (int j = 0; j < str1.length; j++) {
						str2 += (Integer.parseInt(str1[j]) + 3) + "_";
					}
					str2 = str2.substring(0, str2.length() - 1);
					String blh_total = "blh-" + str2 + "|";
					condition_result += blh_total;
				} else if ("4".equals(conditionsList.get(i).getId())) {
					String detail = conditionsList.get(i).getDetail();
					String str1[] = detail.split(",");
					String str2 = "";
					for (int j = 0; j < str1.length; j++) {
						str2 += Integer.parseInt(str1[j]) + "_";
					}
					str2 = str2.substring(0, str2.length() - 1);
					String fbqjl_total = "fbqj-" + str2 + "|";
					condition_result += fbqjl_total;
				} else if ("5".equals(conditionsList.get(i).getId())) {
					String detail = conditionsList.get(i).getDetail();
					String str1[] = detail.split(",");
					String str2 = "";
					for (int j = 0; j < str1.length; j++) {
						str2 += (Integer.parseInt(str1[j]) + 1) + "_";
					}
					str2 = str2.substring(0, str2.length() - 1);
					String zdlmjl_total = "zdlmkj-" + str2 + "|";
					condition_result += zdlmjl_total;
				} else if ("6".equals(conditionsList.get(i).getId())) {
					String detail = conditionsList.get(i).getDetail();
					String str1[] = detail.split(",");
					String str2 = "";
					for (int j = 0; j < str1.length; j++) {
						str2 += (Integer.parseInt(str1[j]) + 4) + "_";
					}
					str2 = str2.substring(0, str2.length() - 1);
					String kd_total = "kd-" + str2 + "|";
					condition_result += kd_total;
				} else if ("7".equals(conditionsList.get(i).getId())) {
					String detail = conditionsList.get(i).getDetail();
					String str1[] = detail.split(",");
					String str2 = "";
					for (int j = 0; j < str1.length; j++) {
						str2 += Integer.parseInt(str1[j]) + "_";
					}
					str2 = str2.substring(0, str2.length() - 1);
					String lmh_total = "lmh-" + str2 + "|";
					condition_result += lmh_total;
				} else if ("8".equals(conditionsList.get(i).getId())) {
					String detail = conditionsList.get(i).getDetail();
					String str1[] = detail.split(",");
					String str2 = "";
					for (int j = 0; j < str1.length; j++) {
						str2 += Integer.parseInt(str1[j]) + "_";
					}
					str2 = str2.substring(0, str2.length() - 1);
					String hz_total = "hz-" + str2 + "|";
					condition_result += hz_total;
				} else if ("9".equals(conditionsList.get(i).getId())) {
					String detail = conditionsList.get(i).getDetail();
					String str1[] = detail.split(",");
					String str2 = "";
					for (int j = 0; j < str1.length; j++) {
						str2 += (Integer.parseInt(str1[j])) + "_";
					}
					str2 = str2.substring(0, str2.length() - 1);
					String lhgs_total = "lhgs-" + str2 + "|";
					condition_result += lhgs_total;
				} else if ("10".equals(conditionsList.get(i).getId())) {
					String detail = conditionsList.get(i).getDetail();
					String str1[] = detail.split(",");
					String str2 = "";
					for (int j = 0; j < str1.length; j++) {
						str2 += (Integer.parseInt(str1[j])) + "_";
					}
					str2 = str2.substring(0, str2.length() - 1);
					String xsgs_total = "xsgs-" + str2 + "|";
					condition_result += xsgs_total;
				} else if ("11".equals(conditionsList.get(i).getId())) {
					String detail = conditionsList.get(i).getDetail();
					String str1[] = detail.split(",");
					String str2 = "";
					for (int j = 0; j < str1.length; j++) {
						str2 += (Integer.parseInt(str1[j])) + "_";
					}
					str2 = str2.substring(0, str2.length() - 1);
					String dsgs_total = "dsgs-" + str2 + "|";
					condition_result += dsgs_total;
				} else if ("12".equals(conditionsList.get(i).getId())) {
					String detail = conditionsList.get(i).getDetail();
					String str1[] = detail.split(",");
					String str2 = "";
					for (int j = 0; j < str1.length; j++) {
						str2 += (Integer.parseInt(str1[j])) + "_";
					}
					str2 = str2.substring(0, str2.length() - 1);
					String jsgs_total = "jsgs-" + str2 + "|";
					condition_result += jsgs_total;
				} else if ("13".equals(conditionsList.get(i).getId())) {
					String detail = conditionsList.get(i).getDetail();
					String str1[] = detail.split(",");
					String str2 = "";
					for (int j = 0; j < str1.length; j++) {
						str2 += (Integer.parseInt(str1[j])) + "_";
					}
					str2 = str2.substring(0, str2.length() - 1);
					String osgs_total = "osgs-" + str2 + "|";
					condition_result += osgs_total;
				} else if ("14".equals(conditionsList.get(i).getId())) {
					String detail = conditionsList.get(i).getDetail();
					String str1[] = detail.split(",");
					String str2 = "";
					for (int j = 0; j < str1.length; j++) {
						str2 += (Integer.parseInt(str1[j])) + "_";
					}
					str2 = str2.substring(0, str2.length() - 1);
					String zsgs_total = "zsgs-" + str2 + "|";
					condition_result += zsgs_total;
				} else if ("15".equals(conditionsList.get(i).getId())) {
					String detail = conditionsList.get(i).getDetail();
					String str1[] = detail.split(",");
					String str2 = "";
					for (int j = 0; j < str1.length; j++) {
						str2 += (Integer.parseInt(str1[j])) + "_";
					}
					str2 = str2.substring(0, str2.length() - 1);
					String hsgs_total = "hsgs-" + str2 + "|";
					condition_result += hsgs_total;
				} else if ("16".equals(conditionsList.get(i).getId())) {
					String dan1_detail = conditionsList.get(i).getDetail();
					dan1_detail = dan1_detail.replace("|", "_");
					String[] array = dan1_detail.split("_");
					String str1 = array[0];
					String str2 = array[1];
					String str_1 = "";
					String str_2 = "";
					String array1[] = str1.split(",");
					String array2[] = str2.split(",");
					for (int j = 0; j < array1.length; j++) {
						str_1 += array1[j] + "_";
					}
					// Strips the last '_' only when something was appended, so the substring never
					// gets a negative end.
					if (!TextUtil.isEmpty(str_1)) {
						str_1 = str_1.substring(0, str_1.length() - 1);
					}
					for (int j = 0; j < array2.length; j++) {
						str_2 += array2[j] + "_";
					}
					if (!TextUtil.isEmpty(str_2)) {
						str_2 = str_2.substring(0, str_2.length() - 1);
					}
					dan1_detail = "dan-1-" + str_1 + "-" + str_2 + "|";
					condition_result += dan1_detail;
				} else if ("17".equals(conditionsList.get(i).getId())) {
					String dan1_detail = conditionsList.get(i).getDetail();
					dan1_detail = dan1_detail.replace("|", "_");
					String[] array = dan1_detail.split("_");
					String str1 = array[0];
					String str2 = array[1];
					String str_1 = "";
					String str_2 = "";
					String array1[] = str1.split(",");
					String array2[] = str2.split(",");
					for (int j = 0; j < array1.length; j++) {
						str_1 += array1[j] + "_";
					}
					if (!TextUtil.isEmpty(str_1)) {
						str_1 = str_1.substring(0, str_1.length() - 1);
					}
					for (int j = 0; j < array2.length; j++) {
						str_2 += array2[j] + "_";
					}
					if (!TextUtil.isEmpty(str_2)) {
						str_2 = str_2.substring(0, str_2.length() - 1);
					}
					dan1_detail = "dan-1-" + str_1 + "-" + str_2 + "|";
					condition_result += dan1_detail;
				} else if ("18".equals(conditionsList.get(i).getId())) {
					String dan1_detail = conditionsList.get(i).getDetail();
					dan1_detail = dan1_detail.replace("|", "_");
					String[] array = dan1_detail.split("_");
					String str1 = array[0];
					String str2 = array[1];
					String str_1 = "";
					String str_2 = "";
					String array1[] = str1.split(",");
					String array2[] = str2.split(",");
					for (int j = 0; j < array1.length; j++) {
						str_1 += array1[j] + "_";
					}
					if (!TextUtil.isEmpty(str_1)) {
						str_1 = str_1.substring(0, str_1.length() - 1);
					}
					for (int j = 0; j < array2.length; j++) {
						str_2 += array2[j] + "_";
					}
					if (!TextUtil.isEmpty(str_2)) {
						str_2 = str_2.substring(0, str_2.length() - 1);
					}
					dan1_detail = "dan-1-" + str_1 + "-" + str_2 + "|";
					condition_result += dan1_detail;
				}
			}
			// An empty string means no usable condition, so HMSelCom is not called and a toast is
			// shown instead. Otherwise the final '|' is stripped before the call.
			if (!TextUtil.isEmpty(condition_result)) {
				condition_result = condition_result.substring(0,
						condition_result.length() - 1);
				result = new HMSelCom().GetResult(condition_result);
				// The count is the number of '@'-separated pieces, so "a@b@c" gives 3. An empty
				// result would still split into one piece, which is why emptiness is checked
				// before the count is shown.
				String resultArray[] = result.split("@");
				
				// The count label is shown on every filter attempt. Confirm, clear and delete hide
				// it again.
				tv_guolv_result.setVisibility(View.VISIBLE);
				if (TextUtil.isEmpty(result)) {
					tv_guolv_result.setText("没有符合条件的注数");
					Toast.makeText(PlanSettingActivity.this, "没有符合条件的注数", Toast.LENGTH_SHORT).show();
				}else {
					tv_guolv_result.setText("共过滤得到"+resultArray.length+"注");
					Toast.makeText(PlanSettingActivity.this, "共过滤得到"+resultArray.length+"注", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(PlanSettingActivity.this, "没有符合条件的号码",
						Toast.LENGTH_SHORT).show();
			}
			break;
		// Works only after a filter tap that produced matches: both condition_result and result
		// must be non-empty. With no filter run, a toast asks the user to filter first. With a
		// filter that matched nothing, the tap does nothing.
		case R.id.layout_result:
			if (!TextUtil.isEmpty(condition_result)) {
				if (!TextUtil.isEmpty(result)) {
					// The answer is recomputed from condition_result rather than taken from
					// result, and stored in shared AppConfig state for the receiving screen.
					AppConfig.planResult = new HMSelCom()
							.GetResult(condition_result);
					// Posts an empty message with code 10078 to the application's second refresh
					// handler and then closes. The receiver must handle that same code.
					SoltevikApplication.getInstance().getRefreshHandler2()
							.sendEmptyMessage(10078);
					finish();
				}

			} else {
				Toast.makeText(PlanSettingActivity.this, "请过滤号码后查看结果",
						Toast.LENGTH_SHORT).show();

			}
			break;

		case R.id.layout_clear:
			// Clearing an empty list only shows a toast, so the adapter, which may not exist yet,
			// is never touched in that case.
			if (conditionsList == null || conditionsList.size() == 0) {
				Toast.makeText(PlanSettingActivity.this, "请先选择条件",
						Toast.LENGTH_SHORT).show();

			} else {
				// A fresh list replaces the old one, and setData hands it to the adapter. Later
				// confirms read the field, so they add to the same list the view shows.
				// condition_result and result are reset so the result tap asks for a new filter.
				conditionsList = new ArrayList<ConditionsInfo>();
				condition_result = "";
				result = "";
				ConditionList2Adapter.setData(conditionsList);
				ConditionList2Adapter.notifyDataSetChanged();
				tv_guolv_result.setVisibility(View.GONE);
			}
			break;
		// Reached from the close icon of any popup, because each case registers this activity as
		// that icon's listener.
		case R.id.iv_close:
			popupWindow.dismiss();
			break;

		default:
			break;
		}
	}

	/**
	 * The tapped position selects the popup. Position 0 is the twelve-toggle condition, 1 and 2
	 * share the three-toggle balance_index layout, 3 to 15 use a ball grid from and_intheside, and
	 * 16 uses three number/count grid pairs. Positions outside 0 to 16 do nothing.
	 */
	@SuppressLint("UseValueOf")
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, final int position,
			long arg3) {
		switch (position) {
		case 0:
			// A tap while a popup is showing only closes it, so two popups never stack and the
			// shared popup fields keep pointing at one set of views.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				return;
			} else {
				// Inflated with no parent, so the popup constructor below sets the size.
				ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(
						R.layout.leading_chinese_brake, null, true);

				// getWidth is in pixels, so the margin is 30 pixels. On a 720-pixel-wide screen
				// the popup is 690 wide, with wrap-content height.
				int w = getWindowManager().getDefaultDisplay().getWidth();
				popupWindow = new PopupWindow(menuView, w - 30,
						LayoutParams.WRAP_CONTENT, true);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				// Older platform versions dismiss a PopupWindow on outside touches only when it
				// has a background drawable, so an empty BitmapDrawable is set together with
				// outside-touchable.
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				// Centred, then offset 50 pixels on the y axis. update applies the flags set above
				// to the window that is now showing.
				popupWindow.showAtLocation(menuView, Gravity.CENTER, 0, 50);
				popupWindow.update();
				menuView.setFocusable(true);
				ImageView iv_close = (ImageView) menuView
						.findViewById(R.id.iv_close);
				btn_longzhi = (ToggleButton) menuView
						.findViewById(R.id.btn_longzhi);
				btn_longhe = (ToggleButton) menuView
						.findViewById(R.id.btn_longhe);
				btn_fengzhi = (ToggleButton) menuView
						.findViewById(R.id.btn_fengzhi);
				btn_fenghe = (ToggleButton) menuView.findViewById(R.id.btn_fenghe);
				final ToggleButton btn_show1 = (ToggleButton) menuView
						.findViewById(R.id.btn_show1);
				final ToggleButton btn_show2 = (ToggleButton) menuView
						.findViewById(R.id.btn_show2);
				btn_longdan = (ToggleButton) menuView
						.findViewById(R.id.btn_longdan);
				btn_longshuang = (ToggleButton) menuView
						.findViewById(R.id.btn_longshuang);
				btn_fengdan = (ToggleButton) menuView
						.findViewById(R.id.btn_fengdan);
				btn_fengshuang = (ToggleButton) menuView
						.findViewById(R.id.btn_fengshuang);
				final ToggleButton btn_show3 = (ToggleButton) menuView
						.findViewById(R.id.btn_show3);
				final ToggleButton btn_show4 = (ToggleButton) menuView
						.findViewById(R.id.btn_show4);
				lay_shouming = (LinearLayout) menuView
						.findViewById(R.id.lay_shouming);
				lay_touzhu = (LinearLayout) menuView
						.findViewById(R.id.lay_touzhu);
				tv_explain = (TextView) menuView.findViewById(R.id.tv_explain);
				// The label text doubles as state. "说明" shows the explanation panel, hides the
				// selection panel and the confirm button, and relabels itself "选号". The reverse
				// text undoes this. Any other text leaves the panels unchanged. Every later popup
				// installs the same handler.
				tv_explain.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String name = tv_explain.getText().toString();
						if (name.equals("说明")) {
							lay_shouming.setVisibility(View.VISIBLE);
							lay_touzhu.setVisibility(View.GONE);
							sure_btn.setVisibility(View.GONE);
							tv_explain.setText("选号");
						} else if (name.equals("选号")) {
							lay_shouming.setVisibility(View.GONE);
							lay_touzhu.setVisibility(View.VISIBLE);
							tv_explain.setText("说明");
							sure_btn.setVisibility(View.VISIBLE);
						}

					}
				});
				// Assigned here so the label handler above, which reads the sure_btn field, finds
				// this popup's button.
				sure_btn = (Button) menuView.findViewById(R.id.sure_btn);
				sure_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Builds detail from the twelve toggles in a fixed order, appending the
						// index of each checked one followed by a comma. For example, btn_longzhi,
						// btn_fenghe and btn_show1 checked give "0,3,4,". This order fixes the
						// ranges the id "0" filter branch splits at 5.
						String detail = "";
						boolean isSelect1 = btn_longzhi.isChecked();
						boolean isSelect2 = btn_longhe.isChecked();
						boolean isSelect3 = btn_fengzhi.isChecked();
						boolean isSelect4 = btn_fenghe.isChecked();
						boolean isSelect5 = btn_show1.isChecked();
						boolean isSelect6 = btn_show2.isChecked();
						boolean isSelect7 = btn_longdan.isChecked();
						boolean isSelect8 = btn_longshuang.isChecked();
						boolean isSelect9 = btn_fengdan.isChecked();
						boolean isSelect10 = btn_fengshuang.isChecked();
						boolean isSelect11 = btn_show3.isChecked();
						boolean isSelect12 = btn_show4.isChecked();
						List<Boolean> list = new ArrayList<Boolean>();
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
							if (list.get(i)) {
								detail += i + ",";
							}
						}
						// With nothing checked no condition is saved. The popup stays open and a
						// toast asks for a choice.
						if (!TextUtil.isEmpty(detail)) {
							ConditionsInfo conditionsInfo = new ConditionsInfo();
							conditionsInfo.setId("0");
							conditionsInfo.setType("龙头凤尾");
							conditionsInfo.setDetail(detail);
							conditionsInfo.setSelect(true);
							// Drops an earlier "0" entry so the list keeps one entry per id.
							// Because that rule holds before every confirm, at most one match
							// exists.
							for (int j = 0; j < conditionsList.size(); j++) {
								if ("0".equals(conditionsList.get(j).getId())) {
									conditionsList.remove(j);
								}
							}
							// Appended at the end, so a changed condition moves to the bottom of
							// the list and is encoded last by the filter step.
							conditionsList.add(conditionsInfo);
							// A new adapter is built over the same list instead of notifying the
							// old one. clear and deletItem then use this newest instance.
							ConditionList2Adapter = new ConditionList2Adapter(
									PlanSettingActivity.this, conditionsList);
							lotteryalyzed_listview
									.setAdapter(ConditionList2Adapter);
							// The previous count no longer matches the conditions, so it is
							// hidden. The placeholder image is hidden and the list shown once any
							// condition exists.
							tv_guolv_result.setVisibility(View.GONE);
							image_bg.setVisibility(View.GONE);
							lotteryalyzed_listview.setVisibility(View.VISIBLE);
							popupWindow.dismiss();
						} else {
							Toast.makeText(PlanSettingActivity.this, "所选条件不能为空",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
				iv_close.setOnClickListener(this);
				// btn_show1 cannot stay checked unless at least one of the four selectors in its
				// row is checked.
				btn_show1.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean arg1) {
						int selectNumber = getNumber1();
						if (selectNumber == 0) {
							btn_show1.setChecked(false);
						}
					}
				});
				// btn_show2 needs at least two selectors. With each pair exclusive, that means one
				// of btn_longzhi/btn_longhe plus one of btn_fengzhi/btn_fenghe.
				btn_show2.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean arg1) {
						if (getNumber1() < 2) {
							btn_show2.setChecked(false);
						}
					}
				});
				// Second-row equivalent of btn_show1, counted with getNumber2 over btn_longdan,
				// btn_longshuang, btn_fengdan and btn_fengshuang.
				btn_show3.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean arg1) {
						int selectNumber = getNumber2();
						if (selectNumber == 0) {
							btn_show3.setChecked(false);
						}

					}
				});
				// Second-row equivalent of btn_show2: it needs one of btn_longdan/btn_longshuang
				// and one of btn_fengdan/btn_fengshuang.
				btn_show4.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean arg1) {
						if (getNumber2() < 2) {
							btn_show4.setChecked(false);
						}
					}
				});
				// Checking btn_longzhi unchecks btn_longhe, whose own listener then runs and
				// recounts. Afterwards the row's show toggles are cleared if too few selectors
				// remain. For example, unchecking the only checked selector leaves a count of 0
				// and clears both btn_show1 and btn_show2.
				btn_longzhi.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean arg1) {
						boolean isSelect = btn_longzhi.isChecked();
						if (isSelect) {
							btn_longhe.setChecked(false);
						}
						int selectNumber = getNumber1();
						if (selectNumber == 0) {
							btn_show1.setChecked(false);
							btn_show2.setChecked(false);
						}
						if (selectNumber < 2) {
							btn_show2.setChecked(false);
						}
					}
				});
				// Mirror of the btn_longzhi listener: checking btn_longhe unchecks btn_longzhi,
				// then the same count rules apply to btn_show1 and btn_show2.
				btn_longhe.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean arg1) {
						boolean isSelect = btn_longhe.isChecked();
						if (isSelect) {
							btn_longzhi.setChecked(false);
						}
						int selectNumber = getNumber1();
						if (selectNumber == 0) {
							btn_show1.setChecked(false);
							btn_show2.setChecked(false);
						}
						if (selectNumber < 2) {
							btn_show2.setChecked(false);
						}

					}
				});

				// Same rules for the btn_fengzhi/btn_fenghe pair. Dropping to one checked
				// selector, for example btn_longzhi alone, clears btn_show2 but keeps btn_show1.
				btn_fengzhi
						.setOnCheckedChangeListener(new OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(CompoundButton arg0,
									boolean arg1) {
								boolean isSelect = btn_fengzhi.isChecked();
								if (isSelect) {
									btn_fenghe.setChecked(false);
								}
								int selectNumber = getNumber1();
								if (selectNumber == 0) {
									btn_show1.setChecked(false);
									btn_show2.setChecked(false);
								}
								if (selectNumber < 2) {
									btn_show2.setChecked(false);
								}

							}
						});
				// Mirror of the btn_fengzhi listener for btn_fenghe.
				btn_fenghe
						.setOnCheckedChangeListener(new OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(CompoundButton arg0,
									boolean arg1) {
								boolean isSelect = btn_fenghe.isChecked();
								if (isSelect) {
									btn_fengzhi.setChecked(false);
								}
								int selectNumber = getNumber1();
								if (selectNumber == 0) {
									btn_show1.setChecked(false);
									btn_show2.setChecked(false);
								}
								if (selectNumber < 2) {
									btn_show2.setChecked(false);
								}

							}
						});
				// Second-row version: btn_longdan and btn_longshuang exclude each other.
				// getNumber2 then decides whether btn_show3 (needs 1) and btn_show4 (needs 2) may
				// stay checked. A count of 0 is also below 2, so it clears both.
				btn_longdan
						.setOnCheckedChangeListener(new OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(CompoundButton arg0,
									boolean arg1) {
								boolean isSelect = btn_longdan.isChecked();
								if (isSelect) {
									btn_longshuang.setChecked(false);
								}
								int selectNumber = getNumber2();
								if (selectNumber == 0) {
									btn_show3.setChecked(false);
								}
								if (selectNumber < 2) {
									btn_show4.setChecked(false);
								}

							}
						});
				// Mirror of the btn_longdan listener for btn_longshuang.
				btn_longshuang
						.setOnCheckedChangeListener(new OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(CompoundButton arg0,
									boolean arg1) {
								boolean isSelect = btn_longshuang.isChecked();
								if (isSelect) {
									btn_longdan.setChecked(false);
								}
								int selectNumber = getNumber2();
								if (selectNumber == 0) {
									btn_show3.setChecked(false);
								}
								if (selectNumber < 2) {
									btn_show4.setChecked(false);
								}

							}
						});
				// Same rules for the btn_fengdan/btn_fengshuang pair.
				btn_fengdan
						.setOnCheckedChangeListener(new OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(CompoundButton arg0,
									boolean arg1) {
								boolean isSelect = btn_fengdan.isChecked();
								if (isSelect) {
									btn_fengshuang.setChecked(false);
								}
								int selectNumber = getNumber2();
								if (selectNumber == 0) {
									btn_show3.setChecked(false);
								}
								if (selectNumber < 2) {
									btn_show4.setChecked(false);
								}

							}
						});
				// Mirror of the btn_fengdan listener for btn_fengshuang.
				btn_fengshuang
						.setOnCheckedChangeListener(new OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(CompoundButton arg0,
									boolean arg1) {
								boolean isSelect = btn_fengshuang.isChecked();
								if (isSelect) {
									btn_fengdan.setChecked(false);
								}
								int selectNumber = getNumber2();
								if (selectNumber == 0) {
									btn_show3.setChecked(false);
								}
								if (selectNumber < 2) {
									btn_show4.setChecked(false);
								}

							}
						});

			}

			break;
		// Three toggles whose positions 0, 1 and 2 become the detail indices that the id "1"
		// filter branch turns into its three flags.
		case 1:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				return;
			} else {
				ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(
						R.layout.balance_index, null, true);

				int w = getWindowManager().getDefaultDisplay().getWidth();
				popupWindow = new PopupWindow(menuView, w - 30,
						LayoutParams.WRAP_CONTENT, true);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(menuView, Gravity.CENTER, 0, 50);
				popupWindow.update();
				menuView.setFocusable(true);
				// The balance toggle fields are assigned again on each opening, so the confirm
				// handler reads the views of this popup.
				btn_balance_big = (ToggleButton) menuView
						.findViewById(R.id.btn_big);
				TextView tv_type = (TextView) menuView
						.findViewById(R.id.tv_type);
				// The title is set in code because position 2 inflates the same layout with its
				// own title and explanation lines.
				tv_type.setText("平衡指数");
				btn_balance_deng = (ToggleButton) menuView
						.findViewById(R.id.btn_deng);
				btn_balance_small = (ToggleButton) menuView
						.findViewById(R.id.btn_small);
				ImageView iv_close = (ImageView) menuView
						.findViewById(R.id.iv_close);
				iv_close.setOnClickListener(this);
				TextView tv1 = (TextView) menuView.findViewById(R.id.tv_1);
				TextView tv2 = (TextView) menuView.findViewById(R.id.tv_2);
				TextView tv3 = (TextView) menuView.findViewById(R.id.tv_3);
				tv1.setText("平衡指数（大）：以6为中心，6之前的号码个数小于6之后的号码个数，例：04 06 08 09 10");
				tv2.setText("平衡指数（小）：以6为中心，6之前的号码个数多于6之后的号码个数，例：01 04 05 07 10");
				tv3.setText("平衡指数（等）：以6为中心，6之前的号码个数等于6之后的号码个数，例：02 04 06 07 08");
				lay_shouming = (LinearLayout) menuView
						.findViewById(R.id.lay_shouming);
				lay_touzhu = (LinearLayout) menuView
						.findViewById(R.id.lay_touzhu);
				tv_explain = (TextView) menuView.findViewById(R.id.tv_explain);
				tv_explain.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String name = tv_explain.getText().toString();
						if (name.equals("说明")) {
							lay_shouming.setVisibility(View.VISIBLE);
							lay_touzhu.setVisibility(View.GONE);
							sure_btn.setVisibility(View.GONE);
							tv_explain.setText("选号");
						} else if (name.equals("选号")) {
							lay_shouming.setVisibility(View.GONE);
							lay_touzhu.setVisibility(View.VISIBLE);
							tv_explain.setText("说明");
							sure_btn.setVisibility(View.VISIBLE);
						}
					}
				});
				sure_btn = (Button) menuView.findViewById(R.id.sure_btn);
				sure_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// For example, btn_balance_big and btn_balance_small checked give "0,2,".
						// The filter step later encodes this as "ddx-1_0_1|".
						String detail = "";
						boolean isSelect1 = btn_balance_big.isChecked();
						boolean isSelect2 = btn_balance_deng.isChecked();
						boolean isSelect3 = btn_balance_small.isChecked();
						List<Boolean> list = new ArrayList<Boolean>();
						list.add(isSelect1);
						list.add(isSelect2);
						list.add(isSelect3);
						for (int i = 0; i < list.size(); i++) {
							if (list.get(i)) {
								detail += i + ",";
							}
						}
						// Same pattern as position 0: an empty choice keeps the popup open with a
						// toast, and a valid one replaces the earlier id "1" entry and is appended
						// at the end.
						if (!TextUtil.isEmpty(detail)) {
							ConditionsInfo conditionsInfo = new ConditionsInfo();
							conditionsInfo.setId("1");
							conditionsInfo.setType("平衡指数");
							conditionsInfo.setDetail(detail);
							conditionsInfo.setSelect(true);
							for (int j = 0; j < conditionsList.size(); j++) {
								if ("1".equals(conditionsList.get(j).getId())) {
									conditionsList.remove(j);
								}
							}
							conditionsList.add(conditionsInfo);
							ConditionList2Adapter = new ConditionList2Adapter(
									PlanSettingActivity.this, conditionsList);
							lotteryalyzed_listview
									.setAdapter(ConditionList2Adapter);
							tv_guolv_result.setVisibility(View.GONE);
							image_bg.setVisibility(View.GONE);
							lotteryalyzed_listview.setVisibility(View.VISIBLE);
							popupWindow.dismiss();
							// Scrolls to the bottom so the newly appended entry is in view. The
							// position 0 and position 10 confirms skip this scroll.
							scrollView1.fullScroll(View.FOCUS_DOWN);
						} else {
							Toast.makeText(PlanSettingActivity.this, "所选条件不能为空",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
			break;
		// Same layout, toggles and detail format as position 1, saved under id "2". Opening it
		// rebinds btn_balance_big and its siblings to this popup's views.
		case 2:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				return;
			} else {
				ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(
						R.layout.balance_index, null, true);

				int w = getWindowManager().getDefaultDisplay().getWidth();
				popupWindow = new PopupWindow(menuView, w - 30,
						LayoutParams.WRAP_CONTENT, true);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(menuView, Gravity.CENTER, 0, 50);
				popupWindow.update();
				menuView.setFocusable(true);
				btn_balance_big = (ToggleButton) menuView
						.findViewById(R.id.btn_big);
				btn_balance_deng = (ToggleButton) menuView
						.findViewById(R.id.btn_deng);
				btn_balance_small = (ToggleButton) menuView
						.findViewById(R.id.btn_small);
				ImageView iv_close = (ImageView) menuView
						.findViewById(R.id.iv_close);
				TextView tv_type = (TextView) menuView
						.findViewById(R.id.tv_type);
				// Title and explanation lines are set in code because this layout is shared with
				// position 1.
				tv_type.setText("连号轨迹");
				iv_close.setOnClickListener(this);
				TextView tv1 = (TextView) menuView.findViewById(R.id.tv_1);
				TextView tv2 = (TextView) menuView.findViewById(R.id.tv_2);
				TextView tv3 = (TextView) menuView.findViewById(R.id.tv_3);
				tv1.setText("连号轨迹（大）：以6为中心，6之前的连号个数小于6之后的连号个数，例：01 04 06 07 08");
				tv2.setText("连号轨迹（小）：以6为中心，6之前的连号个数多于6之后的连号个数，例：02 04 05 06 08");
				tv3.setText("连号轨迹（等）：以6为中心，6之前的连号个数等于6之后的连号个数，例：03 04 07 08 11");
				lay_shouming = (LinearLayout) menuView
						.findViewById(R.id.lay_shouming);
				lay_touzhu = (LinearLayout) menuView
						.findViewById(R.id.lay_touzhu);
				tv_explain = (TextView) menuView.findViewById(R.id.tv_explain);
				tv_explain.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String name = tv_explain.getText().toString();
						if (name.equals("说明")) {
							lay_shouming.setVisibility(View.VISIBLE);
							lay_touzhu.setVisibility(View.GONE);
							sure_btn.setVisibility(View.GONE);
							tv_explain.setText("选号");
						} else if (name.equals("选号")) {
							lay_shouming.setVisibility(View.GONE);
							lay_touzhu.setVisibility(View.VISIBLE);
							tv_explain.setText("说明");
							sure_btn.setVisibility(View.VISIBLE);
						}

					}
				});
				sure_btn = (Button) menuView.findViewById(R.id.sure_btn);
				// For example, only btn_balance_deng checked gives "1,", encoded later as
				// "lhgj-0_1_0|".
				sure_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String detail = "";
						boolean isSelect1 = btn_balance_big.isChecked();
						boolean isSelect2 = btn_balance_deng.isChecked();
						boolean isSelect3 = btn_balance_small.isChecked();
						List<Boolean> list = new ArrayList<Boolean>();
						list.add(isSelect1);
						list.add(isSelect2);
						list.add(isSelect3);
						for (int i = 0; i < list.size(); i++) {
							if (list.get(i)) {
								detail += i + ",";
							}
						}
						if (!TextUtil.isEmpty(detail)) {
							ConditionsInfo conditionsInfo = new ConditionsInfo();
							conditionsInfo.setId("2");
							conditionsInfo.setType("连号轨迹");
							conditionsInfo.setDetail(detail);
							conditionsInfo.setSelect(true);
							for (int j = 0; j < conditionsList.size(); j++) {
								if ("2".equals(conditionsList.get(j).getId())) {
									conditionsList.remove(j);
								}
							}
							conditionsList.add(conditionsInfo);
							ConditionList2Adapter = new ConditionList2Adapter(
									PlanSettingActivity.this, conditionsList);
							lotteryalyzed_listview
									.setAdapter(ConditionList2Adapter);
							tv_guolv_result.setVisibility(View.GONE);
							image_bg.setVisibility(View.GONE);
							lotteryalyzed_listview.setVisibility(View.VISIBLE);
							popupWindow.dismiss();
							scrollView1.fullScroll(View.FOCUS_DOWN);
						} else {
							Toast.makeText(PlanSettingActivity.this, "所选条件不能为空",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
			break;
		// Ball-grid popup. A new RedBallAdapters is built on every opening, so earlier picks are
		// not shown again. The field adapter is reassigned, and the confirm reads it at click
		// time.
		case 3:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				return;
			} else {
				ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(
						R.layout.and_intheside, null, true);

				int w = getWindowManager().getDefaultDisplay().getWidth();
				popupWindow = new PopupWindow(menuView, w - 30,
						LayoutParams.WRAP_CONTENT, true);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(menuView, Gravity.CENTER, 0, 50);
				popupWindow.update();
				menuView.setFocusable(true);
				MyGridView and_GridView = (MyGridView) menuView
						.findViewById(R.id.and_intheside_gridview);
				// Type 0 goes with the plain getCheckedItems in the confirm handler. From position
				// 4 to 15 the type number and getter suffix match (type k with getCheckedItemsk).
				adapter = new RedBallAdapters(this, 5);
				adapter.setType(0);
				and_GridView.setAdapter(adapter);
				ImageView iv_close = (ImageView) menuView
						.findViewById(R.id.iv_close);
				TextView tv_type = (TextView) menuView
						.findViewById(R.id.tv_type);
				tv_type.setText("边临和");
				iv_close.setOnClickListener(this);
				TextView tv1 = (TextView) menuView.findViewById(R.id.tv_1);
				TextView tv2 = (TextView) menuView.findViewById(R.id.tv_2);
				tv1.setText("龙头到1的空格距离加上凤尾到11的空格距离（反边球距离）加上五个号码中相临两码最大的差（最大临码跨距）");
				tv2.setText("例：01 02 05 07 08的边临和：（1-1=0）+（11-8=3）+（5-2=3）=6");
				lay_shouming = (LinearLayout) menuView
						.findViewById(R.id.lay_shouming);
				lay_touzhu = (LinearLayout) menuView
						.findViewById(R.id.lay_touzhu);
				tv_explain = (TextView) menuView.findViewById(R.id.tv_explain);
				tv_explain.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String name = tv_explain.getText().toString();
						if (name.equals("说明")) {
							lay_shouming.setVisibility(View.VISIBLE);
							lay_touzhu.setVisibility(View.GONE);
							sure_btn.setVisibility(View.GONE);
							tv_explain.setText("选号");
						} else if (name.equals("选号")) {
							lay_shouming.setVisibility(View.GONE);
							lay_touzhu.setVisibility(View.VISIBLE);
							tv_explain.setText("说明");
							sure_btn.setVisibility(View.VISIBLE);
						}
					}
				});
				sure_btn = (Button) menuView.findViewById(R.id.sure_btn);
				sure_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String detail = "";
						// Values come straight from the adapter, each followed by a comma. The
						// shift of 3 for this id is applied later, when the filter step builds
						// "blh-".
						checkedItems = adapter.getCheckedItems();
						for (int i = 0; i < checkedItems.size(); i++) {
							detail += checkedItems.get(i) + ",";
						}
						if (!TextUtil.isEmpty(detail)) {
							ConditionsInfo conditionsInfo = new ConditionsInfo();
							conditionsInfo.setId("3");
							conditionsInfo.setType("边临和");
							conditionsInfo.setDetail(detail);
							conditionsInfo.setSelect(true);
							for (int j = 0; j < conditionsList.size(); j++) {
								if ("3".equals(conditionsList.get(j).getId())) {
									conditionsList.remove(j);
								}
							}
							conditionsList.add(conditionsInfo);
							ConditionList2Adapter = new ConditionList2Adapter(
									PlanSettingActivity.this, conditionsList);
							lotteryalyzed_listview
									.setAdapter(ConditionList2Adapter);
							tv_guolv_result.setVisibility(View.GONE);
							image_bg.setVisibility(View.GONE);
							lotteryalyzed_listview.setVisibility(View.VISIBLE);
							popupWindow.dismiss();
							scrollView1.fullScroll(View.FOCUS_DOWN);
						} else {
							Toast.makeText(PlanSettingActivity.this, "所选条件不能为空",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}

			break;
		// Saved as id "4". The filter step copies its values unshifted under "fbqj-".
		case 4:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				return;
			} else {
				ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(
						R.layout.and_intheside, null, true);

				int w = getWindowManager().getDefaultDisplay().getWidth();
				popupWindow = new PopupWindow(menuView, w - 30,
						LayoutParams.WRAP_CONTENT, true);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(menuView, Gravity.CENTER, 0, 50);
				popupWindow.update();
				menuView.setFocusable(true);
				MyGridView and_GridView = (MyGridView) menuView
						.findViewById(R.id.and_intheside_gridview);
				// Type 1 goes with getCheckedItems1 in this popup's confirm.
				adapter = new RedBallAdapters(this, 7);
				adapter.setType(1);
				and_GridView.setAdapter(adapter);
				ImageView iv_close = (ImageView) menuView
						.findViewById(R.id.iv_close);
				TextView tv_type = (TextView) menuView
						.findViewById(R.id.tv_type);
				tv_type.setText("反边球距离");
				iv_close.setOnClickListener(this);
				TextView tv1 = (TextView) menuView.findViewById(R.id.tv_1);
				TextView tv2 = (TextView) menuView.findViewById(R.id.tv_2);
				tv1.setText("龙头到1的空格数加上凤尾到11的空格数之和");
				tv2.setText("例：03 04 05 06 09的反边球距离：（3-1）+（11-9）=4");
				lay_shouming = (LinearLayout) menuView
						.findViewById(R.id.lay_shouming);
				lay_touzhu = (LinearLayout) menuView
						.findViewById(R.id.lay_touzhu);
				tv_explain = (TextView) menuView.findViewById(R.id.tv_explain);
				tv_explain.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String name = tv_explain.getText().toString();
						if (name.equals("说明")) {
							lay_shouming.setVisibility(View.VISIBLE);
							lay_touzhu.setVisibility(View.GONE);
							sure_btn.setVisibility(View.GONE);
							tv_explain.setText("选号");
						} else if (name.equals("选号")) {
							lay_shouming.setVisibility(View.GONE);
							lay_touzhu.setVisibility(View.VISIBLE);
							tv_explain.setText("说明");
							sure_btn.setVisibility(View.VISIBLE);
						}

					}
				});
				sure_btn = (Button) menuView.findViewById(R.id.sure_btn);
				sure_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String detail = "";
						// For example, checked values 2 and 4 give detail "2,4,", later encoded
						// "fbqj-2_4|".
						checkedItems = adapter.getCheckedItems1();
						for (int i = 0; i < checkedItems.size(); i++) {
							detail += checkedItems.get(i) + ",";
						}
						if (!TextUtil.isEmpty(detail)) {
							ConditionsInfo conditionsInfo = new ConditionsInfo();
							conditionsInfo.setId("4");
							conditionsInfo.setType("反边球距离");
							conditionsInfo.setDetail(detail);
							conditionsInfo.setSelect(true);
							for (int j = 0; j < conditionsList.size(); j++) {
								if ("4".equals(conditionsList.get(j).getId())) {
									conditionsList.remove(j);
								}
							}
							conditionsList.add(conditionsInfo);
							ConditionList2Adapter = new ConditionList2Adapter(
									PlanSettingActivity.this, conditionsList);
							lotteryalyzed_listview
									.setAdapter(ConditionList2Adapter);
							tv_guolv_result.setVisibility(View.GONE);
							image_bg.setVisibility(View.GONE);
							lotteryalyzed_listview.setVisibility(View.VISIBLE);
							popupWindow.dismiss();
							scrollView1.fullScroll(View.FOCUS_DOWN);
						} else {
							Toast.makeText(PlanSettingActivity.this, "所选条件不能为空",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
			break;
		// Saved as id "5". The filter step adds 1 to each value under "zdlmkj-".
		case 5:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				return;
			} else {
				ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(
						R.layout.and_intheside, null, true);

				int w = getWindowManager().getDefaultDisplay().getWidth();
				popupWindow = new PopupWindow(menuView, w - 30,
						LayoutParams.WRAP_CONTENT, true);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(menuView, Gravity.CENTER, 0, 50);
				popupWindow.update();
				menuView.setFocusable(true);
				MyGridView and_GridView = (MyGridView) menuView
						.findViewById(R.id.and_intheside_gridview);
				// Type 2 goes with getCheckedItems2.
				adapter = new RedBallAdapters(this, 7);
				adapter.setType(2);
				and_GridView.setAdapter(adapter);
				ImageView iv_close = (ImageView) menuView
						.findViewById(R.id.iv_close);
				TextView tv_type = (TextView) menuView
						.findViewById(R.id.tv_type);
				tv_type.setText("最大临码跨距");
				iv_close.setOnClickListener(this);
				TextView tv1 = (TextView) menuView.findViewById(R.id.tv_1);
				TextView tv2 = (TextView) menuView.findViewById(R.id.tv_2);
				tv1.setText("临码是两个将要靠近或者已经靠近在一起的号码。（要区分邻码）是指开奖的五个号码中相临两码最大的差为本期最大临码跨距。");
				tv2.setText("例：02 05 07 08 09的最大临码跨距为5-2=3");
				lay_shouming = (LinearLayout) menuView
						.findViewById(R.id.lay_shouming);
				lay_touzhu = (LinearLayout) menuView
						.findViewById(R.id.lay_touzhu);
				tv_explain = (TextView) menuView.findViewById(R.id.tv_explain);
				tv_explain.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String name = tv_explain.getText().toString();
						if (name.equals("说明")) {
							lay_shouming.setVisibility(View.VISIBLE);
							lay_touzhu.setVisibility(View.GONE);
							sure_btn.setVisibility(View.GONE);
							tv_explain.setText("选号");
						} else if (name.equals("选号")) {
							lay_shouming.setVisibility(View.GONE);
							lay_touzhu.setVisibility(View.VISIBLE);
							tv_explain.setText("说明");
							sure_btn.setVisibility(View.VISIBLE);
						}

					}
				});
				sure_btn = (Button) menuView.findViewById(R.id.sure_btn);
				sure_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String detail = "";
						// For example, values 0 and 3 are saved as "0,3," and later encoded
						// "zdlmkj-1_4|".
						checkedItems = adapter.getCheckedItems2();
						for (int i = 0; i < checkedItems.size(); i++) {
							detail += checkedItems.get(i) + ",";
						}
						if (!TextUtil.isEmpty(detail)) {
							ConditionsInfo conditionsInfo = new ConditionsInfo();
							conditionsInfo.setId("5");
							conditionsInfo.setType("最大临码跨距");
							conditionsInfo.setDetail(detail);
							conditionsInfo.setSelect(true);
							for (int j = 0; j < conditionsList.size(); j++) {
								if ("5".equals(conditionsList.get(j).getId())) {
									conditionsList.remove(j);
								}
							}
							conditionsList.add(conditionsInfo);
							ConditionList2Adapter = new ConditionList2Adapter(
									PlanSettingActivity.this, conditionsList);
							lotteryalyzed_listview
									.setAdapter(ConditionList2Adapter);
							tv_guolv_result.setVisibility(View.GONE);
							image_bg.setVisibility(View.GONE);
							lotteryalyzed_listview.setVisibility(View.VISIBLE);
							popupWindow.dismiss();
							scrollView1.fullScroll(View.FOCUS_DOWN);
						} else {
							Toast.makeText(PlanSettingActivity.this, "所选条件不能为空",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
			break;
		// Saved as id "6". The filter step adds 4 to each value under "kd-".
		case 6:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				return;
			} else {
				ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(
						R.layout.and_intheside, null, true);

				int w = getWindowManager().getDefaultDisplay().getWidth();
				popupWindow = new PopupWindow(menuView, w - 30,
						LayoutParams.WRAP_CONTENT, true);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(menuView, Gravity.CENTER, 0, 50);
				popupWindow.update();
				menuView.setFocusable(true);
				MyGridView and_GridView = (MyGridView) menuView
						.findViewById(R.id.and_intheside_gridview);
				// Type 3 goes with getCheckedItems3.
				adapter = new RedBallAdapters(this, 7);
				adapter.setType(3);
				and_GridView.setAdapter(adapter);
				ImageView iv_close = (ImageView) menuView
						.findViewById(R.id.iv_close);
				TextView tv_type = (TextView) menuView
						.findViewById(R.id.tv_type);
				tv_type.setText("跨度");
				iv_close.setOnClickListener(this);
				TextView tv1 = (TextView) menuView.findViewById(R.id.tv_1);
				TextView tv2 = (TextView) menuView.findViewById(R.id.tv_2);
				tv1.setText("号码组中的最大数字和最小数字的差值如任选五：06 07 08 09 11的跨度值等于5（11-6=5）");
				tv2.setText("");
				lay_shouming = (LinearLayout) menuView
						.findViewById(R.id.lay_shouming);
				lay_touzhu = (LinearLayout) menuView
						.findViewById(R.id.lay_touzhu);
				tv_explain = (TextView) menuView.findViewById(R.id.tv_explain);
				tv_explain.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String name = tv_explain.getText().toString();
						if (name.equals("说明")) {
							lay_shouming.setVisibility(View.VISIBLE);
							lay_touzhu.setVisibility(View.GONE);
							sure_btn.setVisibility(View.GONE);
							tv_explain.setText("选号");
						} else if (name.equals("选号")) {
							lay_shouming.setVisibility(View.GONE);
							lay_touzhu.setVisibility(View.VISIBLE);
							tv_explain.setText("说明");
							sure_btn.setVisibility(View.VISIBLE);
						}

					}
				});
				sure_btn = (Button) menuView.findViewById(R.id.sure_btn);
				sure_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String detail = "";
						// For example, value 1 is saved as "1," and later encoded "kd-5|".
						checkedItems = adapter.getCheckedItems3();
						for (int i = 0; i < checkedItems.size(); i++) {
							detail += checkedItems.get(i) + ",";
						}
						if (!TextUtil.isEmpty(detail)) {
							ConditionsInfo conditionsInfo = new ConditionsInfo();
							conditionsInfo.setId("6");
							conditionsInfo.setType("跨度");
							conditionsInfo.setDetail(detail);
							conditionsInfo.setSelect(true);
							for (int j = 0; j < conditionsList.size(); j++) {
								if ("6".equals(conditionsList.get(j).getId())) {
									conditionsList.remove(j);
								}
							}
							conditionsList.add(conditionsInfo);
							ConditionList2Adapter = new ConditionList2Adapter(
									PlanSettingActivity.this, conditionsList);
							lotteryalyzed_listview
									.setAdapter(ConditionList2Adapter);
							tv_guolv_result.setVisibility(View.GONE);
							image_bg.setVisibility(View.GONE);
							lotteryalyzed_listview.setVisibility(View.VISIBLE);
							popupWindow.dismiss();
							scrollView1.fullScroll(View.FOCUS_DOWN);
						} else {
							Toast.makeText(PlanSettingActivity.this, "所选条件不能为空",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
			break;
		// Saved as id "7", copied unshifted under "lmh-".
		case 7:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				return;
			} else {
				ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(
						R.layout.and_intheside, null, true);

				int w = getWindowManager().getDefaultDisplay().getWidth();
				popupWindow = new PopupWindow(menuView, w - 30,
						LayoutParams.WRAP_CONTENT, true);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(menuView, Gravity.CENTER, 0, 50);
				popupWindow.update();
				menuView.setFocusable(true);
				MyGridView and_GridView = (MyGridView) menuView
						.findViewById(R.id.and_intheside_gridview);
				// Type 4 goes with getCheckedItems4.
				adapter = new RedBallAdapters(this, 7);
				adapter.setType(4);
				and_GridView.setAdapter(adapter);
				ImageView iv_close = (ImageView) menuView
						.findViewById(R.id.iv_close);
				TextView tv_type = (TextView) menuView
						.findViewById(R.id.tv_type);
				tv_type.setText("临码和");
				iv_close.setOnClickListener(this);
				TextView tv1 = (TextView) menuView.findViewById(R.id.tv_1);
				TextView tv2 = (TextView) menuView.findViewById(R.id.tv_2);
				tv1.setText("是指开奖五个号码中间的空格数之和，例：01 03 07 09 11的临码和为6,中间的空格数为02 04 05 06 08 10共6个数字");
				tv2.setText("");
				lay_shouming = (LinearLayout) menuView
						.findViewById(R.id.lay_shouming);
				lay_touzhu = (LinearLayout) menuView
						.findViewById(R.id.lay_touzhu);
				tv_explain = (TextView) menuView.findViewById(R.id.tv_explain);
				tv_explain.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String name = tv_explain.getText().toString();
						if (name.equals("说明")) {
							lay_shouming.setVisibility(View.VISIBLE);
							lay_touzhu.setVisibility(View.GONE);
							sure_btn.setVisibility(View.GONE);
							tv_explain.setText("选号");
						} else if (name.equals("选号")) {
							lay_shouming.setVisibility(View.GONE);
							lay_touzhu.setVisibility(View.VISIBLE);
							tv_explain.setText("说明");
							sure_btn.setVisibility(View.VISIBLE);
						}

					}
				});
				sure_btn = (Button) menuView.findViewById(R.id.sure_btn);
				sure_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String detail = "";
						// For example, values 4 and 6 give "4,6," and later "lmh-4_6|".
						checkedItems = adapter.getCheckedItems4();
						for (int i = 0; i < checkedItems.size(); i++) {
							detail += checkedItems.get(i) + ",";
						}
						if (!TextUtil.isEmpty(detail)) {
							ConditionsInfo conditionsInfo = new ConditionsInfo();
							conditionsInfo.setId("7");
							conditionsInfo.setType("临码和");
							conditionsInfo.setDetail(detail);
							conditionsInfo.setSelect(true);
							for (int j = 0; j < conditionsList.size(); j++) {
								if ("7".equals(conditionsList.get(j).getId())) {
									conditionsList.remove(j);
								}
							}
							conditionsList.add(conditionsInfo);
							ConditionList2Adapter = new ConditionList2Adapter(
									PlanSettingActivity.this, conditionsList);
							lotteryalyzed_listview
									.setAdapter(ConditionList2Adapter);
							tv_guolv_result.setVisibility(View.GONE);
							image_bg.setVisibility(View.GONE);
							lotteryalyzed_listview.setVisibility(View.VISIBLE);
							popupWindow.dismiss();
							scrollView1.fullScroll(View.FOCUS_DOWN);
						} else {
							Toast.makeText(PlanSettingActivity.this, "所选条件不能为空",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
			break;
		// Saved as id "8". This popup's adapter gets 31 as its constructor argument, and its
		// confirm shifts each value itself.
		case 8:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				return;
			} else {
				ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(
						R.layout.and_intheside, null, true);

				int w = getWindowManager().getDefaultDisplay().getWidth();
				popupWindow = new PopupWindow(menuView, w - 30,
						LayoutParams.WRAP_CONTENT, true);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(menuView, Gravity.CENTER, 0, 50);
				popupWindow.update();
				menuView.setFocusable(true);
				MyGridView and_GridView = (MyGridView) menuView
						.findViewById(R.id.and_intheside_gridview);
				// Type 5 goes with getCheckedItems5.
				adapter = new RedBallAdapters(this, 31);
				adapter.setType(5);
				and_GridView.setAdapter(adapter);
				ImageView iv_close = (ImageView) menuView
						.findViewById(R.id.iv_close);
				TextView tv_type = (TextView) menuView
						.findViewById(R.id.tv_type);
				tv_type.setText("和值");
				iv_close.setOnClickListener(this);
				TextView tv1 = (TextView) menuView.findViewById(R.id.tv_1);
				TextView tv2 = (TextView) menuView.findViewById(R.id.tv_2);
				tv1.setText("开奖的五个号码相加的总和叫和值，例：开奖号码为02 04 06 07 09的和值为2+4+6+7+9=28");
				tv2.setText("");
				lay_shouming = (LinearLayout) menuView
						.findViewById(R.id.lay_shouming);
				lay_touzhu = (LinearLayout) menuView
						.findViewById(R.id.lay_touzhu);
				tv_explain = (TextView) menuView.findViewById(R.id.tv_explain);
				tv_explain.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String name = tv_explain.getText().toString();
						if (name.equals("说明")) {
							lay_shouming.setVisibility(View.VISIBLE);
							lay_touzhu.setVisibility(View.GONE);
							sure_btn.setVisibility(View.GONE);
							tv_explain.setText("选号");
						} else if (name.equals("选号")) {
							lay_shouming.setVisibility(View.GONE);
							lay_touzhu.setVisibility(View.VISIBLE);
							tv_explain.setText("说明");
							sure_btn.setVisibility(View.VISIBLE);
						}

					}
				});
				sure_btn = (Button) menuView.findViewById(R.id.sure_btn);
				sure_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String detail = "";
						checkedItems = adapter.getCheckedItems5();
						for (int i = 0; i < checkedItems.size(); i++) {
							// Adds 15 before saving, so checked values 0 and 10 become "15,25,".
							// The id "8" filter branch therefore copies them unchanged.
							detail += (checkedItems.get(i) + 15) + ",";
						}
						if (!TextUtil.isEmpty(detail)) {
							ConditionsInfo conditionsInfo = new ConditionsInfo();
							conditionsInfo.setId("8");
							conditionsInfo.setType("和值");
							conditionsInfo.setDetail(detail);
							conditionsInfo.setSelect(true);
							for (int j = 0; j < conditionsList.size(); j++) {
								if ("8".equals(conditionsList.get(j).getId())) {
									conditionsList.remove(j);
								}
							}
							conditionsList.add(conditionsInfo);
							ConditionList2Adapter = new ConditionList2Adapter(
									PlanSettingActivity.this, conditionsList);
							lotteryalyzed_listview
									.setAdapter(ConditionList2Adapter);
							tv_guolv_result.setVisibility(View.GONE);
							image_bg.setVisibility(View.GONE);
							lotteryalyzed_listview.setVisibility(View.VISIBLE);
							popupWindow.dismiss();
							scrollView1.fullScroll(View.FOCUS_DOWN);
						} else {
							Toast.makeText(PlanSettingActivity.this, "所选条件不能为空",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
			break;
		// Saved as id "9", copied unshifted under "lhgs-".
		case 9:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				return;
			} else {
				ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(
						R.layout.and_intheside, null, true);

				int w = getWindowManager().getDefaultDisplay().getWidth();
				popupWindow = new PopupWindow(menuView, w - 30,
						LayoutParams.WRAP_CONTENT, true);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(menuView, Gravity.CENTER, 0, 50);
				popupWindow.update();
				menuView.setFocusable(true);
				MyGridView and_GridView = (MyGridView) menuView
						.findViewById(R.id.and_intheside_gridview);
				// Type 6 goes with getCheckedItems6.
				adapter = new RedBallAdapters(this, 5);
				adapter.setType(6);
				and_GridView.setAdapter(adapter);
				ImageView iv_close = (ImageView) menuView
						.findViewById(R.id.iv_close);
				TextView tv_type = (TextView) menuView
						.findViewById(R.id.tv_type);
				tv_type.setText("连号个数");
				iv_close.setOnClickListener(this);
				TextView tv1 = (TextView) menuView.findViewById(R.id.tv_1);
				TextView tv2 = (TextView) menuView.findViewById(R.id.tv_2);
				tv1.setText("两个相邻的号码球为1个连号，例：01、02为一个连号，01、02、03为二个连号，01、02、03、04为三个连号，以此类推，例：02 04 05 06 08为2连号");
				tv2.setText("");
				lay_shouming = (LinearLayout) menuView
						.findViewById(R.id.lay_shouming);
				lay_touzhu = (LinearLayout) menuView
						.findViewById(R.id.lay_touzhu);
				tv_explain = (TextView) menuView.findViewById(R.id.tv_explain);
				tv_explain.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String name = tv_explain.getText().toString();
						if (name.equals("说明")) {
							lay_shouming.setVisibility(View.VISIBLE);
							lay_touzhu.setVisibility(View.GONE);
							sure_btn.setVisibility(View.GONE);
							tv_explain.setText("选号");
						} else if (name.equals("选号")) {
							lay_shouming.setVisibility(View.GONE);
							lay_touzhu.setVisibility(View.VISIBLE);
							tv_explain.setText("说明");
							sure_btn.setVisibility(View.VISIBLE);
						}

					}
				});
				sure_btn = (Button) menuView.findViewById(R.id.sure_btn);
				sure_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String detail = "";
						// For example, value 2 gives "2," and later "lhgs-2|".
						checkedItems = adapter.getCheckedItems6();
						for (int i = 0; i < checkedItems.size(); i++) {
							detail += checkedItems.get(i) + ",";
						}
						if (!TextUtil.isEmpty(detail)) {
							ConditionsInfo conditionsInfo = new ConditionsInfo();
							conditionsInfo.setId("9");
							conditionsInfo.setType("连号个数");
							conditionsInfo.setDetail(detail);
							conditionsInfo.setSelect(true);
							for (int j = 0; j < conditionsList.size(); j++) {
								if ("9".equals(conditionsList.get(j).getId())) {
									conditionsList.remove(j);
								}
							}
							conditionsList.add(conditionsInfo);
							ConditionList2Adapter = new ConditionList2Adapter(
									PlanSettingActivity.this, conditionsList);
							lotteryalyzed_listview
									.setAdapter(ConditionList2Adapter);
							tv_guolv_result.setVisibility(View.GONE);
							image_bg.setVisibility(View.GONE);
							lotteryalyzed_listview.setVisibility(View.VISIBLE);
							popupWindow.dismiss();
							scrollView1.fullScroll(View.FOCUS_DOWN);
						} else {
							Toast.makeText(PlanSettingActivity.this, "所选条件不能为空",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}

			break;
		// Saved as id "10", copied unshifted under "xsgs-".
		case 10:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				return;
			} else {
				ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(
						R.layout.and_intheside, null, true);

				int w = getWindowManager().getDefaultDisplay().getWidth();
				popupWindow = new PopupWindow(menuView, w - 30,
						LayoutParams.WRAP_CONTENT, true);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(menuView, Gravity.CENTER, 0, 50);
				popupWindow.update();
				menuView.setFocusable(true);
				MyGridView and_GridView = (MyGridView) menuView
						.findViewById(R.id.and_intheside_gridview);
				// Type 7 goes with getCheckedItems7. Positions 10 to 15 all pass 6 as the
				// constructor argument.
				adapter = new RedBallAdapters(this, 6);
				adapter.setType(7);
				and_GridView.setAdapter(adapter);
				ImageView iv_close = (ImageView) menuView
						.findViewById(R.id.iv_close);
				TextView tv_type = (TextView) menuView
						.findViewById(R.id.tv_type);
				tv_type.setText("小数个数");
				iv_close.setOnClickListener(this);
				TextView tv1 = (TextView) menuView.findViewById(R.id.tv_1);
				TextView tv2 = (TextView) menuView.findViewById(R.id.tv_2);
				tv1.setText("小数个数   小数：01 02 03 04 05");
				tv2.setText("");
				lay_shouming = (LinearLayout) menuView
						.findViewById(R.id.lay_shouming);
				lay_touzhu = (LinearLayout) menuView
						.findViewById(R.id.lay_touzhu);
				tv_explain = (TextView) menuView.findViewById(R.id.tv_explain);
				tv_explain.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String name = tv_explain.getText().toString();
						if (name.equals("说明")) {
							lay_shouming.setVisibility(View.VISIBLE);
							lay_touzhu.setVisibility(View.GONE);
							sure_btn.setVisibility(View.GONE);
							tv_explain.setText("选号");
						} else if (name.equals("选号")) {
							lay_shouming.setVisibility(View.GONE);
							lay_touzhu.setVisibility(View.VISIBLE);
							tv_explain.setText("说明");
							sure_btn.setVisibility(View.VISIBLE);
						}

					}
				});
				sure_btn = (Button) menuView.findViewById(R.id.sure_btn);
				sure_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String detail = "";
						// For example, values 1 and 3 give "1,3," and later "xsgs-1_3|".
						checkedItems = adapter.getCheckedItems7();
						for (int i = 0; i < checkedItems.size(); i++) {
							detail += checkedItems.get(i) + ",";
						}
						if (!TextUtil.isEmpty(detail)) {
							ConditionsInfo conditionsInfo = new ConditionsInfo();
							conditionsInfo.setId("10");
							conditionsInfo.setType("小数个数");
							conditionsInfo.setDetail(detail);
							conditionsInfo.setSelect(true);
							for (int j = 0; j < conditionsList.size(); j++) {
								if ("10".equals(conditionsList.get(j).getId())) {
									conditionsList.remove(j);
								}
							}
							conditionsList.add(conditionsInfo);
							ConditionList2Adapter = new ConditionList2Adapter(
									PlanSettingActivity.this, conditionsList);
							lotteryalyzed_listview
									.setAdapter(ConditionList2Adapter);
							tv_guolv_result.setVisibility(View.GONE);
							image_bg.setVisibility(View.GONE);
							lotteryalyzed_listview.setVisibility(View.VISIBLE);
							// Unlike most confirms, this one closes without scrolling the list to
							// its end.
							popupWindow.dismiss();
						} else {
							Toast.makeText(PlanSettingActivity.this, "所选条件不能为空",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
			break;
		// Saved as id "11", copied unshifted under "dsgs-".
		case 11:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				return;
			} else {
				ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(
						R.layout.and_intheside, null, true);

				int w = getWindowManager().getDefaultDisplay().getWidth();
				popupWindow = new PopupWindow(menuView, w - 30,
						LayoutParams.WRAP_CONTENT, true);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(menuView, Gravity.CENTER, 0, 50);
				popupWindow.update();
				menuView.setFocusable(true);
				MyGridView and_GridView = (MyGridView) menuView
						.findViewById(R.id.and_intheside_gridview);
				// Type 8 goes with getCheckedItems8.
				adapter = new RedBallAdapters(this, 6);
				adapter.setType(8);
				and_GridView.setAdapter(adapter);
				ImageView iv_close = (ImageView) menuView
						.findViewById(R.id.iv_close);
				TextView tv_type = (TextView) menuView
						.findViewById(R.id.tv_type);
				tv_type.setText("大数个数");
				iv_close.setOnClickListener(this);
				TextView tv1 = (TextView) menuView.findViewById(R.id.tv_1);
				TextView tv2 = (TextView) menuView.findViewById(R.id.tv_2);
				tv1.setText("大数个数   大数：06 07 08 09 10 11");
				tv2.setText("");
				lay_shouming = (LinearLayout) menuView
						.findViewById(R.id.lay_shouming);
				lay_touzhu = (LinearLayout) menuView
						.findViewById(R.id.lay_touzhu);
				tv_explain = (TextView) menuView.findViewById(R.id.tv_explain);
				tv_explain.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String name = tv_explain.getText().toString();
						if (name.equals("说明")) {
							lay_shouming.setVisibility(View.VISIBLE);
							lay_touzhu.setVisibility(View.GONE);
							sure_btn.setVisibility(View.GONE);
							tv_explain.setText("选号");
						} else if (name.equals("选号")) {
							lay_shouming.setVisibility(View.GONE);
							lay_touzhu.setVisibility(View.VISIBLE);
							tv_explain.setText("说明");
							sure_btn.setVisibility(View.VISIBLE);
						}

					}
				});
				sure_btn = (Button) menuView.findViewById(R.id.sure_btn);
				sure_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String detail = "";
						// Builds the detail from the type 8 selection, each value followed by a
						// comma.
						checkedItems = adapter.getCheckedItems8();
						for (int i = 0; i < checkedItems.size(); i++) {
							detail += checkedItems.get(i) + ",";
						}
						if (!TextUtil.isEmpty(detail)) {
							ConditionsInfo conditionsInfo = new ConditionsInfo();
							conditionsInfo.setId("11");
							conditionsInfo.setType("大数个数");
							conditionsInfo.setDetail(detail);
							conditionsInfo.setSelect(true);
							for (int j = 0; j < conditionsList.size(); j++) {
								if ("11".equals(conditionsList.get(j).getId())) {
									conditionsList.remove(j);
								}
							}
							conditionsList.add(conditionsInfo);
							ConditionList2Adapter = new ConditionList2Adapter(
									PlanSettingActivity.this, conditionsList);
							lotteryalyzed_listview
									.setAdapter(ConditionList2Adapter);
							tv_guolv_result.setVisibility(View.GONE);
							image_bg.setVisibility(View.GONE);
							lotteryalyzed_listview.setVisibility(View.VISIBLE);
							popupWindow.dismiss();
							scrollView1.fullScroll(View.FOCUS_DOWN);
						} else {
							Toast.makeText(PlanSettingActivity.this, "所选条件不能为空",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
			break;
		// Saved as id "12", copied unshifted under "jsgs-".
		case 12:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				return;
			} else {
				ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(
						R.layout.and_intheside, null, true);

				int w = getWindowManager().getDefaultDisplay().getWidth();
				popupWindow = new PopupWindow(menuView, w - 30,
						LayoutParams.WRAP_CONTENT, true);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(menuView, Gravity.CENTER, 0, 50);
				popupWindow.update();
				menuView.setFocusable(true);
				MyGridView and_GridView = (MyGridView) menuView
						.findViewById(R.id.and_intheside_gridview);
				// Type 9 goes with getCheckedItems9.
				adapter = new RedBallAdapters(this, 6);
				adapter.setType(9);
				and_GridView.setAdapter(adapter);
				ImageView iv_close = (ImageView) menuView
						.findViewById(R.id.iv_close);
				TextView tv_type = (TextView) menuView
						.findViewById(R.id.tv_type);
				tv_type.setText("奇数个数");
				iv_close.setOnClickListener(this);
				TextView tv1 = (TextView) menuView.findViewById(R.id.tv_1);
				TextView tv2 = (TextView) menuView.findViewById(R.id.tv_2);
				tv1.setText("奇数个数   奇数：01 03 05 07 09 11");
				tv2.setText("");
				lay_shouming = (LinearLayout) menuView
						.findViewById(R.id.lay_shouming);
				lay_touzhu = (LinearLayout) menuView
						.findViewById(R.id.lay_touzhu);
				tv_explain = (TextView) menuView.findViewById(R.id.tv_explain);
				tv_explain.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String name = tv_explain.getText().toString();
						if (name.equals("说明")) {
							lay_shouming.setVisibility(View.VISIBLE);
							lay_touzhu.setVisibility(View.GONE);
							sure_btn.setVisibility(View.GONE);
							tv_explain.setText("选号");
						} else if (name.equals("选号")) {
							lay_shouming.setVisibility(View.GONE);
							lay_touzhu.setVisibility(View.VISIBLE);
							tv_explain.setText("说明");
							sure_btn.setVisibility(View.VISIBLE);
						}

					}
				});
				sure_btn = (Button) menuView.findViewById(R.id.sure_btn);
				sure_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String detail = "";
						// Builds the detail from the type 9 selection, each value followed by a
						// comma.
						checkedItems = adapter.getCheckedItems9();
						for (int i = 0; i < checkedItems.size(); i++) {
							detail += checkedItems.get(i) + ",";
						}
						if (!TextUtil.isEmpty(detail)) {
							ConditionsInfo conditionsInfo = new ConditionsInfo();
							conditionsInfo.setId("12");
							conditionsInfo.setType("奇数个数");
							conditionsInfo.setDetail(detail);
							conditionsInfo.setSelect(true);
							for (int j = 0; j < conditionsList.size(); j++) {
								if ("12".equals(conditionsList.get(j).getId())) {
									conditionsList.remove(j);
								}
							}
							conditionsList.add(conditionsInfo);
							ConditionList2Adapter = new ConditionList2Adapter(
									PlanSettingActivity.this, conditionsList);
							lotteryalyzed_listview
									.setAdapter(ConditionList2Adapter);
							tv_guolv_result.setVisibility(View.GONE);
							image_bg.setVisibility(View.GONE);
							lotteryalyzed_listview.setVisibility(View.VISIBLE);
							popupWindow.dismiss();
							scrollView1.fullScroll(View.FOCUS_DOWN);
						} else {
							Toast.makeText(PlanSettingActivity.this, "所选条件不能为空",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
			break;
		// Saved as id "13", copied unshifted under "osgs-".
		case 13:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				return;
			} else {
				ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(
						R.layout.and_intheside, null, true);

				int w = getWindowManager().getDefaultDisplay().getWidth();
				popupWindow = new PopupWindow(menuView, w - 30,
						LayoutParams.WRAP_CONTENT, true);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(menuView, Gravity.CENTER, 0, 50);
				popupWindow.update();
				menuView.setFocusable(true);
				MyGridView and_GridView = (MyGridView) menuView
						.findViewById(R.id.and_intheside_gridview);
				// Type 10 goes with getCheckedItems10.
				adapter = new RedBallAdapters(this, 6);
				adapter.setType(10);
				and_GridView.setAdapter(adapter);
				ImageView iv_close = (ImageView) menuView
						.findViewById(R.id.iv_close);
				TextView tv_type = (TextView) menuView
						.findViewById(R.id.tv_type);
				tv_type.setText("偶数个数");
				iv_close.setOnClickListener(this);
				TextView tv1 = (TextView) menuView.findViewById(R.id.tv_1);
				TextView tv2 = (TextView) menuView.findViewById(R.id.tv_2);
				tv1.setText("偶数个数   偶数：02 04 06 08 10");
				tv2.setText("");
				lay_shouming = (LinearLayout) menuView
						.findViewById(R.id.lay_shouming);
				lay_touzhu = (LinearLayout) menuView
						.findViewById(R.id.lay_touzhu);
				tv_explain = (TextView) menuView.findViewById(R.id.tv_explain);
				tv_explain.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String name = tv_explain.getText().toString();
						if (name.equals("说明")) {
							lay_shouming.setVisibility(View.VISIBLE);
							lay_touzhu.setVisibility(View.GONE);
							sure_btn.setVisibility(View.GONE);
							tv_explain.setText("选号");
						} else if (name.equals("选号")) {
							lay_shouming.setVisibility(View.GONE);
							lay_touzhu.setVisibility(View.VISIBLE);
							tv_explain.setText("说明");
							sure_btn.setVisibility(View.VISIBLE);
						}

					}

				});
				sure_btn = (Button) menuView.findViewById(R.id.sure_btn);
				sure_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String detail = "";
						// Builds the detail from the type 10 selection, each value followed by a
						// comma.
						checkedItems = adapter.getCheckedItems10();
						for (int i = 0; i < checkedItems.size(); i++) {
							detail += checkedItems.get(i) + ",";
						}
						if (!TextUtil.isEmpty(detail)) {
							ConditionsInfo conditionsInfo = new ConditionsInfo();
							conditionsInfo.setId("13");
							conditionsInfo.setType("偶数个数");
							conditionsInfo.setDetail(detail);
							conditionsInfo.setSelect(true);
							for (int j = 0; j < conditionsList.size(); j++) {
								if ("13".equals(conditionsList.get(j).getId())) {
									conditionsList.remove(j);
								}
							}
							conditionsList.add(conditionsInfo);
							ConditionList2Adapter = new ConditionList2Adapter(
									PlanSettingActivity.this, conditionsList);
							lotteryalyzed_listview
									.setAdapter(ConditionList2Adapter);
							tv_guolv_result.setVisibility(View.GONE);
							image_bg.setVisibility(View.GONE);
							lotteryalyzed_listview.setVisibility(View.VISIBLE);
							popupWindow.dismiss();
							scrollView1.fullScroll(View.FOCUS_DOWN);
						} else {
							Toast.makeText(PlanSettingActivity.this, "所选条件不能为空",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
			break;
		// Saved as id "14", copied unshifted under "zsgs-".
		case 14:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				return;
			} else {
				ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(
						R.layout.and_intheside, null, true);

				int w = getWindowManager().getDefaultDisplay().getWidth();
				popupWindow = new PopupWindow(menuView, w - 30,
						LayoutParams.WRAP_CONTENT, true);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(menuView, Gravity.CENTER, 0, 50);
				popupWindow.update();
				menuView.setFocusable(true);
				MyGridView and_GridView = (MyGridView) menuView
						.findViewById(R.id.and_intheside_gridview);
				// Type 11 goes with getCheckedItems11.
				adapter = new RedBallAdapters(this, 6);
				adapter.setType(11);
				and_GridView.setAdapter(adapter);
				ImageView iv_close = (ImageView) menuView
						.findViewById(R.id.iv_close);
				TextView tv_type = (TextView) menuView
						.findViewById(R.id.tv_type);
				tv_type.setText("质数个数");
				iv_close.setOnClickListener(this);
				TextView tv1 = (TextView) menuView.findViewById(R.id.tv_1);
				TextView tv2 = (TextView) menuView.findViewById(R.id.tv_2);
				tv1.setText("质数个数   质数：01 02 03 05 07 11");
				tv2.setText("");
				lay_shouming = (LinearLayout) menuView
						.findViewById(R.id.lay_shouming);
				lay_touzhu = (LinearLayout) menuView
						.findViewById(R.id.lay_touzhu);
				tv_explain = (TextView) menuView.findViewById(R.id.tv_explain);
				tv_explain.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String name = tv_explain.getText().toString();
						if (name.equals("说明")) {
							lay_shouming.setVisibility(View.VISIBLE);
							lay_touzhu.setVisibility(View.GONE);
							sure_btn.setVisibility(View.GONE);
							tv_explain.setText("选号");
						} else if (name.equals("选号")) {
							lay_shouming.setVisibility(View.GONE);
							lay_touzhu.setVisibility(View.VISIBLE);
							tv_explain.setText("说明");
							sure_btn.setVisibility(View.VISIBLE);
						}

					}
				});
				sure_btn = (Button) menuView.findViewById(R.id.sure_btn);
				sure_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String detail = "";
						// Builds the detail from the type 11 selection, each value followed by a
						// comma.
						checkedItems = adapter.getCheckedItems11();
						for (int i = 0; i < checkedItems.size(); i++) {
							detail += checkedItems.get(i) + ",";
						}
						if (!TextUtil.isEmpty(detail)) {
							ConditionsInfo conditionsInfo = new ConditionsInfo();
							conditionsInfo.setId("14");
							conditionsInfo.setType("质数个数");
							conditionsInfo.setDetail(detail);
							conditionsInfo.setSelect(true);
							for (int j = 0; j < conditionsList.size(); j++) {
								if ("14".equals(conditionsList.get(j).getId())) {
									conditionsList.remove(j);
								}
							}
							conditionsList.add(conditionsInfo);
							ConditionList2Adapter = new ConditionList2Adapter(
									PlanSettingActivity.this, conditionsList);
							lotteryalyzed_listview
									.setAdapter(ConditionList2Adapter);
							tv_guolv_result.setVisibility(View.GONE);
							image_bg.setVisibility(View.GONE);
							lotteryalyzed_listview.setVisibility(View.VISIBLE);
							popupWindow.dismiss();
							scrollView1.fullScroll(View.FOCUS_DOWN);
						} else {
							Toast.makeText(PlanSettingActivity.this, "所选条件不能为空",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
			break;
		// Saved as id "15", copied unshifted under "hsgs-".
		case 15:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				return;
			} else {
				ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(
						R.layout.and_intheside, null, true);

				int w = getWindowManager().getDefaultDisplay().getWidth();
				popupWindow = new PopupWindow(menuView, w - 30,
						LayoutParams.WRAP_CONTENT, true);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(menuView, Gravity.CENTER, 0, 50);
				popupWindow.update();
				menuView.setFocusable(true);
				MyGridView and_GridView = (MyGridView) menuView
						.findViewById(R.id.and_intheside_gridview);
				// Type 12 goes with getCheckedItems12.
				adapter = new RedBallAdapters(this, 6);
				adapter.setType(12);
				and_GridView.setAdapter(adapter);
				ImageView iv_close = (ImageView) menuView
						.findViewById(R.id.iv_close);
				TextView tv_type = (TextView) menuView
						.findViewById(R.id.tv_type);
				tv_type.setText("合数个数");
				iv_close.setOnClickListener(this);
				TextView tv1 = (TextView) menuView.findViewById(R.id.tv_1);
				TextView tv2 = (TextView) menuView.findViewById(R.id.tv_2);
				tv1.setText("合数个数   合数：04 06 08 09 10");
				tv2.setText("");
				lay_shouming = (LinearLayout) menuView
						.findViewById(R.id.lay_shouming);
				lay_touzhu = (LinearLayout) menuView
						.findViewById(R.id.lay_touzhu);
				tv_explain = (TextView) menuView.findViewById(R.id.tv_explain);
				tv_explain.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String name = tv_explain.getText().toString();
						if (name.equals("说明")) {
							lay_shouming.setVisibility(View.VISIBLE);
							lay_touzhu.setVisibility(View.GONE);
							sure_btn.setVisibility(View.GONE);
							tv_explain.setText("选号");
						} else if (name.equals("选号")) {
							lay_shouming.setVisibility(View.GONE);
							lay_touzhu.setVisibility(View.VISIBLE);
							tv_explain.setText("说明");
							sure_btn.setVisibility(View.VISIBLE);
						}

					}
				});
				sure_btn = (Button) menuView.findViewById(R.id.sure_btn);
				sure_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String detail = "";
						// Builds the detail from the type 12 selection, each value followed by a
						// comma.
						checkedItems = adapter.getCheckedItems12();
						for (int i = 0; i < checkedItems.size(); i++) {
							detail += checkedItems.get(i) + ",";
						}
						if (!TextUtil.isEmpty(detail)) {
							ConditionsInfo conditionsInfo = new ConditionsInfo();
							conditionsInfo.setId("15");
							conditionsInfo.setType("合数个数");
							conditionsInfo.setDetail(detail);
							conditionsInfo.setSelect(true);
							for (int j = 0; j < conditionsList.size(); j++) {
								if ("15".equals(conditionsList.get(j).getId())) {
									conditionsList.remove(j);
								}
							}
							conditionsList.add(conditionsInfo);
							ConditionList2Adapter = new ConditionList2Adapter(
									PlanSettingActivity.this, conditionsList);
							lotteryalyzed_listview
									.setAdapter(ConditionList2Adapter);
							tv_guolv_result.setVisibility(View.GONE);
							image_bg.setVisibility(View.GONE);
							lotteryalyzed_listview.setVisibility(View.VISIBLE);
							popupWindow.dismiss();
							scrollView1.fullScroll(View.FOCUS_DOWN);
						} else {
							Toast.makeText(PlanSettingActivity.this, "所选条件不能为空",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}

			break;
		// Three number/count grid pairs, each saved as its own condition. No ball adapter field is
		// used here. Each grid has its own final adapter, captured by the listeners below.
		case 16:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				return;
			} else {
				ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(
						R.layout.dan_listitem, null, true);

				int w = getWindowManager().getDefaultDisplay().getWidth();
				popupWindow = new PopupWindow(menuView, w - 30,
						LayoutParams.WRAP_CONTENT, true);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(menuView, Gravity.CENTER, 0, 50);
				popupWindow.update();
				menuView.setFocusable(true);
				ImageView iv_close = (ImageView) menuView
						.findViewById(R.id.iv_close);
				iv_close.setOnClickListener(this);
				// Selections start empty on every opening, so numbers or counts from an earlier
				// opening cannot leak into this one.
				dancheckedItems = new ArrayList<Integer>();
				dancheckedItems2 = new ArrayList<Integer>();
				dancheckedItems3 = new ArrayList<Integer>();
				dancheckedItems4 = new ArrayList<Integer>();
				dancheckedItems5 = new ArrayList<Integer>();
				dancheckedItems6 = new ArrayList<Integer>();
				gridView = (MyGridView) menuView.findViewById(R.id.dan_gridview1);
				gridView2 = (MyGridView) menuView
						.findViewById(R.id.chuxian_gridview1);
				gridView3 = (MyGridView) menuView.findViewById(R.id.dan_gridview2);
				gridView4 = (MyGridView) menuView
						.findViewById(R.id.chuxian_gridview2);
				gridView5 = (MyGridView) menuView.findViewById(R.id.dan_gridview3);
				gridView6 = (MyGridView) menuView
						.findViewById(R.id.chuxian_gridview3);

				// Number grids get 11 and count grids get 6 as their constructor argument. Each
				// adapter is told its checked list after every change and redrawn.
				final DangridViewAdapter danAdapter1 = new DangridViewAdapter(
						this, 11);
				gridView.setAdapter(danAdapter1);
				final DangridViewAdapter2 danAdapter2 = new DangridViewAdapter2(
						this, 6);
				gridView2.setAdapter(danAdapter2);
				final DangridViewAdapter3 danAdapter3 = new DangridViewAdapter3(
						this, 11);
				gridView3.setAdapter(danAdapter3);
				final DangridViewAdapter4 danAdapter4 = new DangridViewAdapter4(
						this, 6);
				gridView4.setAdapter(danAdapter4);
				final DangridViewAdapter5 danAdapter5 = new DangridViewAdapter5(
						this, 11);
				gridView5.setAdapter(danAdapter5);
				final DangridViewAdapter6 danAdapter6 = new DangridViewAdapter6(
						this, 6);
				gridView6.setAdapter(danAdapter6);

				Button dan_clear_btn1 = (Button) menuView
						.findViewById(R.id.dan_clear_btn1);
				Button show_clear_btn1 = (Button) menuView
						.findViewById(R.id.show_clear_btn1);
				Button dan_clear_btn2 = (Button) menuView
						.findViewById(R.id.dan_clear_btn2);
				Button show_clear_btn2 = (Button) menuView
						.findViewById(R.id.show_clear_btn2);
				Button dan_clear_btn3 = (Button) menuView
						.findViewById(R.id.dan_clear_btn3);
				Button show_clear_btn3 = (Button) menuView
						.findViewById(R.id.show_clear_btn3);

				// Toggles the 1-based number position + 1. An un-pick goes through
				// AssistUtil.removeItem. For example, tapping the third cell adds 3, and tapping
				// it again removes 3.
				gridView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						if (!dancheckedItems.contains(position + 1)) {
							dancheckedItems.add(position + 1);
						} else {
							AssistUtil.removeItem(dancheckedItems, position + 1);
						}
						danAdapter1.setCheckedItems(dancheckedItems);
						danAdapter1.notifyDataSetChanged();
					}

				});
				// A count is added only after at least one number is picked in the paired grid,
				// and only if its position is at most the number of picks. With three numbers
				// picked, positions 0 to 3 are accepted and 4 or 5 are ignored. Removing an
				// already picked count is always allowed.
				gridView2.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						if (!dancheckedItems2.contains(position)) {
							dancheckedItems = danAdapter1.getCheckedItems();
							if (dancheckedItems.size() != 0
									&& position < dancheckedItems.size() + 1) {
								dancheckedItems2.add(position);
							}
						} else {
							AssistUtil.removeItem(dancheckedItems2, position);
						}
						danAdapter2.setCheckedItems(dancheckedItems2);
						danAdapter2.notifyDataSetChanged();

					}

				});
				// Clearing the numbers also clears the paired counts, because a count was accepted
				// only relative to the numbers picked.
				dan_clear_btn1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dancheckedItems.clear();
						danAdapter1.setCheckedItems(dancheckedItems);
						danAdapter1.notifyDataSetChanged();
						dancheckedItems2.clear();
						danAdapter2.setCheckedItems(dancheckedItems2);
						danAdapter2.notifyDataSetChanged();
					}
				});
				// Clears only the counts and leaves the picked numbers as they are.
				show_clear_btn1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dancheckedItems2.clear();
						danAdapter2.setCheckedItems(dancheckedItems2);
						danAdapter2.notifyDataSetChanged();
					}
				});
				// Second number grid, with the same 1-based toggling as the first.
				gridView3.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						if (!dancheckedItems3.contains(position + 1)) {
							dancheckedItems3.add(position + 1);
						} else {
							AssistUtil.removeItem(dancheckedItems3, position + 1);
						}
						danAdapter3.setCheckedItems(dancheckedItems3);
						danAdapter3.notifyDataSetChanged();

					}

				});
				// Second count grid. It is limited by the size of the second number selection in
				// the same way as the first pair.
				gridView4.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						if (!dancheckedItems4.contains(position)) {
							dancheckedItems3 = danAdapter3.getCheckedItems();
							if (dancheckedItems3.size() != 0
									&& position < dancheckedItems3.size() + 1) {
								dancheckedItems4.add(position);
							}
						} else {
							AssistUtil.removeItem(dancheckedItems4, position);
						}
						danAdapter4.setCheckedItems(dancheckedItems4);
						danAdapter4.notifyDataSetChanged();
					}
				});
				// Clears the second pair's numbers together with its counts.
				dan_clear_btn2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dancheckedItems3.clear();
						danAdapter3.setCheckedItems(dancheckedItems3);
						danAdapter3.notifyDataSetChanged();
						dancheckedItems4.clear();
						danAdapter4.setCheckedItems(dancheckedItems4);
						danAdapter4.notifyDataSetChanged();
					}
				});
				// Clears only the second pair's counts.
				show_clear_btn2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dancheckedItems4.clear();
						danAdapter4.setCheckedItems(dancheckedItems4);
						danAdapter4.notifyDataSetChanged();
					}
				});
				// Third number grid, with the same 1-based toggling.
				gridView5.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						if (!dancheckedItems5.contains(position + 1)) {
							dancheckedItems5.add(position + 1);
						} else {
							AssistUtil.removeItem(dancheckedItems5, position + 1);
						}
						danAdapter5.setCheckedItems(dancheckedItems5);
						danAdapter5.notifyDataSetChanged();
					}
				});
				// Third count grid, limited by the size of the third number selection.
				gridView6.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						if (!dancheckedItems6.contains(position)) {
							dancheckedItems5 = danAdapter5.getCheckedItems();
							if (dancheckedItems5.size() != 0
									&& position < dancheckedItems5.size() + 1) {
								dancheckedItems6.add(position);
							}
						} else {
							AssistUtil.removeItem(dancheckedItems6, position);
						}
						danAdapter6.setCheckedItems(dancheckedItems6);
						danAdapter6.notifyDataSetChanged();
					}
				});
				// Clears the third pair's numbers together with its counts.
				dan_clear_btn3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dancheckedItems5.clear();
						danAdapter5.setCheckedItems(dancheckedItems5);
						danAdapter5.notifyDataSetChanged();
						dancheckedItems6.clear();
						danAdapter6.setCheckedItems(dancheckedItems6);
						danAdapter6.notifyDataSetChanged();

					}
				});
				// Clears only the third pair's counts.
				show_clear_btn3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dancheckedItems6.clear();
						danAdapter6.setCheckedItems(dancheckedItems6);
						danAdapter6.notifyDataSetChanged();
					}
				});
				TextView tv1 = (TextView) menuView.findViewById(R.id.tv_1);
				TextView tv2 = (TextView) menuView.findViewById(R.id.tv_2);
				tv1.setText("功能强大灵活的条件，简单的理解为，设置某些号码球会在下一期出现几个或某些号码球在下一期不会出现。");
				tv2.setText("胆码组可以用来设置热码冷码各出现几个，通过自己思考的设置生成符合条件的号码组。");
				lay_shouming = (LinearLayout) menuView
						.findViewById(R.id.lay_shouming);
				lay_touzhu = (LinearLayout) menuView
						.findViewById(R.id.lay_touzhu);
				tv_explain = (TextView) menuView.findViewById(R.id.tv_explain);
				tv_explain.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String name = tv_explain.getText().toString();
						if (name.equals("说明")) {
							lay_shouming.setVisibility(View.VISIBLE);
							lay_touzhu.setVisibility(View.GONE);
							sure_btn.setVisibility(View.GONE);
							tv_explain.setText("选号");
						} else if (name.equals("选号")) {
							lay_shouming.setVisibility(View.GONE);
							lay_touzhu.setVisibility(View.VISIBLE);
							tv_explain.setText("说明");
							sure_btn.setVisibility(View.VISIBLE);
						}
					}
				});
				sure_btn = (Button) menuView.findViewById(R.id.sure_btn);
				// Saves each pair that has both a number and a count picked, as ids "16", "17" and
				// "18". A pair missing either half is skipped and leaves its earlier entry in
				// place. When no pair qualifies, the list view is still rebuilt and the popup
				// closes without a toast.
				sure_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String dan1_detail1 = "";
						String dan1_detail2 = "";
						String dan2_detail1 = "";
						String dan2_detail2 = "";
						String dan3_detail1 = "";
						String dan3_detail2 = "";
						// Numbers are read back from the adapter and counts from the local list.
						// Both are joined with commas and the last comma is cut, giving for
						// example "2,5,9|0,3".
						if (dancheckedItems.size() != 0
								&& dancheckedItems2.size() != 0) {
							dancheckedItems = danAdapter1.getCheckedItems();
							for (int i = 0; i < dancheckedItems.size(); i++) {
								dan1_detail1 += dancheckedItems.get(i) + ",";
							}
							dan1_detail1 = dan1_detail1.substring(0,
									dan1_detail1.length() - 1);
							for (int i = 0; i < dancheckedItems2.size(); i++) {
								dan1_detail2 += dancheckedItems2.get(i) + ",";
							}
							dan1_detail2 = dan1_detail2.substring(0,
									dan1_detail2.length() - 1);

							ConditionsInfo conditionsInfo = new ConditionsInfo();
							conditionsInfo.setId("16");
							conditionsInfo.setType("胆码1");
							conditionsInfo.setDetail(dan1_detail1 + "|"
									+ dan1_detail2);
							conditionsInfo.setSelect(true);
							for (int j = 0; j < conditionsList.size(); j++) {
								if ("16".equals(conditionsList.get(j).getId())) {
									conditionsList.remove(j);
								}
							}
							conditionsList.add(conditionsInfo);
						}
						// Same steps for the second pair, saved under id "17".
						if (dancheckedItems3.size() != 0
								&& dancheckedItems4.size() != 0) {
							dancheckedItems3 = danAdapter3.getCheckedItems();
							for (int i = 0; i < dancheckedItems3.size(); i++) {
								dan2_detail1 += dancheckedItems3.get(i) + ",";
							}
							dan2_detail1 = dan2_detail1.substring(0,
									dan2_detail1.length() - 1);
							for (int i = 0; i < dancheckedItems4.size(); i++) {
								dan2_detail2 += dancheckedItems4.get(i) + ",";
							}
							dan2_detail2 = dan2_detail2.substring(0,
									dan2_detail2.length() - 1);

							ConditionsInfo conditionsInfo = new ConditionsInfo();
							conditionsInfo.setId("17");
							conditionsInfo.setType("胆码2");
							conditionsInfo.setDetail(dan2_detail1 + "|"
									+ dan2_detail2);
							conditionsInfo.setSelect(true);
							for (int j = 0; j < conditionsList.size(); j++) {
								if ("17".equals(conditionsList.get(j).getId())) {
									conditionsList.remove(j);
								}
							}
							conditionsList.add(conditionsInfo);
						}
						// Same steps for the third pair, saved under id "18".
						if (dancheckedItems5.size() != 0
								&& dancheckedItems6.size() != 0) {
							dancheckedItems5 = danAdapter5.getCheckedItems();
							for (int i = 0; i < dancheckedItems5.size(); i++) {
								dan3_detail1 += dancheckedItems5.get(i) + ",";
							}
							dan3_detail1 = dan3_detail1.substring(0,
									dan3_detail1.length() - 1);
							for (int i = 0; i < dancheckedItems6.size(); i++) {
								dan3_detail2 += dancheckedItems6.get(i) + ",";
							}
							dan3_detail2 = dan3_detail2.substring(0,
									dan3_detail2.length() - 1);

							ConditionsInfo conditionsInfo = new ConditionsInfo();
							conditionsInfo.setId("18");
							conditionsInfo.setType("胆码3");
							conditionsInfo.setDetail(dan3_detail1 + "|"
									+ dan3_detail2);
							conditionsInfo.setSelect(true);
							for (int j = 0; j < conditionsList.size(); j++) {
								if ("18".equals(conditionsList.get(j).getId())) {
									conditionsList.remove(j);
								}
							}
							conditionsList.add(conditionsInfo);
						}
						// One adapter is rebuilt after all three pairs are processed, so the list
						// shows every entry saved by this confirm.
						ConditionList2Adapter = new ConditionList2Adapter(
								PlanSettingActivity.this, conditionsList);
						lotteryalyzed_listview.setAdapter(ConditionList2Adapter);
						// Selections are dropped after saving, so the next opening starts empty.
						// The saved detail strings are the only record of them.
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
						scrollView1.fullScroll(View.FOCUS_DOWN);
					}
				});
			}
			break;
		}
	}

	/**
	 * Counts the checked selectors in the first row. Because each pair is exclusive, the result is
	 * 0 to 2 in practice. It reads the toggle fields, which are non-null only after the position 0
	 * popup has been opened.
	 */
	private int getNumber1() {
		boolean isSelect1 = btn_longzhi.isChecked();
		boolean isSelect2 = btn_longhe.isChecked();
		boolean isSelect3 = btn_fengzhi.isChecked();
		boolean isSelect4 = btn_fenghe.isChecked();
		List<Boolean> list = new ArrayList<Boolean>();
		list.add(isSelect1);
		list.add(isSelect2);
		list.add(isSelect3);
		list.add(isSelect4);
		int selectNumber = 0;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i)) {
				selectNumber++;
			}
		}
		return selectNumber;
	}

	/**
	 * Counts the checked selectors in the second row (btn_longdan, btn_longshuang, btn_fengdan,
	 * btn_fengshuang), also 0 to 2 because of the exclusive pairs. The show3 and show4 rules
	 * compare against this value.
	 */
	private int getNumber2() {
		boolean isSelect1 = btn_longdan.isChecked();
		boolean isSelect2 = btn_longshuang.isChecked();
		boolean isSelect3 = btn_fengdan.isChecked();
		boolean isSelect4 = btn_fengshuang.isChecked();
		List<Boolean> list = new ArrayList<Boolean>();
		list.add(isSelect1);
		list.add(isSelect2);
		list.add(isSelect3);
		list.add(isSelect4);
		int selectNumber = 0;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i)) {
				selectNumber++;
			}
		}
		return selectNumber;
	}

	/**
	 * Removes the condition at the given list position and refreshes the view through setData. The
	 * adapter already exists whenever conditionsList has an entry to remove. An index outside the
	 * list throws IndexOutOfBoundsException. The shown count is hidden because it described the
	 * earlier set of conditions.
	 */
	public void deletItem(String itemId, int index) {
		conditionsList.remove(index);
		ConditionList2Adapter.setData(conditionsList);
		ConditionList2Adapter.notifyDataSetChanged();
		tv_guolv_result.setVisibility(View.GONE);
	}
}
