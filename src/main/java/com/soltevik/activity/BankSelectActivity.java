/*
 * Lets the user choose one bank name from a list the server returns and hands the choice back to
 * the caller. getBankList posts the user id and session id; the callback copies each "Data" entry
 * into bankList and binds a BankAdapter, whose selected index is set by row taps and read when
 * confirm is pressed. Confirm always finishes with result code 4001, carrying an empty "BankName"
 * when nothing was chosen.
 */
package com.soltevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.soltevik.adapter.BankAdapter;
import com.soltevik.config.MyHttpUtils;
import com.soltevik.config.SoltevikApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankSelectActivity extends Activity implements AdapterView.OnItemClickListener{
	@ViewInject(R.id.listView1)
	ListView listview;
	@ViewInject(R.id.btn_back)
	ImageView btn_back;
	@ViewInject(R.id.btn_sure)
	Button btn_sure;
	BankAdapter adapter;
	/**
	 * Names in server order; the adapter's selected index points into this array, so both must
	 * come from the same response.
	 */
	private String[] bankList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bankselect);
		ViewUtils.inject(this);
		listview.setOnItemClickListener(this);
		getBankList();
		
	}

	@OnClick({R.id.btn_back,R.id.btn_sure})
	public void myOnClick(View view){
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_sure:
			// adapter is created only after the bank list loads, so pressing confirm before that
			// is treated as no selection.
			int itemselect = adapter != null ? adapter.getItemSelect() : -1;
			// The launching intent is reused to carry the result extras back.
			Intent intent = getIntent();
			Bundle bundle = new Bundle();
			if(itemselect!=-1){
				bundle.putString("BankName", bankList[itemselect]);
			}else{
				bundle.putString("BankName", "");
			}
			intent.putExtras(bundle);
			setResult(4001, intent);
			finish();
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows exist only once the adapter is bound, so adapter is non-null here; the selection is
		// stored in the adapter and the list redrawn to show it.
		adapter.setItemSelect(position);
		adapter.notifyDataSetChanged();
	}
	
		
		/**
		 * 获取银行卡表的接口
		 */
		private void getBankList() {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("userid",SoltevikApplication.getInstance().getNowUser().getId()));
			nameValuePairs.add(new BasicNameValuePair("signature",SoltevikApplication.getInstance().getNowUser().getSessionID()));
			MyHttpUtils.getInstance().getBankTypeInfo(this, nameValuePairs,getBankListCallBack);
		}
		/**
		 * 获取银行卡表的回调接口
		 */
		private RequestCallBack<Object> getBankListCallBack = new RequestCallBack<Object>() {	                   
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				String resultString = (String) responseInfo.result;
				//解析json数据
				try {
					JSONObject jsonObjResult = new JSONObject(resultString);
					String status = jsonObjResult.getString("fail");
					if (status.equals("0")) {		 	//请求成功
						JSONArray resultArr = jsonObjResult.getJSONArray("Data");
						int length   = resultArr.length();
						bankList =new String[length];
						for(int i=0;i<length;i++){
							// toString turns each entry into text, so plain strings are kept as
							// they are and objects become their JSON text.
							String name = resultArr.get(i).toString();
							bankList[i] = name;
							
						}
						adapter = new BankAdapter(BankSelectActivity.this, bankList);
						listview.setAdapter(adapter);
							
					} else {//请求失败
						// A failure response shows its "Desc" text and leaves adapter null, so a
						// later confirm returns an empty name.
						String Desc = jsonObjResult.getString("Desc");
						Toast.makeText(BankSelectActivity.this, Desc, Toast.LENGTH_SHORT).show();
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(BankSelectActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		}; 
}
