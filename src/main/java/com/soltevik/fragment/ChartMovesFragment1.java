/*
 * Lists trend-chart rows that ChartMovesDetailActivity keeps in a static list. A footer pull
 * requests the next page of 50 rows, using the activity's static index and type. The rows from
 * that page are appended, and then the adapter is refreshed. A header pull fetches nothing; it
 * only closes the refresh indicator after one second. setData has to run after view injection,
 * since it needs result_listview.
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
import com.soltevik.adapter.LotteryChartMoves1Adapter;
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

public class ChartMovesFragment1 extends Fragment implements View.OnClickListener,
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	@ViewInject(R.id.main_pull_refresh_view)
	private PullToRefreshView mPullToRefreshView;
	@ViewInject(R.id.result_listview)
	private ListView result_listview;

	private ChartMovesDetailActivity mActivity;
	/**
	 * Created in setData; the page callback uses it, so a page must not arrive before
	 * onCreateView.
	 */
	private LotteryChartMoves1Adapter adapter2 = null;
	private List<ChartMovesInfo> chartMovesInfos1 = new ArrayList<ChartMovesInfo>();

	String num = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_chart_moves1, container,
				false);

		ViewUtils.inject(this, view);
		mActivity = (ChartMovesDetailActivity) getActivity();
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);//刷新头部
		setData();

		return view;
	}

	@Override
	public void onClick(View v) {
	}

	public void setData() {//加载走势图
		// This stores a reference to the activity's static list, not a copy, so later appends
		// change that shared list too.
		chartMovesInfos1 = ChartMovesDetailActivity.chartMovesInfos;
		adapter2 = new LotteryChartMoves1Adapter(mActivity,
				ChartMovesDetailActivity.chartMovesInfos);
		result_listview.setAdapter(adapter2);
	}

	private RequestCallBack<Object> getResultCallBack = new RequestCallBack<Object>() {

		@Override
		public void onFailure(HttpException error, String msg) {
			mPullToRefreshView.onFooterRefreshComplete();
			Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {

			String resultString = (String) responseInfo.result;
			try {
				JSONObject jsonObjResult = new JSONObject(resultString);
				// A "Fail" value of "0" means success; anything else shows the failure toast.
				String status = jsonObjResult.getString("Fail");
				if (status.equals("0")) {

					JSONArray resultArr = jsonObjResult.getJSONArray("Rows");
					List<ChartMovesInfo> chartMovesInfos = GsonTools
							.getResultListCls(resultArr, ChartMovesInfo.class);
					// An empty or missing page ends the footer refresh and shows that there is no
					// more data. The index stays the same, so the next pull asks for the same
					// page.
					if (chartMovesInfos == null || chartMovesInfos.size() == 0) {
						mPullToRefreshView.onFooterRefreshComplete();
						Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT)
								.show();
						return;
					}

					// The page index moves forward only after a page has rows, so a failed request
					// asks for the same page again next time.
					ChartMovesDetailActivity.index++;
					for (int i = 0; i < chartMovesInfos.size(); i++) {
						chartMovesInfos1.add(chartMovesInfos.get(i));
					}

					// The adapter is given the combined list before the refresh, which keeps
					// earlier rows and adds the new ones after them.
					adapter2.setDetailInfos(chartMovesInfos1);
					adapter2.notifyDataSetChanged();
					mPullToRefreshView.onFooterRefreshComplete();
				} else {
					Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT)
							.show();
					mPullToRefreshView.onFooterRefreshComplete();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * Sends "index" from the activity's static counter, a fixed page size of 50, and the
	 * activity's chart type.
	 */
	private void getResult() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("t", "Trend"));
		nameValuePairs.add(new BasicNameValuePair("index", ChartMovesDetailActivity.index + ""));
		nameValuePairs.add(new BasicNameValuePair("size", "50"));
		nameValuePairs.add(new BasicNameValuePair("lotteryType",
				ChartMovesDetailActivity.type));

		MyHttpUtils.getInstance().getChartContent(getActivity(),
				nameValuePairs, getResultCallBack);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

		// Each footer pull sends one request, and the callback ends the footer refresh on success,
		// on an empty page and on HTTP failure.
		getResult();//加载更多走势图

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The Handler belongs to the thread that calls this method. It only delays closing the
		// header indicator by 1000 ms, and no data is reloaded.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}
}
