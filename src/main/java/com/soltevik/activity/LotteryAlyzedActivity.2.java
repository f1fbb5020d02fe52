package com.soltevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.adapter.ConditionListAdapter;
import com.soltevik.adapter.LotteryAlyzedAdapter;
import com.soltevik.model.ConditionsInfo;
import com.soltevik.util.HMSelCom;
import com.soltevik.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class LotteryAlyzedActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	@ViewInject(R.id.tv_guolv_result)
	private TextView tv_guolv_result;

	@ViewInject(R.id.image_arrows)
	ImageView image_arrows;

	private PopupWindow popupWindow;

	private String result;

	private boolean isShow = true;

	private List<ConditionsInfo> conditionsList = new ArrayList<ConditionsInfo>();

	private ConditionListAdapter conditionListAdapter;

	private LotteryAlyzedAdapter adapter1;

	private String condition_result = "";
	private int elevenType = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.image_arrows:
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
		case R.id.iv_close:
			popupWindow.dismiss();
			break;
		case R.id.layout_clear:
			if (conditionsList == null || conditionsList.size() == 0) {
				Toast.makeText(this, "请先选择条件", Toast.LENGTH_SHORT).show();
			} else {
				conditionsList = new ArrayList<ConditionsInfo>();
				conditionListAdapter.setData(conditionsList);
				conditionListAdapter.notifyDataSetChanged();
				tv_guolv_result.setVisibility(View.GONE);
			}
			break;
		case R.id.layout_guolv:// 过滤
			condition_result = "";
			for (int i = 0; i < conditionsList.size(); i++) {
				if ("0".equals(conditionsList.get(i).getId())) {
					String zh_detail = conditionsList.get(i).getDetail();

					String[] str1 = zh_detail.split(",");

					List<String> list = new ArrayList<String>();
					List<String> zhilist = new ArrayList<String>();
					List<String> danlist = new ArrayList<String>();

					for (int j = 0; j < str1.length; j++) {
						list.add(str1[j]);
					}

					for (int m = 0; m < list.size(); m++) {
						if (Integer.parseInt(list.get(m)) <= 5) {
							zhilist.add(list.get(m));
						} else {
							danlist.add(list.get(m));
						}
					}
					String zh_total = "";
					String ds_total = "";

					if (zhilist == null || zhilist.size() == 0) {
					} else {
						String longtouzhi = "";
						String fengweizhi = "";
						String zhichuxian = "";
						if (zhilist.contains("0")) {
							longtouzhi = "1";
						} else if (zhilist.contains("1")) {
							longtouzhi = "2";
						} else {
							longtouzhi = "0";
						}

						if (zhilist.contains("2")) {
							fengweizhi = "1";
						} else if (zhilist.contains("3")) {
							fengweizhi = "2";
						} else {
							fengweizhi = "0";
						}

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

						zh_total = "zh-" + longtouzhi + "_" + fengweizhi + "_"
								+ zhichuxian + "|";
					}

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

						ds_total = "ds-" + longtoudan + "_" + fengweidan + "_"
								+ danchuxian + "|";
					}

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

					_total = "ddx-" + str_small + "_" + str_equal + "_"
							+ str_big + "|";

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

					_total = "lhgj-" + str_small + "_" + str_equal + "_"
							+ str_big + "|";

					condition_result = condition_result + _total;
				} else if ("3".equals(conditionsList.get(i).getId())) {
					String bl_detail = conditionsList.get(i).getDetail();
					String str_total = "";
					String[] bl_str = bl_detail.split(",");

					for (int j = 0; j < bl_str.length; j++) {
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

			if (!TextUtil.isEmpty(condition_result)) {
				condition_result = condition_result.substring(0,
						condition_result.length() - 1);

				result = new HMSelCom().GetResult(condition_result);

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
				Toast.makeText(this, "没有符合条件的号码", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.layout_result:
			if (TextUtil.isEmpty(condition_result)) {
				Toast.makeText(this, "请过滤号码后查看结果", Toast.LENGTH_SHORT).show();
			} else {
				if (!TextUtil.isEmpty(result)) {
					String result = new HMSelCom().GetResult(condition_result);

					Bundle bundle = new Bundle();
					Intent intent = new Intent();
					bundle.putString("result", result);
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
}
