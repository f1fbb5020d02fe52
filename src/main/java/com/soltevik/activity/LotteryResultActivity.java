/*
 * Lists the bets that passed filtering, lets rows be removed, and on confirm saves each remaining
 * bet before opening the bet list. The lottery comes from the LotteryType extra and the bets from
 * one result string split on @. Confirm shows a progress dialog and requests the current issue
 * with lotteryID set to that lottery. The reply in getIssueCallBack writes one BetRecord per row,
 * records the issue in AppConfig and starts BetListActivity.
 */
package com.soltevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.adapter.ResultListAdapter;
import com.soltevik.config.AppConfig;
import com.soltevik.config.MyHttpUtils;
import com.soltevik.model.BetRecord;
import com.soltevik.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

//计算结果页面（自选）
public class LotteryResultActivity extends Activity{
	@ViewInject(R.id.btn_back)
	private ImageView btn_back;
	@ViewInject(R.id.btn_sure)
	private Button btn_sure;
	@ViewInject(R.id.tv_guolv_result)
	private TextView tv_guolv_result;
	@ViewInject(R.id.result_list)
	private ListView result_list;
	
	private String result = "";
	private ResultListAdapter adapter;
	
	private CustomProgressDialog progressDialog = null;
	private List<String> list = new ArrayList<String>();
	private List<String> list2 = new ArrayList<String>();
	

	private String lotteryIssue;
	private int elevenType = 0;//0==陕西11选5，5==安徽11选5，6==浙江11选5
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lottery_result);
		ViewUtils.inject(this);
		getBundleData();
		
		//确认注单
		btn_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is built on the first tap and reused on later ones.
				if(progressDialog == null){
					progressDialog = CustomProgressDialog.createDialog(LotteryResultActivity.this);
				}
				progressDialog.show();

				// Saving bets waits for the issue reply, handled by getIssueCallBack.
				getIssue();
			}

		});
		
		//返回
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void getBundleData(){
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null && bundle.containsKey("LotteryType")) {
			elevenType = bundle.getInt("LotteryType");
			Log.e("LotteryType+++++++", ""+elevenType);
		}
		if(bundle != null && bundle.containsKey("result")){
			result = bundle.getString("result");
			// Each @-separated piece becomes one row, so "a@b@c" gives three rows; an empty result
			// string still gives one empty row, since split returns the whole string when no
			// separator is found.
			String[] arr = result.split("@");
			for(int i = 0; i < arr.length; i++){
				list.add(arr[i]);
			}
			adapter = new ResultListAdapter(LotteryResultActivity.this, list);
			result_list.setAdapter(adapter);
		}
		// Also runs when no result extra arrived, then showing a count of 0.
		tv_guolv_result.setText("共过滤筛选出" + list.size() + "注");
	}
	
	/**
	 * Location is the row index in list; the count text is rewritten after each removal so it
	 * matches the rows left.
	 */
	public void deletItem(int Location){
		list.remove(Location);
		adapter.notifyDataSetChanged();		//刷新adapter
		tv_guolv_result.setText("共过滤筛选出" + list.size() + "注");
	}
	private RequestCallBack<Object> getIssueCallBack = new RequestCallBack<Object>() {
		
		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;

			try {
				JSONObject jsonObjResult = new JSONObject(resultString);
				String fail = jsonObjResult.getString("fail");
				// The server marks success with fail equal to the string 0; any other value goes
				// to the branch that shows Desc.
				boolean blfail = fail.equals("0");
				
				if(blfail){
					
					Intent intent = new Intent();
					
					// data is read as a string and parsed again as its own JSON object, from which
					// issue is taken.
					JSONObject jbData = new JSONObject(jsonObjResult.getString("data"));
					lotteryIssue = jbData.getString("issue");
					//保存注单
					for(int i = 0; i < list.size(); i++){
						// Numbers are stored comma-separated, so a row "01 02 03 04 05" is saved
						// as "01,02,03,04,05"; each row counts as one bet costing 2.
						String number = list.get(i).replace(" ", ",");
						BetRecord betrecord = new BetRecord();
						betrecord.setLotteryType(elevenType);
						betrecord.setBetMoney(2);
						betrecord.setBetNumber(1);
						betrecord.setBetString(number);
						// Only types 0, 5 and 6 get an issue and a lottery name; any other type is
						// saved without those being set.
						if(elevenType == 0){
							AppConfig.SYXW_Issue = lotteryIssue;		//陕西期号
							betrecord.setIssue(AppConfig.SYXW_Issue);
							betrecord.setLotteryName("陕西11选5");
						}else if(elevenType == 5){
							AppConfig.AHSYXW_Issue = lotteryIssue;		//安徽期号
							betrecord.setIssue(AppConfig.AHSYXW_Issue);
							betrecord.setLotteryName("安徽11选5");
						}else if(elevenType == 6){
							AppConfig.ZJSYXW_Issue = lotteryIssue;		//浙江期号
							betrecord.setIssue(AppConfig.ZJSYXW_Issue);
							betrecord.setLotteryName("浙江11选5");
						}
						betrecord.setBetType("任选五");
						betrecord.setBetTypeId("4");
						// A failed save is printed and the loop goes on, so the other rows are
						// still written and the screen still moves on.
						try {
							AppConfig.dbUtils.save(betrecord);			//写入数据库
						} catch (DbException e) {
							e.printStackTrace();
						}
					}
					//跳转到投注单
					Bundle bundle = new Bundle();
					bundle.putString("menuType", "5");
					bundle.putInt("amlType", 5);
					if(elevenType == 0){
						bundle.putString("title", "陕西11选5");
					}else if(elevenType == 5){
						bundle.putString("title", "安徽11选5");
					}else if(elevenType == 6){
						bundle.putString("title", "浙江11选5");
					}
						// Reached even when list is empty, so confirming with no rows saves
						// nothing yet still opens the bet list.
						intent.setClass(LotteryResultActivity.this, BetListActivity.class);
						bundle.putInt("type", elevenType);
						Log.e("LotteryType+++++++", ""+elevenType);
						bundle.putString("bigfrag", "0");
					
					intent.putExtras(bundle);

					// The dialog is closed here before leaving; the other reply paths close it too.
					if(progressDialog != null && progressDialog.isShowing()){
						progressDialog.cancel();
					}
					startActivity(intent);
					finish();
				}else{
					if(progressDialog != null && progressDialog.isShowing()){
						progressDialog.cancel();
					}
					// getString throws if Desc is missing, which lands in the JSONException
					// handler below: the dialog closes and no message is shown.
					String Desc = jsonObjResult.getString("Desc");

					Toast.makeText(LotteryResultActivity.this, Desc, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				if(progressDialog != null && progressDialog.isShowing()){
					progressDialog.cancel();
				}
				e.printStackTrace();
			}
			
		}
		
		@Override
		public void onFailure(HttpException error, String msg) {
			if(progressDialog != null && progressDialog.isShowing()){
				progressDialog.cancel();
			}
			Toast.makeText(LotteryResultActivity.this, msg, Toast.LENGTH_SHORT).show();
		}
	};
	
	private void getIssue(){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("lotteryID", elevenType + ""));
		// The result comes back only through getIssueCallBack, which saves the bets or shows the
		// server's message.
		MyHttpUtils.getInstance().GetLotteryIssuePost(this, nameValuePairs, getIssueCallBack);
	}
	
}
