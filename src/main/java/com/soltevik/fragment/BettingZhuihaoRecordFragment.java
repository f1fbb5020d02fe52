/*
 * Shows a user's chase records for one of three categories, picked by the label passed to
 * newInstance: "全部" (no state filter), "追号中" (state 7) or "追号结束" (state 6). onCreateView injects
 * the views, reads the label into str and asks for page 1 of 10 rows. A header pull asks again for
 * page 1, sized to the rows already held, and a footer pull asks for the next page. Each category
 * has its own list, page counter and three callbacks (first load, footer, header), and str is set
 * only from the arguments, so an instance only ever touches one of these sets. Every callback
 * parses a JSON reply with "fail" and "data", builds BettingZhuihaoRecordInfo rows through
 * GsonTools, sorts them newest first, hands them to the single adapter and shows or hides the
 * empty-state view ray. Tapping a row opens ZhuiHaoOrderDetailActivity with that row's order and
 * lottery ids.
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
import com.soltevik.activity.BettingZhuihaoRecordsActivity;
import com.soltevik.activity.ZhuiHaoOrderDetailActivity;
import com.soltevik.adapter.BettingZhuihaoRecordsAdapter;
import com.soltevik.config.MyHttpUtils;
import com.soltevik.config.SoltevikApplication;
import com.soltevik.model.BettingZhuihaoRecordInfo;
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
 * 投注追号记录Fragment
 */
public class BettingZhuihaoRecordFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    /**
     * Argument key under which newInstance stores the category label. onCreateView reads the same
     * key through the literal "CHAT", so the two must stay equal.
     */
    private static final String TEXT_CHAT = "CHAT";
    /**
     * Host activity, cast in onCreateView. The first-load callbacks use it as their null guard and
     * as the adapter's context.
     */
    private BettingZhuihaoRecordsActivity mActivity;

    // 全部
    private List<BettingZhuihaoRecordInfo> brinfolist = new ArrayList<BettingZhuihaoRecordInfo>();
    // 追号中
    private List<BettingZhuihaoRecordInfo> brinfolist1 = new ArrayList<BettingZhuihaoRecordInfo>();
    // 追号结束
    private List<BettingZhuihaoRecordInfo> brinfolist2 = new ArrayList<BettingZhuihaoRecordInfo>();

    /**
     * One adapter per fragment, bound to whichever of the three lists str selects. A first-load
     * callback replaces it. Footer and header callbacks reuse it.
     */
    private BettingZhuihaoRecordsAdapter br_adapter;
    // "全部"、"追号中"、"追号结束"
    private String str;
    /**
     * Next page number that a footer pull asks for in "全部". It starts at 2 because the first load
     * already fetched page 1 of 10 rows. It grows by one only when a footer page brings at least
     * one row, so after an empty page the same page is asked for again. For example, after three
     * non-empty footer loads it is 5.
     */
    private int indexValue = 2;
    /**
     * Same role as indexValue, for the "追号中" list (state 7). It is read in onFooterRefresh and
     * advanced only in getWaitBRecordCallBack1.
     */
    private int indexValue1 = 2;
    /**
     * Same role as indexValue, for the "追号结束" list (state 6). It is read in onFooterRefresh and
     * advanced only in getHBetRecordCallBack1.
     */
    private int indexValue2 = 2;
    /**
     * These annotated fields are filled by ViewUtils.inject in onCreateView and stay null until it
     * runs, so no callback may touch them before the first view is built.
     */
    @ViewInject(R.id.main_pull_refresh_view)
    private PullToRefreshView mPullToRefreshView;

    /**
     * Row positions from this list are used as plain indexes into the list chosen by str in the
     * click handler, so the adapter must show that same list in the same order.
     */
    @ViewInject(R.id.fragment_bettingrecord_listview)
    private ListView listview;
    // 暂时无追号记录
    @ViewInject(R.id.fragment_bettingrecord_ray)
    RelativeLayout ray;

    /**
     * Builds an instance for one category. The label decides which list, state filter, counter and
     * callbacks are used. A label equal to none of the three strings sends no request, and a click
     * on such an instance opens the detail screen with no extras.
     */
    public static BettingZhuihaoRecordFragment newInstance(String text) {

        BettingZhuihaoRecordFragment f = new BettingZhuihaoRecordFragment();

        Bundle b = new Bundle();

        b.putString(TEXT_CHAT, text);

        f.setArguments(b);

        return f;

    }

    /**
     * Nothing is set up here. All view work and the first request happen in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Steps run in this order: inflate, inject views, cast the host, bind an adapter, register
     * listeners, read the label, send the first request. Injection has to come first because
     * everything after it uses listview, mPullToRefreshView or ray.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.myfragment, container, false);
        ViewUtils.inject(this, view);
        // The cast fails with ClassCastException if this fragment is hosted by any activity other
        // than BettingZhuihaoRecordsActivity.
        mActivity = (BettingZhuihaoRecordsActivity) getActivity();
        // The list has an adapter from the start, so a pull that brings the first rows can fill it.
        br_adapter = new BettingZhuihaoRecordsAdapter(mActivity, brinfolist);
        listview.setAdapter(br_adapter);

        // The fragment handles both pull directions itself. onHeaderRefresh and onFooterRefresh
        // pick the request by comparing str with the three labels.
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);

        // 点击进入追号详情
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                // Only the branch whose label equals str puts extras on the intent. position
                // indexes that category's list, which is the list the adapter was last given for
                // this instance.
                Intent intent = new Intent();

                if (str.equals("全部")) {
                    String orderId = brinfolist.get(position).getID().toString();
                    String lotteryId = brinfolist.get(position).getLotteryID();
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    bundle.putString("lotteryId", lotteryId);
                    intent.putExtras(bundle);
                }
                if (str.equals("追号中")) {
                    String orderId = brinfolist1.get(position).getID().toString();
                    String lotteryId = brinfolist1.get(position).getLotteryID();
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    bundle.putString("lotteryId", lotteryId);
                    intent.putExtras(bundle);
                }
                if (str.equals("追号结束")) {
                    String orderId = brinfolist2.get(position).getID().toString();
                    String lotteryId = brinfolist2.get(position).getLotteryID();
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    bundle.putString("lotteryId", lotteryId);
                    intent.putExtras(bundle);
                }

                // The detail screen is started whatever branch ran. It receives "orderId" and
                // "lotteryId" as strings when a branch matched.
                intent.setClass(getActivity(), ZhuiHaoOrderDetailActivity.class);
                startActivity(intent);
            }

        });

        // str is read after the click listener is registered but before any request or pull can
        // run. A missing argument bundle gives null here and no first request is sent.
        str = getArguments() != null ? getArguments().getString("CHAT") : null;
        if (str != null) {
            if (str.equals("全部")) {
                // "全部" sends only the user id, page and size, with no state filter. Page 1 of size
                // 10 matches the counters starting at 2.
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("userID", SoltevikApplication.getInstance()
                        .getNowUser().getId()));
                nameValuePairs.add(new BasicNameValuePair("index", 1 + ""));
                nameValuePairs.add(new BasicNameValuePair("pageSize", 10 + ""));
                // The parameter list and callback go to MyHttpUtils.LotteryChaseLists, and the
                // reply arrives in getAllBRecordCallBack, which replaces the list and the adapter.
                MyHttpUtils.getInstance().LotteryChaseLists(getActivity(), nameValuePairs, getAllBRecordCallBack);
            }
            if (str.equals("追号中")) {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("userID", SoltevikApplication.getInstance()
                        .getNowUser().getId()));
                // State 7 narrows the reply to this category. The reply is handled by
                // getWaitBRecordCallBack.
                nameValuePairs.add(new BasicNameValuePair("state", 7 + ""));
                nameValuePairs.add(new BasicNameValuePair("index", 1 + ""));
                nameValuePairs.add(new BasicNameValuePair("pageSize", 10 + ""));
                MyHttpUtils.getInstance().LotteryChaseLists(getActivity(), nameValuePairs, getWaitBRecordCallBack);
            }
            if (str.equals("追号结束")) {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("userID", SoltevikApplication.getInstance()
                        .getNowUser().getId()));
                // State 6 narrows the reply to this category. The reply is handled by
                // getHBetRecordCallBack.
                nameValuePairs.add(new BasicNameValuePair("state", 6 + ""));
                nameValuePairs.add(new BasicNameValuePair("index", 1 + ""));
                nameValuePairs.add(new BasicNameValuePair("pageSize", 10 + ""));
                MyHttpUtils.getInstance().LotteryChaseLists(getActivity(), nameValuePairs, getHBetRecordCallBack);
            }
        }
        return view;
    }

    // 上拉加载更多
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Asks for the next page of the current category, using that category's counter. The reply
        // is appended to the held rows by the matching Callback1.
        if (str.equals("全部")) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("userID", SoltevikApplication.getInstance()
                    .getNowUser().getId()));
            // The counter is read here but raised only when a reply arrives. Two footer pulls made
            // before the first reply therefore ask for the same page number.
            nameValuePairs.add(new BasicNameValuePair("index", indexValue + ""));
            nameValuePairs.add(new BasicNameValuePair("pageSize", 10 + ""));
            MyHttpUtils.getInstance().LotteryChaseLists(getActivity(), nameValuePairs, getAllBRecordCallBack1);
        }
        if (str.equals("追号中")) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("userID", SoltevikApplication.getInstance()
                    .getNowUser().getId()));
            nameValuePairs.add(new BasicNameValuePair("state", 7 + ""));
            nameValuePairs.add(new BasicNameValuePair("index", indexValue1 + ""));
            nameValuePairs.add(new BasicNameValuePair("pageSize", 10 + ""));
            MyHttpUtils.getInstance().LotteryChaseLists(getActivity(), nameValuePairs, getWaitBRecordCallBack1);
        }
        if (str.equals("追号结束")) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("userID", SoltevikApplication.getInstance()
                    .getNowUser().getId()));
            nameValuePairs.add(new BasicNameValuePair("state", 6 + ""));
            nameValuePairs.add(new BasicNameValuePair("index", indexValue2 + ""));
            nameValuePairs.add(new BasicNameValuePair("pageSize", 10 + ""));
            MyHttpUtils.getInstance().LotteryChaseLists(getActivity(), nameValuePairs, getHBetRecordCallBack1);
        }
    }

    // 下拉刷新
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Replaces the current category's rows with page 1, sized to cover what is already loaded.
        // The page counters are not reset. For example, with indexValue at 5 and 40 rows held,
        // this asks for page 1 of size 40, and the next footer pull still asks for page 5 of size
        // 10, which is rows 41 to 50.
        if (str.equals("全部")) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("userID", SoltevikApplication.getInstance()
                    .getNowUser().getId()));
            nameValuePairs.add(new BasicNameValuePair("index", 1 + ""));
            // The header refresh asks for page 1 with a page size equal to the number of rows
            // already loaded. One request can then replace everything the user has paged through.
            // For example, after three footer loads of 10 the size is 30, so page 1 of size 30
            // comes back. It is never below 10, so an empty list still asks for a first page.
            nameValuePairs.add(new BasicNameValuePair("pageSize", Math.max(10, brinfolist == null ? 0 : brinfolist.size())+""));
            MyHttpUtils.getInstance().LotteryChaseLists(getActivity(), nameValuePairs, getAllBRecordCallBack2);
        }
        if (str.equals("追号中")) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("userID", SoltevikApplication.getInstance()
                    .getNowUser().getId()));
            nameValuePairs.add(new BasicNameValuePair("state", 7 + ""));
            nameValuePairs.add(new BasicNameValuePair("index", 1 + ""));
            // Same sizing as for "全部", taken from brinfolist1. Ten rows or fewer held still asks
            // for 10.
            nameValuePairs.add(new BasicNameValuePair("pageSize", Math.max(10, brinfolist1 == null ? 0 : brinfolist1.size())+""));
            MyHttpUtils.getInstance().LotteryChaseLists(getActivity(), nameValuePairs, getWaitBRecordCallBack2);
        }
        if (str.equals("追号结束")) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("userID", SoltevikApplication.getInstance()
                    .getNowUser().getId()));
            nameValuePairs.add(new BasicNameValuePair("state", 6 + ""));
            nameValuePairs.add(new BasicNameValuePair("index", 1 + ""));
            // Same sizing as for "全部", taken from brinfolist2.
            nameValuePairs.add(new BasicNameValuePair("pageSize", Math.max(10, brinfolist2 == null ? 0 : brinfolist2.size())+""));
            MyHttpUtils.getInstance().LotteryChaseLists(getActivity(), nameValuePairs, getHBetRecordCallBack2);
        }
    }

    // 全部
    private RequestCallBack<Object> getAllBRecordCallBack = new RequestCallBack<Object>() {

        // First-load handler for "全部". It is the only handler that logs the raw reply, under the
        // tag "code".
        @SuppressLint("NewApi")
        @Override
        public void onSuccess(ResponseInfo<Object> responseInfo) {

            // The reply is handled only while mActivity is set, which onCreateView does before
            // sending this request.
            if (mActivity != null) {
                String resultString = (String) responseInfo.result;

                Log.e("code", resultString);

                try {
                    JSONObject jsonObjResult = new JSONObject(resultString);
                    // The reply must be a JSON object whose "fail" string is "0" and whose "data"
                    // is an array. A missing key makes getString or getJSONArray throw
                    // JSONException, which is caught below and leaves the views as they were.
                    if (jsonObjResult.getString("fail").equals("0")) {
                        JSONArray resultArr = jsonObjResult.getJSONArray("data");

                        // The field now points to a new list from GsonTools. The empty list handed
                        // to the adapter in onCreateView is no longer the one the field holds.
                        brinfolist = GsonTools.getResultListCls(resultArr, BettingZhuihaoRecordInfo.class);
                        // A null or empty page shows ray, the empty-state view, and leaves the
                        // adapter untouched.
                        if (brinfolist != null && brinfolist.size() != 0) {

                            ray.setVisibility(View.GONE);

                            // The comparator returns 1 when lhs was created before rhs and -1
                            // otherwise, which puts newer records first. Equal dates compare as 0,
                            // so records with equal dates keep their order. Both dates
                            // come from DateUtil.stringToDate on getCreateDate.
                            Collections.sort(brinfolist, new Comparator<BettingZhuihaoRecordInfo>() { // 排序，按时间从新到旧
                                        @Override
                                        public int compare(BettingZhuihaoRecordInfo lhs, BettingZhuihaoRecordInfo rhs) {
                                            Date date1 = DateUtil.stringToDate(lhs.getCreateDate());
                                            Date date2 = DateUtil.stringToDate(rhs.getCreateDate());
                                            return date2.compareTo(date1);
                                        }
                                    });
                            // The first load replaces the adapter made in onCreateView. Footer
                            // and header callbacks only call setBrinfo_list on br_adapter.
                            br_adapter = new BettingZhuihaoRecordsAdapter(mActivity, brinfolist);
                            listview.setAdapter(br_adapter);
                        } else {
                            ray.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A reply with "fail" other than "0" is treated like an empty result and
                        // shows ray.
                        ray.setVisibility(View.VISIBLE);

                    }
                } catch (JSONException e) {
                    // A parse error is only printed, so the list and ray keep their previous
                    // state.
                    e.printStackTrace();
                }
            }
        }

        // A failed first load for "全部" changes nothing on screen.
        @Override
        public void onFailure(HttpException arg0, String arg1) {
           
        }
    };
    // 追号中
    private RequestCallBack<Object> getWaitBRecordCallBack = new RequestCallBack<Object>() {
        // First-load handler for "追号中". It follows the "全部" handler but does not log, and it calls
        // notifyDataSetChanged after binding the new adapter.
        @SuppressLint("NewApi")
        @Override
        public void onSuccess(ResponseInfo<Object> responseInfo) {
            if (mActivity != null) {
                String resultString = (String) responseInfo.result;
                try {
                    JSONObject jsonObjResult = new JSONObject(resultString);
                    if (jsonObjResult.getString("fail").equals("0")) {
                        JSONArray resultArr = jsonObjResult.getJSONArray("data");

                        // The field is replaced, not appended to. Later footer pulls append to
                        // this new list.
                        brinfolist1 = GsonTools.getResultListCls(resultArr, BettingZhuihaoRecordInfo.class);
                        if (brinfolist1 != null && brinfolist1.size() != 0) {
                            ray.setVisibility(View.GONE);
                            
                            Collections.sort(brinfolist1, new Comparator<BettingZhuihaoRecordInfo>() { // 排序，按时间从新到旧
                                        @Override
                                        public int compare(BettingZhuihaoRecordInfo lhs, BettingZhuihaoRecordInfo rhs) {
                                            Date date1 = DateUtil.stringToDate(lhs.getCreateDate());
                                            Date date2 = DateUtil.stringToDate(rhs.getCreateDate());
                                            return date2.compareTo(date1);
                                        }
                                    });
                            // A new adapter over brinfolist1 replaces the one from onCreateView,
                            // as in the "全部" handler.
                            br_adapter = new BettingZhuihaoRecordsAdapter(mActivity, brinfolist1);
                            listview.setAdapter(br_adapter);
                            br_adapter.notifyDataSetChanged();
                        } else {
                            ray.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A reply with "fail" other than "0" shows ray, as an empty page does.
                        ray.setVisibility(View.VISIBLE);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(HttpException arg0, String arg1) {

        }
    };
    // 追号结束
    private RequestCallBack<Object> getHBetRecordCallBack = new RequestCallBack<Object>() {
        // First-load handler for "追号结束". Its catch block drops a parse error without printing it.
        @SuppressLint("NewApi")
        @Override
        public void onSuccess(ResponseInfo<Object> responseInfo) {
            if (mActivity != null) {
                String resultString = (String) responseInfo.result;

                try {
                    JSONObject jsonObjResult = new JSONObject(resultString);
                    if (jsonObjResult.getString("fail").equals("0")) {
                        JSONArray resultArr = jsonObjResult.getJSONArray("data");

                        // The field is replaced by the parsed page, which footer pulls later
                        // extend.
                        brinfolist2 = GsonTools.getResultListCls(resultArr, BettingZhuihaoRecordInfo.class);
                        if (brinfolist2 != null && brinfolist2.size() != 0) {
                            ray.setVisibility(View.GONE);

                            Collections.sort(brinfolist2, new Comparator<BettingZhuihaoRecordInfo>() { // 排序，按时间从新到旧
                                        @Override
                                        public int compare(BettingZhuihaoRecordInfo lhs, BettingZhuihaoRecordInfo rhs) {
                                            Date date1 = DateUtil.stringToDate(lhs.getCreateDate());
                                            Date date2 = DateUtil.stringToDate(rhs.getCreateDate());
                                            return date2.compareTo(date1);
                                        }
                                    });
                            // A new adapter over brinfolist2 becomes the list's adapter, as in the
                            // other first-load handlers.
                            br_adapter = new BettingZhuihaoRecordsAdapter(mActivity, brinfolist2);
                            listview.setAdapter(br_adapter);
                            br_adapter.notifyDataSetChanged();
                        } else {
                            ray.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ray.setVisibility(View.VISIBLE);

                    }
                } catch (JSONException e) {
                }
            }
        }

        @Override
        public void onFailure(HttpException arg0, String arg1) {
            // Only the "追号结束" first load reports a network failure to the user, by showing the
            // message in a toast while the screen is still open. A footer or header failure only
            // ends its indicator.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), arg1, Toast.LENGTH_SHORT).show();
            }
        }
    };

    // 上拉 全部
    private RequestCallBack<Object> getAllBRecordCallBack1 = new RequestCallBack<Object>() {

        // Footer handler for "全部". The new page's rows are appended to brinfolist and the whole
        // list is sorted again, so if the dates overlap, new rows can land among earlier ones.
        @Override
        public void onSuccess(ResponseInfo<Object> responseInfo) {

            String resultString = (String) responseInfo.result;
            try {
                JSONObject jsonObjResult = new JSONObject(resultString);
                if (jsonObjResult.getString("fail").equals("0")) {

                    JSONArray resultArr = jsonObjResult.getJSONArray("data");

                    // Only this page's rows are parsed here. brinfolist keeps what the first load
                    // or last header refresh put in it.
                    List<BettingZhuihaoRecordInfo> brinfo = GsonTools.getResultListCls(resultArr,
                            BettingZhuihaoRecordInfo.class);

                    // An empty page leaves the counter where it was and ends the indicator after
                    // the same one-second delay.
                    if (brinfo != null && brinfo.size() != 0) {

                        // Rows are appended one at a time in reply order. The sort that follows
                        // decides the final order.
                        for (int i = 0; i < brinfo.size(); i++) {
                            brinfolist.add(brinfo.get(i));
                        }
                        // The counter moves only after a non-empty page. For example, a first
                        // footer pull that brings rows moves it from 2 to 3.
                        indexValue++;

                        Collections.sort(brinfolist, new Comparator<BettingZhuihaoRecordInfo>() { // 排序，按时间从新到旧
                                    @Override
                                    public int compare(BettingZhuihaoRecordInfo lhs, BettingZhuihaoRecordInfo rhs) {
                                        Date date1 = DateUtil.stringToDate(lhs.getCreateDate());
                                        Date date2 = DateUtil.stringToDate(rhs.getCreateDate());
                                        return date2.compareTo(date1);
                                    }
                                });
                        // brinfolist is handed to the adapter before notifying, so the adapter
                        // shows the list that now holds the appended rows.
                        br_adapter.setBrinfo_list(brinfolist);
                        br_adapter.notifyDataSetChanged();
                        // The footer is told loading is done one second later, so the loading
                        // indicator stays visible at least that long without holding up the
                        // main thread.
                        mPullToRefreshView.onFooterRefreshComplete(1000);
                    } else {
                        mPullToRefreshView.onFooterRefreshComplete(1000);
                    }
                } else {
                    // With "fail" other than "0", the indicator is ended through the no-argument
                    // call, without the one-second delay.
                    mPullToRefreshView.onFooterRefreshComplete();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A network failure ends the indicator and leaves the list and counter unchanged.
        @Override
        public void onFailure(HttpException arg0, String arg1) {
            mPullToRefreshView.onFooterRefreshComplete();
        }
    };
    // 上拉 追号中
    private RequestCallBack<Object> getWaitBRecordCallBack1 = new RequestCallBack<Object>() {

        // Footer handler for "追号中". It runs the same steps as the "全部" footer handler, on
        // brinfolist1 and indexValue1.
        @Override
        public void onSuccess(ResponseInfo<Object> responseInfo) {

            String resultString = (String) responseInfo.result;
            try {
                JSONObject jsonObjResult = new JSONObject(resultString);
                if (jsonObjResult.getString("fail").equals("0")) {
                    JSONArray resultArr = jsonObjResult.getJSONArray("data");

                    List<BettingZhuihaoRecordInfo> brinfo = GsonTools.getResultListCls(resultArr,
                            BettingZhuihaoRecordInfo.class);
                    if (brinfo != null && brinfo.size() != 0) {

                        for (int i = 0; i < brinfo.size(); i++) {
                            brinfolist1.add(brinfo.get(i));
                        }
                        // Only a non-empty page moves indexValue1, so an empty reply is asked for
                        // again on the next pull.
                        indexValue1++;

                        Collections.sort(brinfolist1, new Comparator<BettingZhuihaoRecordInfo>() { // 排序，按时间从新到旧
                                    @Override
                                    public int compare(BettingZhuihaoRecordInfo lhs, BettingZhuihaoRecordInfo rhs) {
                                        Date date1 = DateUtil.stringToDate(lhs.getCreateDate());
                                        Date date2 = DateUtil.stringToDate(rhs.getCreateDate());
                                        return date2.compareTo(date1);
                                    }
                                });
                        // brinfolist1 is handed to the adapter after sorting, then the adapter is
                        // notified.
                        br_adapter.setBrinfo_list(brinfolist1);
                        br_adapter.notifyDataSetChanged();
                        mPullToRefreshView.onFooterRefreshComplete(1000);
                    } else {
                        mPullToRefreshView.onFooterRefreshComplete(1000);
                    }
                } else {
                    mPullToRefreshView.onFooterRefreshComplete();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(HttpException arg0, String arg1) {
            mPullToRefreshView.onFooterRefreshComplete();
        }
    };
    // 上拉 追号结束
    private RequestCallBack<Object> getHBetRecordCallBack1 = new RequestCallBack<Object>() {

        // Footer handler for "追号结束". It runs the same steps as the "全部" footer handler, on
        // brinfolist2 and indexValue2.
        @Override
        public void onSuccess(ResponseInfo<Object> responseInfo) {

            String resultString = (String) responseInfo.result;
            try {
                JSONObject jsonObjResult = new JSONObject(resultString);
                if (jsonObjResult.getString("fail").equals("0")) {
                    JSONArray resultArr = jsonObjResult.getJSONArray("data");

                    List<BettingZhuihaoRecordInfo> brinfo = GsonTools.getResultListCls(resultArr,
                            BettingZhuihaoRecordInfo.class);
                    if (brinfo != null && brinfo.size() != 0) {

                        for (int i = 0; i < brinfo.size(); i++) {
                            brinfolist2.add(brinfo.get(i));
                        }
                        // Only a non-empty page moves indexValue2.
                        indexValue2++;

                        Collections.sort(brinfolist2, new Comparator<BettingZhuihaoRecordInfo>() { // 排序，按时间从新到旧
                                    @Override
                                    public int compare(BettingZhuihaoRecordInfo lhs, BettingZhuihaoRecordInfo rhs) {
                                        Date date1 = DateUtil.stringToDate(lhs.getCreateDate());
                                        Date date2 = DateUtil.stringToDate(rhs.getCreateDate());
                                        return date2.compareTo(date1);
                                    }
                                });
                        // brinfolist2 is handed to the adapter after sorting, then the adapter is
                        // notified.
                        br_adapter.setBrinfo_list(brinfolist2);
                        br_adapter.notifyDataSetChanged();
                        mPullToRefreshView.onFooterRefreshComplete(1000);
                    } else {
                        mPullToRefreshView.onFooterRefreshComplete(1000);
                    }
                } else {
                    mPullToRefreshView.onFooterRefreshComplete();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(HttpException arg0, String arg1) {
            mPullToRefreshView.onFooterRefreshComplete();
        }
    };

    // 下拉 "全部"
    private RequestCallBack<Object> getAllBRecordCallBack2 = new RequestCallBack<Object>() {

        // Header handler for "全部". It replaces brinfolist with the fresh page 1, sorts it and
        // hands it to the existing adapter. indexValue is left as it was.
        @Override
        public void onSuccess(ResponseInfo<Object> responseInfo) {
            String resultString = (String) responseInfo.result;
            try {
                JSONObject jsonObjResult = new JSONObject(resultString);
                if (jsonObjResult.getString("fail").equals("0")) {
                    JSONArray resultArr = jsonObjResult.getJSONArray("data");

                    // The new list takes the place of every row held before, because the request
                    // asked for page 1 sized to the old row count.
                    brinfolist = GsonTools.getResultListCls(resultArr, BettingZhuihaoRecordInfo.class);
                    if (brinfolist != null && brinfolist.size() != 0) {
                        ray.setVisibility(View.GONE);
                        Collections.sort(brinfolist, new Comparator<BettingZhuihaoRecordInfo>() { // 排序，按时间从新到旧
                                    @Override
                                    public int compare(BettingZhuihaoRecordInfo lhs, BettingZhuihaoRecordInfo rhs) {
                                        Date date1 = DateUtil.stringToDate(lhs.getCreateDate());
                                        Date date2 = DateUtil.stringToDate(rhs.getCreateDate());
                                        return date2.compareTo(date1);
                                    }
                                });
                        br_adapter.setBrinfo_list(brinfolist);
                        br_adapter.notifyDataSetChanged();
                        mPullToRefreshView.onHeaderRefreshComplete(1000);
                    } else {
                        // An empty result shows ray but does not call setBrinfo_list, so the
                        // adapter keeps the rows it was last given.
                        ray.setVisibility(View.VISIBLE);
                        mPullToRefreshView.onHeaderRefreshComplete(1000);
                    }
                } else {
                    // With "fail" other than "0", only the indicator is ended, without the delay,
                    // and ray is left as it was.
                    mPullToRefreshView.onHeaderRefreshComplete();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(HttpException arg0, String arg1) {
            // A network failure ends the header indicator and keeps the current rows.
            mPullToRefreshView.onHeaderRefreshComplete();
        }
    };
    // 下拉 "追号中"
    private RequestCallBack<Object> getWaitBRecordCallBack2 = new RequestCallBack<Object>() {

        // Header handler for "追号中". It runs the same steps as the "全部" header handler, replacing
        // brinfolist1 and leaving indexValue1 alone.
        @Override
        public void onSuccess(ResponseInfo<Object> responseInfo) {

            String resultString = (String) responseInfo.result;
            try {
                JSONObject jsonObjResult = new JSONObject(resultString);
                if (jsonObjResult.getString("fail").equals("0")) {
                    JSONArray resultArr = jsonObjResult.getJSONArray("data");

                    brinfolist1 = GsonTools.getResultListCls(resultArr, BettingZhuihaoRecordInfo.class);
                    if (brinfolist1 != null && brinfolist1.size() != 0) {
                        ray.setVisibility(View.GONE);
                        Collections.sort(brinfolist1, new Comparator<BettingZhuihaoRecordInfo>() { // 排序，按时间从新到旧
                                    @Override
                                    public int compare(BettingZhuihaoRecordInfo lhs, BettingZhuihaoRecordInfo rhs) {
                                        Date date1 = DateUtil.stringToDate(lhs.getCreateDate());
                                        Date date2 = DateUtil.stringToDate(rhs.getCreateDate());
                                        return date2.compareTo(date1);
                                    }
                                });
                        br_adapter.setBrinfo_list(brinfolist1);
                        br_adapter.notifyDataSetChanged();
                        mPullToRefreshView.onHeaderRefreshComplete(1000);
                    } else {
                        // An empty result shows ray without handing the new list to the adapter.
                        ray.setVisibility(View.VISIBLE);
                        mPullToRefreshView.onHeaderRefreshComplete(1000);
                    }
                } else {
                    mPullToRefreshView.onHeaderRefreshComplete();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(HttpException arg0, String arg1) {
            mPullToRefreshView.onHeaderRefreshComplete();
        }
    };
    // 下拉 "追号结束"
    private RequestCallBack<Object> getHBetRecordCallBack2 = new RequestCallBack<Object>() {

        // Header handler for "追号结束". It runs the same steps as the "全部" header handler, replacing
        // brinfolist2 and leaving indexValue2 alone.
        @Override
        public void onSuccess(ResponseInfo<Object> responseInfo) {

            String resultString = (String) responseInfo.result;
            try {
                JSONObject jsonObjResult = new JSONObject(resultString);
                if (jsonObjResult.getString("fail").equals("0")) {
                    JSONArray resultArr = jsonObjResult.getJSONArray("data");

                    brinfolist2 = GsonTools.getResultListCls(resultArr, BettingZhuihaoRecordInfo.class);
                    if (brinfolist2 != null && brinfolist2.size() != 0) {
                        ray.setVisibility(View.GONE);
                        Collections.sort(brinfolist2, new Comparator<BettingZhuihaoRecordInfo>() { // 排序，按时间从新到旧
                                    @Override
                                    public int compare(BettingZhuihaoRecordInfo lhs, BettingZhuihaoRecordInfo rhs) {
                                        Date date1 = DateUtil.stringToDate(lhs.getCreateDate());
                                        Date date2 = DateUtil.stringToDate(rhs.getCreateDate());
                                        return date2.compareTo(date1);
                                    }
                                });
                        br_adapter.setBrinfo_list(brinfolist2);
                        br_adapter.notifyDataSetChanged();
                        mPullToRefreshView.onHeaderRefreshComplete(1000);
                    } else {
                        // An empty result shows ray without handing the new list to the adapter.
                        ray.setVisibility(View.VISIBLE);
                        mPullToRefreshView.onHeaderRefreshComplete(1000);
                    }
                } else {
                    mPullToRefreshView.onHeaderRefreshComplete();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(HttpException arg0, String arg1) {
            mPullToRefreshView.onHeaderRefreshComplete();
        }
    };

    // 取消请求
    @Override
    public void onDestroy() {
        // onCancelled is called only on the three first-load callbacks. The footer and header
        // callbacks are not told, and this happens before super.onDestroy runs.
        getAllBRecordCallBack.onCancelled();
        getWaitBRecordCallBack.onCancelled();
        getHBetRecordCallBack.onCancelled();

        super.onDestroy();
    }
}
