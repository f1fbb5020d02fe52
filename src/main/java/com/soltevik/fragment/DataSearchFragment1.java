/*
 * Lets the user pick up to five numbers from an eleven-cell grid and a count of draws, then
 * queries a chart service and lists the matching draws with their total and average interval. Grid
 * clicks edit dancheckedItems, and the count comes from typing in et_qishu or from choosing a
 * preset in a drop-down popup. The search button runs getResult, which calls getNumber to fill the
 * shared num field before building the request. The response arrives asynchronously in
 * getResultCallBack, which fills tv_total, tv_jiange and result_listview.
 */
package com.soltevik.fragment;

import android.app.Activity;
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
import com.soltevik.adapter.BirthdayLuckZhuiListAdapter;
import com.soltevik.adapter.DangridViewAdapter;
import com.soltevik.adapter.LotteryChartResultAdapter;
import com.soltevik.config.MyHttpUtils;
import com.soltevik.model.LotteryChartResultInfo;
import com.soltevik.util.AssistUtil;
import com.soltevik.util.GsonTools;
import com.soltevik.view.MyGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataSearchFragment1 extends Fragment implements View.OnClickListener {
	
	/** 选号*/
	@ViewInject(R.id.number_gridview)
	private MyGridView gridView;
	private ChartsActivity mActivity;
	private DangridViewAdapter danAdapter; // 自定义适配器
	/**
	 * Selected numbers as 1-based values from 1 to 11, kept at five or fewer by the grid click
	 * handler and handed to danAdapter to draw the checked cells.
	 */
	private ArrayList<Integer> dancheckedItems = new ArrayList<Integer>();
	@ViewInject(R.id.result_listview)
	private ListView result_listview;
	/** 追期和PopupWindow*/
	@ViewInject(R.id.ray_qihao)
	private RelativeLayout ray_qihao;
	private ListView pop_list;
	@ViewInject(R.id.pop_image)
	private ImageView pop_image;
	@ViewInject(R.id.et_qishu)
	private EditText et_qishu;
	
	@ViewInject(R.id.tv_total)
	private TextView tv_total;
	@ViewInject(R.id.tv_jiange)
	private TextView tv_jiange;
	@ViewInject(R.id.search_btn)
	private Button search_btn;
	private PopupWindow popupWindow;
	private BirthdayLuckZhuiListAdapter adapter;
	/**
	 * Preset draw counts offered in the popup; a chosen one is copied as text into et_qishu.
	 */
	private String zhuiNum[] = { "200", "500", "1000", "2000"}; // 追期
	
	private LotteryChartResultAdapter adapter2;
	private List<LotteryChartResultInfo> chartResultInfos = new ArrayList<LotteryChartResultInfo>();
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_data_serach1, container, false);
		ViewUtils.inject(this, view);
		
		mActivity = (ChartsActivity)getActivity();
		
		// The adapter is built with 11 cells, so grid positions 0 to 10 stand for numbers 1 to 11.
		danAdapter = new DangridViewAdapter(getActivity(), 11);
		gridView.setAdapter(danAdapter);
		
		ray_qihao.setOnClickListener(this);
		search_btn.setOnClickListener(this);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Converts the zero-based position to the shown number; a click toggles it, but
				// adding a sixth number is refused with a toast and the list stays as it was.
				if (!dancheckedItems.contains(position+1)) { // 没有选中的
					if(dancheckedItems.size() < 5){
						dancheckedItems.add(position + 1); // 添加进去
					}else{
						Toast.makeText(getActivity(), "最多选择5个号码进行查询", Toast.LENGTH_SHORT).show();
					}
				} else {
					AssistUtil.removeItem(dancheckedItems, position+1);
				}
				// The adapter gets the list after every click so its checked cells follow each add
				// or remove.
				danAdapter.setCheckedItems(dancheckedItems);
				danAdapter.notifyDataSetChanged();
			}
		});
		
		/** 追期*/
		et_qishu.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				String zhuiqi = et_qishu.getText().toString();
				// Empty text is skipped so that deleting all digits never reaches Integer.valueOf.
				if (zhuiqi != null && !zhuiqi.equals("")) {
					if (Integer.valueOf(zhuiqi) > 10000) {
						// Replacing the text fires this watcher again with 9999, which passes the
						// check, so the rewrite happens only once.
						et_qishu.setText("9999");
						Toast.makeText(getActivity(), "最大期数不能超过10000", Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		return view;
	}
	
	/**
	 * Comma-joined selection built by getNumber and read by getResult when it adds the num
	 * parameter.
	 */
	String num =null;
	private String getNumber(){
		num="";
		String item="";
		if (dancheckedItems.size() != 0 && dancheckedItems != null) {
			// Sorting gives the same string whatever the click order: picks 10, 3, 7 become 3, 7,
			// 10, then 03,07,10, with single digits padded by a leading zero and the trailing
			// comma cut by the substring below. With no picks num stays an empty string.
			Collections.sort(dancheckedItems);
			for (int i = 0; i < dancheckedItems.size(); i++) {
				if (dancheckedItems.get(i) < 10) {
					item = '0' + String.valueOf(dancheckedItems.get(i));
					num += item + ",";
				} else {
					num += dancheckedItems.get(i) + ",";
				}
			}
			num = num.substring(0, num.length() - 1);
		}
		return num;
		
	}
	
	private void getResult() {
		getNumber();
		// The count is sent exactly as typed; an empty field is not checked here.
		String qishu = et_qishu.getText().toString();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("t", "Number"));
		nameValuePairs.add(new BasicNameValuePair("num", num));
		nameValuePairs.add(new BasicNameValuePair("count", qishu));
		// The lottery type is read from the static field on ChartsActivity, not from this
		// fragment.
		nameValuePairs.add(new BasicNameValuePair("lotteryType", ChartsActivity.type));
		// The request is asynchronous; results arrive later in getResultCallBack, so nothing after
		// this call can rely on them.
		MyHttpUtils.getInstance().getChartContent(getActivity(), nameValuePairs, getResultCallBack);
	}
	
	private RequestCallBack<Object> getResultCallBack = new RequestCallBack<Object>() {
		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			try {
				// A response that arrives after the fragment has left its activity is dropped here
				// instead of building adapters and toasts with a null context.
				if (mActivity != null && getActivity() != null) {
					JSONObject jsonObjResult = new JSONObject(resultString);
					// A Fail value of "0" marks success; any other value shows the server's mess
					// text as a toast.
					if ((jsonObjResult.getString("Fail")).equals("0")) { // 成功
						JSONArray resultArr = jsonObjResult.getJSONArray("Rows");
						chartResultInfos = GsonTools.getResultListCls(resultArr,LotteryChartResultInfo.class);
						tv_total.setText("查询结果数："+jsonObjResult.getString("Total"));
						tv_jiange.setText("平均间隔："+jsonObjResult.getString("Average"));
						
						if (chartResultInfos != null && chartResultInfos.size() != 0) {
							adapter2 = new LotteryChartResultAdapter(getActivity(), chartResultInfos);
							adapter2.setType(1);
							result_listview.setAdapter(adapter2);
						} else {
							adapter2 = new LotteryChartResultAdapter(getActivity(), chartResultInfos);
							adapter2.setType(1);
							result_listview.setAdapter(adapter2);
							Toast.makeText(getActivity(), "未查询到相关开奖号码", Toast.LENGTH_SHORT).show();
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

		@Override
		public void onFailure(HttpException error, String msg) {
		}
	};

	/**
	 * 选择追期
	 */
	private void showPop() {
		ViewGroup menuView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.popwindow_luck_zhuiqi, null,
				true);
		pop_list = (ListView) menuView.findViewById(R.id.lv_luck_zhuiqi);
		// The popup takes the width of the row it drops under and, being focusable, receives key
		// events such as Back.
		popupWindow = new PopupWindow(menuView, ray_qihao.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);

		popupWindow.setFocusable(true);
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);
		// 这个是为了点击返回键使其消失，并且并且设置一个透明背景，不设置还是没有效果
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		int width = ray_qihao.getWidth();
		int height = ray_qihao.getHeight();
		popupWindow.showAsDropDown(ray_qihao);
		popupWindow.update();
		// Back on the popup content dismisses it and consumes the key; any other key is passed on.
		menuView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isKeydown = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (popupWindow != null) {
						popupWindow.dismiss();
						isKeydown = true;
					}
				}
				return isKeydown;
			}
		});
		adapter = new BirthdayLuckZhuiListAdapter(getActivity(), zhuiNum);
		pop_list.setAdapter(adapter);

		pop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String qishu = zhuiNum[position];
				// Setting the text also runs the et_qishu watcher; every preset is at most 10000,
				// so none gets rewritten.
				et_qishu.setText(qishu);
				popupWindow.dismiss();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// Tapping the count row opens the preset popup; the search button sends the query.
		switch (v.getId()) {
		case R.id.ray_qihao:
			showPop();
			break;
		case R.id.search_btn:
			getResult();
			break;
		default:
			break;
		}
	}
}
