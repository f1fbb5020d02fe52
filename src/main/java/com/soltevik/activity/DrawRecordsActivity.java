/*
 * Shows a paged history of draw results for a lottery code passed in the launching Intent.
 * onCreate injects the views, registers both pull listeners and reads the code, and getDrawInfo
 * then loads page 1 behind a progress dialog. Pulling the footer asks for the next page and
 * appends it to drawInfos. Pulling the header resets to page 1 and rebuilds the list from scratch.
 * All three response callbacks share drawInfos and the adapter, and they parse responses the same
 * way: a "fail" value of "0" followed by a "rows" array.
 */
package com.soltevik.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.adapter.LotteryDrawHistoryAdapter;
import com.soltevik.config.MyHttpUtils;
import com.soltevik.model.DrawInfo;
import com.soltevik.util.JSONHelper;
import com.soltevik.view.CustomProgressDialog;
import com.soltevik.view.PullToRefreshView;
import com.soltevik.view.PullToRefreshView.OnFooterRefreshListener;
import com.soltevik.view.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own header and footer listener, so each pull gesture comes back to
 * onHeaderRefresh or onFooterRefresh below.
 */
public class DrawRecordsActivity extends Activity implements OnHeaderRefreshListener, OnFooterRefreshListener {

	/**
	 * These injected views stay null until ViewUtils.inject runs in onCreate.
	 */
	@ViewInject(R.id.main_pull_refresh_view)
	private PullToRefreshView mPullToRefreshView;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.btn_back)
	private ImageView btn_back;
	@ViewInject(R.id.transaction_listview)
	private ListView listView;
	private LotteryDrawHistoryAdapter adapter;
	/**
	 * The code from the "type" extra; it is sent as the request's "type" parameter and passed to
	 * the adapter.
	 */
	private int type;// 彩种代码
	private int totalSize;// 获取的总记录数
	/**
	 * The 1-based page index; a footer pull raises it before requesting, and a header pull resets
	 * it to 1.
	 */
	private int value = 1; // 页数 递增
	private int number = 10; // 每页显示条数

	/**
	 * Successful responses append here; a header pull swaps in a new empty list.
	 */
	private List<DrawInfo> drawInfos = new ArrayList<DrawInfo>();

	/**
	 * Created lazily in getDrawInfo, so it is still null if no "type" extra arrived, which is why
	 * the refresh callbacks check it.
	 */
	private CustomProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transactionrecords);
		// This must follow setContentView so the annotated ids resolve against this layout before
		// the listeners below use the fields.
		ViewUtils.inject(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DrawRecordsActivity.this.finish();
			}
		});
		// This runs last because it writes to the injected title view.
		getBundleData();
	}

	private void getBundleData() {
		Bundle bundle = this.getIntent().getExtras();
		// Without the extra, no title is set and nothing is requested; the list stays empty until
		// a pull.
		if (bundle != null && bundle.containsKey("type")) {
			type = bundle.getInt("type");
			// Codes 0 to 6 each choose a title; any other code keeps the layout's title but still
			// sends a request.
			if (type == 0) {
				tv_title.setText("陕西11选5历史开奖");
			} else if (type == 1) {
				tv_title.setText("排列3历史开奖");
			} else if (type == 2) {
				tv_title.setText("排列5历史开奖");
			} else if (type == 3) {
				tv_title.setText("七星彩历史开奖");
			} else if (type == 4) {
				tv_title.setText("大乐透历史开奖");
			}else if (type == 5) {
				tv_title.setText("安徽11选5历史开奖");
			} else if (type == 6) {
				tv_title.setText("浙江11选5历史开奖");
			}
			getDrawInfo(type);
		}
	}

	/**
	 * 获取开奖
	 */
	public void getDrawInfo(int type) {
		// One dialog is reused across calls.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
		}
		progressDialog.show();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("type", type + ""));
		// The first load always asks for page 1 with 10 rows and empty date bounds.
		nameValuePairs.add(new BasicNameValuePair("index", "1"));
		nameValuePairs.add(new BasicNameValuePair("pageSize", "10"));
		nameValuePairs.add(new BasicNameValuePair("begindate", ""));
		nameValuePairs.add(new BasicNameValuePair("enddata", ""));
		MyHttpUtils.getInstance().LotteryIssueAll(this, nameValuePairs, getDrawInfoCallBack);

	}

	/**
	 * Handles the first load: it fills drawInfos and builds the adapter.
	 */
	private RequestCallBack<Object> getDrawInfoCallBack = new RequestCallBack<Object>() {
		@Override
		public void onFailure(HttpException arg0, String arg1) {
			progressDialog.cancel();
			// arg1 is the failure message passed in by the HTTP library.
			Toast.makeText(DrawRecordsActivity.this, arg1, Toast.LENGTH_SHORT).show();
		}

		public void onSuccess(ResponseInfo<Object> responseInfo) {
			final String resultString = (String) responseInfo.result;
			Log.e("<<<<<<<<<<<<<<<<", resultString);
			try {
				// The dialog is cancelled before parsing, so it closes even if the JSON below
				// throws.
				progressDialog.cancel();
				final JSONObject jsonObjResult = new JSONObject(resultString);
				// A missing "fail" or "rows" key throws JSONException, which is only printed; any
				// "fail" value other than "0" shows nothing.
				if (jsonObjResult.getString("fail").equals("0")) {
					String jsonString = jsonObjResult.getString("rows");
					JSONArray jsonArray = new JSONArray(jsonString);
					for (int i = 0; i < jsonArray.length(); i++) {
						// Each row is re-parsed from its string form and then mapped onto a
						// DrawInfo.
						final JSONObject jbData = new JSONObject(jsonArray.get(i).toString());
						DrawInfo info = JSONHelper.parseObject(jbData, DrawInfo.class);
						drawInfos.add(info);
					}
					initView();
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	};

	/**
	 * 初始化listView
	 */
	private void initView() {
		// The adapter keeps the list reference it is given, so later appends need only
		// notifyDataSetChanged.
		adapter = new LotteryDrawHistoryAdapter(this, drawInfos);
		adapter.setType(type);
		listView.setAdapter(adapter);
	}

	/**
	 * Handles footer pulls: it appends the next page and always ends the footer spinner except
	 * when JSON parsing throws.
	 */
	private RequestCallBack<Object> getDrawInfoCallBack1 = new RequestCallBack<Object>() {
		@Override
		public void onFailure(HttpException arg0, String arg1) {
			mPullToRefreshView.onFooterRefreshComplete();
		}

		public void onSuccess(ResponseInfo<Object> responseInfo) {
			final String resultString = (String) responseInfo.result;
			try {
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				final JSONObject jsonObjResult = new JSONObject(resultString);
				if (jsonObjResult.getString("fail").equals("0")) {
					String jsonString = jsonObjResult.getString("rows");
					JSONArray jsonArray = new JSONArray(jsonString);
					for (int i = 0; i < jsonArray.length(); i++) {
						final JSONObject jbData = new JSONObject(jsonArray.get(i).toString());
						DrawInfo info = JSONHelper.parseObject(jbData, DrawInfo.class);
						drawInfos.add(info);
					}
					// This covers a first load that never built the adapter.
					if (adapter == null) {
						initView();
					}
					// The list is re-handed to the adapter because a header pull may have replaced
					// drawInfos with a new object.
					adapter.setDrawInfos(drawInfos);
					adapter.setType(type);
					adapter.notifyDataSetChanged();
					mPullToRefreshView.onFooterRefreshComplete();
				} else {
					mPullToRefreshView.onFooterRefreshComplete();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// For example, after the first load value is 1, so the first footer pull asks for index 2
		// and the next asks for 3.
		value = value + 1;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("type", type + ""));
		nameValuePairs.add(new BasicNameValuePair("index", value + ""));
		nameValuePairs.add(new BasicNameValuePair("pageSize", "10"));
		nameValuePairs.add(new BasicNameValuePair("begindate", ""));
		nameValuePairs.add(new BasicNameValuePair("enddata", ""));
		MyHttpUtils.getInstance().LotteryIssueAll(this, nameValuePairs, getDrawInfoCallBack1);
	}

	/**
	 * Handles header pulls; it mirrors the footer callback but ends the header spinner instead.
	 */
	private RequestCallBack<Object> getDrawInfoCallBack2 = new RequestCallBack<Object>() {
		@Override
		public void onFailure(HttpException arg0, String arg1) {
			mPullToRefreshView.onHeaderRefreshComplete();
		}

		public void onSuccess(ResponseInfo<Object> responseInfo) {
			final String resultString = (String) responseInfo.result;
			try {
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				final JSONObject jsonObjResult = new JSONObject(resultString);
				if (jsonObjResult.getString("fail").equals("0")) {
					String jsonString = jsonObjResult.getString("rows");
					JSONArray jsonArray = new JSONArray(jsonString);
					for (int i = 0; i < jsonArray.length(); i++) {
						final JSONObject jbData = new JSONObject(jsonArray.get(i).toString());
						DrawInfo info = JSONHelper.parseObject(jbData, DrawInfo.class);
						drawInfos.add(info);
					}
					if (adapter == null) {
						initView();
					}
					adapter.setDrawInfos(drawInfos);
					adapter.setType(type);
					adapter.notifyDataSetChanged();
					mPullToRefreshView.onHeaderRefreshComplete();

				} else {
					mPullToRefreshView.onHeaderRefreshComplete();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		value = 1;
		// A fresh list makes the reload replace the data instead of appending to it; the adapter
		// keeps showing the old list until this callback hands it the new one.
		drawInfos = new ArrayList<DrawInfo>();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("type", type + ""));
		nameValuePairs.add(new BasicNameValuePair("index", value + ""));
		nameValuePairs.add(new BasicNameValuePair("pageSize", "10"));
		nameValuePairs.add(new BasicNameValuePair("begindate", ""));
		nameValuePairs.add(new BasicNameValuePair("enddata", ""));
		MyHttpUtils.getInstance().LotteryIssueAll(this, nameValuePairs, getDrawInfoCallBack2);
	}
}
