/*
 * Shows one chase lottery order, where the same bet is placed over a run of issues, and lets the
 * user cancel its pending issues. onCreate injects the views, wires the listeners, reads the order
 * and lottery ids from the intent extras, then requests the order detail. That response fills the
 * header fields, the bet-number list and iss_list, which joins the planned issues with the results
 * of issues already played. The cancel button and each list item send chosen issue numbers, with
 * the chase ID, through LotteryChaseDrops. On success it clears totalBeishu and reloads the
 * detail.
 */
package com.soltevik.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.welloffconvenient.R;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.adapter.TouZhuDetailAdapter;
import com.soltevik.adapter.ZhuiHaoDetailAdapter;
import com.soltevik.config.MyHttpUtils;
import com.soltevik.config.SoltevikApplication;
import com.soltevik.model.ZhuiHaoDetailistInfo;
import com.soltevik.util.GsonTools;
import com.soltevik.util.TextUtil;
import com.soltevik.view.CustomProgressDialog;
import com.soltevik.view.MyCustomDialog;
import com.soltevik.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhuiHaoOrderDetailActivity extends Activity {

	/**
	 * The ViewInject fields are filled by ViewUtils.inject in onCreate and are null before that
	 * call.
	 */
	@ViewInject(R.id.tv_current_issue)
	private TextView tv_current_issue;
	/**
	 * Created on each click of tv_touzhudetail that finds it absent or hidden, and dismissed by a
	 * click while it is showing.
	 */
	private PopupWindow popupWindow;
	/**
	 * Injected from the activity layout at first, then replaced by the list inside the popup
	 * layout each time the popup opens.
	 */
	@ViewInject(R.id.touzhu_listview)
	private MyListView touzhu_list;
	@ViewInject(R.id.zhuihao_listview)
	private MyListView zhuihao_list;
	@ViewInject(R.id.scrollView1)
	private ScrollView scrollView;
	@ViewInject(R.id.btn_back)
	private RelativeLayout btn_back;
	@ViewInject(R.id.stop_zhuihao)
	private TextView stop_zhuihao;
	@ViewInject(R.id.tv_order_id)
	private TextView tv_order_id;
	@ViewInject(R.id.tv_type)
	private TextView tv_type;
	@ViewInject(R.id.tv_touzhudetail)
	private TextView tv_touzhudetail;
	@ViewInject(R.id.win_statue)
	private TextView win_statue;
	@ViewInject(R.id.win_jine)
	private TextView win_money;
	@ViewInject(R.id.fangan_statue)
	private TextView fang_an_statue;
	String issue; //当前期号
	/**
	 * Summed over iss_list by the detail callback and set back to 0 only before the reload that
	 * follows a successful cancel.
	 */
	int totalBeishu; //总倍数
	String totalMoney; //总金额
	private TouZhuDetailAdapter adapter;
	private ZhuiHaoDetailAdapter adapter1;
	private String orderId;
	private String lotteryType;
	private String ID ;
	private Boolean flag = false;
	private boolean isReword = false;
	/**
	 * Bet numbers shown in the popup, rebuilt from the chase "text" array on each detail response.
	 */
	private List<String> listStrings = new ArrayList<String>();
	/**
	 * Results of issues already played, parsed from the "chasedlist" array of the detail response.
	 */
	private List<ZhuiHaoDetailistInfo> detailInfos = new ArrayList<ZhuiHaoDetailistInfo>();
	String shareContent = "";
	String shareLink = "";
	String winMoney = "";
	private CustomProgressDialog progressDialog = null;
	/**
	 * One entry per planned issue, in the order of the "issues" array; it backs zhuihao_list, so a
	 * clicked position indexes it directly.
	 */
	private List<ZhuiHaoDetailistInfo> iss_list = new ArrayList<ZhuiHaoDetailistInfo>() ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail_zhuihao);
		// Must run before initlayout, because the listeners are set on injected views.
		ViewUtils.inject(this);
		initlayout();
		// Runs before getOrderDetail because the request sends orderId and the callback reads
		// lotteryType.
		getbundleData();
		getOrderDetail();
	
		// Fires on every layout pass and is never removed, so each relayout scrolls back to the
		// top, including after the lists are filled.
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
                public void onGlobalLayout() { 
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
	
	}
	
	/**
	 * Shows orderId as given and maps lottery ids 0, 1, 5 and 6 to names; any other id leaves
	 * tv_type unchanged but is still kept in lotteryType.
	 */
	private void getbundleData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("orderId")) {
			orderId = bundle.getString("orderId");
            tv_order_id.setText(orderId);
		}
		
		if (bundle != null && bundle.containsKey("lotteryId")) {
		    lotteryType = bundle.getString("lotteryId");
		    if(lotteryType.equals("0")){
		    	tv_type.setText("陕西11选5");
		    }else if (lotteryType.equals("1")){
		    	tv_type.setText("排列3");
		    }else if (lotteryType.equals("5")){
		    	tv_type.setText("安徽11选5");
		    }else if (lotteryType.equals("6")){
		    	tv_type.setText("浙江11选5");
		    }
		  
		}
		
	}
	

	/**
	 * Sets up the bet-number popup, the back button, cancel-all with a confirm dialog, and the
	 * per-issue cancel dialog.
	 */
	private void initlayout() {
		tv_touzhudetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (popupWindow!=null&&popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(R.layout.touzhu_number_layout, null,
							true);// 自定义布局显示的view
					// Popup is the screen width minus 100 px by half the screen height; on a
					// 1080x1920 display that is 980x960, centred.
					int h = getWindowManager().getDefaultDisplay().getHeight();
					int w = getWindowManager().getDefaultDisplay().getWidth();
			        popupWindow = new PopupWindow(menuView, w-100, h/2, true);  
			        popupWindow.setFocusable(true);
					popupWindow.setOutsideTouchable(true);
					// 由于点击其他区域不能自动隐藏,所以设置一个透明的背景
					popupWindow.setBackgroundDrawable(new BitmapDrawable());
					popupWindow.showAtLocation(menuView, Gravity.CENTER, 0, 0);
					popupWindow.update();
					menuView.setFocusable(true);
					touzhu_list = (MyListView) menuView.findViewById(R.id.touzhu_list);
					// A new adapter is built from the current listStrings each time, so the popup
					// shows the latest response.
					adapter = new TouZhuDetailAdapter(listStrings, ZhuiHaoOrderDetailActivity.this);
					touzhu_list.setAdapter(adapter);
				}
			}
		});
		
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		
		stop_zhuihao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				 AlertDialog.Builder builder = new AlertDialog.Builder(ZhuiHaoOrderDetailActivity.this);
				   builder.setMessage("是否撤销未下单全部订单？");
				   builder.setTitle("提示");
				   builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				            @Override
				            public void onClick(DialogInterface dialog, int which) {
				            	List<String> iss_list2 = new ArrayList<String>();
					        	// issue is the current issue number set by the detail callback;
					        	// until that response arrives it is null and nothing is sent.
					        	if (issue == null) {
					        		return;
					        	}
					        	// Issues are compared as integers, not strings, so "99" is lower
					        	// than "100".
					        	int iss_ue = Integer.parseInt(issue) ;
				                // Keeps only issues in state "13" that come after the current
				                // issue; with current 100 and issues 100, 101 and 102 all in state
				                // 13, the list becomes 101 and 102.
				                for(int i =0;i<iss_list.size();i++){
					        		String is = iss_list.get(i).getIssue();
					        		String state = iss_list.get(i).getState();
					        		int iss = Integer.parseInt(is);
					        		if(state.equals("13")){
					        			if(iss>iss_ue){
					        				iss_list2.add(is) ;
					        			}
					        		}
					        		
					        	}
					        	// Copied into a String[] so Gson writes a JSON array such as
					        	// ["101","102"]; if nothing matched, "[]" is sent.
					        	String[] arr_issue = new String[iss_list2.size()];
					        	for(int i = 0;i<iss_list2.size();i++){
					        		arr_issue[i] =  iss_list2.get(i);
					        	}
					        	Gson gson = new Gson();
							    String json_issue=gson.toJson(arr_issue);
							    LotteryChaseDrops(json_issue);  
				            }
				   });
				   builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				            @Override
				            public void onClick(DialogInterface dialog, int which) {
				                dialog.dismiss();
				            }
				   });
				   builder.create().show();
				
			}
		});
		zhuihao_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
		    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
		            long arg3) {
				// The local issue shadows the field; only the clicked issue is used here.
				final String issue = iss_list.get(arg2).getIssue();
				final String state = iss_list.get(arg2).getState();
				int beishu = iss_list.get(arg2).getBeishu();
				// Money for one issue is the total divided by the total multiple, times this
				// multiple. With total 60, totalBeishu 10 and beishu 3 this gives 60/10*3 = 18,
				// and zhushu = 18/3/2 = 3, so 2 per bet per multiple. Dividing first truncates, so
				// 61 would also give 18.
				int allMoney = Integer.parseInt(totalMoney);
				int money = allMoney / totalBeishu * beishu;
				int zhushu = money/beishu/2;
				MyCustomDialog dialog = new MyCustomDialog(ZhuiHaoOrderDetailActivity.this,"撤销追号",issue,zhushu+"",beishu+"",money+"",state,new MyCustomDialog.OnCustomDialogListener() {

					@Override
					public void back() {
					    // Runs when the custom dialog calls back, and sends a one-element array
					    // for just this issue.
					    String[] arr_issue = {issue};
					    Gson gson = new Gson();
					    String json_issue=gson.toJson(arr_issue);
					    LotteryChaseDrops(json_issue);
					}
				});
			 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
				dialog.show();
				
			}
				
		});
	}
	
	/**
	 * Reuses a single progress dialog for both requests and sends the user id with orderId as
	 * "id".
	 */
	private void getOrderDetail() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(ZhuiHaoOrderDetailActivity.this);
		}
		progressDialog.show();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userID",SoltevikApplication.getInstance().getNowUser().getId()));
		nameValuePairs.add(new BasicNameValuePair("id",orderId));
		Log.e("nameValuePair",nameValuePairs.get(0).toString()+nameValuePairs.get(1).toString());
		MyHttpUtils.getInstance().LotteryChaseDetail(this,nameValuePairs, getOrderDetailCallBack);
	}
	
	private RequestCallBack<Object> getOrderDetailCallBack = new RequestCallBack<Object>() {
		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			Log.e("code",resultString);
			try {
				JSONObject jsonObjResult = new JSONObject(resultString);
				// A "fail" value of "0" marks success; any other value shows the server's "mess"
				// text.
				String status = jsonObjResult.getString("fail");
				if (status.equals("0")) {
					String jsonString = jsonObjResult.getString("data");
					JSONObject jbData = new JSONObject(jsonString);
					String chaseString = jbData.getString("chase");
					JSONObject jbChase = new JSONObject(chaseString);
					ID = jbChase.getString("ID");
					String chaseWinMoney = jbChase.getString("winMoney");
					totalMoney = jbChase.getString("money");
					// The server amount may contain a '.'; only the part before it is kept, and a
					// whole number is kept as it is.
					if (totalMoney.indexOf(".") >= 0) {
						totalMoney = totalMoney.substring(0, totalMoney.indexOf("."));
					}
					// An empty winMoney leaves win_money as it is; a formatted "0.00" is shown as
					// not won.
					if (!TextUtil.isEmpty(chaseWinMoney)) {
						chaseWinMoney = TextUtil.StringToFormat(chaseWinMoney);
						if(!chaseWinMoney.equals("0.00")){
							win_money.setText(chaseWinMoney+"元");
						}else{
							win_money.setText("未中奖");
					   }
				  }
					
					// Stored for the cancel-all filter, which sends only issues after this one.
					issue = jbChase.getString("currentIssue");
					tv_current_issue.setText("第"+issue+"期");
					String chaseState = jbChase.getString("state");
					// State codes 0 to 9 each set a label, and code 6 also hides the cancel
					// button; any other code leaves the label unchanged.
					if (chaseState.equals("0")) {
						fang_an_statue.setText("未出票");
					}else if (chaseState.equals("1")) {
						fang_an_statue.setText("等待开奖");
					} else if (chaseState.equals("2")) {
						fang_an_statue.setText("等待出奖");
					} else if (chaseState.equals("3")) {
						fang_an_statue.setText("已中奖");
					} else if (chaseState.equals("4")) {
						fang_an_statue.setText("未中奖");
					} else if (chaseState.equals("5")) {
						fang_an_statue.setText("已撤销");
					} else if (chaseState.equals("6")) {
						fang_an_statue.setText("追号完成");
						stop_zhuihao.setVisibility(View.GONE);
					} else if (chaseState.equals("7")) {
						fang_an_statue.setText("追号继续");
					} else if (chaseState.equals("8")) {
						fang_an_statue.setText("合买认筹");
					} else if (chaseState.equals("9")) {
						fang_an_statue.setText("合买失败");
					}
					String text = jbChase.getString("text");
					Log.e("text",text);
					// "text" is an array of arrays. The bet number is at index 2 for lottery ids
					// 0, 5 and 6, and at index 1 for id 1. Other ids add nothing.
					JSONArray json = new JSONArray(text);
					listStrings = new ArrayList<String>();
					for (int i = 0; i < json.length(); i++) {
						JSONArray json2 = new JSONArray(json.get(i)
								.toString());
						if (lotteryType.equals("0") || lotteryType.equals("5") || lotteryType.equals("6") ) {
							String number = json2.get(2).toString();
							listStrings.add(number);
						} else if (lotteryType.equals("1")) {
							String number = json2.get(1).toString();
							listStrings.add(number);
						}
					}
					
					JSONArray resultArr = jbData.getJSONArray("chasedlist");
					detailInfos = new ArrayList<ZhuiHaoDetailistInfo>();
					detailInfos = GsonTools.getResultListCls(resultArr,
							ZhuiHaoDetailistInfo.class);
					
					String issues = jbChase.getString("issues");
					iss_list = new ArrayList<ZhuiHaoDetailistInfo>();
					// Each entry of "issues" is a three-element array of issue number, multiple
					// and state, all read as strings.
					JSONArray issues_json = new JSONArray(issues);
					for (int i = 0; i < issues_json.length(); i++) {
						JSONArray json_issue = new JSONArray(issues_json
								.get(i).toString());
						ZhuiHaoDetailistInfo info = new ZhuiHaoDetailistInfo();
						String is = json_issue.get(0).toString();
						String beishu = json_issue.get(1).toString();
						String state = json_issue.get(2).toString();
						info.setIssue(is);
						info.setState(state);
						info.setBeishu(Integer.parseInt(beishu));
						iss_list.add(info);
					}
					
					// For each played issue, the matching planned issue takes its state and draw
					// numbers; planned issues with no match keep the state from "issues".
					for(int i = 0 ; i<detailInfos.size();i++){
						String de_is = detailInfos.get(i).getIssue();
						for(int j = 0 ; j<iss_list.size();j++){
						if(iss_list.get(j).getIssue().equals(de_is)){
							
							iss_list.get(j).setState(detailInfos.get(i).getState());
							iss_list.get(j).setRunNumbers(detailInfos.get(i).getRunNumbers());
						}
					}
						
					}
			
					
					// Adds to whatever totalBeishu already holds, so the value is correct only
					// when it starts at 0.
					for (int i = 0; i < iss_list.size(); i++) {
						totalBeishu = totalBeishu+ iss_list.get(i).getBeishu() ;
					}
					
					
					// Shows played issues over planned issues, for example 3/10.
					win_statue.setText(detailInfos.size()+"/"+iss_list.size());
					adapter1 = new ZhuiHaoDetailAdapter(ZhuiHaoOrderDetailActivity.this, iss_list);
					zhuihao_list.setAdapter(adapter1);
				   
				} else {
					String Desc = jsonObjResult.getString("mess");
					Toast.makeText(ZhuiHaoOrderDetailActivity.this,Desc, Toast.LENGTH_SHORT).show();
				}
				// The progress dialog is closed on a parsed response or a network failure; on a
				// JSONException it stays on screen.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.cancel();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			Toast.makeText(ZhuiHaoOrderDetailActivity.this, msg,Toast.LENGTH_SHORT).show();
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.cancel();
			}
		}
	};
	
	/**
	 * Sends the user id, the JSON array of issues and the chase ID that the detail callback stored
	 * in ID.
	 */
	private void LotteryChaseDrops(String json_issue) {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(ZhuiHaoOrderDetailActivity.this);
		}
		progressDialog.show();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userID",SoltevikApplication.getInstance().getNowUser().getId()));
		nameValuePairs.add(new BasicNameValuePair("issues",json_issue));
		nameValuePairs.add(new BasicNameValuePair("chaseID",ID));
		Log.e("nameValuePair",nameValuePairs.get(0).toString()+nameValuePairs.get(1).toString());
		MyHttpUtils.getInstance().LotteryChaseDrops(this,nameValuePairs, LotteryChaseDropsCallBack);
	}
	
	private RequestCallBack<Object> LotteryChaseDropsCallBack = new RequestCallBack<Object>() {
		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			Log.e("<<<<<<<<<<<<<<<<<<<<",resultString);
			try {
				JSONObject jsonObjResult = new JSONObject(resultString);
				String status = jsonObjResult.getString("fail");
				if (status.equals("0")) {
					// Cleared before the reload so the new response sums the multiples from zero.
					totalBeishu = 0;
					getOrderDetail();
					
					String data = jsonObjResult.getString("data");
					JSONObject dataResult = new JSONObject(data);
					String rebackMoney = dataResult.getString("rebackMoney");
					String return_credit = dataResult.getString("return_credit");
					// The refund is divided by 100 before display; for example "1800" is shown as
					// "18.0".
					rebackMoney = (Double.parseDouble(rebackMoney)/100)+"";
					Toast.makeText(ZhuiHaoOrderDetailActivity.this,
					"您成功撤单，已返还"+rebackMoney+"元和"+return_credit+"积分", Toast.LENGTH_SHORT).show();
				} else {
					String mess = jsonObjResult.getString("mess");
					Toast.makeText(ZhuiHaoOrderDetailActivity.this, mess, Toast.LENGTH_SHORT).show();
				}
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.cancel();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			Toast.makeText(ZhuiHaoOrderDetailActivity.this, msg,Toast.LENGTH_SHORT).show();
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.cancel();
			}
		}
	};
}
