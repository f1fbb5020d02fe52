/*
 * Shows one of two paged lists of the current user's transaction records, chosen by the string
 * passed to newInstance: 未完成 loads through getNoSuccChargesPost into list1, and 已完成 loads through
 * getChargesPost into list. onCreateView injects the views and sends the first page request. The
 * success callback of that request stores the server total, fills the list and creates the
 * adapter. Pull-up (onFooterRefresh) then asks for later pages, appends them to the same list and
 * refreshes the shared adapter, using the stored total to decide when to stop. Each mode keeps its
 * own counter, offset, page size, total and list, so the two sets of fields never mix.
 */
package com.soltevik.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.activity.TransactionBtRecordsActivity;
import com.soltevik.adapter.TransactionListAdapter;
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

public class TransactionBetRecordFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	
	
	/**
	 * Bundle key under which newInstance stores the mode string that onCreateView reads back.
	 */
	private static final String TEXT_CHAT="CHAT";
	/**
	 * Set in onCreateView by casting the host activity, so the fragment must be hosted by
	 * TransactionBtRecordsActivity; the success callbacks check it for null before touching the
	 * views.
	 */
	private TransactionBtRecordsActivity activity; 
	/**
	 * Created by whichever first load succeeds with at least one row; the pull-up callbacks reuse
	 * it and hand it the grown list.
	 */
	private TransactionListAdapter adapter;
	
	/**
	 * Server-reported total of 已完成 records, set only by getTransactionInfo; it stays 0 until that
	 * request succeeds.
	 */
	private int totalSize;
	/**
	 * Server-reported total of 未完成 records, set only by getTransactionNoCusuccInfo.
	 */
	private int totalSize1;
	/**
	 * Rows of the 已完成 mode; each successful page appends to it, and nothing here clears it.
	 */
	private List<TransactionRecordsInfo> list = new ArrayList<TransactionRecordsInfo>();
	private List<TransactionRecordsInfo> list1 = new ArrayList<TransactionRecordsInfo>();
	
	/**
	 * Page counter for 已完成; the first request sends it directly as the offset, which is 0.
	 */
	private int value=0;
	/**
	 * Rows per page for 已完成, sent as the count part of "limit".
	 */
	private int number=10;
	/**
	 * Counter for the 未完成 mode, used the same way as value, with number1 as its page size.
	 */
	private int value1=0;
	private int number1=10;
	
	@ViewInject(R.id.main_pull_refresh_view)
	private PullToRefreshView mPullToRefreshView;
	
	@ViewInject(R.id.fragment_bettingrecord_ray)
	RelativeLayout ray;
	
	/**
	 * Offset of the last 已完成 page asked for, kept equal to value times 10; it starts at 0, so the
	 * first pull-up compares totalSize with 0 + 10.
	 */
	int st;
	/**
	 * Offset of the last 未完成 page asked for, kept equal to value1 times 10.
	 */
	int st1;
	
	@ViewInject(R.id.fragment_bettingrecord_listview)
	private ListView listview;
	/**
	 * Mode string read from the arguments; onFooterRefresh compares it with each mode name.
	 */
	private String str;
	
	/**
	 * Puts the mode string in the fragment's arguments, which Android keeps when it re-creates the
	 * fragment.
	 */
	public static TransactionBetRecordFragment newInstance(String chat){
		TransactionBetRecordFragment f = new TransactionBetRecordFragment();
		Bundle args = new Bundle();
		args.putString(TEXT_CHAT, chat);
		f.setArguments(args);
		return f;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout must be inflated before ViewUtils.inject so that the @ViewInject fields are
		// filled from it; every later use of mPullToRefreshView and listview depends on this.
		View view = inflater.inflate(R.layout.myfragment, container, false);
		ViewUtils.inject(this, view);
		
		activity =(TransactionBtRecordsActivity) getActivity();
		
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		
		// With no arguments, or a string that matches neither mode, no request is sent and the
		// list stays empty.
		str = getArguments()!=null?getArguments().getString(TEXT_CHAT):null;
		if (str!=null) {
			if(str.equals("未完成")){
				getTransactionNoCusuccInfo();
			}
			if (str.equals("已完成")) {
				getTransactionInfo();
			}
		}
		return view;
	}

	/**
	 * Runs on pull-up. Each mode's block checks whether more rows remain and, if they do, sends
	 * the next offset and appends the returned rows. The two blocks are separate ifs, but only one
	 * can match because str holds a single value.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if (str.equals("未完成")) {
			// A further page is requested only while the server's total (totalSize1, set by the
			// first load) is greater than the rows already asked for. If the first load never
			// succeeded, totalSize1 is still 0, so every pull-up just shows the "all loaded"
			// toast.
			if (totalSize1 > st1 + number1) {
				value1++;
				// The offset is a page counter times 10 and is sent as "offset,count". For
				// example, the first pull-up gives value1=1, st1=10 and limit "10,10". The counter
				// goes up before the request is sent and is wound back if the request fails.
				st1 = value1 * 10;
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("userid",
						SoltevikApplication.getInstance().getNowUser().getId()));
				nameValuePairs.add(new BasicNameValuePair("limit", st1 + ","
						+ number1));
				nameValuePairs.add(new BasicNameValuePair("signature",
						SoltevikApplication.getInstance().getNowUser().getSessionID()));
				// Logs the limit pair, which sits at index 1 because the pairs are added in the
				// order userid, limit, signature.
				Log.e("未完成>>>>>>>>>>", nameValuePairs.get(1).toString());
				MyHttpUtils.getInstance().getNoSuccChargesPost(activity,
						nameValuePairs, new RequestCallBack<Object>() {

							@Override
							public void onSuccess(ResponseInfo<Object> responseInfo) {
								if (activity != null) {
									String resultString = (String) responseInfo.result;
									Log.e("未完成>>>>>>>>>>", resultString);
									try {
										JSONObject jsonObjResult = new JSONObject(
												resultString);
										// A "fail" value of "0" means success; any other value
										// shows the server's "mess" text and ends the footer
										// refresh.
										String fail = jsonObjResult.getString("fail");
										if (fail.equals("0")) {
											JSONArray resultArr = jsonObjResult
													.getJSONArray("data");
											int lengthArr = resultArr.length();
											for (int i = 0; i < lengthArr; i++) {
												TransactionRecordsInfo info = new TransactionRecordsInfo();
												JSONObject jsonObj = new JSONObject(
														resultArr.get(i).toString());
												String orderID = jsonObj
														.getString("orderID");
												String create_time = jsonObj
														.getString("create_time");
												String create_date = jsonObj
														.getString("create_date");
												String app = jsonObj
														.getString("comment");
												String cost = jsonObj
														.getString("money");
												String credit = jsonObj
														.getString("credit");
												info.setId(orderID);
												info.setCreate_time(create_date
														+ " " + create_time);
												info.setType(app);
												info.setCredit(credit);
												info.setMoney(cost);
												// 未完成 rows are read without a state_rcs field, so
												// their state is fixed to "0".
												info.setZhuangtai("0");
												list1.add(info);
											}
											// The adapter gets back the same list1 object, now
											// longer, with type 1 as in the first load, and then
											// redraws.
											adapter.setListData(list1);
											adapter.setType(1);
											adapter.notifyDataSetChanged();
											mPullToRefreshView
													.onFooterRefreshComplete();
										} else {
											String Desc = jsonObjResult
													.getString("mess");
											Toast.makeText(
													getActivity(),
													Desc,
													Toast.LENGTH_SHORT).show();
											mPullToRefreshView
													.onFooterRefreshComplete();
										}
									} catch (JSONException e1) {
										e1.printStackTrace();
									}
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								// On network failure the page counter is wound back and the footer
								// is completed, so the loading indicator is hidden.
								value1--;
								st1 = value1 * 10;
								mPullToRefreshView.onFooterRefreshComplete();
								Toast.makeText(getActivity(), msg,Toast.LENGTH_SHORT).show();
							}
						});
			} else {
				mPullToRefreshView.onFooterRefreshComplete();
				Toast.makeText(getActivity(), "已加载全部信息", Toast.LENGTH_SHORT).show();
			}
		}
		
		if (str.equals("已完成")) {
			// Same test as in the 未完成 branch, using the 已完成 total, offset and page size.
			if (totalSize > st + number) {
				value++;
				st = value * 10;
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("userid",
						SoltevikApplication.getInstance().getNowUser().getId()));
				nameValuePairs.add(new BasicNameValuePair("limit", st + ","
						+ number));
				nameValuePairs.add(new BasicNameValuePair("signature",
						SoltevikApplication.getInstance().getNowUser().getSessionID()));

				MyHttpUtils.getInstance().getChargesPost(getActivity(),
						nameValuePairs, new RequestCallBack<Object>() {

							@Override
							public void onSuccess(ResponseInfo<Object> responseInfo) {
								if (activity != null) {
									String resultString = (String) responseInfo.result;
									try {
										JSONObject jsonObjResult = new JSONObject(
												resultString);
										String fail = jsonObjResult.getString("fail");
										if (fail.equals("0")) {
											JSONArray resultArr = jsonObjResult.getJSONArray("data");
											int lengthArr = resultArr.length();
											for (int i = 0; i < lengthArr; i++) {
												TransactionRecordsInfo info = new TransactionRecordsInfo();
												JSONObject jsonObj = new JSONObject(resultArr.get(i).toString());
												String orderID = jsonObj.getString("orderID");
												String finish_time = jsonObj.getString("finish_time");
												String finish_date = jsonObj.getString("finish_date");
												String app = jsonObj.getString("comment");
												String cost = jsonObj.getString("money");
												String credit = jsonObj.getString("credit");
												String state_rcs = jsonObj.getString("state_rcs");
												info.setId(orderID);
												// Finished rows put their finish date and time into
												// the create_time field and keep the server's
												// state_rcs.
												info.setCreate_time(finish_date+ " " + finish_time);
												info.setType(app);
												info.setCredit(credit);
												info.setMoney(cost);
												info.setZhuangtai(state_rcs);
												list.add(info);
											}
											adapter.setListData(list);
											adapter.setType(0);
											adapter.notifyDataSetChanged();
											mPullToRefreshView
													.onFooterRefreshComplete();
										}else{
											String Desc = jsonObjResult
													.getString("mess");
											Toast.makeText(getActivity(),Desc,Toast.LENGTH_SHORT).show();
											mPullToRefreshView.onFooterRefreshComplete();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
									
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								// Winds back the counter as the 未完成 branch does, so the next
								// pull-up asks for the same page again.
								value--;
								st = value * 10;
								mPullToRefreshView.onFooterRefreshComplete();
								Toast.makeText(getActivity(), msg,Toast.LENGTH_SHORT).show();
							}
						});
			} else {
				mPullToRefreshView.onFooterRefreshComplete();
				Toast.makeText(getActivity(), "已加载全部信息", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull-down does not reload any data; it only hides the header after 2000 ms.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 2000);
	}
	
	/**
	 * Requests the first page of 已完成 records with limit "0,10". On success it records the server
	 * total, fills list and attaches a new adapter of type 0.
	 */
	private void getTransactionInfo(){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userid", SoltevikApplication.getInstance().getNowUser().getId()));
		nameValuePairs.add(new BasicNameValuePair("limit", value + "," + number));
		nameValuePairs.add(new BasicNameValuePair("signature",
				SoltevikApplication.getInstance().getNowUser().getSessionID()));
		
		MyHttpUtils.getInstance().getChargesPost(getActivity(), nameValuePairs, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				if(activity!=null){
				String resultString = (String) responseInfo.result;
				Log.e("已完成>>>>>>>>>>", resultString);
				try {
						JSONObject jsonObjResult = new JSONObject(resultString);
						String fail = jsonObjResult.getString("fail");
						if (fail.equals("0")) {
							JSONArray resultArr = jsonObjResult.getJSONArray("data");
							// The total is read before the row count is checked, so it is stored
							// even when data is empty, and it bounds every later pull-up.
							totalSize = Integer.parseInt(jsonObjResult.getString("total"));
							int lengthArr = resultArr.length();
							// An empty page leaves adapter unset and shows a message instead of
							// attaching a list.
							if (lengthArr != 0) {
								for (int i = 0; i < lengthArr; i++) {
									TransactionRecordsInfo info = new TransactionRecordsInfo();
									JSONObject jsonObj = new JSONObject(resultArr.get(i).toString());	
									String orderID = jsonObj.getString("orderID");
									String finish_time = jsonObj.getString("finish_time");
									String finish_date = jsonObj.getString("finish_date");
									String app = jsonObj.getString("comment");
									String cost = jsonObj.getString("money");
									String credit = jsonObj.getString("credit");
									String state_rcs= jsonObj.getString("state_rcs");
									info.setId(orderID);
									info.setCreate_time(finish_date+" "+finish_time);
									info.setType(app);
									info.setMoney(cost);
									info.setCredit(credit);
									info.setZhuangtai(state_rcs);
									list.add(info);
								}
								adapter = new TransactionListAdapter(activity, list);
								adapter.setType(0);
								listview.setAdapter(adapter);
							} else {
								Toast.makeText(getActivity(), "您还没有完成的交易！",
										Toast.LENGTH_SHORT).show();							
							}
					}else{
						Toast.makeText(getActivity(), "您还没有完成的交易！",
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
			@Override
			public void onFailure(HttpException error, String msg) {
				// getActivity() returns null once the fragment is detached, so the toast is shown
				// only while it is attached.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), msg,Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * Same flow as getTransactionInfo, but for 未完成 records: limit "0,10", the total goes into
	 * totalSize1, the rows go into list1, and the adapter is of type 1.
	 */
	private void getTransactionNoCusuccInfo(){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userid",SoltevikApplication.getInstance().getNowUser().getId()));
		nameValuePairs.add(new BasicNameValuePair("limit", value1 + "," + number1));
		nameValuePairs.add(new BasicNameValuePair("signature",
				SoltevikApplication.getInstance().getNowUser().getSessionID()));
		
		MyHttpUtils.getInstance().getNoSuccChargesPost(getActivity(), nameValuePairs, new RequestCallBack<Object>() {
			
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				if (activity != null) {
					String resultString = (String) responseInfo.result;
					Log.e("未完成>>>>>>>>>>", resultString);
					try {
						JSONObject jsonObjResult = new JSONObject(resultString);
						String fail = jsonObjResult.getString("fail");
						if (fail.equals("0")) {
							JSONArray resultArr = jsonObjResult.getJSONArray("data");
							totalSize1 = Integer.parseInt(jsonObjResult.getString("total"));
							int lengthArr = resultArr.length();
							if (lengthArr != 0) {
								for (int i = 0; i < lengthArr; i++) {
									TransactionRecordsInfo info = new TransactionRecordsInfo();
									JSONObject jsonObj = new JSONObject(resultArr.get(i).toString());
									String orderID = jsonObj.getString("orderID");
									String create_time = jsonObj.getString("create_time");
									String create_date = jsonObj.getString("create_date");
									String app = jsonObj.getString("comment");
									String cost = jsonObj.getString("money");
									String credit = jsonObj.getString("credit");
									info.setId(orderID);
									info.setCredit(credit);
									// Unfinished rows show their creation date and time instead of
									// a finish time.
									info.setCreate_time(create_date+ " " + create_time);
									info.setType(app);
									info.setMoney(cost);
									info.setZhuangtai("0");
									list1.add(info);
								}
								// Type 1 marks the adapter as showing unfinished records; type 0
								// is used for finished ones.
								adapter = new TransactionListAdapter(activity, list1);
								adapter.setType(1);
								listview.setAdapter(adapter);
							} else {
								Toast.makeText(getActivity(), "您还没有未完成的任何交易！",Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(getActivity(),"您还没有未完成的任何交易",Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Shows the HTTP library's failure message and leaves the list empty; pull-up then
				// finds totalSize1 still 0 and only shows the all-loaded toast.
				Toast.makeText(getActivity(), msg,Toast.LENGTH_SHORT).show();
			}
		});
	}
	
}
