/*
 * Confirms a finished payment and, when a shop's details came with the intent, shows that shop's
 * type, name, opening hours and address. getBundleData copies each string extra that is present
 * into a field, then hands them all to setData in one call. Both the back button and the home text
 * simply close the screen.
 */
package com.soltevik.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.util.TextUtil;

/**
 * 支付成功页面
 */
public class LotteryPaySuccessActivity extends Activity implements View.OnClickListener {

	@ViewInject(R.id.btn_suss_back)
	private RelativeLayout btn_back;
	@ViewInject(R.id.btn_backhome)
	private TextView btn_backhome;
	
	
	@ViewInject(R.id.tv_shoptype)
	private TextView tv_shoptype;	
	@ViewInject(R.id.zhandian_name)
	private TextView zhandian_name;
	@ViewInject(R.id.ye_time)
	private TextView ye_time;
	@ViewInject(R.id.zhandian_address)
	private TextView zhandian_address;
	@ViewInject(R.id.layout_shop)
	private LinearLayout layout_shop;

	
	
	private Bundle bundle;
	private String province;
	private String city;
	private String name;
	private String businessStartTime;
	private String businessEndTime;
	private String address;
	private String shoptype;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paymentsuccess);
		ViewUtils.inject(this);
		getBundleData();
		btn_back.setOnClickListener(this);
		btn_backhome.setOnClickListener(this);
	}

	private void getBundleData() {
		bundle = getIntent().getExtras();
		// Each key is checked on its own, so a missing extra leaves only its field null and does
		// not stop the others.
		if (bundle != null && bundle.containsKey("province")) {
			province = bundle.getString("province");
		}
		if (bundle != null && bundle.containsKey("city")) {
			city = bundle.getString("city");
		}
		if (bundle != null && bundle.containsKey("name")) {
			name = bundle.getString("name");
		}
		if (bundle != null && bundle.containsKey("businessStartTime")) {
			businessStartTime = bundle.getString("businessStartTime");
		}	
		if (bundle != null && bundle.containsKey("businessEndTime")) {
			businessEndTime = bundle.getString("businessEndTime");
		}
		if (bundle != null && bundle.containsKey("address")) {
			address = bundle.getString("address");
		}
		if (bundle != null && bundle.containsKey("shoptype")) {
			shoptype = bundle.getString("shoptype");
		}
		setData(province,city,name,businessStartTime,businessEndTime,address,shoptype);
	}
	
	public void setData(String province,String city,String name,String businessStartTime,String businessEndTime,String address,String shoptype){
		// Only province decides: a non-empty province fills every text, otherwise the whole shop
		// block is hidden. The address line joins province, city and address with no separator, so
		// A, B and C show as ABC.
		if(!TextUtil.isEmpty(province)){
			tv_shoptype.setText("站点类型："+shoptype);
			zhandian_name.setText(name);
			ye_time.setText("营业时间："+businessStartTime+"-"+businessEndTime);
			zhandian_address.setText(province+city+address);
		}else{
			layout_shop.setVisibility(View.GONE);
		}
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_suss_back:
			finish();
			break;
		case R.id.btn_backhome:
			finish();
			break;
		default:
			break;
		}
	}
}
