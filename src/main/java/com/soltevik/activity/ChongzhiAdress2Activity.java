/*
 * Second step of a province-then-city picker: it lists the cities of the province chosen in
 * ChongzhiAdressActivity. getBundleData reads "province" and "pcode" and then requests the cities
 * for that province id. The callback fills list and attaches a BankAddressAdapter. Tapping a city
 * stores the province, the city and both ids in static AppConfig fields, posts message 6 to the
 * application's refresh handler and closes the screen.
 */
package com.soltevik.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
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
import com.umeng.socialize.utils.Log;
import com.soltevik.adapter.BankAddressAdapter;
import com.soltevik.config.AppConfig;
import com.soltevik.config.MyHttpUtils;
import com.soltevik.config.SoltevikApplication;
import com.soltevik.model.MyListItem;
import com.soltevik.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChongzhiAdress2Activity extends Activity implements
		AdapterView.OnItemClickListener {

	@ViewInject(R.id.bankadress_listview)
	private ListView bankadress_listview;
	@ViewInject(R.id.tv_title)
	private TextView title;

	private BankAddressAdapter adapter;
	private Activity mActivity;

	private String province;
	private String pcode;

	/**
	 * Filled by the city callback; a ListView position indexes straight into it, so it must keep
	 * the adapter's order.
	 */
	List<MyListItem> list = new ArrayList<MyListItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_adress);
		mActivity = this;
		ViewUtils.inject(this);
		title.setText("市");
		getBundleData();
		bankadress_listview.setOnItemClickListener(this);
	}

	private void getBundleData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("province")) {
			province = bundle.getString("province");
		}
		if (bundle != null && bundle.containsKey("pcode")) {
			pcode = bundle.getString("pcode");
		}
		// Called here so the request sees pcode; if the extra is missing, pcode stays null and is
		// sent that way.
		getCityInfo();
	}

	private void getCityInfo() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("provinceId", pcode));
		MyHttpUtils.getInstance().getCity(ChongzhiAdress2Activity.this,
				nameValuePairs, getCityCallback);
	}

	private RequestCallBack<Object> getCityCallback = new RequestCallBack<Object>() {
		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo) {
			String resultString = (String) responseInfo.result;
			JSONObject jsonObjAccount;
			try {
				jsonObjAccount = new JSONObject(resultString);
				// A "Code" of "0" means success. "Data" is read as a string and parsed again to
				// reach its "City" array.
				if (jsonObjAccount.getString("Code").equals("0")) {
					String status = jsonObjAccount.getString("Data");
					JSONObject jsonObjBody = new JSONObject(status);
					JSONArray jsonObjArray = jsonObjBody
							.getJSONArray("City");
					// Each entry becomes one item, with CityName as the name and CityId stored
					// through setPcode2, which onItemClick reads back with getPcode2.
					for (int i = 0; i < jsonObjArray.length(); i++) {
						String result = jsonObjArray.getString(i);
						JSONObject jobj = new JSONObject(result);
						String cityId = jobj.getString("CityId");
						String cityName = jobj.getString("CityName");
						MyListItem myListItem = new MyListItem();
						myListItem.setName(cityName);
						myListItem.setPcode2(cityId);
						list.add(myListItem);
					}
					adapter = new BankAddressAdapter(
							ChongzhiAdress2Activity.this, list);
					bankadress_listview.setAdapter(adapter);
				} else {
					UIUtil.showToast(mActivity, jsonObjAccount.getString("Msg"),
							true);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// Shows the transport error text; the list is left as it was.
			UIUtil.showToast(mActivity, msg, true);
		}
	};

	/**
	 * Handles only btn_back; any other id is ignored.
	 */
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
		String cityId = list.get(position).getPcode2();
		String city = list.get(position).getName();
		// The choice goes back through static AppConfig fields rather than an activity result. The
		// message is sent only after all four fields are set, so whoever handles it sees the full
		// selection.
		AppConfig.cz_province = province;
		AppConfig.cz_city = city;
		AppConfig.cz_provinceId = pcode;
		Log.e("provinceId= pcode is ",pcode);
		AppConfig.cz_cityId = cityId;
		Message message = new Message();
		message.what = 6;
		SoltevikApplication.getInstance().getRefreshHandler()
				.sendMessage(message);
		// The province list finished itself when it opened this screen, so closing here returns
		// past both picker screens.
		finish();
	}
}
