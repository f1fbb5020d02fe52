/*
 * Shows the draw results of one lottery type for a chosen day. onCreateView injects the views and
 * puts today's date on the date button, whose dialog can change it. setResult later reads that
 * button text, sends it with ChartsActivity.type, and fills the list from the response.
 */
package com.soltevik.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.soltevik.activity.ChartsActivity;
import com.soltevik.adapter.LotteryChartResultAdapter;
import com.soltevik.config.MyHttpUtils;
import com.soltevik.model.LotteryChartResultInfo;
import com.soltevik.util.GsonTools;
import com.soltevik.view.PowerHallStrArrayDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LotteryResultsFragment extends Fragment implements
		View.OnClickListener {
	@ViewInject(R.id.btn_back)
	private ImageView btn_back;
	@ViewInject(R.id.btn_date)
	private Button btn_date;
	@ViewInject(R.id.result_listview)
	private ListView result_listview;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;

	/**
	 * Replaced rather than appended to by each callback, so rows from an earlier date never mix
	 * with a new one.
	 */
	private List<LotteryChartResultInfo> chartResultInfos = new ArrayList<LotteryChartResultInfo>();
	private LotteryChartResultAdapter adapter;
	private ChartsActivity activity;
	String date = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.lotterychart_results, container,false);
		ViewUtils.inject(this, view);
		activity = (ChartsActivity) getActivity();
		Calendar c = Calendar.getInstance();
		// The two-digit pattern pads only the day: with a month index of 2 and a day of 5 the text
		// is year-3-05, because the zero-based month is concatenated unpadded after adding 1.
		String parten = "00";
		DecimalFormat decimal = new DecimalFormat(parten);
		btn_date.setText(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-"
				+ decimal.format((c.get(Calendar.DATE))));
		btn_date.setOnClickListener(this);

		btn_back.setOnClickListener(this);
		return view;
	}

	/**
	 * Maps six province codes to fixed title labels. Any other code leaves the title unchanged,
	 * and a null type throws because equals is called on it. Needs tv_title, so it must run after
	 * onCreateView.
	 */
	public void setTitle(String type){
		if(type.equals("sx115")){
			tv_title.setText("陕西11选5");
		}else if(type.equals("ah115")){
			tv_title.setText("安徽11选5");
		}else if(type.equals("gd115")){
			tv_title.setText("广东11选5");
		}else if(type.equals("sd115")){
			tv_title.setText("山东11选5");
		}else if(type.equals("zj115")){
			tv_title.setText("浙江11选5");
		}else if(type.equals("jx115")){
			tv_title.setText("江西11选5");
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			getActivity().finish();
			break;
		// The dialog is handed the button itself, so the text getResult sends is whatever date the
		// button shows when the request starts.
		case R.id.btn_date:
			PowerHallStrArrayDialog.getDateDialog(getActivity(), btn_date)
					.show();
			break;

		default:
			break;
		}

	}

	/**
	 * Depends on btn_date having been injected, so it must only be called after onCreateView.
	 */
	public void setResult() {
		getResult();
	}

	private void getResult() {
		date = btn_date.getText().toString();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("t", "Lottery"));
		nameValuePairs.add(new BasicNameValuePair("date", date));
		// The type is read from a static field of ChartsActivity, so it must be set there before
		// the request is made.
		nameValuePairs.add(new BasicNameValuePair("lotteryType",ChartsActivity.type));
		MyHttpUtils.getInstance().getChartContent(getActivity(),
				nameValuePairs, getResultCallBack);

	}

	private RequestCallBack<Object> getResultCallBack = new RequestCallBack<Object>() {
		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {

			String resultString = (String) responseInfo.result;
			try {
				// activity is only set in onCreateView; a response arriving without it is ignored.
				if(activity != null){
				JSONObject jsonObjResult = new JSONObject(resultString);
				// A Fail value of 0 marks success; any other value carries a message under mess
				// and leaves the list as it was.
				if (jsonObjResult.getString("Fail").equals("0")) {
					JSONArray resultArr = jsonObjResult.getJSONArray("Rows");
					chartResultInfos = GsonTools.getResultListCls(resultArr,LotteryChartResultInfo.class);
					// An empty or null result still gets a fresh adapter, so the previous day's
					// rows are cleared before the no-numbers toast appears.
					if (chartResultInfos == null || chartResultInfos.size() == 0) {
						adapter = new LotteryChartResultAdapter(getActivity(),chartResultInfos);
						result_listview.setAdapter(adapter);
						Toast.makeText(getActivity(),"暂时没有该天的开奖号码", Toast.LENGTH_SHORT).show();
					} else {
						adapter = new LotteryChartResultAdapter(getActivity(),chartResultInfos);
						result_listview.setAdapter(adapter);
					}
				} else {
					String Desc = jsonObjResult.getString("mess");
					Toast.makeText(getActivity(), Desc, Toast.LENGTH_SHORT)
							.show();
				}
				}

			} catch (JSONException e) {
				// Malformed JSON is only printed; the list keeps its previous contents.
				e.printStackTrace();
			}

		}

		@Override
		public void onFailure(HttpException error, String msg) {
			if (activity != null) {
				// On a network failure the list is emptied and the library's message is shown.
				chartResultInfos = new ArrayList<LotteryChartResultInfo>();
				adapter = new LotteryChartResultAdapter(activity, chartResultInfos);
				result_listview.setAdapter(adapter);
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		}

	};
}
