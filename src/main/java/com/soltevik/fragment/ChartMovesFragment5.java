/*
 * Shows chart trend rows in a pull-to-refresh list using LotteryChartMoves5Adapter and the
 * fragment_chart_moves5 layout. onCreateView injects the views, registers the fragment for footer
 * and header pulls and calls setData, which ties the list to ChartMovesDetailActivity's static row
 * list. A footer pull runs getResult for the page named by the activity's static index and type. A
 * non-empty reply is appended to the shared list, the index moves on and the list redraws. A
 * header pull fetches nothing and just ends its animation after one second.
 */
package com.soltevik.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.activity.ChartMovesDetailActivity;
import com.soltevik.adapter.LotteryChartMoves5Adapter;
import com.soltevik.config.MyHttpUtils;
import com.soltevik.model.ChartMovesInfo;
import com.soltevik.util.GsonTools;
import com.soltevik.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChartMovesFragment5 extends Fragment implements View.OnClickListener,
PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener{
	
	private ChartMovesDetailActivity mActivity;
	private LotteryChartMoves5Adapter adapter2 = null;
	@ViewInject(R.id.main_pull_refresh_view)
	private PullToRefreshView mPullToRefreshView;
	@Override
	public void onClick(View v) {
		
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(
				R.layout.fragment_chart_moves5, container, false); 
		// Sets both @ViewInject fields from the inflated view; the calls below read them and would
		// throw NullPointerException if this ran later.
		ViewUtils.inject(ChartMovesFragment5.this, view);
		mActivity = (ChartMovesDetailActivity) getActivity();
		
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		
		setData();
		
		return view;
	}
	

	
	@ViewInject(R.id.result_listview)
	private ListView result_listview;

	/**
	 * No copy is made: chartMovesInfos1 is the activity's static list from here on, so the
	 * callback's appends modify that shared list.
	 */
	public void setData() {
		chartMovesInfos1 = ChartMovesDetailActivity.chartMovesInfos;
		adapter2 = new LotteryChartMoves5Adapter(mActivity,ChartMovesDetailActivity.chartMovesInfos);
		result_listview.setAdapter(adapter2);
	}
	
	String num = null;
	private List<ChartMovesInfo> chartMovesInfos1 = new ArrayList<ChartMovesInfo>();
	private RequestCallBack<Object> getResultCallBack = new RequestCallBack<Object>() {
		@Override
		public void onFailure(HttpException error, String msg) {
			Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
			mPullToRefreshView.onFooterRefreshComplete();
		}
		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			try {
				JSONObject jsonObjResult = new JSONObject(resultString);
				// "Fail" of "0" marks a good reply; a missing "Fail" key makes getString throw
				// JSONException, caught below.
				if (jsonObjResult.getString("Fail").equals("0")) {
					JSONArray resultArr = jsonObjResult.getJSONArray("Rows");
					
					List<ChartMovesInfo> chartMovesInfos = GsonTools.getResultListCls(resultArr, ChartMovesInfo.class);
					
					// A null or empty page means the end of the data: footer stopped, toast shown,
					// index unchanged.
					if(chartMovesInfos == null || chartMovesInfos.size() == 0){
						mPullToRefreshView.onFooterRefreshComplete();
						Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
						return;
					}
					// Bumped only after rows arrive: index 3 becomes 4, so the next footer pull
					// asks for index=4.
					ChartMovesDetailActivity.index++;
					for (int i = 0; i < chartMovesInfos.size(); i++) {
						chartMovesInfos1.add(chartMovesInfos.get(i));
					}
					adapter2.setDetailInfos(chartMovesInfos1);
					adapter2.notifyDataSetChanged();
					mPullToRefreshView.onFooterRefreshComplete();
				} else {
					// Any flag other than "0" shows the failure toast and ends the footer with no
					// rows added.
					Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
					mPullToRefreshView.onFooterRefreshComplete();
				}

			} catch (JSONException e) {
				e.printStackTrace();

			}

		}
	};
	
	/**
	 * Request form: t=Trend, the shared index, 50 rows per page and the shared lottery type; the
	 * result arrives in getResultCallBack.
	 */
	private void getResult() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("t", "Trend"));
		nameValuePairs.add(new BasicNameValuePair("index", ChartMovesDetailActivity.index + ""));
		nameValuePairs.add(new BasicNameValuePair("size", "50"));
		nameValuePairs.add(new BasicNameValuePair("lotteryType", ChartMovesDetailActivity.type));
		MyHttpUtils.getInstance().getChartContent(getActivity(),
				nameValuePairs, getResultCallBack);

	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		getResult();
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		
		// No reload on a header pull; the task posted here ends the header animation 1000 ms
		// later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				
				
				mPullToRefreshView.onHeaderRefreshComplete();
			}
			
			
		}, 1000);
	}
}
