/*
 * Lists joint-purchase orders for the current user in pages of ten, with pull-down refresh and
 * pull-up load-more through PullToRefreshView. Three request builders share one MyHttpUtils call
 * and differ only in page index and callback. The first load fetches page 1 and appends, load-more
 * fetches page value and appends, and refresh resets value to 2 and replaces the list. Each
 * callback parses a JSON body where "fail" equal to "0" means success, "data" holds the items and
 * "mess" the error text. Tapping a row opens HemaiOrderDetailActivity with that item's ID.
 */
package com.soltevik.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.activity.HemaiOrderDetailActivity;
import com.soltevik.adapter.HemaiListAdapter;
import com.soltevik.config.MyHttpUtils;
import com.soltevik.config.SoltevikApplication;
import com.soltevik.model.HeMaiFormationInfo;
import com.soltevik.util.JSONHelper;
import com.soltevik.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LotteryHemaiFragment extends Fragment implements
		AdapterView.OnItemClickListener,
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	@ViewInject(R.id.hemailist)
	private ListView listView;
	/**
	 * Each successful page builds a new adapter over hemai_list and sets it on the list view
	 * instead of notifying the old one.
	 */
	private HemaiListAdapter adapter;
	private int totalSize;
	/**
	 * Next page index for load-more. It starts at 2 because the first request always takes page 1,
	 * and it advances only when a page returns items.
	 */
	private int value = 2;
	private int number = 10;
	private Activity mActivity;
	Activity mContext;
	private Intent toIntent;
	@ViewInject(R.id.hemai_pull_refresh_view)
	private PullToRefreshView mPullToRefreshView;
	@ViewInject(R.id.lay_image_kong)
	private LinearLayout lay_image_kong;
	/**
	 * Shared by all three callbacks: the first-load and load-more callbacks append to it, and the
	 * refresh callback swaps in a new list.
	 */
	private List<HeMaiFormationInfo> hemai_list = new ArrayList<HeMaiFormationInfo>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_hemai, container,
				false);
		ViewUtils.inject(this, rootView);
		// 设置下拉刷新和上拉加载更多的监听器
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		listView.setOnItemClickListener(this);

		mActivity = getActivity();
		toIntent = new Intent();
		mContext = getActivity();
		// The first page loads as soon as the view is created; the current user must already be
		// set in SoltevikApplication.
		getHeMaiList();
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		// position indexes hemai_list directly; this matches the rows because every adapter is
		// built on the current hemai_list.
		String id2 = hemai_list.get(position).getID();
		bundle.putString("ID", id2);
		intent.putExtras(bundle);
		intent.setClass(getActivity(), HemaiOrderDetailActivity.class);
		startActivity(intent);
	}

	private void getHeMaiList() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// getNowUser() must return a user here; the code has no null check.
		nameValuePairs.add(new BasicNameValuePair("userID", SoltevikApplication
				.getInstance().getNowUser().getId()));
		nameValuePairs.add(new BasicNameValuePair("index", "1"));
		nameValuePairs.add(new BasicNameValuePair("pageSize", "10"));
		MyHttpUtils.getInstance().LotteryJointbuyable(getActivity(),
				nameValuePairs, getHeMaiListCallBack);
	}

	private void getMoreHeMaiList() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userID", SoltevikApplication
				.getInstance().getNowUser().getId()));
		// After the first page and two successful load-mores, value is 4, so this asks for page 4
		// with size 10.
		nameValuePairs.add(new BasicNameValuePair("index", value + ""));
		nameValuePairs.add(new BasicNameValuePair("pageSize", 10 + ""));
		MyHttpUtils.getInstance().LotteryJointbuyable(getActivity(),
				nameValuePairs, getHeMaiListCallBack2);
	}

	/**
	 * Pull-down refresh reloads page 1 and replaces the list; paging starts again at page 2.
	 */
	private void getUpdateHeMaiList() {
		value = 2;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userID", SoltevikApplication
				.getInstance().getNowUser().getId()));
		nameValuePairs.add(new BasicNameValuePair("index", "1"));
		nameValuePairs.add(new BasicNameValuePair("pageSize", "10"));
		MyHttpUtils.getInstance().LotteryJointbuyable(getActivity(),
				nameValuePairs, getHeMaiListCallBack3);
	}

	private RequestCallBack<Object> getHeMaiListCallBack = new RequestCallBack<Object>() {

		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			// The result is cast to String, so the body must arrive as text or a
			// ClassCastException escapes the JSON catch.
			String resultString = (String) responseInfo.result;

			try {
				JSONObject jsonObjResult = new JSONObject(resultString);
				// getString throws JSONException when "fail" is missing, and the catch below only
				// prints the trace.
				if (jsonObjResult.getString("fail").equals("0")) {
					JSONArray js_data = jsonObjResult.getJSONArray("data");
					int length = js_data.length();
					if (length != 0) {
						for (int i = 0; i < length; i++) {
							HeMaiFormationInfo formation = JSONHelper
									.parseObject(js_data.getString(i),
											HeMaiFormationInfo.class);
							hemai_list.add(formation);
						}

						adapter = new HemaiListAdapter(getActivity(), hemai_list);
						listView.setAdapter(adapter);
					} else {
						// An empty first page hides the refresh view and shows the empty
						// placeholder; these two visibility changes are made only here.
						mPullToRefreshView.setVisibility(View.GONE);
						lay_image_kong.setVisibility(View.VISIBLE);
					}
				} else {
					String Desc = jsonObjResult.getString("mess");
					Toast.makeText(getActivity(), Desc, Toast.LENGTH_SHORT)
							.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {


		}
	};

	private RequestCallBack<Object> getHeMaiListCallBack2 = new RequestCallBack<Object>() {

		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;

			try {
				JSONObject jsonObjResult = new JSONObject(resultString);
				if (jsonObjResult.getString("fail").equals("0")) {
					JSONArray js_data = jsonObjResult.getJSONArray("data");
					int length = js_data.length();
					if (length != 0) {
						// value is raised before parsing so the next load-more asks for the
						// following page. An empty page leaves it unchanged, so the same index is
						// asked for again next time.
						value++;
						for (int i = 0; i < length; i++) {
							HeMaiFormationInfo formation = JSONHelper
									.parseObject(js_data.getString(i),
											HeMaiFormationInfo.class);
							hemai_list.add(formation);
						}
						adapter = new HemaiListAdapter(getActivity(), hemai_list);
						listView.setAdapter(adapter);
						mPullToRefreshView.onFooterRefreshComplete();
					} else {
						// The footer spinner is also ended when the page is empty, so the user can
						// pull again.
						mPullToRefreshView.onFooterRefreshComplete();
					}
				} else {
					String Desc = jsonObjResult.getString("mess");
					Toast.makeText(getActivity(), Desc, Toast.LENGTH_SHORT)
							.show();
					mPullToRefreshView.onFooterRefreshComplete();
				}
			} catch (JSONException e) {
				// On a JSONException the footer spinner is not ended.
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
			mPullToRefreshView.onFooterRefreshComplete();

		}
	};

	private RequestCallBack<Object> getHeMaiListCallBack3 = new RequestCallBack<Object>() {

		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;

			try {
				JSONObject jsonObjResult = new JSONObject(resultString);
				if (jsonObjResult.getString("fail").equals("0")) {
					// The old list is replaced only when the server reports success, so a server
					// error leaves the current items on screen.
					hemai_list = new ArrayList<HeMaiFormationInfo>();
					JSONArray js_data = jsonObjResult.getJSONArray("data");
					int length = js_data.length();
					if (length != 0) {
						for (int i = 0; i < length; i++) {
							HeMaiFormationInfo formation = JSONHelper
									.parseObject(js_data.getString(i),
											HeMaiFormationInfo.class);
							hemai_list.add(formation);
						}

						adapter = new HemaiListAdapter(getActivity(), hemai_list);
						listView.setAdapter(adapter);
						// The header spinner is ended on success, empty data, server error and
						// network failure alike, but not on a JSONException.
						mPullToRefreshView.onHeaderRefreshComplete();
					} else {
						// With no items, an adapter over the new empty list clears the rows, but
						// the empty placeholder is not shown here.
						listView.setAdapter(adapter = new HemaiListAdapter(getActivity(), hemai_list));
						mPullToRefreshView.onHeaderRefreshComplete();
					}
				} else {
					String Desc = jsonObjResult.getString("mess");
					Toast.makeText(getActivity(), Desc, Toast.LENGTH_SHORT)
							.show();
					mPullToRefreshView.onHeaderRefreshComplete();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
			mPullToRefreshView.onHeaderRefreshComplete();

		}
	};

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Pull-up asks for page value and appends; value moves on only in the load-more callback.
		getMoreHeMaiList();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull-down goes through getUpdateHeMaiList, which resets value to 2 before asking for
		// page 1.
		getUpdateHeMaiList();
	}
}
