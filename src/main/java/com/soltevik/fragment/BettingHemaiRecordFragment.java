/*
 * Shows the current user's joint-purchase records as a pull-to-refresh list, with one fragment
 * instance per tab chosen by the string passed to newInstance. onCreateView reads that string back
 * from the arguments and sends a first request for page 1 with 10 rows. The "已中奖" and "未中奖" tabs
 * add a state filter of "3" or "4", and "全部" sends none. Each tab keeps its own record list and
 * next-page counter, and has three response callbacks. The first-load and header callbacks replace
 * the list, while the footer callback appends the next page and advances the counter. Successful
 * non-empty responses are sorted by stop-raise time, latest first, and tapping a row opens
 * HemaiOrderDetailActivity with that record's joint ID.
 */
package com.soltevik.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.activity.BettingHeMaiRecordsActivity;
import com.soltevik.activity.HemaiOrderDetailActivity;
import com.soltevik.adapter.MyBettingRecordsAdapter;
import com.soltevik.config.MyHttpUtils;
import com.soltevik.config.SoltevikApplication;
import com.soltevik.model.MyBettingRecordInfo;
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
 * Implements both pull listeners itself, so onHeaderRefresh and onFooterRefresh dispatch on the
 * tab string to the matching request and callback.
 */
public class BettingHemaiRecordFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
	/**
	 * Filled by ViewUtils.inject in onCreateView and null before that, so no callback may touch it
	 * before the view exists.
	 */
	@ViewInject(R.id.fragment_bettingrecord_listview)
	private ListView listview;
	
	/**
	 * Argument key under which newInstance stores the tab string and onCreateView reads it back.
	 */
	private static final String TEXT_CHAT ="CHAT";
	
	/**
	 * Rows of the "全部" tab: replaced by the first-load and header callbacks, appended to by the
	 * footer callback, and read by position when a row is tapped.
	 */
	private List<MyBettingRecordInfo> brinfolist = new ArrayList<MyBettingRecordInfo>();
	/**
	 * Rows of the state "3" tab ("已中奖"), kept in the same way as brinfolist by its own three
	 * callbacks.
	 */
	private List<MyBettingRecordInfo> brinfolist1 = new ArrayList<MyBettingRecordInfo>();
	/**
	 * Rows of the state "4" tab ("未中奖"), kept in the same way as brinfolist by its own three
	 * callbacks.
	 */
	private List<MyBettingRecordInfo> brinfolist2 = new ArrayList<MyBettingRecordInfo>();
	
	/**
	 * Made in onCreateView, and made again by the first-load callback when it gets a non-empty
	 * page. The footer and header callbacks call setBrinfo_list on it.
	 */
	private MyBettingRecordsAdapter br_adapter;
	
	/**
	 * Supplies the pull-down (header) and pull-up (footer) gestures; every header and footer
	 * callback path shown closes its indicator with the matching complete call.
	 */
	@ViewInject(R.id.main_pull_refresh_view)
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Cast from getActivity() in onCreateView, so a host of any other activity class fails there
	 * with ClassCastException; the first-load callbacks do nothing while it is null.
	 */
	private BettingHeMaiRecordsActivity mActivity;
	/**
	 * Next page index for the "全部" footer load. It starts at 2 because onCreateView already asked
	 * for page 1, and it rises only when a footer page brings rows, so after two such pages it is
	 * 4.
	 */
	private int indexValue = 2 ;
	/**
	 * Next page index for the state "3" tab, kept like indexValue.
	 */
	private int indexValue1 = 2 ;
	/**
	 * Next page index for the state "4" tab, kept like indexValue.
	 */
	private int indexValue2 = 2 ;
	/**
	 * Empty-state layout: made visible when a replacing load returns no rows and hidden when it
	 * returns some.
	 */
	@ViewInject(R.id.fragment_bettingrecord_ray)
	RelativeLayout ray;
	/**
	 * Tab string taken from the arguments in onCreateView; it stays null when no arguments were
	 * set, and then no first request is sent.
	 */
	private	String str ;
	/**
	 * Puts the tab string in the argument bundle rather than a field, since Android keeps fragment
	 * arguments when it recreates the fragment.
	 */
	public static BettingHemaiRecordFragment newInstance(String str){
		BettingHemaiRecordFragment fragment = new BettingHemaiRecordFragment();
		Bundle bundle =new Bundle();
		bundle.putString(TEXT_CHAT, str);
		fragment.setArguments(bundle);
		return fragment;
		
	}
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		final View  view = inflater.inflate(R.layout.myfragment, container, false);
		// Assigns every @ViewInject field from the inflated view; listview, mPullToRefreshView and
		// ray are used below, so this must come first.
		ViewUtils.inject(this,view);
		mActivity = (BettingHeMaiRecordsActivity) getActivity();
		// The list has an adapter from the start, so a pull that brings the first rows can fill it.
		br_adapter = new MyBettingRecordsAdapter(mActivity, brinfolist);
		// The adapter starts on the empty brinfolist, so the list is valid before any response
		// arrives.
		listview.setAdapter(br_adapter);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// The tap handler reads str at tap time, which is after onCreateView has set it, because
		// rows exist only once a response has arrived.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				// Each branch takes the record at the tapped position from the list of its own
				// tab, the list that tab's callbacks hand to the adapter, and passes its joint ID
				// to the detail screen under the key "ID".
				if(str.equals("全部")){
					Bundle bundle =new  Bundle();
					Intent intent =new Intent();
					String id = brinfolist.get(position).getLotteryJointID();
					bundle.putString("ID", id);
					intent.putExtras(bundle);
					intent.setClass(getActivity(), HemaiOrderDetailActivity.class);
					startActivity(intent);
					
				}
				if(str.equals("已中奖")){
					Bundle bundle =new  Bundle();
					Intent intent =new Intent();
					String id = brinfolist1.get(position).getLotteryJointID();
					bundle.putString("ID", id);
					intent.putExtras(bundle);
					intent.setClass(getActivity(), HemaiOrderDetailActivity.class);
					startActivity(intent);
					
				}
				if(str.equals("未中奖")){
					Bundle bundle =new  Bundle();
					Intent intent =new Intent();
					String id = brinfolist2.get(position).getLotteryJointID();
					bundle.putString("ID", id);
					intent.putExtras(bundle);
					intent.setClass(getActivity(), HemaiOrderDetailActivity.class);
					startActivity(intent);
					
				}
			}
		});
		// The arguments are read here, after the listeners are set, so the tab string is known
		// before the first request goes out.
		Bundle bundle = getArguments();
		str = bundle != null ? bundle.getString(TEXT_CHAT) : null;
		if(str != null){
			// The "全部" request sends no state parameter; the other two tabs send "3" or "4" with
			// the same user, index and page size.
			if(str.equals("全部")){
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("userID", SoltevikApplication.getInstance().getNowUser().getId()));
				nameValuePairs.add(new BasicNameValuePair("index", "1"));
				nameValuePairs.add(new BasicNameValuePair("pageSize", "10"));
				// The reply goes to getAllBRecordCallBack, which replaces the list rather than
				// appending to it.
				MyHttpUtils.getInstance().LotteryJointMybuyines(getActivity(), nameValuePairs, getAllBRecordCallBack);
			}
			if(str.equals("已中奖")){
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("userID", SoltevikApplication.getInstance().getNowUser().getId()));
				nameValuePairs.add(new BasicNameValuePair("state", "3"));
				nameValuePairs.add(new BasicNameValuePair("index", "1"));
				nameValuePairs.add(new BasicNameValuePair("pageSize", "10"));
				MyHttpUtils.getInstance().LotteryJointMybuyines(getActivity(), nameValuePairs, getWaitBRecordCallBack);
			}
			if(str.equals("未中奖")){
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("userID", SoltevikApplication.getInstance().getNowUser().getId()));
				nameValuePairs.add(new BasicNameValuePair("state", "4"));
				nameValuePairs.add(new BasicNameValuePair("index", "1"));
				nameValuePairs.add(new BasicNameValuePair("pageSize", "10"));
				MyHttpUtils.getInstance().LotteryJointMybuyines(getActivity(), nameValuePairs, getHBetRecordCallBack);
			}
		}
		
		
		return view;
	}

	/**
	 * Asks for the tab's next page by its counter, e.g. index 2 on the first pull-up after
	 * creation, with 10 rows; the footer callback advances the counter only if rows come back.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if(str.equals("全部")){
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("userID", SoltevikApplication.getInstance().getNowUser().getId()));
			nameValuePairs.add(new BasicNameValuePair("index", ""+indexValue));
			nameValuePairs.add(new BasicNameValuePair("pageSize", "10"));
			MyHttpUtils.getInstance().LotteryJointMybuyines(getActivity(), nameValuePairs, getAllBRecordCallBack1);
		}
		if(str.equals("已中奖")){
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("userID", SoltevikApplication.getInstance().getNowUser().getId()));
			nameValuePairs.add(new BasicNameValuePair("state", "3"));
			nameValuePairs.add(new BasicNameValuePair("index", ""+indexValue1));
			nameValuePairs.add(new BasicNameValuePair("pageSize", "10"));
			MyHttpUtils.getInstance().LotteryJointMybuyines(getActivity(), nameValuePairs, getWaitBRecordCallBack1);
		}
		if(str.equals("未中奖")){
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("userID", SoltevikApplication.getInstance().getNowUser().getId()));
			nameValuePairs.add(new BasicNameValuePair("state", "4"));
			nameValuePairs.add(new BasicNameValuePair("index", ""+indexValue2));
			nameValuePairs.add(new BasicNameValuePair("pageSize", "10"));
			MyHttpUtils.getInstance().LotteryJointMybuyines(getActivity(), nameValuePairs, getHBetRecordCallBack1);
		}
		
	}

	/**
	 * Reloads from page 1 with a page size of at least 10 and at least the rows already shown, so
	 * a refresh keeps as many rows as were loaded: 23 rows ask for 23, and 4 rows ask for 10. The
	 * next-page counters are left as they are.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if(str.equals("全部")){
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("userID", SoltevikApplication.getInstance().getNowUser().getId()));
			nameValuePairs.add(new BasicNameValuePair("index", "1"));
			nameValuePairs.add(new BasicNameValuePair("pageSize", Math.max(10, brinfolist == null ? 0 : brinfolist.size())+""));
			MyHttpUtils.getInstance().LotteryJointMybuyines(getActivity(), nameValuePairs, getAllBRecordCallBack2);
		}
		if(str.equals("已中奖")){
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("userID", SoltevikApplication.getInstance().getNowUser().getId()));
			nameValuePairs.add(new BasicNameValuePair("state", "3"));
			nameValuePairs.add(new BasicNameValuePair("index", "1"));
			nameValuePairs.add(new BasicNameValuePair("pageSize", Math.max(10, brinfolist1 == null ? 0 : brinfolist1.size())+""));
			MyHttpUtils.getInstance().LotteryJointMybuyines(getActivity(), nameValuePairs, getWaitBRecordCallBack2);
		}
		if(str.equals("未中奖")){
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("userID", SoltevikApplication.getInstance().getNowUser().getId()));
			nameValuePairs.add(new BasicNameValuePair("state", "4"));
			nameValuePairs.add(new BasicNameValuePair("index", "1"));
			nameValuePairs.add(new BasicNameValuePair("pageSize", Math.max(10, brinfolist2 == null ? 0 : brinfolist2.size())+""));
			MyHttpUtils.getInstance().LotteryJointMybuyines(getActivity(), nameValuePairs, getHBetRecordCallBack2);
		}
	}
	
	/**
	 * First-load reply for "全部": parses the body as JSON, then replaces brinfolist with the "data"
	 * array. It shows the empty view when the array yields no rows, and otherwise sorts the rows
	 * and binds a new adapter to them.
	 */
	private RequestCallBack<Object> getAllBRecordCallBack = new RequestCallBack<Object>() {
		@SuppressLint("NewApi")
		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			if(mActivity !=null){
				// The response result is cast to String, so the request must be made with a string
				// result.
				String resultString = (String) responseInfo.result;
				try {
						JSONObject jsonObjResult = new JSONObject(resultString);
						// Only "fail" equal to "0" is handled; any other value leaves list and
						// view unchanged, and a missing key throws JSONException, which is caught
						// below.
						if(jsonObjResult.getString("fail").equals("0") ){
							JSONArray resultArr = jsonObjResult.getJSONArray("data");
							// Reassigning the field leaves the adapter made in onCreateView on the
							// old list, which is why a new adapter is bound further down.
							brinfolist = GsonTools.getResultListCls(resultArr,MyBettingRecordInfo.class);
							if(brinfolist==null || brinfolist.size()==0 ){
							ray.setVisibility(View.VISIBLE);
							}else{
							ray.setVisibility(View.GONE);
							// Compares the second record's date with the first's, reversing
							// natural order, so a record whose raising stops on a later date comes
							// before one stopping earlier.
							Collections.sort(brinfolist,new Comparator<MyBettingRecordInfo>() {
								@Override
								public int compare(MyBettingRecordInfo lhs,
										MyBettingRecordInfo rhs) {
									Date  date1 = DateUtil.stringToDate(lhs.getStopRaiseTime());
									Date  date2 = DateUtil.stringToDate(rhs.getStopRaiseTime());
									return date2.compareTo(date1);
								}
							});
							br_adapter = new MyBettingRecordsAdapter(mActivity,brinfolist);
							listview.setAdapter(br_adapter);
							}
						}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// Nothing is done on failure; the first load starts no pull indicator, so none needs
		// closing.
		@Override
		public void onFailure(HttpException error, String msg) {
			
		}
	};
	
	/**
	 * First-load reply for the state "3" tab: same steps as getAllBRecordCallBack, applied to
	 * brinfolist1.
	 */
	private RequestCallBack<Object> getWaitBRecordCallBack = new RequestCallBack<Object>() {
		@SuppressLint("NewApi")
		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			if(mActivity !=null){
				String resultString = (String) responseInfo.result;
				try {
						JSONObject jsonObjResult = new JSONObject(resultString);
						if(jsonObjResult.getString("fail").equals("0") ){
							JSONArray resultArr = jsonObjResult.getJSONArray("data");
							brinfolist1 = GsonTools.getResultListCls(resultArr,MyBettingRecordInfo.class);
							if(brinfolist1==null || brinfolist1.size()==0 ){
								ray.setVisibility(View.VISIBLE);
								
							}else{
							ray.setVisibility(View.GONE);
							Collections.sort(brinfolist1,new Comparator<MyBettingRecordInfo>() {
								@Override
								public int compare(MyBettingRecordInfo lhs,
										MyBettingRecordInfo rhs) {
									Date  date1 = DateUtil.stringToDate(lhs.getStopRaiseTime());
									Date  date2 = DateUtil.stringToDate(rhs.getStopRaiseTime());
									return date2.compareTo(date1);
								}
							});
							br_adapter = new MyBettingRecordsAdapter(mActivity,brinfolist1);
							listview.setAdapter(br_adapter);
							// Calls notifyDataSetChanged on the adapter just bound.
							br_adapter.notifyDataSetChanged();
							}
						}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		@Override
		public void onFailure(HttpException error, String msg) {
			
		}
	};
	
	/**
	 * First-load reply for the state "4" tab: same steps applied to brinfolist2. Here a
	 * JSONException is caught with nothing printed.
	 */
	private RequestCallBack<Object> getHBetRecordCallBack = new RequestCallBack<Object>() {
		@SuppressLint("NewApi")
		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			if(mActivity !=null){
				String resultString = (String) responseInfo.result;
				try {
						JSONObject jsonObjResult = new JSONObject(resultString);
						if(jsonObjResult.getString("fail").equals("0") ){
							JSONArray resultArr = jsonObjResult.getJSONArray("data");
							brinfolist2 = GsonTools.getResultListCls(resultArr,MyBettingRecordInfo.class);
							if(brinfolist2==null || brinfolist2.size()==0 ){
								ray.setVisibility(View.VISIBLE);
								
							}else{
							ray.setVisibility(View.GONE);
							Collections.sort(brinfolist2,new Comparator<MyBettingRecordInfo>() {
								@Override
								public int compare(MyBettingRecordInfo lhs,
										MyBettingRecordInfo rhs) {
									Date  date1 = DateUtil.stringToDate(lhs.getStopRaiseTime());
									Date  date2 = DateUtil.stringToDate(rhs.getStopRaiseTime());
									return date2.compareTo(date1);
								}
							});
							br_adapter = new MyBettingRecordsAdapter(mActivity,brinfolist2);
							listview.setAdapter(br_adapter);
							br_adapter.notifyDataSetChanged();
							}
						}
				} catch (JSONException e) {
					
				}
			}
		}
		@Override
		public void onFailure(HttpException error, String msg) {
			
		}
	};
	
	/**
	 * Pull-up reply for "全部": appends the returned page to brinfolist, advances indexValue, and
	 * sorts the whole list again. Appended rows can therefore land among earlier ones rather than
	 * at the end.
	 */
	private RequestCallBack<Object> getAllBRecordCallBack1 = new RequestCallBack<Object>() {
		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			try {
					JSONObject jsonObjResult = new JSONObject(resultString);
					if(jsonObjResult.getString("fail").equals("0") ){
						JSONArray resultArr = jsonObjResult.getJSONArray("data");
						List<MyBettingRecordInfo> brinfo = GsonTools.getResultListCls(resultArr,MyBettingRecordInfo.class);
						// An empty page only closes the footer; indexValue is not advanced, so the
						// next pull-up asks for the same index again.
						if(brinfo==null || brinfo.size()==0){
							mPullToRefreshView.onFooterRefreshComplete(1000);
						}else{
							// Recreates the list when a replacing callback has stored a null parse
							// result in it, so the add below cannot hit null.
							if(brinfolist == null){
								brinfolist = new ArrayList<MyBettingRecordInfo>();
							}
							for(int i=0;i<brinfo.size();i++){
								brinfolist.add(brinfo.get(i));
							}
							// Advanced only after rows were added, so the counter always names the
							// first page not yet appended.
							indexValue =indexValue +1;
							Collections.sort(brinfolist,new Comparator<MyBettingRecordInfo>() {
								@Override
								public int compare(MyBettingRecordInfo lhs,
										MyBettingRecordInfo rhs) {
									Date  date1 = DateUtil.stringToDate(lhs.getStopRaiseTime());
									Date  date2 = DateUtil.stringToDate(rhs.getStopRaiseTime());
									return date2.compareTo(date1);
								}
							});
							// Binds an adapter when none exists; otherwise the existing one is
							// reused.
							if(br_adapter == null){
								br_adapter = new MyBettingRecordsAdapter(mActivity,brinfolist);
								listview.setAdapter(br_adapter);
							}
							// Points the adapter at the current list object, since brinfolist may
							// have been replaced since the adapter was made.
							br_adapter.setBrinfo_list(brinfolist);
							br_adapter.notifyDataSetChanged();
							mPullToRefreshView.onFooterRefreshComplete(1000);
							
						}
					}else{
						// A reply with "fail" other than "0" closes the footer without touching
						// the list or the counter.
						mPullToRefreshView.onFooterRefreshComplete();
					}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
		}
		@Override
		public void onFailure(HttpException error, String msg) {
			// A failed request only closes the footer, so the counter stays put and the same page
			// can be asked for again.
			mPullToRefreshView.onFooterRefreshComplete();
		}
	};
	
	/**
	 * Pull-up reply for the state "3" tab: appends to brinfolist1, advances indexValue1, sorts
	 * latest first and hands the list to the existing adapter.
	 */
	private RequestCallBack<Object> getWaitBRecordCallBack1 = new RequestCallBack<Object>() {
		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			try {
					JSONObject jsonObjResult = new JSONObject(resultString);
					if(jsonObjResult.getString("fail").equals("0") ){
						JSONArray resultArr = jsonObjResult.getJSONArray("data");
						List<MyBettingRecordInfo> brinfo = GsonTools.getResultListCls(resultArr,MyBettingRecordInfo.class);
						if(brinfo== null || brinfo.size()==0){
							mPullToRefreshView.onFooterRefreshComplete(1000);
						}else{
							
							for(int i=0;i<brinfo.size();i++){
								brinfolist1.add(brinfo.get(i));
							}
							indexValue1 =indexValue1 +1;
							Collections.sort(brinfolist1,new Comparator<MyBettingRecordInfo>() {
								@Override
								public int compare(MyBettingRecordInfo lhs,
										MyBettingRecordInfo rhs) {
									Date  date1 = DateUtil.stringToDate(lhs.getStopRaiseTime());
									Date  date2 = DateUtil.stringToDate(rhs.getStopRaiseTime());
									return date2.compareTo(date1);
								}
							});
							br_adapter.setBrinfo_list(brinfolist1);
							br_adapter.notifyDataSetChanged();
							mPullToRefreshView.onFooterRefreshComplete(1000);
							
						}
					}else{
						mPullToRefreshView.onFooterRefreshComplete();
					}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
		}
		@Override
		public void onFailure(HttpException error, String msg) {
			mPullToRefreshView.onFooterRefreshComplete();
		}
	};
	
	/**
	 * Pull-up reply for the state "4" tab: appends to brinfolist2, advances indexValue2, sorts
	 * latest first and hands the list to the existing adapter.
	 */
	private RequestCallBack<Object> getHBetRecordCallBack1 = new RequestCallBack<Object>() {
		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			try {
					JSONObject jsonObjResult = new JSONObject(resultString);
					if(jsonObjResult.getString("fail").equals("0") ){
						JSONArray resultArr = jsonObjResult.getJSONArray("data");
						List<MyBettingRecordInfo> brinfo = GsonTools.getResultListCls(resultArr,MyBettingRecordInfo.class);
						if(brinfo== null || brinfo.size()==0){
							mPullToRefreshView.onFooterRefreshComplete(1000);
						}else{
							for(int i=0;i<brinfo.size();i++){
								brinfolist2.add(brinfo.get(i));
							}
							indexValue2 =indexValue2 +1;
							Collections.sort(brinfolist2,new Comparator<MyBettingRecordInfo>() {
								@Override
								public int compare(MyBettingRecordInfo lhs,
										MyBettingRecordInfo rhs) {
									Date  date1 = DateUtil.stringToDate(lhs.getStopRaiseTime());
									Date  date2 = DateUtil.stringToDate(rhs.getStopRaiseTime());
									return date2.compareTo(date1);
								}
							});
							br_adapter.setBrinfo_list(brinfolist2);
							br_adapter.notifyDataSetChanged();
							mPullToRefreshView.onFooterRefreshComplete(1000);
							
						}
					}else{
						
						mPullToRefreshView.onFooterRefreshComplete();
					}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
		}
		@Override
		public void onFailure(HttpException error, String msg) {
			mPullToRefreshView.onFooterRefreshComplete();
		}
	};
	/**
	 * Pull-down reply for "全部": replaces brinfolist with the fresh first page, whose size
	 * onHeaderRefresh set from the old row count. The empty view is shown when that page is empty,
	 * and the header is closed on each path shown.
	 */
	private RequestCallBack<Object> getAllBRecordCallBack2 = new RequestCallBack<Object>() {
		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			try {
					JSONObject jsonObjResult = new JSONObject(resultString);
					if(jsonObjResult.getString("fail").equals("0") ){
						JSONArray resultArr = jsonObjResult.getJSONArray("data");
					// Replaces rather than merges, so rows that are no longer on the server leave
					// the list.
					brinfolist = GsonTools.getResultListCls(resultArr,MyBettingRecordInfo.class);
					if(brinfolist==null || brinfolist.size()==0 ){
						ray.setVisibility(View.VISIBLE);
						mPullToRefreshView.onHeaderRefreshComplete(1000);
					}else{
					ray.setVisibility(View.GONE);
						Collections.sort(brinfolist,new Comparator<MyBettingRecordInfo>() {
							@Override
							public int compare(MyBettingRecordInfo lhs,
									MyBettingRecordInfo rhs) {
								Date  date1 = DateUtil.stringToDate(lhs.getStopRaiseTime());
								Date  date2 = DateUtil.stringToDate(rhs.getStopRaiseTime());
								return date2.compareTo(date1);
							}
						});
						// Binds an adapter if none exists, then points it at the new list object,
						// which the reassignment above has made different from the one it held.
						if(br_adapter == null){
							br_adapter = new MyBettingRecordsAdapter(mActivity,brinfolist);
							listview.setAdapter(br_adapter);
						}
						br_adapter.setBrinfo_list(brinfolist);
						br_adapter.notifyDataSetChanged();
						mPullToRefreshView.onHeaderRefreshComplete(1000);
					}
					}else{
					
						mPullToRefreshView.onHeaderRefreshComplete();
					}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onFailure(HttpException error, String msg) {
			mPullToRefreshView.onHeaderRefreshComplete();
		}
	};
	
	
	/**
	 * Pull-down reply for the state "3" tab: replaces brinfolist1 with the fresh page, then shows
	 * the empty view or sorts the rows and hands them to the existing adapter.
	 */
	private RequestCallBack<Object> getWaitBRecordCallBack2 = new RequestCallBack<Object>() {
		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			try {
					JSONObject jsonObjResult = new JSONObject(resultString);
					if(jsonObjResult.getString("fail").equals("0") ){
						JSONArray resultArr = jsonObjResult.getJSONArray("data");
						brinfolist1 = GsonTools.getResultListCls(resultArr, MyBettingRecordInfo.class);
						if(brinfolist1==null || brinfolist1.size()==0 ){
						ray.setVisibility(View.VISIBLE);
						mPullToRefreshView.onHeaderRefreshComplete(1000);
						}else{
						ray.setVisibility(View.GONE);
						Collections.sort(brinfolist1,new Comparator<MyBettingRecordInfo>() {
							@Override
							public int compare(MyBettingRecordInfo lhs,
									MyBettingRecordInfo rhs) {
								Date  date1 = DateUtil.stringToDate(lhs.getStopRaiseTime());
								Date  date2 = DateUtil.stringToDate(rhs.getStopRaiseTime());
								return date2.compareTo(date1);
							}
						});
						br_adapter.setBrinfo_list(brinfolist1);
						br_adapter.notifyDataSetChanged();
						mPullToRefreshView.onHeaderRefreshComplete(1000);
						}
					}else{
						
						mPullToRefreshView.onHeaderRefreshComplete();
					}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onFailure(HttpException error, String msg) {
			mPullToRefreshView.onHeaderRefreshComplete();
		}
	};
	
	/**
	 * Pull-down reply for the state "4" tab: the same steps applied to brinfolist2.
	 */
	private RequestCallBack<Object> getHBetRecordCallBack2 = new RequestCallBack<Object>() {
		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			try {
					JSONObject jsonObjResult = new JSONObject(resultString);
					if(jsonObjResult.getString("fail").equals("0") ){
						JSONArray resultArr = jsonObjResult.getJSONArray("data");
						brinfolist2 = GsonTools.getResultListCls(resultArr, MyBettingRecordInfo.class);
						if(brinfolist2 == null || brinfolist2.size()==0 ){
							ray.setVisibility(View.VISIBLE);
							mPullToRefreshView.onHeaderRefreshComplete(1000);
						}else{
						ray.setVisibility(View.GONE);
						Collections.sort(brinfolist2,new Comparator<MyBettingRecordInfo>() {
							@Override
							public int compare(MyBettingRecordInfo lhs,
									MyBettingRecordInfo rhs) {
								Date  date1 = DateUtil.stringToDate(lhs.getStopRaiseTime());
								Date  date2 = DateUtil.stringToDate(rhs.getStopRaiseTime());
								return date2.compareTo(date1);
							}
						});
						br_adapter.setBrinfo_list(brinfolist2);
						br_adapter.notifyDataSetChanged();
						mPullToRefreshView.onHeaderRefreshComplete(1000);
						}
					}else{
						mPullToRefreshView.onHeaderRefreshComplete();
					}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onFailure(HttpException error, String msg) {
			mPullToRefreshView.onHeaderRefreshComplete();
		}
	};
	/**
	 * Invokes the onCancelled hook of the three first-load callbacks before the fragment is torn
	 * down.
	 */
	@Override
	public void onDestroy() {
		getAllBRecordCallBack.onCancelled();
		getWaitBRecordCallBack.onCancelled();
		getHBetRecordCallBack.onCancelled();
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	
	
}
