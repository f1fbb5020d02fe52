/*
 * Shows the logged-in user's credit transaction records in a pull-to-refresh list, ten per page.
 * onCreate requests the first page; its response sets the total count and creates the adapter.
 * Each footer pull then requests the next page and appends it to the same list, while a header
 * pull only ends its animation. Paging state lives in value (page number), st (offset) and number
 * (page size).
 */
package com.soltevik.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.adapter.JiFenTransactionListAdapter;
import com.soltevik.config.MyHttpUtils;
import com.soltevik.config.SoltevikApplication;
import com.soltevik.model.TransactionRecordsInfo;
import com.soltevik.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JiFenBtRecordsActivity extends Activity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	@ViewInject(R.id.jifen_bettingrecord_listview) private ListView listview;
	@ViewInject(R.id.main_pull_refresh_view) private PullToRefreshView mPullToRefreshView;
	
	private JiFenTransactionListAdapter adapter;
	/**
	 * Single backing list shared with the adapter; pages are appended to it and it is never
	 * cleared.
	 */
	private List<TransactionRecordsInfo> list=new ArrayList<TransactionRecordsInfo>();
	@ViewInject(R.id.btn_back) private ImageView imageback;
	/**
	 * Page counter; each place that changes it sets the offset st to value*10.
	 */
	private int value=0;
	private int number=10;
	int st=0;
	/**
	 * Set from the first page's total field; footer loads stop once st+number reaches it.
	 */
	private int totalSize;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jifen_record);
		ViewUtils.inject(this);
		// The adapter exists only after this request succeeds with at least one record.
		getJiFenTransactionInfo();
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		imageback.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Example: with a total of 25, the first pull checks 25>10 and loads offset 10. The next
		// checks 25>20 and loads offset 20. The third finds 25>30 false and shows the all-loaded
		// toast.
		if (totalSize>st+number) {
			value+=1;
			st=value*10;
			List<NameValuePair> nameValuePairs=new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("userid", SoltevikApplication.getInstance().getNowUser().getId()));
			// Sent as "offset,count", for example "20,10" for the third page.
			nameValuePairs.add(new BasicNameValuePair("limit", st+","+number));
			nameValuePairs.add(new BasicNameValuePair("signature", SoltevikApplication.getInstance().getNowUser().getSessionID()));
			MyHttpUtils.getInstance().getCreditRecrod(this, nameValuePairs, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = (String) responseInfo.result;
					try {
						JSONObject jsonObjResult = new JSONObject(result);	
						if (jsonObjResult.getString("fail").equals("0")) {
							JSONArray resultArr=jsonObjResult.getJSONArray("data");
							int lengthArr=resultArr.length();
							for (int i = 0; i < lengthArr; i++) {
								TransactionRecordsInfo info=new TransactionRecordsInfo();
								JSONObject jsonObj = new JSONObject(resultArr.get(i).toString());
								String finish_time=jsonObj.getString("date");
								String app=jsonObj.getString("comment");
								String cost=jsonObj.getString("credit");
							
								
								info.setCreate_time(finish_time);						
								info.setType(app);
								info.setMoney(cost);
								list.add(info);
							}
							// Passes the grown list back to the adapter and redraws, then ends the
							// footer animation.
							adapter.setListData(list);
							adapter.notifyDataSetChanged();
							mPullToRefreshView.onFooterRefreshComplete();
						}
						else{
							String Desc=jsonObjResult.getString("mess");
							Toast.makeText(JiFenBtRecordsActivity.this, Desc, Toast.LENGTH_SHORT).show();
							mPullToRefreshView.onFooterRefreshComplete();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}										
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					// Rolls the page back so the next pull retries the same offset.
					value-=1;
					st=value*10;
					mPullToRefreshView.onFooterRefreshComplete();
					Toast.makeText(JiFenBtRecordsActivity.this, msg, Toast.LENGTH_SHORT).show();				
				}
				
			});
		}else {
			mPullToRefreshView.onFooterRefreshComplete();
			Toast.makeText(JiFenBtRecordsActivity.this, "已加载全部信息", Toast.LENGTH_SHORT).show();
		}		
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull does not reload anything; it only ends the refresh animation.
		mPullToRefreshView.onHeaderRefreshComplete();
	}
	private void getJiFenTransactionInfo() {
		List<NameValuePair> nameValuePairs=new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userid", SoltevikApplication.getInstance().getNowUser().getId()));
		// value is 0 here, so the offset equals st for the first page.
		nameValuePairs.add(new BasicNameValuePair("limit", value+","+number));
		nameValuePairs.add(new BasicNameValuePair("signature", SoltevikApplication.getInstance().getNowUser().getSessionID()));
		MyHttpUtils.getInstance().getCreditRecrod(this, nameValuePairs, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				String result = (String) responseInfo.result;
				try {
					JSONObject jsonObjResult = new JSONObject(result);	
					if (jsonObjResult.getString("fail").equals("0")) {
						JSONArray resultArr=jsonObjResult.getJSONArray("data");
						// totalSize bounds every later footer load.
						totalSize=Integer.parseInt(jsonObjResult.getString("total"));
						int lengthArr=resultArr.length();
						if (lengthArr==0) {
							Toast.makeText(JiFenBtRecordsActivity.this, "您还没有积分交易记录！", Toast.LENGTH_SHORT).show();
						}else {
							for (int i = 0; i < lengthArr; i++) {
								TransactionRecordsInfo info=new TransactionRecordsInfo();
								JSONObject jsonObj = new JSONObject(resultArr.get(i).toString());
								String create_time=jsonObj.getString("date");
								String app=jsonObj.getString("comment");
								String cost=jsonObj.getString("credit");
							
								
								info.setCreate_time(create_time);						
								info.setType(app);
								info.setMoney(cost);
								// First-page records are marked with status "0".
								info.setZhuangtai("0");
								list.add(info);
							}
							// The adapter is created only here, once the first page has records.
							adapter=new JiFenTransactionListAdapter(JiFenBtRecordsActivity.this, list);
							listview.setAdapter(adapter);
						}
					} else {
						Toast.makeText(JiFenBtRecordsActivity.this, "您还没有积分交易记录", Toast.LENGTH_SHORT).show();		
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}										
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(JiFenBtRecordsActivity.this, msg, Toast.LENGTH_SHORT).show();				
			}
		});
	}	
}
