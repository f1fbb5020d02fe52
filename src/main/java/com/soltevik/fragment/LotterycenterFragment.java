/*
 * Loads the latest draw of each lottery with one request and lists them; tapping a row opens
 * DrawRecordsActivity for that row. getDrawInfo shows a shared progress dialog and starts the
 * request. The callback cancels the dialog, parses the rows and binds them through initView.
 * Neither callback checks the dialog for null, so getDrawInfo must be what starts the request, and
 * it must run after onCreateView has stored the activity.
 */
package com.soltevik.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.activity.DrawRecordsActivity;
import com.soltevik.adapter.LotteryCenterAdapter;
import com.soltevik.config.MyHttpUtils;
import com.soltevik.model.DrawInfo;
import com.soltevik.util.JSONHelper;
import com.soltevik.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LotterycenterFragment extends Fragment implements
		AdapterView.OnItemClickListener {

	@ViewInject(R.id.scrollView1)
	private ScrollView scrollView;

	@ViewInject(R.id.server_listview)
	private ListView server_listview;

	/**
	 * mContext and mActivity hold the same getActivity() result; mContext builds the adapter and
	 * intents, and mActivity builds the dialog.
	 */
	Activity mContext;
	private LotteryCenterAdapter adapter;

	private Activity mActivity;
	private Intent toIntent;
	private CustomProgressDialog progressDialog = null;


	private List<DrawInfo> drawInfos = new ArrayList<DrawInfo>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_center,container, false);
		ViewUtils.inject(this, view);
		mActivity = this.getActivity();
		toIntent = new Intent();
		mContext = getActivity();
		return view;
	}

	/**
	 * The progress dialog is created once and reused. It is cancelled when the response arrives
	 * or the request fails.
	 */
	public void getDrawInfo(){

		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(mActivity);
		}
		progressDialog.show();
		// The parameter list is sent empty.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		MyHttpUtils.getInstance().LotteryLast(getActivity(), nameValuePairs,getDrawInfoCallBack);
	}

	private RequestCallBack<Object> getDrawInfoCallBack = new RequestCallBack<Object>() {

		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			Log.e("code", resultString);
			try {

				// Resetting first stops a second response from appending to the first. If parsing
				// fails partway, initView is not reached, so the screen keeps the old adapter.
				drawInfos = new ArrayList<DrawInfo>();
				progressDialog.cancel();
				JSONObject jsonObjResult = new JSONObject(resultString);
				// Only a fail value of 0 updates the list; any other value leaves the screen as it
				// was, with the dialog already closed.
				if (jsonObjResult.getString("fail").equals("0")) {
					// rows is read as a string and parsed again, and each element is turned to
					// text and reparsed, so JSONHelper always receives a JSONObject.
					String jsonString = jsonObjResult.getString("rows");
					JSONArray jsonArray = new JSONArray(jsonString);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jbData = new JSONObject(jsonArray.get(i).toString());
						DrawInfo drawInfo = JSONHelper.parseObject(jbData, DrawInfo.class);
						drawInfos.add(drawInfo);
					}
					initView();
				}
			}catch(JSONException e1){

				e1.printStackTrace();

			}
		}
		@Override
		public void onFailure(HttpException error, String msg) {
			progressDialog.cancel();
			Log.e("code", "draw info request failed: " + msg);
		}
	};

	private void initView(){

		adapter = new LotteryCenterAdapter(mContext, drawInfos);
		server_listview.setAdapter(adapter);
		// The click listener is attached only once data has arrived, so rows can't be tapped
		// before that.
		server_listview.setOnItemClickListener(this);

	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
							long arg3) {
		Intent intent=new Intent();
		Bundle bundle = new Bundle();
		// Each of the first seven positions passes its own index as the type extra; for example,
		// tapping the third row sends type 2. A position above 6 matches no case and opens
		// nothing.
		switch (position) {
			case 0:
				bundle.putInt("type", 0);
				intent.putExtras(bundle);
				intent.setClass(mContext, DrawRecordsActivity.class);
				startActivity(intent);
				break;
			case 1:
				bundle.putInt("type", 1);
				intent.putExtras(bundle);
				intent.setClass(mContext, DrawRecordsActivity.class);
				startActivity(intent);
				break;
			case 2:
				bundle.putInt("type", 2);
				intent.putExtras(bundle);
				intent.setClass(mContext, DrawRecordsActivity.class);
				startActivity(intent);
				break;
			case 3:
				bundle.putInt("type", 3);
				intent.putExtras(bundle);
				intent.setClass(mContext, DrawRecordsActivity.class);
				startActivity(intent);
				break;
			case 4:
				bundle.putInt("type", 4);
				intent.putExtras(bundle);
				intent.setClass(mContext, DrawRecordsActivity.class);
				startActivity(intent);
				break;
			case 5:
				bundle.putInt("type", 5);
				intent.putExtras(bundle);
				intent.setClass(mContext, DrawRecordsActivity.class);
				startActivity(intent);
				break;
			case 6:
				bundle.putInt("type", 6);
				intent.putExtras(bundle);
				intent.setClass(mContext, DrawRecordsActivity.class);
				startActivity(intent);
				break;
		}
	}
}
