/*
 * Queries the server for miss statistics of the current number plan and shows them as four summary
 * lines plus a result list. The user sets a draw count by typing it or by choosing it from a
 * dropdown popup. The search button sends that count, the plan string held in result, and
 * ChartsActivity.type through MyHttpUtils.getChartContent, and getResultCallBack fills the views
 * from the JSON reply. The result field is filled only by setPlanResult, which reads
 * AppConfig.planResult, so it must run before a search for the plan to be sent.
 */
package com.soltevik.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.activity.ChartsActivity;
import com.soltevik.activity.PlanSettingActivity;
import com.soltevik.adapter.BirthdayLuckZhuiListAdapter;
import com.soltevik.adapter.LotteryChartResultAdapter;
import com.soltevik.config.AppConfig;
import com.soltevik.config.MyHttpUtils;
import com.soltevik.model.LotteryChartResultInfo;
import com.soltevik.util.GsonTools;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 遗漏
 */
public class DataSearchFragment2 extends Fragment implements View.OnClickListener {

	@ViewInject(R.id.ray_qihao)
	private RelativeLayout ray_qihao;
	@ViewInject(R.id.search_btn)
	private Button search_btn;
	@ViewInject(R.id.pop_image)
	private ImageView pop_image;
	@ViewInject(R.id.result_listview)
	private ListView result_listview;
	@ViewInject(R.id.et_qishu)
	private EditText et_qishu;

	private LotteryChartResultAdapter adapter2;

	@ViewInject(R.id.btn_fanan_setting)
	private Button btn_fanan_setting;

	private ArrayList<Integer> dancheckedItems = new ArrayList<Integer>();
	// 弹出菜单的adapter，传数组
	private BirthdayLuckZhuiListAdapter adapter;
	private PopupWindow popupWindow;
	private ListView pop_list;
	/**
	 * Draw counts offered in the popup; a list position indexes this array directly.
	 */
	private String[] zhuiNum = { "200", "500", "1000", "2000" };
	private ChartsActivity mActivity;
	private List<LotteryChartResultInfo> chartResultInfos = new ArrayList<LotteryChartResultInfo>();
	@ViewInject(R.id.tv_zuidayilou)
	private TextView tv_zuidayilou;
	@ViewInject(R.id.tv_history_cishu)
	private TextView tv_history_cishu;
	@ViewInject(R.id.tv_current_yilou)
	private TextView tv_current_yilou;
	@ViewInject(R.id.tv_average_yilou)
	private TextView tv_average_yilou;
	/**
	 * Plan numbers converted to request form by setPlanResult and sent as the nums parameter.
	 */
	private String result ="";

	@Override
	public void onAttach(Activity activity) {
		
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_data_serach2, container,
				false);
		ViewUtils.inject(this, view);
		// The cast throws ClassCastException if this fragment is hosted by any activity other than
		// ChartsActivity.
		mActivity = (ChartsActivity) getActivity();
		ray_qihao.setOnClickListener(this);
		search_btn.setOnClickListener(this);
		btn_fanan_setting.setOnClickListener(this);
		et_qishu.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String zhuiqi = et_qishu.getText().toString();
				if (zhuiqi != null && !zhuiqi.equals("")) {
					// Typing 12000 replaces the text with 9999 and shows a toast; that setText
					// runs this watcher again, and 9999 passes the check, so it does not loop.
					if (Integer.valueOf(zhuiqi) > 10000) {
						et_qishu.setText("9999");
						Toast.makeText(getActivity(), "最大期数不能超过10000",
								Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		return view;
	}

	
	/**
	 * The count is sent as typed; only the watcher's cap limits it.
	 */
	private void getResult() {
		String qishu = et_qishu.getText().toString();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("t", "Plan"));
		nameValuePairs.add(new BasicNameValuePair("nums", result));
		nameValuePairs.add(new BasicNameValuePair("count", qishu));
		nameValuePairs.add(new BasicNameValuePair("lotteryType",
				ChartsActivity.type));
		// The reply arrives asynchronously in getResultCallBack.
		MyHttpUtils.getInstance().getChartContent(getActivity(),
				nameValuePairs, getResultCallBack);
	}

	// 展示开奖结果
	private RequestCallBack<Object> getResultCallBack = new RequestCallBack<Object>() {

		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			try {
				// The callback may fire after the fragment has detached, so the views are only
				// touched while both activity references exist.
				if (mActivity != null && getActivity() != null) { // Fragment有可能会在未实例化时就调用此方法
					JSONObject jsonObjResult = new JSONObject(resultString);
					// A Fail value of "0" means success; any other value shows the server's mess
					// text instead.
					if (jsonObjResult.getString("Fail").equals("0")) {
						JSONArray resultArr = jsonObjResult.getJSONArray("Rows");
						chartResultInfos = GsonTools.getResultListCls(resultArr,
								LotteryChartResultInfo.class);
						tv_zuidayilou.setText("号码最大遗漏："+jsonObjResult.getString("MaxMissing")+"期");
						tv_history_cishu.setText("历史开奖次数："+jsonObjResult.getString("Total")+"次");
						tv_current_yilou.setText("号码当前遗漏："+jsonObjResult.getString("CurrentMissing")+"期");
						tv_average_yilou.setText("号码平均遗漏："+jsonObjResult.getString("Average")+"期");
						// Both branches install a fresh adapter, so an empty reply also clears
						// rows from an earlier search; the only difference is the toast.
						if (chartResultInfos != null && chartResultInfos.size() != 0) {
							adapter2 = new LotteryChartResultAdapter(getActivity(),
									chartResultInfos);
							adapter2.setType(1);
							result_listview.setAdapter(adapter2);
						} else {
							adapter2 = new LotteryChartResultAdapter(getActivity(),
									chartResultInfos);
							adapter2.setType(1);
							result_listview.setAdapter(adapter2);
							Toast.makeText(getActivity(), "未查询到相关开奖号码",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						String Desc = jsonObjResult.getString("mess");
						Toast.makeText(getActivity(), Desc, Toast.LENGTH_SHORT).show();
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// A network failure leaves the screen as it was and shows no message.
		@Override
		public void onFailure(HttpException error, String msg) {
		}
	};

	// 从popuwindow中获取数据
	private void showPop() {
		// The popup and its list are rebuilt on every open.
		ViewGroup menuView = (ViewGroup) getActivity()
				.getLayoutInflater()
				.inflate(R.layout.popwindow_luck_zhuiqi, null,
						true); // 这里的popview我自己的自定义的布局
		pop_list = (ListView) menuView.findViewById(R.id.lv_luck_zhuiqi);
		// Matching the anchor's width makes the dropdown line up with ray_qihao.
		popupWindow = new PopupWindow(menuView, ray_qihao.getWidth(),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is what lets a PopupWindow close on an outside touch on older
		// Android versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		int i = ray_qihao.getWidth();
		int h = ray_qihao.getHeight();
		popupWindow.showAsDropDown(ray_qihao);
		popupWindow.update();

		menuView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The back key closes the popup and is consumed; other keys pass through.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (popupWindow != null) {
						popupWindow.dismiss();
						return true;
					}
				}
				return false;
			}
		});
		adapter = new BirthdayLuckZhuiListAdapter(getActivity(), zhuiNum);
		pop_list.setAdapter(adapter);
		pop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Setting the text runs the TextWatcher, and all four offered values are below the
				// cap.
				String qishu = zhuiNum[position];
				et_qishu.setText(qishu);
				popupWindow.dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ray_qihao:
			showPop();
			break;
		case R.id.search_btn:
			getResult();
			break;
		case R.id.btn_fanan_setting:
			Intent intent = new Intent();
			intent.setClass(getActivity(), PlanSettingActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Example: a planResult of "01 02@03 04" becomes "01,02;03,04", which splits into 2 groups, so
	 * the button reads 方案生成共2注. The @ must become ; before the split for each group to count as
	 * one bet.
	 */
	public void setPlanResult(){
		result = AppConfig.planResult;
		result = result.replace("@", ";");
		result = result.replace(" ", ",");
		String[] arr = result.split(";");
		btn_fanan_setting.setText("方案生成共"+arr.length+"注");
	}
}
