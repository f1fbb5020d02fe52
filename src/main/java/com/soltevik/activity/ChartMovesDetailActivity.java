/*
 * Shows a five-tab pager of trend charts for one lottery type. onCreate reads the "type" and
 * "kind" extras and sets the header label from kind. getResult then shows a progress dialog and
 * requests the first 50 trend rows. On success the rows go into the static chartMovesInfos, and
 * only if there are any does initViewPage build the five fragments, open the tab at kind and
 * dismiss the dialog. type, chartMovesInfos and index are public statics, so other classes can
 * read them, and each new response replaces them.
 */
package com.soltevik.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.adapter.FragAdapter;
import com.soltevik.config.MyHttpUtils;
import com.soltevik.fragment.ChartMovesFragment1;
import com.soltevik.fragment.ChartMovesFragment2;
import com.soltevik.fragment.ChartMovesFragment3;
import com.soltevik.fragment.ChartMovesFragment4;
import com.soltevik.fragment.ChartMovesFragment5;
import com.soltevik.model.ChartMovesInfo;
import com.soltevik.util.GsonTools;
import com.soltevik.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 走势详情
 */
public class ChartMovesDetailActivity extends FragmentActivity {

	@ViewInject(R.id.touzhu_type)
	private TextView touzhu_type;
	@ViewInject(R.id.leftmenu_left_arrow)
	private ImageView imageback;
	@ViewInject(R.id.bt_vp)
	private ViewPager bt_vp;

	private FragAdapter adapter;
	private List<Fragment> fragments;

	/**
	 * Tab to open first, 0 to 4, matching the order of the five fragments; it stays 0 when the
	 * intent has no "kind" extra.
	 */
	private int kind;
	/**
	 * Static, so it keeps the last lottery type after this activity finishes; getBundleData leaves
	 * it unchanged when the "type" extra is missing.
	 */
	public static String type;
	public static List<ChartMovesInfo> chartMovesInfos = new ArrayList<ChartMovesInfo>();
	/** next page to load, shared by the five tabs as they share chartMovesInfos */
	public static int index = 2;

	/**
	 * Created lazily in getResult; it is cancelled either by the request callback or at the end of
	 * initViewPage.
	 */
	private CustomProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chartmoves_detail);
		ViewUtils.inject(this);
		imageback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ChartMovesDetailActivity.this.finish();
				
			}
		});
		// Must run before getResult, which sends type as the lotteryType parameter.
		getBundleData();
		getResult();
	}

	private void getBundleData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("type")) {
			type = bundle.getString("type");
		}
		if (bundle != null && bundle.containsKey("kind")) {
			kind = bundle.getInt("kind");
			// A kind outside 0 to 4 leaves the header text as the layout set it.
			if (kind == 0) {
				touzhu_type.setText("五码分布");
			} else if (kind == 1) {
				touzhu_type.setText("大小奇偶");
			} else if (kind == 2) {
				touzhu_type.setText("跨度重号");
			} else if (kind == 3) {
				touzhu_type.setText("质数连数");
			} else if (kind == 4) {
				touzhu_type.setText("012路");
			}
		}
	}

	private void initViewPage() {
		fragments = new ArrayList<Fragment>();
		ChartMovesFragment1 fragment1 = new ChartMovesFragment1();
		ChartMovesFragment2 fragment2 = new ChartMovesFragment2();
		ChartMovesFragment3 fragment3 = new ChartMovesFragment3();
		ChartMovesFragment4 fragment4 = new ChartMovesFragment4();
		ChartMovesFragment5 fragment5 = new ChartMovesFragment5();
		fragments.add(fragment1);
		fragments.add(fragment2);
		fragments.add(fragment3);
		fragments.add(fragment4);
		fragments.add(fragment5);

		// The adapter gets the fragments in the order added, so pager position i holds
		// ChartMovesFragment(i+1) and matches the kind numbering used for the header text.
		adapter = new FragAdapter(getSupportFragmentManager(), fragments);
		bt_vp.setAdapter(adapter);
		// Opens the caller's tab; for example, kind 3 shows ChartMovesFragment4.
		bt_vp.setCurrentItem(kind);
		progressDialog.cancel();
		// The listener is attached after setCurrentItem, so that first jump does not reach
		// onPageSelected; getBundleData has already set the matching label.
		bt_vp.setOnPageChangeListener(new MyVPageChangeListener());
	}

	private class MyVPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int location) {
			// Repeats the kind labels from getBundleData so the header follows swipes.
			if (location == 0) {
				touzhu_type.setText("五码分布");
			} else if (location == 1) {
				touzhu_type.setText("大小奇偶");
			} else if (location == 2) {
				touzhu_type.setText("跨度重号");
			} else if (location == 3) {
				touzhu_type.setText("质数连数");
			} else if (location == 4) {
				touzhu_type.setText("012路");
			}
		}
	}

	private RequestCallBack<Object> getResultCallBack = new RequestCallBack<Object>() {

		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			JSONObject jsonObjResult;
			try {
				jsonObjResult = new JSONObject(resultString);
				// A "Fail" value of "0" means success; any other value carries the server's
				// message in "mess".
				if (jsonObjResult.getString("Fail").equals("0")) {
					JSONArray resultArr = jsonObjResult.getJSONArray("Rows");
					// Replaces the shared list with page 1, and index is reset to 2 so the next
					// page to load follows it.
					chartMovesInfos = GsonTools.getResultListCls(resultArr,
							ChartMovesInfo.class);
					index = 2;
					// With no rows the pager is never built; only the dialog is dismissed.
					if (chartMovesInfos != null && chartMovesInfos.size() != 0)
						initViewPage();
					else
						progressDialog.cancel();
				} else {
					progressDialog.cancel();
					String Desc = jsonObjResult.getString("mess");
					Toast.makeText(ChartMovesDetailActivity.this, Desc,
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			progressDialog.cancel();
			Toast.makeText(ChartMovesDetailActivity.this, msg,
					Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Always asks for page 1 with 50 rows; type is sent as it stands, null if no "type" extra was
	 * ever given.
	 */
	private void getResult() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog
					.createDialog(ChartMovesDetailActivity.this);
		}
		// Shown before the request is sent so the callback or initViewPage can cancel it.
		progressDialog.show();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("t", "Trend"));
		nameValuePairs.add(new BasicNameValuePair("index", "1"));
		nameValuePairs.add(new BasicNameValuePair("size", "50"));
		nameValuePairs.add(new BasicNameValuePair("lotteryType", type));
		MyHttpUtils.getInstance()
				.getChartContent(this, nameValuePairs, getResultCallBack);
	}
}
