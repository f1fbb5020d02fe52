/*
 * Shows the current user's bank cards fetched from the server and lets them be edited, deleted,
 * added or, when launched with a "type" other than 1, picked and returned to the caller.
 * getBankList posts the user id and session id, and bankListcallBack appends parsed Bank objects
 * to the shared list before binding a fresh BankListAdapter. Deleting records the row index in
 * Listposition and posts the card number, and deBankListcallBack removes that row on success.
 * Screens started for a result trigger a full reload only when they answer with result code 5001.
 */
package com.soltevik.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.soltevik.adapter.BankListAdapter;
import com.soltevik.config.MyHttpUtils;
import com.soltevik.config.SoltevikApplication;
import com.soltevik.model.Bank;
import com.soltevik.util.TextUtil;
import com.soltevik.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankListActivity extends Activity implements AdapterView.OnItemClickListener{
	
	private AlertDialog myDialog;
	private BankListAdapter adapter;
	@ViewInject(R.id.lv_banklist)
	private MyListView lv_banklist;
	@ViewInject(R.id.ll_addbank)
	private RelativeLayout ll_addbank;
	@ViewInject(R.id.btn_back)
	private ImageView  btn_back;
	/**
	 * Row index awaiting deletion; delete writes it and deBankListcallBack reads it back, so it
	 * holds whichever delete was issued last.
	 */
	private int Listposition;
	/**
	 * Single backing list for the adapter, the item-click handlers and both callbacks; the load
	 * callback only appends, so the list must be cleared before each reload.
	 */
	private List<Bank> list = new ArrayList<Bank>();
	/**
	 * Launching intent, kept so a picked bank can be sent back on it.
	 */
	private Intent mIntent;
	/**
	 * Mode flag, 1 unless the launching intent carries a "type" extra; 1 means manage cards, any
	 * other value means pick one and return it.
	 */
	private int type=1;
	private List<String> bankDetail = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banklist);
		ViewUtils.inject(this);
		// Extras are read before the list loads, so type is set by the time any row can be
		// clicked.
		getBuddleData();
		getBankList();
		lv_banklist.setOnItemClickListener(this);
	}

	private void getBuddleData(){
		mIntent = getIntent();
		Bundle bundle = mIntent.getExtras();
		if(bundle!=null&&bundle.containsKey("type")){
			type = bundle.getInt("type");
		}
	}
	@OnClick({R.id.btn_back,R.id.ll_addbank})
	public void myOnClick(View view){
		switch(view.getId()){
		case R.id.btn_back:
			finish();
			break;
		case R.id.ll_addbank:
			// Adding a card requires a non-empty real name on the current user; otherwise a dialog
			// offers the identity verification screen instead.
			if(!TextUtil.isEmpty(SoltevikApplication.getInstance().getNowUser().getName())){
				Intent intent = new Intent(BankListActivity.this,BankAddActivity.class);
				startActivityForResult(intent, 0);
			}else{
				myDialog = new AlertDialog.Builder(BankListActivity.this)  
				.setMessage("您未实名认证,是否立即实名认证？")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(BankListActivity.this,SureIdCardActivity.class);
						startActivityForResult(intent, 0);
					}
				}).create();
			// Not cancelable, so the dialog closes only through one of its two buttons.
			myDialog.setCancelable(false);
			myDialog.show();
			}
		
			break;
		}
	}
	
	/**
	 * 获取银行卡表的接口
	 */
	private void getBankList() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userid",SoltevikApplication.getInstance().getNowUser().getId()));
		nameValuePairs.add(new BasicNameValuePair("signature",SoltevikApplication.getInstance().getNowUser().getSessionID()));
		MyHttpUtils.getInstance().getBankListPost(this, nameValuePairs,bankListcallBack);
	}
	/**
	 * 删除银行卡的接口
	 */
	private void delete(int position){
		Listposition = position;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userid",SoltevikApplication.getInstance().getNowUser().getId()));
		// The server identifies the card by its number field, not by the integer id parsed from
		// bankcardNo.
		nameValuePairs.add(new BasicNameValuePair("bankid",list.get(position).getNum()));
		nameValuePairs.add(new BasicNameValuePair("signature",SoltevikApplication.getInstance().getNowUser().getSessionID()));
		MyHttpUtils.getInstance().deleteBankListPost(this, nameValuePairs, deBankListcallBack);
	} 
	/**
	 * 删除银行卡的 回调接口
	 */
	private RequestCallBack<Object> deBankListcallBack = new RequestCallBack<Object>() {                     
		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			//解析json数据
			try {
				JSONObject jsonObjResult = new JSONObject(resultString);
				String status = jsonObjResult.getString("fail");
				if (status.equals("0")) {		 	//请求成功
					// Removes the row recorded when the request was sent, then binds a new adapter
					// over the same list.
					list.remove(Listposition);
					adapter = new BankListAdapter(BankListActivity.this, list);
					lv_banklist.setAdapter(adapter);
					Toast.makeText(BankListActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
					
				} else {//请求失败
					String Desc = jsonObjResult.getString("Desc");
					Toast.makeText(BankListActivity.this, Desc, Toast.LENGTH_SHORT).show();
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void onFailure(HttpException error, String msg) {
			Toast.makeText(BankListActivity.this, msg, Toast.LENGTH_SHORT).show();
		} 
	}; 
	/**
	 * 获取银行卡表的回调接口
	 */
	private RequestCallBack<Object> bankListcallBack = new RequestCallBack<Object>() {	                   
		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			//解析json数据
			try {
				JSONObject jsonObjResult = new JSONObject(resultString);
				String status = jsonObjResult.getString("fail");
				if (status.equals("0")) {		 	//请求成功
					JSONArray resultArr = jsonObjResult.getJSONArray("Data");
					int lengthArr   = resultArr.length();
					for(int i=0;i<lengthArr;i++){
						Bank bank = new Bank();
						// Each element is reparsed from its text form, so a non-object element
						// raises JSONException and ends parsing before the adapter is bound.
						JSONObject jsonObj= new JSONObject(resultArr.get(i).toString());
						String bankcardNo = jsonObj.getString("bankcardNo");
						String bank_name = jsonObj.getString("bank_name");
						String number = jsonObj.getString("number");
						String bank_Detail = jsonObj.getString("branch");
						// 格式: 支行-地址（以|分隔）
						String[] StrArray = bank_Detail.split("-(?!.*-)", 2);
						String branch = StrArray[0];
						// Re-joining the "|" pieces keeps the remainder unchanged except that
						// trailing empty pieces are dropped, so "Z|W|" becomes "Z|W".
						String[] StrArray2 = (StrArray.length > 1 ? StrArray[1] : "").split("\\|");
						String address = "";
						for(String str:StrArray2){
							address+=(address.length()>0?"|":"")+str;
						}
						
						bank.setAccount(SoltevikApplication.getInstance().getNowUser().getName());
						// bankcardNo must be an int-formatted string; parseInt throws
						// NumberFormatException otherwise, which the JSONException handler does
						// not catch.
						bank.setId(Integer.parseInt(bankcardNo));
						bank.setType("银行卡");
						bank.setNum(number);
						bank.setName(bank_name);
						bank.setSubbranch(branch);
						bank.setAddress(address);
						list.add(bank);
					}
					adapter = new BankListAdapter(BankListActivity.this, list);
					lv_banklist.setAdapter(adapter);
						
				} else {//请求失败
					// Failure text for the load comes from "mess", while the delete callback reads
					// "Desc".
					String Desc = jsonObjResult.getString("mess");
					Toast.makeText(BankListActivity.this, Desc, Toast.LENGTH_SHORT).show();
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		@Override
		public void onFailure(HttpException error, String msg) {
			Toast.makeText(BankListActivity.this, msg, Toast.LENGTH_SHORT).show();
			
		}
	}; 


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any started screen (add, edit or verification) returning 5001 empties the list before
		// reloading, since the load callback appends rather than replaces.
		if(resultCode == 5001){
			list.clear();
			getBankList();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		// In manage mode a menu from R.array.arrcontent appears: index 0 opens BankEditActivity
		// with the bank, any other index deletes the row.
		if(type ==1){
	new AlertDialog.Builder(BankListActivity.this).setItems(R.array.arrcontent, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(which ==0){
						Intent intent = new Intent(BankListActivity.this, BankEditActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("Bank", list.get(position));
						intent.putExtras(bundle);
						startActivityForResult(intent, 0);
					}else{
						delete(position);
					}
				}
			}).show();
	}else{
		// In pick mode the chosen Bank goes back on the launching intent with result code
		// 133169168 and the screen closes.
		Bundle bundle = new Bundle();  
		bundle.putSerializable("Bank", list.get(position));  
		mIntent.putExtras(bundle);
		setResult(133169168, mIntent);
		finish();
	}
	}
	private void getIsSureIdCard(){
	}
}
