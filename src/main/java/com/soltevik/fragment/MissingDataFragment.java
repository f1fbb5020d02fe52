/*
 * Lets the user pick up to five numbers on a grid and query their missing statistics, then shows
 * the returned rows in a list that can be re-sorted. The search button calls getResult, which
 * calls getNumber to build the field num. getResult sends num and the lottery type through
 * MyHttpUtils, and the response comes back in getResultCallBack. onSuccess parses the JSON into
 * chartResultInfos and binds a new LotteryMissDataAdapter to it. Three header layouts sort that
 * same list in place by current missing, chance or max missing, then refresh the adapter. Sorting
 * only works after a query has returned at least one row.
 */
package com.soltevik.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.activity.ChartsActivity;
import com.soltevik.adapter.DangridViewAdapter;
import com.soltevik.adapter.LotteryMissDataAdapter;
import com.soltevik.config.MyHttpUtils;
import com.soltevik.model.LotteryMissDataInfo;
import com.soltevik.util.AssistUtil;
import com.soltevik.util.GsonTools;
import com.soltevik.view.MyGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissingDataFragment extends Fragment implements View.OnClickListener {
	@ViewInject(R.id.number_gridview)
	private MyGridView gridView;
	@ViewInject(R.id.result_listview)
	private ListView result_listview;
	@ViewInject(R.id.lay_current)
	private LinearLayout lay_current;
	@ViewInject(R.id.lay_jilv)
	private LinearLayout lay_jilv;
	@ViewInject(R.id.lay_maxmissing)
	private LinearLayout lay_maxmissing	;
	@ViewInject(R.id.iv_current_up)
	private ImageView iv_current_up;
	@ViewInject(R.id.iv_current_down)
	private ImageView iv_current_down;
	@ViewInject(R.id.iv_jilv_up)
	private ImageView iv_jilv_up;
	@ViewInject(R.id.iv_jilv_down)
	private ImageView iv_jilv_down;
	@ViewInject(R.id.iv_maxmiss_up)
	private ImageView iv_maxmiss_up;
	@ViewInject(R.id.iv_maxmiss_down)
	private ImageView iv_maxmiss_down;
	@ViewInject(R.id.tv_total)
	private TextView tv_total;
	@ViewInject(R.id.search_btn)
	private Button search_btn;
    
    private DangridViewAdapter danAdapter; 
	/**
	 * Holds the selected numbers as 1-based values, at most five of them. The list stays in tap
	 * order until getNumber sorts it in place.
	 */
	private ArrayList<Integer> dancheckedItems = new ArrayList<Integer>();
	private Activity mActivity;
	/**
	 * Replaced by each successful response. The sort methods reorder it in place, and it is then
	 * handed back to the adapter.
	 */
	private List<LotteryMissDataInfo> chartResultInfos = new ArrayList<LotteryMissDataInfo>();
	private LotteryMissDataAdapter adapter;
	/**
	 * Written by getNumber as a side effect and read from this field by getResult.
	 */
	String num = null;
	
	/**
	 * Each header has its own toggle. true means the next click sorts descending, false means
	 * ascending. Clicking one header does not reset the other two. So after sorting by current,
	 * then chance, a second click on current sorts it ascending.
	 */
	private Boolean flag = true;
	private Boolean flag2 = true;
	private Boolean flag3 = true;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_missing_data, container,false);
		// Fills every @ViewInject field from the inflated view. It must run before any of those
		// fields is used below.
		ViewUtils.inject(this, view); 
		mActivity = getActivity();

		//号码选择网格
		danAdapter = new DangridViewAdapter(getActivity(),11);
		gridView.setAdapter(danAdapter);	
		search_btn.setOnClickListener(this);
		lay_current.setOnClickListener(this);
		lay_jilv.setOnClickListener(this);
		lay_maxmissing.setOnClickListener(this);
		
		//选择号码
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Grid positions are 0-based but are stored 1-based, so tapping position 0 toggles
				// number 1. Tapping a selected number removes it. A sixth new number is refused
				// with a toast, and the list is left unchanged.
				if (!dancheckedItems.contains(position+1)) {
					if (dancheckedItems.size()<5) {
						dancheckedItems.add(position+1);
					}else {
						Toast.makeText(getActivity(), "最多选择5个号码进行查询", Toast.LENGTH_SHORT).show();
					}
				}else {
					AssistUtil.removeItem(dancheckedItems,position+1);
				}
				// The adapter receives the same list object on every tap and then redraws the
				// checked state.
				danAdapter.setCheckedItems(dancheckedItems);
				danAdapter.notifyDataSetChanged();		
			}
		});
		
		return view;
	}
	/**
	 * Sorts the selection ascending, pads single digits with a leading zero and joins the values
	 * with commas. For example, picks 11, 3, 7 give "03,07,11". With no selection the result stays
	 * "".
	 */
	private String getNumber() {
		num = "";
		if (dancheckedItems.size() != 0 && dancheckedItems != null) {
			Collections.sort(dancheckedItems);
			for (int i = 0; i < dancheckedItems.size(); i++) {
				if (dancheckedItems.get(i)<10) {
					String item = "0" + String.valueOf(dancheckedItems.get(i));
					num = num + item + ",";
				}else {
					num = num + dancheckedItems.get(i) + ",";
				}				
			}
			// Drops the trailing comma left by the loop: "03,07,11," becomes "03,07,11".
			num = num.substring(0, num.length() - 1);
		}
		return num;
	}
	//查询
	private void getResult() {
		getNumber();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("t", "Missing"));
		nameValuePairs.add(new BasicNameValuePair("num", num));
		nameValuePairs.add(new BasicNameValuePair("lotteryType", ChartsActivity.type));
		MyHttpUtils.getInstance().getChartContent(getActivity(), nameValuePairs,
				getResultCallBack);
	}

	// 回调
	private RequestCallBack<Object> getResultCallBack = new RequestCallBack<Object>() {
		@Override
		public void onFailure(HttpException error, String msg) {
		}

		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			try {
				
				// The response can arrive after the fragment has been detached. getActivity()
				// returns null then, so such late responses are skipped.
				if (getActivity() != null) {
					JSONObject jsonObjResult = new JSONObject(resultString);
					// A Fail value of "0" takes the data branch, and any other value shows the
					// server's "mess" text. A missing key makes getString throw JSONException,
					// which the catch below only prints.
					if (jsonObjResult.getString("Fail").equals("0")) {
						JSONArray resultArr = jsonObjResult.getJSONArray("Rows");
						// May yield null or an empty list, and the check below covers both. The
						// sort handlers test the same conditions before using adapter.
						chartResultInfos = GsonTools.getResultListCls(resultArr, LotteryMissDataInfo.class);
						// The total is shown even when no rows come back.
						tv_total.setText("组合总数："+jsonObjResult.getString("Total"));
						
						if (chartResultInfos != null && chartResultInfos.size() !=0) {
							//填充
							
							adapter = new LotteryMissDataAdapter(getActivity(), chartResultInfos);
							result_listview.setAdapter(adapter);
							
						} else {
							// This branch also builds a new adapter, so an empty result clears the
							// rows from an earlier query.
							adapter = new LotteryMissDataAdapter(getActivity(), chartResultInfos);
							result_listview.setAdapter(adapter);
							Toast.makeText(getActivity(), "未查询到相关信息", Toast.LENGTH_SHORT).show();
						}
					} else {
						String Desc = jsonObjResult.getString("mess");
						Toast.makeText(getActivity(), Desc,
								Toast.LENGTH_SHORT).show();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_btn:
			getResult();
			break;
		case R.id.lay_current:
			// A non-empty list here means onSuccess has already created adapter, so the calls
			// below find it set.
			if (chartResultInfos !=null && chartResultInfos.size()!=0) {
				if (flag) {
					flag = false;
					// The active column's arrow for the direction just applied turns red, and
					// every other arrow resets to gray.
					iv_current_up.setImageResource(R.drawable.gray_up);
					iv_current_down.setImageResource(R.drawable.red_down);
					iv_jilv_up.setImageResource(R.drawable.gray_up);
					iv_jilv_down.setImageResource(R.drawable.gray_down);
					iv_maxmiss_up.setImageResource(R.drawable.gray_up);
					iv_maxmiss_down.setImageResource(R.drawable.gray_down);
					// The list is sorted first, then passed to the adapter, then redrawn. Changing
					// the order would draw stale rows.
					sort2();				
					adapter.setDetailInfos(chartResultInfos);
					adapter.notifyDataSetChanged();
				}else {
					flag = true;
					iv_current_up.setImageResource(R.drawable.red_up);
					iv_current_down.setImageResource(R.drawable.gray_down);
					iv_jilv_up.setImageResource(R.drawable.gray_up);
					iv_jilv_down.setImageResource(R.drawable.gray_down);
					iv_maxmiss_up.setImageResource(R.drawable.gray_up);
					iv_maxmiss_down.setImageResource(R.drawable.gray_down);
					sort();
					adapter.setDetailInfos(chartResultInfos);
					adapter.notifyDataSetChanged();
				}
			}else {
				Toast.makeText(getActivity(), "请先查询数据", Toast.LENGTH_SHORT).show();
			}	
			
			break;
		case R.id.lay_jilv:
			
			if (chartResultInfos !=null && chartResultInfos.size()!=0) {
				// Same pattern for the chance column: the first click sorts descending with sort4,
				// the next ascending with sort3.
				if (flag2) {
					flag2 = false;
					iv_jilv_up.setImageResource(R.drawable.gray_up);
					iv_jilv_down.setImageResource(R.drawable.red_down);
					iv_current_up.setImageResource(R.drawable.gray_up);
					iv_current_down.setImageResource(R.drawable.gray_down);
					iv_maxmiss_up.setImageResource(R.drawable.gray_up);
					iv_maxmiss_down.setImageResource(R.drawable.gray_down);
					sort4();				
					adapter.setDetailInfos(chartResultInfos);
					adapter.notifyDataSetChanged();
				}else {
					flag2 =true;
					iv_jilv_up.setImageResource(R.drawable.red_up);
					iv_jilv_down.setImageResource(R.drawable.gray_down);
					iv_current_up.setImageResource(R.drawable.gray_up);
					iv_current_down.setImageResource(R.drawable.gray_down);
					iv_maxmiss_up.setImageResource(R.drawable.gray_up);
					iv_maxmiss_down.setImageResource(R.drawable.gray_down);
					sort3();
					adapter.setDetailInfos(chartResultInfos);
					adapter.notifyDataSetChanged();
				}
			}else {
				Toast.makeText(getActivity(), "请先查询数据", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.lay_maxmissing:
			
			if (chartResultInfos !=null && chartResultInfos.size()!=0) {
				// Same pattern for max missing: the first click sorts descending with sort6, the
				// next ascending with sort5.
				if (flag3) {
					flag3 = false;
					iv_maxmiss_up.setImageResource(R.drawable.gray_up);
					iv_maxmiss_down.setImageResource(R.drawable.red_down);
					iv_current_up.setImageResource(R.drawable.gray_up);
					iv_current_down.setImageResource(R.drawable.gray_down);
					iv_jilv_up.setImageResource(R.drawable.gray_up);
					iv_jilv_down.setImageResource(R.drawable.gray_down);
					sort6();				
					adapter.setDetailInfos(chartResultInfos);
					adapter.notifyDataSetChanged();
				}else {
					flag3 =true;
					iv_maxmiss_up.setImageResource(R.drawable.red_up);
					iv_maxmiss_down.setImageResource(R.drawable.gray_down);
					iv_current_up.setImageResource(R.drawable.gray_up);
					iv_current_down.setImageResource(R.drawable.gray_down);
					iv_jilv_up.setImageResource(R.drawable.gray_up);
					iv_jilv_down.setImageResource(R.drawable.gray_down);
					sort5();
					adapter.setDetailInfos(chartResultInfos);
					adapter.notifyDataSetChanged();
				}
			}else {
				Toast.makeText(getActivity(), "请先查询数据", Toast.LENGTH_SHORT).show();
			}
			
			
			break;
			

		default:
			break;
		}
	}
	
	/**
	 * 正数排序
	 */
	private void sort() {
		// Puts the smallest current missing value first. Equal values compare as 0, so ties keep
		// their relative order. Each field must parse as a number, or
		// parseDouble throws and the click handler fails.
		Collections.sort(chartResultInfos, new Comparator<LotteryMissDataInfo> () { 
		    @Override
			public int compare(LotteryMissDataInfo lhs, LotteryMissDataInfo rhs) {
		    	Double db1 = Double.parseDouble(lhs.getCurrentMissing());
		    	Double db2 = Double.parseDouble(rhs.getCurrentMissing());
		    	return  Double.compare(db1, db2);
			}
		});
	}
	/**
	 * 逆序排序
	 */
	private void sort2() {
		// Puts the largest current missing value first. It has the same tie rule and the same
		// parse requirement as the ascending version.
		Collections.sort(chartResultInfos, new Comparator<LotteryMissDataInfo> () { 
		    @Override
			public int compare(LotteryMissDataInfo lhs, LotteryMissDataInfo rhs) {
		    	Double db1 = Double.parseDouble(lhs.getCurrentMissing());
		    	Double db2 = Double.parseDouble(rhs.getCurrentMissing());
		    	return  Double.compare(db2, db1);
			}
		});
	}
	/**
	 * 几率正数排序
	 */
	private void sort3() {
		// Sorts by chance, smallest first. A value that does not parse as a number throws
		// NumberFormatException out of onClick.
		Collections.sort(chartResultInfos, new Comparator<LotteryMissDataInfo> () { 
		    @Override
			public int compare(LotteryMissDataInfo lhs, LotteryMissDataInfo rhs) {
		    	Double db1 = Double.parseDouble(lhs.getChance());
		    	Double db2 = Double.parseDouble(rhs.getChance());
		    	return  Double.compare(db1, db2);
			}
		});
	}
	/**
	 * 几率逆序排序
	 */
	private void sort4() {
		// Sorts by chance, largest first, by swapping the arguments to Double.compare.
		Collections.sort(chartResultInfos, new Comparator<LotteryMissDataInfo> () { 
		    @Override
			public int compare(LotteryMissDataInfo lhs, LotteryMissDataInfo rhs) {
		    	Double db1 = Double.parseDouble(lhs.getChance());
		    	Double db2 = Double.parseDouble(rhs.getChance());
		    	return  Double.compare(db2, db1);
			}
		});
	}
	/**
	 * 最大遗漏正数排序
	 */
	private void sort5() {
		// Sorts by max missing, smallest first. Every value must parse as a double.
		Collections.sort(chartResultInfos, new Comparator<LotteryMissDataInfo> () { 
		    @Override
			public int compare(LotteryMissDataInfo lhs, LotteryMissDataInfo rhs) {
		    	Double db1 = Double.parseDouble(lhs.getMaxMissing());
		    	Double db2 = Double.parseDouble(rhs.getMaxMissing());
		    	return  Double.compare(db1, db2);
			}
		});
	}
	/**
	 * 最大遗漏逆序排序
	 */
	private void sort6() {
		// Sorts by max missing, largest first, with the arguments swapped as in sort4.
		Collections.sort(chartResultInfos, new Comparator<LotteryMissDataInfo> () { 
		    @Override
			public int compare(LotteryMissDataInfo lhs, LotteryMissDataInfo rhs) {
		    	Double db1 = Double.parseDouble(lhs.getMaxMissing());
		    	Double db2 = Double.parseDouble(rhs.getMaxMissing());
		    	return  Double.compare(db2, db1);
			}
		});
	}
	
}
