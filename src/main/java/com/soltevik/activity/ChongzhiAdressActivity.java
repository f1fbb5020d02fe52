/*
 * First step of the province-then-city picker. onCreate requests the province list, and the
 * callback parses it into list and attaches a BankAddressAdapter. Tapping a province starts
 * ChongzhiAdress2Activity with that province's "pcode" and "province" and finishes this screen, so
 * leaving the city screen returns straight to whatever opened this one.
 */
package com.soltevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.adapter.BankAddressAdapter;
import com.soltevik.config.MyHttpUtils;
import com.soltevik.model.MyListItem;
import com.soltevik.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChongzhiAdressActivity extends Activity implements
		AdapterView.OnItemClickListener {

	@ViewInject(R.id.bankadress_listview)
	private ListView bankadress_listview;
	@ViewInject(R.id.tv_title)
	private TextView title;

	private BankAddressAdapter adapter;
	private Activity mActivity;

	List<MyListItem> list = new ArrayList<MyListItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_adress);
		mActivity = this;
		ViewUtils.inject(this);
		bankadress_listview.setOnItemClickListener(this);
		getProvinceInfo();
	}

	private void getProvinceInfo() {
		// The province request takes no parameters, so the list is sent empty.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		MyHttpUtils.getInstance().getProvince(ChongzhiAdressActivity.this,
				nameValuePairs, getYouhuiPriceCallback);
	}

	/**
	 * Handles the province response: a "Code" of "0" means success, and "Data" is parsed again as
	 * JSON to reach its "Province" array.
	 */
	private RequestCallBack<Object> getYouhuiPriceCallback = new RequestCallBack<Object>() {
		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			JSONObject jsonObjAccount;
			try {
				jsonObjAccount = new JSONObject(resultString);
				if (jsonObjAccount.getString("Code").equals("0")) {
					String Data = jsonObjAccount.getString("Data");
					JSONObject jsonObjBody = new JSONObject(Data);
					JSONArray jsonObjArray = jsonObjBody
							.getJSONArray("Province");
					// Each entry stores ProvinceName as the name and ProvinceId through setPcode,
					// which onItemClick reads back with getPcode.
					for (int i = 0; i < jsonObjArray.length(); i++) {
						String result = jsonObjArray.getString(i);
						JSONObject jobj = new JSONObject(result);
						String provinceId = jobj.getString("ProvinceId");
						String provinceName = jobj.getString("ProvinceName");
						MyListItem myListItem = new MyListItem();
						myListItem.setName(provinceName);
						myListItem.setPcode(provinceId);
						list.add(myListItem);
					}
					adapter = new BankAddressAdapter(
							ChongzhiAdressActivity.this, list);
					bankadress_listview.setAdapter(adapter);
				} else {
					// On a non-zero code the server's "Msg" is shown and the list stays empty.
					UIUtil.showToast(mActivity, jsonObjAccount.getString("Msg"),
							true);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// A transport failure is ignored, so the list stays empty and no message appears.
		@Override
		public void onFailure(HttpException error, String msg) {
		}
	};

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes list directly, which works because the adapter was built from the same
		// list.
		String pcode = list.get(position).getPcode();
		String province = list.get(position).getName();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("pcode", pcode);
		bundle.putString("province", province);
		intent.putExtras(bundle);
		intent.setClass(ChongzhiAdressActivity.this,
				ChongzhiAdress2Activity.class);
		startActivity(intent);
		// Finishing here takes the province list off the back stack, so going back from the city
		// list leaves the picker entirely.
		finish();
	}
}
