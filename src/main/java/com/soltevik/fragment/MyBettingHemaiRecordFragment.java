/*
 * Shows one tab of the user's joint-bet records in a pull-to-refresh list, picked by the tab name
 * passed to newInstance: "全部" asks for every record, "已中奖" adds state "3" and "未中奖" adds state
 * "4". onCreateView sends a first request for page 1 of 10 rows. A footer pull asks for the next
 * page and appends it, and a header pull reloads from page 1 with enough rows to cover what is
 * already shown. Each tab keeps its own list and page counter, and nine callbacks (first load,
 * footer and header for each tab) parse a JSON reply whose "fail" field must be "0" before its
 * "data" array is read. Every successful load re-sorts its list newest createDate first, and the
 * item click handler indexes into the same list the adapter shows.
 */
package com.soltevik.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import com.soltevik.activity.HemaiOrderDetailActivity;
import com.soltevik.activity.MyBettingHeMaiRecordsActivity;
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
 * 我的合买投注记录页。
 * 此页有三页，全部，未中奖，已中奖。
 *
 */
public class MyBettingHemaiRecordFragment extends Fragment implements
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    /**
     * Argument key under which newInstance stores the tab name and onCreateView reads it back.
     */
    private final static String TEXT_CHAT = "CHAT";

    /**
     * Records for the "全部" tab, loaded with no state parameter. The first load and a non-empty
     * header reload replace this object, and footer pages are appended to it. Click positions
     * index into it.
     */
    private List<BettingRecordInfo> brinfolist = new ArrayList<BettingRecordInfo>();

    /**
     * Records for the "已中奖" tab, loaded with state "3". Click positions index into this list.
     */
    private List<BettingRecordInfo> brinfolist1 = new ArrayList<BettingRecordInfo>();

    /**
     * Records for the "未中奖" tab, loaded with state "4". Click positions index into this list.
     */
    private List<BettingRecordInfo> brinfolist2 = new ArrayList<BettingRecordInfo>();
    /**
     * Made in onCreateView, and made again by the first-load callback. Footer and header
     * callbacks only swap its list through setBrinfo_list.
     */
    private BettingRecordsAdapter br_adapter;
    /**
     * Set from the host activity in onCreateView. The first-load callbacks do nothing while it is
     * null.
     */
    private MyBettingHeMaiRecordsActivity mActivity;

    /**
     * Next page number for a "全部" footer pull. It starts at 2 because the first load already
     * fetched page 1. It grows by one only when a footer page brings rows, so a pull that returns
     * an empty page asks for the same page again next time.
     */
    private int indexValue = 2;
    /**
     * Next page number for an "已中奖" footer pull. It follows the same rule as indexValue: it starts
     * at 2 and rises only after a non-empty page.
     */
    private int indexValue1 = 2;
    /**
     * Next page number for a "未中奖" footer pull. It starts at 2 and rises only after a non-empty
     * page, as indexValue does.
     */
    private int indexValue2 = 2;
    /**
     * Tab name taken from the arguments in onCreateView. It selects the list, the request
     * parameters and the callback in the click handler and in both pull handlers.
     */
    private String chat;

    /**
     * Filled by ViewUtils.inject in onCreateView. This fragment registers itself for both its
     * header and footer pulls.
     */
    @ViewInject(R.id.main_pull_refresh_view)
    private PullToRefreshView mPullToRefreshView;

    /**
     * Shows the current tab's list. The first-load callbacks give it a new adapter, while the pull
     * callbacks only update the existing one.
     */
    @ViewInject(R.id.fragment_bettingrecord_listview)
    private ListView listview;

    /**
     * Made visible when a first load or header reload yields no rows or a "fail" value other than
     * "0", and hidden when rows arrive.
     */
    @ViewInject(R.id.fragment_bettingrecord_ray)
    RelativeLayout ray;



    /**
     * Stores the tab name in the fragment arguments rather than in a field, so the framework hands
     * it back when it recreates the fragment. Only "全部", "已中奖" and "未中奖" lead to a request in
     * onCreateView.
     */
    public static MyBettingHemaiRecordFragment newInstance(String chat) {
        MyBettingHemaiRecordFragment f = new MyBettingHemaiRecordFragment();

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
        // The third argument is false because the fragment manager attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.myfragment, container, false);
        // Fills the @ViewInject fields from the inflated view. It must run before listview,
        // mPullToRefreshView or ray is used below.
        ViewUtils.inject(this,view);
        // The host must be MyBettingHeMaiRecordsActivity, or this cast throws ClassCastException.
        mActivity = (MyBettingHeMaiRecordsActivity) getActivity();
        // The list has an adapter from the start, so a pull that brings the first rows can fill it.
        br_adapter = new BettingRecordsAdapter(mActivity, brinfolist);
        listview.setAdapter(br_adapter);
        // The same object takes both pulls, and each handler branches on chat.
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);



        // Each branch reads the ID of the record at the clicked position from the current tab's
        // list and passes it as the "ID" extra to HemaiOrderDetailActivity. chat is read when the
        // click happens, by which time the code below has set it.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {

                if (chat.equals("全部")) {

                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();
                    // For "全部" the adapter shows brinfolist itself, so a position in the view is
                    // the same index here.
                    String id = brinfolist.get(position).getID();
                    bundle.putString("ID", id);
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(), HemaiOrderDetailActivity.class);
                    startActivity(intent);

                }

                if (chat.equals("已中奖")) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();

                    // brinfolist1 is the object the "已中奖" callbacks give to the adapter, so the
                    // clicked position matches it.
                    String id = brinfolist1.get(position).getID();
                    bundle.putString("ID", id);
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(), HemaiOrderDetailActivity.class);
                    startActivity(intent);
                }
                if (chat.equals("未中奖")) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();

                    // brinfolist2 is the object the "未中奖" callbacks give to the adapter, so the
                    // clicked position matches it.
                    String id = brinfolist2.get(position).getID();
                    bundle.putString("ID", id);
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(), HemaiOrderDetailActivity.class);
                    startActivity(intent);
                }
            }
        });



        Bundle mBundle = getArguments();
        // With no arguments chat stays null and no first request is sent, leaving the empty list
        // from above in place.
        chat = mBundle != null ? mBundle.getString(TEXT_CHAT) : null;

        // Only the three exact tab names send a request. Any other non-null value sends nothing
        // and leaves the list empty.
        if (chat != null) {

            if (chat.equals("全部")) {
                // Page 1 with 10 rows and no state parameter, so the reply is not narrowed to one
                // state.
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("userID",SoltevikApplication.getInstance().getNowUser().getId()));
                nameValuePairs.add(new BasicNameValuePair("index", "1"));
                nameValuePairs.add(new BasicNameValuePair("pageSize", "10"));
                // The reply reaches getAllBRecordCallBack, which replaces brinfolist and builds a
                // new adapter.
                MyHttpUtils.getInstance().LotteryJointLaunchs(getActivity(), nameValuePairs, getAllBRecordCallBack);
            }

            if (chat.equals("已中奖")) {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("userID",SoltevikApplication.getInstance().getNowUser().getId()));
                // State "3" selects the rows for the "已中奖" tab. The same value is repeated in the
                // footer and header requests for this tab.
                nameValuePairs.add(new BasicNameValuePair("state", "3"));
                nameValuePairs.add(new BasicNameValuePair("index", "1"));
                nameValuePairs.add(new BasicNameValuePair("pageSize", "10"));
                // The reply reaches getWaitBRecordCallBack, which fills brinfolist1.
                MyHttpUtils.getInstance().LotteryJointLaunchs(getActivity(), nameValuePairs, getWaitBRecordCallBack);

            }

            if (chat.equals("未中奖")) {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("userID",SoltevikApplication.getInstance().getNowUser().getId()));
                // State "4" selects the rows for the "未中奖" tab. The same value is repeated in the
                // footer and header requests for this tab.
                nameValuePairs.add(new BasicNameValuePair("state", "4"));
                nameValuePairs.add(new BasicNameValuePair("index", "1"));
                nameValuePairs.add(new BasicNameValuePair("pageSize", "10"));
               // The reply reaches getHBetRecordCallBack, which fills brinfolist2.
               MyHttpUtils.getInstance().LotteryJointLaunchs(getActivity(), nameValuePairs, getHBetRecordCallBack);
            }

        }
        return view;

    }

    /**
     * First load for "全部". A non-empty "data" array becomes brinfolist, is sorted and gets a new
     * adapter. An empty or failed reply shows ray instead.
     */
    private RequestCallBack<Object> getAllBRecordCallBack = new RequestCallBack<Object>() {

        @Override
        @SuppressLint("NewApi")
        public void onSuccess(ResponseInfo<Object> responseInfo) {
            if (mActivity != null) {
                // The HTTP result is used as a String holding the JSON text.
                String resultString = (String) responseInfo.result;
                Log.e("111111111111111111",resultString);
                try {
                    JSONObject jsonObjResult = new JSONObject(resultString);
                    // getString throws JSONException when "fail" is missing. Only the value "0"
                    // lets the "data" array be read, and any other value goes to the else branch
                    // that shows ray.
                    if(jsonObjResult.getString("fail").equals("0")){
                        JSONArray resultArr = jsonObjResult.getJSONArray("data");
                        // The parsed list replaces the field, so the adapter made in onCreateView
                        // no longer refers to the list the click handler reads until the new
                        // adapter below is set.
                        brinfolist = GsonTools.getResultListCls(resultArr, BettingRecordInfo.class);
                        if (brinfolist != null && brinfolist.size() != 0) {
                            ray.setVisibility(View.GONE);
                            // The comparator returns 1 when lhs is earlier, so later createDate
                            // values sort first. Two records with equal dates compare as 0.
                            Collections.sort(brinfolist,
                                    new Comparator<BettingRecordInfo>() {
                                        @Override
                                        public int compare(BettingRecordInfo lhs,
                                                           BettingRecordInfo rhs) {
                                            Date date1 = DateUtil.stringToDate(lhs.getCreateDate());
                                            Date date2 = DateUtil.stringToDate(rhs.getCreateDate());
                                            return date2.compareTo(date1);
                                        }
                                    });

                            // The new adapter wraps the same sorted object the click handler and
                            // footer callback use, so appended pages and click positions stay in
                            // step.
                            br_adapter = new BettingRecordsAdapter(mActivity,
                                    brinfolist);
                            listview.setAdapter(br_adapter);

                        } else {
                            // The reply parsed but "data" held no rows, or the parser gave null.
                            ray.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ray.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }
        }

        // Failures are ignored here: the list stays empty and ray is not changed.
        @Override
        public void onFailure(HttpException error, String msg) {
        }
    };
    /**
     * First load for "已中奖" (state "3"). It mirrors the "全部" first load but fills brinfolist1.
     */
    private RequestCallBack<Object> getWaitBRecordCallBack = new RequestCallBack<Object>() {

        @Override
        @SuppressLint("NewApi")
        public void onSuccess(ResponseInfo<Object> responseInfo) {
            if (mActivity != null) {
                String resultString = (String) responseInfo.result;
                try {
                    JSONObject jsonObjResult = new JSONObject(resultString);
                    if(jsonObjResult.getString("fail").equals("0")) {

                        JSONArray resultArr = jsonObjResult.getJSONArray("data");
                        // Replaces brinfolist1 with the parsed rows, which the null and size check
                        // below guards.
                        brinfolist1 = GsonTools.getResultListCls(resultArr,
                                BettingRecordInfo.class);

                        if (brinfolist1 != null && brinfolist1.size() != 0) {
                            ray.setVisibility(View.GONE);
                            // Same newest-first order as the "全部" load, so footer appends and
                            // header reloads keep a single consistent order.
                            Collections.sort(brinfolist1,
                                    new Comparator<BettingRecordInfo>() {
                                        @Override
                                        public int compare(BettingRecordInfo lhs, BettingRecordInfo rhs) {
                                            Date date1 = DateUtil
                                                    .stringToDate(lhs.getCreateDate());
                                            Date date2 = DateUtil
                                                    .stringToDate(rhs.getCreateDate());
                                            return date2.compareTo(date1);
                                        }
                                    });

                            // The new adapter shares brinfolist1 with the click handler and with
                            // the "已中奖" footer and header callbacks.
                            br_adapter = new BettingRecordsAdapter(mActivity,
                                    brinfolist1);
                            listview.setAdapter(br_adapter);

                            br_adapter.notifyDataSetChanged();
                        } else {

                            // No rows came back for state "3", so ray is shown.
                            ray.setVisibility(View.VISIBLE);
                        }
                    }else{
                        ray.setVisibility(View.VISIBLE);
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
     * 未中奖获取数据
     */
    private RequestCallBack<Object> getHBetRecordCallBack = new RequestCallBack<Object>() {

        @Override
        @SuppressLint("NewApi")
        public void onSuccess(ResponseInfo<Object> responseInfo) {
            // Same flow as the "已中奖" load, but for state "4" and brinfolist2.
            if (mActivity != null) {
                String resultString = (String) responseInfo.result;
                try {
                    JSONObject jsonObjResult = new JSONObject(resultString);
                    if(jsonObjResult.getString("fail").equals("0")) {
                        JSONArray resultArr = jsonObjResult.getJSONArray("data");
                        // Replaces brinfolist2 with the parsed rows, which the null and size check
                        // below guards.
                        brinfolist2 = GsonTools.getResultListCls(resultArr,
                                BettingRecordInfo.class);

                        if (brinfolist2 != null && brinfolist2.size() != 0) {
                            ray.setVisibility(View.GONE);
                            Collections.sort(brinfolist2,
                                    new Comparator<BettingRecordInfo>() {

                                        @Override
                                        public int compare(BettingRecordInfo lhs,
                                                           BettingRecordInfo rhs) {
                                            Date date1 = DateUtil
                                                    .stringToDate(lhs.getCreateDate());
                                            Date date2 = DateUtil
                                                    .stringToDate(rhs.getCreateDate());

                                            return date2.compareTo(date1);
                                        }
                                    });

                            // The new adapter shares brinfolist2 with the click handler and with
                            // the "未中奖" pull callbacks.
                            br_adapter = new BettingRecordsAdapter(mActivity,
                                    brinfolist2);

                            listview.setAdapter(br_adapter);
                            br_adapter.notifyDataSetChanged();
                        } else {

                            // No rows came back for state "4", so ray is shown.
                            ray.setVisibility(View.VISIBLE);

                        }
                    }else{
                        ray.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {

                }
            }
        }

        // Of the three first-load callbacks, only this one reports a failure, with a toast shown
        // only while the fragment is attached to an activity.
        @Override
        public void onFailure(HttpException error, String msg) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Asks for the next page of the current tab, using its own counter, a fixed page size of 10
     * and the same state value as the first load. For example, right after the first load
     * indexValue is 2, so "全部" requests index "2" with pageSize "10".
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        if (chat.equals("全部")) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("userID",SoltevikApplication.getInstance().getNowUser().getId()));
            // The counter is sent as a decimal string, such as "2", then "3" after one non-empty
            // page.
            nameValuePairs.add(new BasicNameValuePair("index",indexValue+""));
            nameValuePairs.add(new BasicNameValuePair("pageSize", "10"));
            MyHttpUtils.getInstance().LotteryJointLaunchs(getActivity(), nameValuePairs, getAllBRecordCallBack1);

        }
        if (chat.equals("已中奖")) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("userID",SoltevikApplication.getInstance().getNowUser().getId()));
            nameValuePairs.add(new BasicNameValuePair("state", "3"));
            nameValuePairs.add(new BasicNameValuePair("index", indexValue1+""));
            nameValuePairs.add(new BasicNameValuePair("pageSize", "10"));
            // The reply is handled by getWaitBRecordCallBack1, which appends to brinfolist1.
            MyHttpUtils.getInstance().LotteryJointLaunchs(getActivity(), nameValuePairs, getWaitBRecordCallBack1);

        }
        if (chat.equals("未中奖")) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("userID",SoltevikApplication.getInstance().getNowUser().getId()));
            nameValuePairs.add(new BasicNameValuePair("state", "4"));
            nameValuePairs.add(new BasicNameValuePair("index", indexValue2+""));
            nameValuePairs.add(new BasicNameValuePair("pageSize", "10"));
            // The reply is handled by getHBetRecordCallBack1, which appends to brinfolist2.
            MyHttpUtils.getInstance().LotteryJointLaunchs(getActivity(), nameValuePairs, getHBetRecordCallBack1);

        }

    }

    /**
     * Footer page for "全部". Rows are appended to brinfolist, the whole list is re-sorted, and the
     * existing adapter is refreshed. Every outcome except a JSONException ends the footer refresh.
     */
    private RequestCallBack<Object> getAllBRecordCallBack1 = new RequestCallBack<Object>() {

        @Override
        public void onSuccess(ResponseInfo<Object> responseInfo) {
            String resultString = (String) responseInfo.result;
            Log.e("Myhemai<<<<<<<<<",resultString);
            try {
                JSONObject jsonObjResult = new JSONObject(resultString);
                if(jsonObjResult.getString("fail").equals("0")) {


                    JSONArray resultArr = jsonObjResult.getJSONArray("data");
                    List<BettingRecordInfo> brinfo = GsonTools.getResultListCls(resultArr,
                            BettingRecordInfo.class);
                    if (brinfo != null && brinfo.size() != 0) {
                        // Appends into the existing brinfolist object, the one the adapter and
                        // click handler already hold, rather than replacing it.
                        for (int i = 0; i < brinfo.size(); i++) {
                            brinfolist.add(brinfo.get(i));
                        }
                        // Advances the page only after rows arrive. Example: a pull with
                        // indexValue 2 that returns 10 rows makes the next pull ask for page 3.
                        indexValue = indexValue + 1;
                        // Re-sorts the whole list, not just the new page, so rows from different
                        // pages interleave by createDate.
                        Collections.sort(brinfolist,
                                new Comparator<BettingRecordInfo>() {
                                    @Override
                                    public int compare(BettingRecordInfo lhs,
                                                       BettingRecordInfo rhs) {
                                        Date date1 = DateUtil
                                                .stringToDate(lhs.getCreateDate());
                                        Date date2 = DateUtil
                                                .stringToDate(rhs.getCreateDate());
                                        return date2.compareTo(date1);
                                    }
                                });
                        // The adapter already holds this object, and setBrinfo_list keeps the two
                        // in step before the view is notified.
                        br_adapter.setBrinfo_list(brinfolist);
                        br_adapter.notifyDataSetChanged();
                        // Ends the footer animation one second later, without holding up the
                        // main thread.
                        mPullToRefreshView.onFooterRefreshComplete(1000);// 刷新结束必须掉用

                    } else {
                        // An empty page still ends the footer animation, and the page counter
                        // stays the same.
                        mPullToRefreshView.onFooterRefreshComplete(1000);// 刷新结束必须掉用
                    }
                }else{
                    // A reply whose "fail" is not "0" ends the footer refresh without the delay
                    // argument, and the list is unchanged.
                    mPullToRefreshView.onFooterRefreshComplete();// 刷新结束必须掉用
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        // Ends the footer refresh first, then shows the error message only while an activity is
        // attached.
        @Override
        public void onFailure(HttpException error, String msg) {
            mPullToRefreshView.onFooterRefreshComplete();// 刷新结束必须掉用
            if (getActivity() != null) {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Footer page for "已中奖". It works like getAllBRecordCallBack1 but appends to brinfolist1 and
     * advances indexValue1.
     */
    private RequestCallBack<Object> getWaitBRecordCallBack1 = new RequestCallBack<Object>() {

        @Override
        public void onSuccess(ResponseInfo<Object> responseInfo) {
            String resultString = (String) responseInfo.result;
            try {
                JSONObject jsonObjResult = new JSONObject(resultString);
                if(jsonObjResult.getString("fail").equals("0")) {

                    JSONArray resultArr = jsonObjResult.getJSONArray("data");
                    List<BettingRecordInfo> brinfo = GsonTools.getResultListCls(resultArr,
                            BettingRecordInfo.class);
                    if (brinfo != null && brinfo.size() != 0) {
                        for (int i = 0; i < brinfo.size(); i++) {
                            brinfolist1.add(brinfo.get(i));
                        }

                        // Example: after pages 1 and 2 have loaded, indexValue1 is 3.
                        indexValue1 = indexValue1 + 1;
                        Collections.sort(brinfolist1,
                                new Comparator<BettingRecordInfo>() {
                                    @Override
                                    public int compare(BettingRecordInfo lhs, BettingRecordInfo rhs) {
                                        Date date1 = DateUtil
                                                .stringToDate(lhs.getCreateDate());
                                        Date date2 = DateUtil
                                                .stringToDate(rhs.getCreateDate());
                                        return date2.compareTo(date1);
                                    }
                                });
                        // Passes brinfolist1 back to the shared adapter so it shows the appended
                        // rows.
                        br_adapter.setBrinfo_list(brinfolist1);
                        br_adapter.notifyDataSetChanged();
                        mPullToRefreshView.onFooterRefreshComplete(1000);// 刷新结束必须掉用

                    } else {
                        mPullToRefreshView.onFooterRefreshComplete(1000);// 刷新结束必须掉用
                    }
                }else{
                    // A reply whose "fail" is not "0" still stops the footer animation.
                    mPullToRefreshView.onFooterRefreshComplete();// 刷新结束必须掉用
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            // Ends the footer refresh before showing the error message.
            mPullToRefreshView.onFooterRefreshComplete();// 刷新结束必须掉用
            if (getActivity() != null) {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Footer page for "未中奖". It works like getAllBRecordCallBack1 but appends to brinfolist2 and
     * advances indexValue2.
     */
    private RequestCallBack<Object> getHBetRecordCallBack1 = new RequestCallBack<Object>() {

        @Override
        public void onSuccess(ResponseInfo<Object> responseInfo) {
            String resultString = (String) responseInfo.result;
            try {
                JSONObject jsonObjResult = new JSONObject(resultString);
                if(jsonObjResult.getString("fail").equals("0")) {
                    JSONArray resultArr = jsonObjResult.getJSONArray("data");
                    List<BettingRecordInfo> brinfo = GsonTools.getResultListCls(resultArr,
                            BettingRecordInfo.class);
                    if (brinfo != null && brinfo.size() != 0) {
                        for (int i = 0; i < brinfo.size(); i++) {
                            brinfolist2.add(brinfo.get(i));
                        }

                        // Advances only on a non-empty page, as in the other footer callbacks.
                        indexValue2 = indexValue2 + 1;
                        Collections.sort(brinfolist2,
                                new Comparator<BettingRecordInfo>() {
                                    @Override
                                    public int compare(BettingRecordInfo lhs,
                                                       BettingRecordInfo rhs) {
                                        Date date1 = DateUtil
                                                .stringToDate(lhs.getCreateDate());
                                        Date date2 = DateUtil
                                                .stringToDate(rhs.getCreateDate());

                                        return date2.compareTo(date1);
                                    }
                                });
                        // Passes brinfolist2 back to the shared adapter so it shows the appended
                        // rows.
                        br_adapter.setBrinfo_list(brinfolist2);
                        br_adapter.notifyDataSetChanged();
                        mPullToRefreshView.onFooterRefreshComplete(1000);// 刷新结束必须掉用

                    } else {
                        mPullToRefreshView.onFooterRefreshComplete(1000);// 刷新结束必须掉用
                    }
                }else{
                    // A reply whose "fail" is not "0" still stops the footer animation.
                    mPullToRefreshView.onFooterRefreshComplete();// 刷新结束必须掉用
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            // Ends the footer refresh before showing the error message.
            mPullToRefreshView.onFooterRefreshComplete();// 刷新结束必须掉用
            if (getActivity() != null) {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Reloads the current tab from page 1 in a single request sized to cover every row shown, so a
     * reload does not shrink the list to one page. The page counters are not changed here, so the
     * next footer pull still asks for the page after the last one appended.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (chat.equals("全部")) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("userID",SoltevikApplication.getInstance().getNowUser().getId()));
            nameValuePairs.add(new BasicNameValuePair("index", "1"));
            // Example: after two footer pages brinfolist holds 30 rows, so pageSize is "30". With
            // 4 rows, or a null list counted as 0, it is "10".
            nameValuePairs.add(new BasicNameValuePair("pageSize",Math.max(10, brinfolist == null ? 0 : brinfolist.size())+""));
            MyHttpUtils.getInstance().LotteryJointLaunchs(getActivity(), nameValuePairs, getAllBRecordCallBack2);


        }
        if (chat.equals("已中奖")) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("userID",SoltevikApplication.getInstance().getNowUser().getId()));
            nameValuePairs.add(new BasicNameValuePair("state", "3"));
            nameValuePairs.add(new BasicNameValuePair("index", "1"));
            // Same sizing rule applied to brinfolist1, with state "3".
            nameValuePairs.add(new BasicNameValuePair("pageSize",Math.max(10, brinfolist1 == null ? 0 : brinfolist1.size())+""));
            MyHttpUtils.getInstance().LotteryJointLaunchs(getActivity(), nameValuePairs, getWaitBRecordCallBack2);

        }
        if (chat.equals("未中奖")) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("userID",SoltevikApplication.getInstance().getNowUser().getId()));
            nameValuePairs.add(new BasicNameValuePair("state", "4"));
            nameValuePairs.add(new BasicNameValuePair("index", "1"));
            // Same sizing rule applied to brinfolist2, with state "4".
            nameValuePairs.add(new BasicNameValuePair("pageSize",Math.max(10, brinfolist2 == null ? 0 : brinfolist2.size())+""));
            MyHttpUtils.getInstance().LotteryJointLaunchs(getActivity(), nameValuePairs, getHBetRecordCallBack2);

        }

    }

    /**
     * Header reload for "全部". It replaces brinfolist with the new result and hands it to the
     * existing adapter.
     */
    private RequestCallBack<Object> getAllBRecordCallBack2 = new RequestCallBack<Object>() {

        @Override
        public void onSuccess(ResponseInfo<Object> responseInfo) {
            String resultString = (String) responseInfo.result;
            try {
                JSONObject jsonObjResult = new JSONObject(resultString);
                Log.e("MyhemaiList>>>>>>>>>>",resultString);
                // As with every load, only a "fail" of "0" lets the reply's rows be used.
                if(jsonObjResult.getString("fail").equals("0")) {

                    JSONArray resultArr = jsonObjResult.getJSONArray("data");
                    // A non-empty result replaces the list, not appended. After this, the click
                    // handler and later footer pages work on the new object.
                    List<BettingRecordInfo> brinfo = GsonTools.getResultListCls(resultArr,
                            BettingRecordInfo.class);
                    if (brinfo != null && brinfo.size() != 0) {
                        brinfolist = brinfo;
                        // Rows arrived, so ray is hidden even if an earlier empty reload had shown
                        // it.
                        ray.setVisibility(View.GONE);
                        Collections.sort(brinfolist,
                                new Comparator<BettingRecordInfo>() {
                                    @Override
                                    public int compare(BettingRecordInfo lhs,
                                                       BettingRecordInfo rhs) {
                                        Date date1 = DateUtil
                                                .stringToDate(lhs.getCreateDate());
                                        Date date2 = DateUtil
                                                .stringToDate(rhs.getCreateDate());
                                        return date2.compareTo(date1);
                                    }
                                });

                        // The adapter is given the new object, so from here on it, the click
                        // handler and the footer callback all work on the same list.
                        br_adapter.setBrinfo_list(brinfolist);
                        br_adapter.notifyDataSetChanged();
                        // Ends the header animation one second later, without holding up the
                        // main thread.
                        mPullToRefreshView.onHeaderRefreshComplete(1000);

                    } else {

                        // An empty reload shows ray but keeps the old rows in brinfolist and in
                        // the adapter.
                        ray.setVisibility(View.VISIBLE);

                        mPullToRefreshView.onHeaderRefreshComplete(1000);
                    }
                }else{
                    // A reply whose "fail" is not "0" ends the header refresh and leaves the list
                    // and ray as they were.
                    mPullToRefreshView.onHeaderRefreshComplete();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            // A failed reload only ends the header refresh and shows no message.
            mPullToRefreshView.onHeaderRefreshComplete();
        }
    };
    /**
     * Header reload for "已中奖". It replaces brinfolist1 with the new result and hands it to the
     * existing adapter.
     */
    private RequestCallBack<Object> getWaitBRecordCallBack2 = new RequestCallBack<Object>() {

        @Override
        public void onSuccess(ResponseInfo<Object> responseInfo) {
            String resultString = (String) responseInfo.result;
            try {
                JSONObject jsonObjResult = new JSONObject(resultString);
                if(jsonObjResult.getString("fail").equals("0")) {

                    JSONArray resultArr = jsonObjResult.getJSONArray("data");
                    List<BettingRecordInfo> brinfo = GsonTools.getResultListCls(resultArr,
                            BettingRecordInfo.class);
                    if (brinfo != null && brinfo.size() != 0) {
                        // Replacing the object means the click handler and later footer appends
                        // use the reloaded list.
                        brinfolist1 = brinfo;
                        ray.setVisibility(View.GONE);
                        Collections.sort(brinfolist1,
                                new Comparator<BettingRecordInfo>() {
                                    @Override
                                    public int compare(BettingRecordInfo lhs, BettingRecordInfo rhs) {
                                        Date date1 = DateUtil
                                                .stringToDate(lhs.getCreateDate());
                                        Date date2 = DateUtil
                                                .stringToDate(rhs.getCreateDate());
                                        return date2.compareTo(date1);
                                    }
                                });

                        // Passes the new brinfolist1 to the adapter before notifying it, so the
                        // view and the click positions agree.
                        br_adapter.setBrinfo_list(brinfolist1);
                        br_adapter.notifyDataSetChanged();
                        mPullToRefreshView.onHeaderRefreshComplete(1000);

                    } else {

                        // An empty reload shows ray but keeps the rows already shown.
                        ray.setVisibility(View.VISIBLE);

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
            // A failed reload only ends the header refresh.
            mPullToRefreshView.onHeaderRefreshComplete();
        }
    };
    /**
     * Header reload for "未中奖". It replaces brinfolist2 with the new result and hands it to the
     * existing adapter.
     */
    private RequestCallBack<Object> getHBetRecordCallBack2 = new RequestCallBack<Object>() {

        @Override
        public void onSuccess(ResponseInfo<Object> responseInfo) {
            String resultString = (String) responseInfo.result;
            try {
                JSONObject jsonObjResult = new JSONObject(resultString);
                if(jsonObjResult.getString("fail").equals("0")) {

                    JSONArray resultArr = jsonObjResult.getJSONArray("data");
                    List<BettingRecordInfo> brinfo = GsonTools.getResultListCls(resultArr,
                            BettingRecordInfo.class);
                    if (brinfo != null && brinfo.size() != 0) {
                        // Replacing the object means the click handler and later footer appends
                        // use the reloaded list.
                        brinfolist2 = brinfo;
                        ray.setVisibility(View.GONE);
                        Collections.sort(brinfolist2,
                                new Comparator<BettingRecordInfo>() {
                                    @Override
                                    public int compare(BettingRecordInfo lhs,
                                                       BettingRecordInfo rhs) {
                                        Date date1 = DateUtil
                                                .stringToDate(lhs.getCreateDate());
                                        Date date2 = DateUtil
                                                .stringToDate(rhs.getCreateDate());
                                        return date2.compareTo(date1);
                                    }
                                });

                        // Passes the new brinfolist2 to the adapter before notifying it, so the
                        // view and the click positions agree.
                        br_adapter.setBrinfo_list(brinfolist2);
                        br_adapter.notifyDataSetChanged();
                        mPullToRefreshView.onHeaderRefreshComplete(1000);

                    } else {

                        // An empty reload shows ray but keeps the rows already shown.
                        ray.setVisibility(View.VISIBLE);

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
            // A failed reload only ends the header refresh.
            mPullToRefreshView.onHeaderRefreshComplete();
        }
    };






    /**
     * Calls onCancelled on each of the three first-load callbacks before the superclass teardown.
     * The footer and header callbacks are not passed to it.
     */
    @Override
    public void onDestroy() {
        getAllBRecordCallBack.onCancelled();
        getWaitBRecordCallBack.onCancelled();
        getHBetRecordCallBack.onCancelled();
        super.onDestroy();
    }

}
