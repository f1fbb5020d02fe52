/*
 * Shows one tab of the current user's betting records in a pull-to-refresh list, and opens an
 * order's detail screen when a row is tapped. The tab is picked by the string passed to
 * newInstance: 全部 sends the LotteryUserLists request with no state, 未中奖 adds state 4 and 已中奖 adds
 * state 3. Each tab keeps its own record list and next-page counter. onCreateView sends the first
 * page, onFooterRefresh asks for the next page and onHeaderRefresh reloads every row already
 * shown, and each of these has its own callback per tab. Every callback that receives rows sorts
 * its list newest first by creation date before the adapter shows it.
 */
package com.soltevik.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.activity.BettingRecordsActivity;
import com.soltevik.activity.ZiGouOrderDetailActivity;
import com.soltevik.adapter.BettingRecordsAdapter;
import com.soltevik.config.MyHttpUtils;
import com.soltevik.config.SoltevikApplication;
import com.soltevik.model.BettingRecordInfo;
import com.soltevik.util.DateUtil;
import com.soltevik.util.GsonTools;
import com.soltevik.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both pull listeners, so the PullToRefreshView calls onHeaderRefresh and
 * onFooterRefresh here. Nine RequestCallBack fields receive the replies: for each of the three
 * tabs, one for the first load, one for pull-up and one for pull-down.
 */
public class BettingRecordFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
	/**
	 * Bundle key under which newInstance stores the tab name and onCreateView reads it back.
	 */
	private static final String TEXT_CHAT = "CHAT";
	@ViewInject(R.id.fragment_bettingrecord_listview)
	private ListView listview;
	@ViewInject(R.id.main_pull_refresh_view)
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Shown when a first load or a pull-down brings no rows, or when a first load gets a non-zero
	 * fail code. Hidden when either of them brings rows. Pull-up replies never touch it.
	 */
	@ViewInject(R.id.fragment_bettingrecord_ray)
	RelativeLayout ray;
	/**
	 * Set in onCreateView. The three first-load callbacks do nothing while it is still null.
	 */
	private BettingRecordsActivity mActivity;
	/**
	 * One of 全部, 未中奖 or 已中奖. It selects which list, page counter and callback every handler below
	 * uses.
	 */
	private String str ;		//传递过来的字符串
	/**
	 * Rows of the 全部 tab. A first load or a pull-down replaces this reference with the parsed
	 * list, and a pull-up appends to it. Either way the adapter is given this same list, so the
	 * click listener reads the rows on screen.
	 */
	private List<BettingRecordInfo> brinfolist = new ArrayList<BettingRecordInfo>();
	/**
	 * Rows of the 未中奖 tab, handled the same way as brinfolist.
	 */
	private List<BettingRecordInfo> brinfolist1 = new ArrayList<BettingRecordInfo>();
	/**
	 * Rows of the 已中奖 tab, handled the same way as brinfolist.
	 */
	private List<BettingRecordInfo> brinfolist2 = new ArrayList<BettingRecordInfo>();
	private BettingRecordsAdapter br_adapter;
	/**
	 * Next page a pull-up asks for. It starts at 2 because the first load requests page 1. It
	 * grows only when a pull-up brings at least one row, so an empty page is asked for again on
	 * the next pull-up. A pull-down leaves it unchanged.
	 */
	private int indexValue = 2;//上拉加载时页数记录（全部）
	private int indexValue1 = 2;//上拉加载时页数记录（未中奖）
	private int indexValue2 = 2;//上拉加载时页数记录（已中奖）
	/**
	 * Clears the fields holding the three first-load callbacks before the usual teardown. The
	 * pull-up and pull-down callback fields keep their objects.
	 */
	@Override
	public void onDestroy() {
		getAllBRecordCallBack = null;
		getWaitBRecordCallBack = null;
		getHBetRecordCallBack = null;
		super.onDestroy();
	}
	/**
	 * Builds the fragment for one tab. If content is not one of the three tab names, onCreateView
	 * sends no request and the list stays empty.
	 */
	public static BettingRecordFragment newInstance(String content) {
		BettingRecordFragment f = new BettingRecordFragment();
		Bundle args = new Bundle();
		args.putString(TEXT_CHAT, content);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * 加载布局
	 */
	@Override  
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  
            Bundle savedInstanceState) {  
        // ViewUtils.inject fills the @ViewInject fields from this view. It must run before
        // listview, ray or mPullToRefreshView is used below.
        View view = inflater.inflate(R.layout.myfragment, container, false);
        ViewUtils.inject(BettingRecordFragment.this,view);
        // The host must be a BettingRecordsActivity or this cast throws. Once mActivity is set,
        // the first-load callbacks can act on replies.
        mActivity = (BettingRecordsActivity)getActivity();
        // The list has an adapter from the start, so a pull that brings the first rows can fill it.
        br_adapter = new BettingRecordsAdapter(mActivity, brinfolist);
        listview.setAdapter(br_adapter);
        //初始化一个上拉加载刷新的listen对象
     	mPullToRefreshView.setOnHeaderRefreshListener(this);
     	mPullToRefreshView.setOnFooterRefreshListener(this);
     	// The listener reads str when a row is tapped, not when it is set up, so assigning str
     	// further down is still in time. position indexes the list of the current tab.
     	listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				/*
				 * 根据从接口获得数据的顺序进行判断并取出list中对应的参数（订单ID、彩种ID、订单期号）
				 */
				if(str.equals("全部")){
					// The record's ID, lottery ID and issue go to ZiGouOrderDetailActivity as the
					// string extras orderId, lotteryType and lotteryIssue.
					String orderId = brinfolist.get(position).getID().toString();
					String lotteryType = brinfolist.get(position).getLotteryID().toString();
					String lotteryIssue = brinfolist.get(position).getIssue().toString();
					Intent intent = new Intent();
                	Bundle bundle = new Bundle();
					bundle.putString("orderId", orderId);
					bundle.putString("lotteryType", lotteryType);
					bundle.putString("lotteryIssue", lotteryIssue);
					intent.putExtras(bundle);
					intent.setClass(getActivity(), ZiGouOrderDetailActivity.class);
					startActivity(intent);
				}

				// Same hand-off for the 未中奖 tab, reading from brinfolist1.
				if(str.equals("未中奖")){
					String orderId = brinfolist1.get(position).getID().toString();
					String lotteryType = brinfolist1.get(position).getLotteryID().toString();
					String lotteryIssue = brinfolist1.get(position).getIssue().toString();
					Intent intent = new Intent();
                	Bundle bundle = new Bundle();
					bundle.putString("orderId", orderId);
					bundle.putString("lotteryType", lotteryType);
					bundle.putString("lotteryIssue", lotteryIssue);
					intent.putExtras(bundle);
					intent.setClass(getActivity(), ZiGouOrderDetailActivity.class);
					startActivity(intent);
				}

				// Same hand-off for the 已中奖 tab, reading from brinfolist2.
				if(str.equals("已中奖")){
					String orderId = brinfolist2.get(position).getID().toString();
					String lotteryType = brinfolist2.get(position).getLotteryID().toString();
					String lotteryIssue = brinfolist2.get(position).getIssue().toString();
					Intent intent = new Intent();
                	Bundle bundle = new Bundle();
					bundle.putString("orderId", orderId);
					bundle.putString("lotteryType", lotteryType);
					bundle.putString("lotteryIssue", lotteryIssue);
					intent.putExtras(bundle);
					intent.setClass(getActivity(), ZiGouOrderDetailActivity.class);
					startActivity(intent);
				}
			}
     	});
    	// Without arguments str stays null and no first load is sent.
    	str = getArguments() != null ? getArguments().getString(TEXT_CHAT) : null;
    	if(str!=null){
    		// The tab names differ, so at most one of the three requests below is sent. Each asks
    		// for page 1 with 10 rows, which matches the page counters starting at 2.
    		if(str.equals("全部")){
        		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        		// userID comes from the application's current user, and every request in this
        		// class sends it.
        		nameValuePairs.add(new BasicNameValuePair("userID",SoltevikApplication.getInstance().getNowUser().getId()));
        		nameValuePairs.add(new BasicNameValuePair("index","1"));
        		nameValuePairs.add(new BasicNameValuePair("pageSize","10"));
        		MyHttpUtils.getInstance().LotteryUserLists(getActivity(), nameValuePairs, getAllBRecordCallBack);
    		}
    	
        	if(str.equals("未中奖")){
        		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        		nameValuePairs.add(new BasicNameValuePair("userID",SoltevikApplication.getInstance().getNowUser().getId()));
        		// State 4 is the filter sent with every request of the 未中奖 tab, whether first
        		// load, pull-up or pull-down.
        		nameValuePairs.add(new BasicNameValuePair("state","4"));
        		nameValuePairs.add(new BasicNameValuePair("index","1"));
        		nameValuePairs.add(new BasicNameValuePair("pageSize","10"));
        		MyHttpUtils.getInstance().LotteryUserLists(getActivity(), nameValuePairs, getWaitBRecordCallBack);
        	}
        	if(str.equals("已中奖")){
        		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        		nameValuePairs.add(new BasicNameValuePair("userID",SoltevikApplication.getInstance().getNowUser().getId()));
        		// State 3 is the filter sent with every request of the 已中奖 tab.
        		nameValuePairs.add(new BasicNameValuePair("state","3"));
        		nameValuePairs.add(new BasicNameValuePair("index","1"));
        		nameValuePairs.add(new BasicNameValuePair("pageSize","10"));
        		MyHttpUtils.getInstance().LotteryUserLists(getActivity(), nameValuePairs, getHBetRecordCallBack);
        	}
    	}  
        return view;  
    }
	
	
	/**
	 * 全部
	 */
	private RequestCallBack<Object> getAllBRecordCallBack=new RequestCallBack<Object>() {
		// First-load callback for 全部. A failed request does nothing, so the list stays as
		// onCreateView left it.
		@Override
		public void onFailure(HttpException error, String msg) {
		}
		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			// Nothing happens unless onCreateView has set mActivity. The reply body is read as the
			// JSON text in String form.
			if(mActivity!=null){
			String resultString = (String) responseInfo.result;
			try {
				JSONObject jsonObjResult = new JSONObject(resultString);
				// A fail value of "0" marks a reply whose data array holds the records. Any other
				// value, or an empty or null parsed list, shows ray instead.
				if(jsonObjResult.getString("fail").equals("0")){
					
					/*
					 * 获得data组数据并转换成bettingrecordinfo类
					 */
					JSONArray resultArr = jsonObjResult.getJSONArray("data");
					// The parsed list replaces the field, dropping any rows this tab held before.
					brinfolist = GsonTools.getResultListCls(resultArr, BettingRecordInfo.class);
					if(brinfolist!=null&&brinfolist.size()!=0){
						ray.setVisibility(View.GONE);
						
						/*
						 * 投注时间排序输出
						 * 
						 */
						Collections.sort(brinfolist, new Comparator<BettingRecordInfo>() {

							@Override
							public int compare(BettingRecordInfo lhs,
									BettingRecordInfo rhs) {
								Date date1 = DateUtil.stringToDate(lhs.getCreateDate());
								Date date2 = DateUtil.stringToDate(rhs.getCreateDate());
								
							    // The reversed comparison puts the newest first. For lhs created
							    // on day 5 and rhs on day 3, date2.compareTo(date1) is negative,
							    // so lhs sorts ahead. Each comparison parses both date strings
							    // again.
							    return date2.compareTo(date1);
							}
						});
						
						// A new adapter is built on the new list, so the adapter and the click
						// listener read the same rows.
						br_adapter = new BettingRecordsAdapter(mActivity, brinfolist);
						listview.setAdapter(br_adapter);
					}
					else{
						ray.setVisibility(View.VISIBLE);
					}
				}
				else{
					ray.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				// A missing fail or data key, or text that is not JSON, throws JSONException. Here
				// it is only logged, and ray and the list keep their state.
				e.printStackTrace();
				
			}
		}
	}
};
	/**
	 * 未中奖
	 */
	private RequestCallBack<Object> getWaitBRecordCallBack=new RequestCallBack<Object>() {
		// First-load callback for 未中奖. It takes the same steps as for 全部, on brinfolist1.
		@Override
		public void onFailure(HttpException error, String msg) {
		}
		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			if (mActivity!=null) {
				String resultString = (String) responseInfo.result;
				try {
					JSONObject jsonObjResult = new JSONObject(resultString);
					if(jsonObjResult.getString("fail").equals("0")){
						
						/*
						 * 获得data组数据并转换成bettingrecordinfo类
						 */
						JSONArray resultArr = jsonObjResult.getJSONArray("data");
						brinfolist1 = GsonTools.getResultListCls(resultArr, BettingRecordInfo.class);
						if(brinfolist1!=null&&brinfolist1.size()!=0){
							ray.setVisibility(View.GONE);
							
							/*
							 * 投注时间排序输出
							 * 
							 */
							Collections.sort(brinfolist1, new Comparator<BettingRecordInfo>() {

								@Override
								public int compare(BettingRecordInfo lhs,
										BettingRecordInfo rhs) {
									Date date1 = DateUtil.stringToDate(lhs.getCreateDate());
									Date date2 = DateUtil.stringToDate(rhs.getCreateDate());
									
								    return date2.compareTo(date1);
								}
							});
							
							br_adapter = new BettingRecordsAdapter(mActivity, brinfolist1);
							listview.setAdapter(br_adapter);
							// The adapter was attached on the line above. This call asks it to
							// draw the sorted rows.
							br_adapter.notifyDataSetChanged();
						}
						else{
							ray.setVisibility(View.VISIBLE);
						}
					}
					else{
						ray.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	/**
	 * 已中奖
	 */
	private RequestCallBack<Object> getHBetRecordCallBack=new RequestCallBack<Object>() {
		@Override
		public void onFailure(HttpException error, String msg) {
			// Only the 已中奖 first load reports a failed request to the user, by showing the
			// library's message as a toast, while the screen is still open.
			if (getActivity() != null) {
				Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
			}
		}
		// First-load success for 已中奖. It takes the same steps as for 全部, on brinfolist2, and a
		// JSONException is dropped without a log.
		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			if (mActivity!=null) {
				String resultString = (String) responseInfo.result;
				try {
					JSONObject jsonObjResult = new JSONObject(resultString);
					if(jsonObjResult.getString("fail").equals("0")){
						
						/*
						 * 获得data组数据并转换成bettingrecordinfo类
						 */
						JSONArray resultArr = jsonObjResult.getJSONArray("data");
						brinfolist2 = GsonTools.getResultListCls(resultArr, BettingRecordInfo.class);
						if(brinfolist2!=null&&brinfolist2.size()!=0){
							ray.setVisibility(View.GONE);
							
							/*
							 * 投注时间排序输出
							 * 
							 */
							Collections.sort(brinfolist2, new Comparator<BettingRecordInfo>() {

								@Override
								public int compare(BettingRecordInfo lhs,
										BettingRecordInfo rhs) {
									Date date1 = DateUtil.stringToDate(lhs.getCreateDate());
									Date date2 = DateUtil.stringToDate(rhs.getCreateDate());
									
								    return date2.compareTo(date1);
								}
							});
							
							br_adapter = new BettingRecordsAdapter(mActivity, brinfolist2);
							listview.setAdapter(br_adapter);
							br_adapter.notifyDataSetChanged();
						}
						else{
							ray.setVisibility(View.VISIBLE);
						}
					}
					else{
						ray.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
				}
			}
		}
	};
	
//全部===============上拉加载时
	private RequestCallBack<Object> getAllBRecordCallBack1=new RequestCallBack<Object>() {
		// Pull-up callback for 全部. It appends the next page rather than replacing the list, and a
		// failed request only closes the footer.
		@Override
		public void onFailure(HttpException error, String msg) {
			mPullToRefreshView.onFooterRefreshComplete();
		}
		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			try {
				JSONObject jsonObjResult = new JSONObject(resultString);
				if(jsonObjResult.getString("fail").equals("0")){
					
					/*
					 * 获得data组数据并转换成bettingrecordinfo类
					 */
					JSONArray resultArr = jsonObjResult.getJSONArray("data");
					// The parsed page is kept in a local list, so the field keeps every row loaded
					// so far.
					List<BettingRecordInfo> brinfo = GsonTools.getResultListCls(resultArr, BettingRecordInfo.class);
					if(brinfo!=null&&brinfo.size()!=0){
					
						// The rows are appended before sorting, so rows from the new page end up
						// in date order among the older rows rather than at the bottom.
						for(int i=0; i<brinfo.size(); i++){
				        	brinfolist.add(brinfo.get(i));
				        }
						// Only a non-empty page moves the counter. If page 2 brings 10 rows, the
						// next pull-up asks for page 3. If page 3 then comes back empty, the
						// counter stays at 3 for the next try.
						indexValue = indexValue+1;
						
						/*
						 * 投注时间排序输出
						 * 
						 */
						Collections.sort(brinfolist, new Comparator<BettingRecordInfo>() {

							@Override
							public int compare(BettingRecordInfo lhs,
									BettingRecordInfo rhs) {
								Date date1 = DateUtil.stringToDate(lhs.getCreateDate());
								Date date2 = DateUtil.stringToDate(rhs.getCreateDate());
								
							    return date2.compareTo(date1);
							}
						});
						// The grown list goes back to the same adapter, the one made in
						// onCreateView or by the first load.
						br_adapter.setBrinfo_list(brinfolist);
						br_adapter.notifyDataSetChanged();
						// The footer stays in its loading state for one second before
						// onFooterRefreshComplete hides it. The footer indicator must be closed on
						// every success path, or the view keeps showing loading. A non-zero fail
						// also closes it further down.
						mPullToRefreshView.onFooterRefreshComplete(1000);
					}
					else{
						mPullToRefreshView.onFooterRefreshComplete(1000);
					}
					}
				else{
					mPullToRefreshView.onFooterRefreshComplete();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	
	//未中奖===============上拉加载时
	private RequestCallBack<Object> getWaitBRecordCallBack1=new RequestCallBack<Object>() {
		// Pull-up callback for 未中奖. It takes the same steps as for 全部, on brinfolist1 and
		// indexValue1.
		@Override
		public void onFailure(HttpException error, String msg) {
			mPullToRefreshView.onFooterRefreshComplete();
		}
		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			try {
				JSONObject jsonObjResult = new JSONObject(resultString);
				if(jsonObjResult.getString("fail").equals("0")){
					
					/*
					 * 获得data组数据并转换成bettingrecordinfo类
					 */
					JSONArray resultArr = jsonObjResult.getJSONArray("data");
					List<BettingRecordInfo> brinfo = GsonTools.getResultListCls(resultArr, BettingRecordInfo.class);
					if(brinfo!=null&&brinfo.size()!=0){
						for(int i=0; i<brinfo.size(); i++){
							brinfolist1.add(brinfo.get(i));
				        }
						indexValue1 = indexValue1+1;
						
						/*
						 * 投注时间排序输出
						 * 
						 */
						Collections.sort(brinfolist1, new Comparator<BettingRecordInfo>() {

							@Override
							public int compare(BettingRecordInfo lhs,
									BettingRecordInfo rhs) {
								Date date1 = DateUtil.stringToDate(lhs.getCreateDate());
								Date date2 = DateUtil.stringToDate(rhs.getCreateDate());
								
							    return date2.compareTo(date1);
							}
						});
						
						br_adapter.setBrinfo_list(brinfolist1);
						br_adapter.notifyDataSetChanged();
						mPullToRefreshView.onFooterRefreshComplete(1000);
					}
					else{
						mPullToRefreshView.onFooterRefreshComplete(1000);
					}
					}
				else{
					mPullToRefreshView.onFooterRefreshComplete();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	
	//已中奖===============上拉加载时
	private RequestCallBack<Object> getHBetRecordCallBack1=new RequestCallBack<Object>() {
		// Pull-up callback for 已中奖. It takes the same steps as for 全部, on brinfolist2 and
		// indexValue2.
		@Override
		public void onFailure(HttpException error, String msg) {
			mPullToRefreshView.onFooterRefreshComplete();
		}
		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			try {
				JSONObject jsonObjResult = new JSONObject(resultString);
				if(jsonObjResult.getString("fail").equals("0")){
					
					/*
					 * 获得data组数据并转换成bettingrecordinfo类
					 */
					JSONArray resultArr = jsonObjResult.getJSONArray("data");
					List<BettingRecordInfo> brinfo = GsonTools.getResultListCls(resultArr, BettingRecordInfo.class);
					if(brinfo!=null&&brinfo.size()!=0){
						for(int i=0; i<brinfo.size(); i++){
				        	brinfolist2.add(brinfo.get(i));
				        }
						indexValue2 = indexValue2+1;
						
						/*
						 * 投注时间排序输出
						 * 
						 */
						Collections.sort(brinfolist2, new Comparator<BettingRecordInfo>() {

							@Override
							public int compare(BettingRecordInfo lhs,
									BettingRecordInfo rhs) {
								Date date1 = DateUtil.stringToDate(lhs.getCreateDate());
								Date date2 = DateUtil.stringToDate(rhs.getCreateDate());
								
							    return date2.compareTo(date1);
							}
						});
						
						br_adapter.setBrinfo_list(brinfolist2);
						br_adapter.notifyDataSetChanged();
						mPullToRefreshView.onFooterRefreshComplete(1000);
					}
					else{
						mPullToRefreshView.onFooterRefreshComplete(1000);
					}
					}
				else{
					mPullToRefreshView.onFooterRefreshComplete();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
//下拉刷新=================全部
private RequestCallBack<Object> getAllBRecordCallBack2=new RequestCallBack<Object>() {
	
	// Pull-down callback for 全部. It replaces the list with the reloaded rows, and it closes the
	// header on failure, on a non-zero fail code, and on an empty or non-empty reply.
	@Override
	public void onFailure(HttpException error, String msg) {
		mPullToRefreshView.onHeaderRefreshComplete();
	}
	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo) {
		String resultString = (String) responseInfo.result;
		try {
			JSONObject jsonObjResult = new JSONObject(resultString);
			if(jsonObjResult.getString("fail").equals("0")){
				
				/*
				 * 获得data组数据并转换成bettingrecordinfo类
				 */
				JSONArray resultArr = jsonObjResult.getJSONArray("data");
				// Replacing the reference keeps the click listener in step with the adapter, since
				// setBrinfo_list below gives the adapter this same list.
				brinfolist = GsonTools.getResultListCls(resultArr, BettingRecordInfo.class);
				if(brinfolist!=null&&brinfolist.size()!=0){
					ray.setVisibility(View.GONE);
					
					/*
					 * 投注时间排序输出
					 * 
					 */
					Collections.sort(brinfolist, new Comparator<BettingRecordInfo>() {

						@Override
						public int compare(BettingRecordInfo lhs,
								BettingRecordInfo rhs) {
							Date date1 = DateUtil.stringToDate(lhs.getCreateDate());
							Date date2 = DateUtil.stringToDate(rhs.getCreateDate());
							
						    return date2.compareTo(date1);
						}
					});
					// The adapter made in onCreateView, or replaced by the first load, is reused here.
					br_adapter.setBrinfo_list(brinfolist);
					br_adapter.notifyDataSetChanged();
					mPullToRefreshView.onHeaderRefreshComplete(1000);
				}
				else{
					ray.setVisibility(View.VISIBLE);
					mPullToRefreshView.onHeaderRefreshComplete(1000);
				}
			}
			else{
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
};

//下拉刷新=================未中奖

private RequestCallBack<Object> getWaitBRecordCallBack2=new RequestCallBack<Object>() {
// Pull-down callback for 未中奖. It takes the same steps as for 全部, on brinfolist1.
@Override
public void onFailure(HttpException error, String msg) {
	mPullToRefreshView.onHeaderRefreshComplete();
}
@Override
public void onSuccess(ResponseInfo<Object> responseInfo) {
	String resultString = (String) responseInfo.result;
	try {
		JSONObject jsonObjResult = new JSONObject(resultString);
		if(jsonObjResult.getString("fail").equals("0")){
			
			/*
			 * 获得data组数据并转换成bettingrecordinfo类
			 */
			JSONArray resultArr = jsonObjResult.getJSONArray("data");
			brinfolist1 = GsonTools.getResultListCls(resultArr, BettingRecordInfo.class);
			if(brinfolist1!=null&&brinfolist1.size()!=0){
				ray.setVisibility(View.GONE);
				
				/*
				 * 投注时间排序输出
				 * 
				 */
				Collections.sort(brinfolist1, new Comparator<BettingRecordInfo>() {

					@Override
					public int compare(BettingRecordInfo lhs,
							BettingRecordInfo rhs) {
						Date date1 = DateUtil.stringToDate(lhs.getCreateDate());
						Date date2 = DateUtil.stringToDate(rhs.getCreateDate());
						
					    return date2.compareTo(date1);
					}
				});
				
				br_adapter.setBrinfo_list(brinfolist1);
				br_adapter.notifyDataSetChanged();
				mPullToRefreshView.onHeaderRefreshComplete(1000);
			}
			else{
				ray.setVisibility(View.VISIBLE);
				mPullToRefreshView.onHeaderRefreshComplete(1000);
			}
		}
		else{
			mPullToRefreshView.onHeaderRefreshComplete();
		}
	} catch (JSONException e) {
		e.printStackTrace();
	}
}
};

//下拉刷新=================已中奖
private RequestCallBack<Object> getHBetRecordCallBack2=new RequestCallBack<Object>() {
// Pull-down callback for 已中奖. It takes the same steps as for 全部, on brinfolist2.
@Override
public void onFailure(HttpException error, String msg) {
	mPullToRefreshView.onHeaderRefreshComplete();
}
@Override
public void onSuccess(ResponseInfo<Object> responseInfo) {
	String resultString = (String) responseInfo.result;
	try {
		JSONObject jsonObjResult = new JSONObject(resultString);
		if(jsonObjResult.getString("fail").equals("0")){
			
			/*
			 * 获得data组数据并转换成bettingrecordinfo类
			 */
			JSONArray resultArr = jsonObjResult.getJSONArray("data");
			brinfolist2 = GsonTools.getResultListCls(resultArr, BettingRecordInfo.class);
			if(brinfolist2!=null&&brinfolist2.size()!=0){
				ray.setVisibility(View.GONE);
				
				/*
				 * 投注时间排序输出
				 * 
				 */
				Collections.sort(brinfolist2, new Comparator<BettingRecordInfo>() {

					@Override
					public int compare(BettingRecordInfo lhs,
							BettingRecordInfo rhs) {
						Date date1 = DateUtil.stringToDate(lhs.getCreateDate());
						Date date2 = DateUtil.stringToDate(rhs.getCreateDate());
						
					    return date2.compareTo(date1);
					}
				});
				
				br_adapter.setBrinfo_list(brinfolist2);
				br_adapter.notifyDataSetChanged();
				mPullToRefreshView.onHeaderRefreshComplete(1000);
			}
			else{
				ray.setVisibility(View.VISIBLE);
				mPullToRefreshView.onHeaderRefreshComplete(1000);
			}
		}
		else{
			mPullToRefreshView.onHeaderRefreshComplete();
		}
	} catch (JSONException e) {
		e.printStackTrace();
	}
}
};

/**
 * Runs on a pull-up. It sends the tab's next page index with 10 rows, and that tab's pull-up
 * callback handles the reply. The counter is advanced only in the callback, after rows arrive.
 */
@Override
public void onFooterRefresh(PullToRefreshView view) {
	if(str.equals("全部")){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userID",SoltevikApplication.getInstance().getNowUser().getId()));
		// The counter goes out as a string. For example, after one successful pull-up indexValue
		// is 3, so "3" is sent.
		nameValuePairs.add(new BasicNameValuePair("index",indexValue+""));
		nameValuePairs.add(new BasicNameValuePair("pageSize","10"));
		MyHttpUtils.getInstance().LotteryUserLists(getActivity(), nameValuePairs, getAllBRecordCallBack1);
		
	}
	if(str.equals("未中奖")){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userID",SoltevikApplication.getInstance().getNowUser().getId()));
		nameValuePairs.add(new BasicNameValuePair("state","4"));
		nameValuePairs.add(new BasicNameValuePair("index",indexValue1+""));
		nameValuePairs.add(new BasicNameValuePair("pageSize","10"));
		MyHttpUtils.getInstance().LotteryUserLists(getActivity(), nameValuePairs, getWaitBRecordCallBack1);
	}
	if(str.equals("已中奖")){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userID",SoltevikApplication.getInstance().getNowUser().getId()));
		nameValuePairs.add(new BasicNameValuePair("state","3"));
		nameValuePairs.add(new BasicNameValuePair("index",indexValue2+""));
		nameValuePairs.add(new BasicNameValuePair("pageSize","10"));
		MyHttpUtils.getInstance().LotteryUserLists(getActivity(), nameValuePairs, getHBetRecordCallBack1);
	}
}


/**
 * Runs on a pull-down. It reloads the tab from page 1 with a page size that covers the rows shown
 * so far, and that tab's pull-down callback handles the reply. The page counters are not reset
 * here.
 */
@Override
public void onHeaderRefresh(PullToRefreshView view) {
	if(str.equals("全部")){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userID",SoltevikApplication.getInstance().getNowUser().getId()));
		nameValuePairs.add(new BasicNameValuePair("index","1"));
		// pageSize is the number of rows loaded so far, so a pull-down reloads everything already
		// shown in one request starting at page 1. For example, after the first page and two
		// pull-up pages of 10, this sends index 1 with pageSize 30. It is never below 10, so an
		// empty list still asks for a first page.
		nameValuePairs.add(new BasicNameValuePair("pageSize",Math.max(10, brinfolist == null ? 0 : brinfolist.size())+""));
		MyHttpUtils.getInstance().LotteryUserLists(getActivity(), nameValuePairs, getAllBRecordCallBack2);
		
	}
	if(str.equals("未中奖")){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userID",SoltevikApplication.getInstance().getNowUser().getId()));
		nameValuePairs.add(new BasicNameValuePair("state","4"));
		nameValuePairs.add(new BasicNameValuePair("index","1"));
		// Same sizing as for 全部, taken from brinfolist1. With 25 rows loaded the page size is 25,
		// and with 3 rows it is 10.
		nameValuePairs.add(new BasicNameValuePair("pageSize",Math.max(10, brinfolist1 == null ? 0 : brinfolist1.size())+""));
		MyHttpUtils.getInstance().LotteryUserLists(getActivity(), nameValuePairs, getWaitBRecordCallBack2);
	}
	if(str.equals("已中奖")){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userID",SoltevikApplication.getInstance().getNowUser().getId()));
		nameValuePairs.add(new BasicNameValuePair("state","3"));
		nameValuePairs.add(new BasicNameValuePair("index","1"));
		// Same sizing again, taken from brinfolist2, and sent with state 3 so only this tab's
		// records come back.
		nameValuePairs.add(new BasicNameValuePair("pageSize",Math.max(10, brinfolist2 == null ? 0 : brinfolist2.size())+""));
		MyHttpUtils.getInstance().LotteryUserLists(getActivity(), nameValuePairs, getHBetRecordCallBack2);
	}
}  
 
}
