/*
 * Shows the payment-success screen, with an optional block describing the station tied to the
 * payment, and closes the host activity from either of two buttons. Views are injected in
 * onCreateView, so setData may only be called after the view exists; the caller decides whether
 * the block shows by what it passes as province.
 */
package com.soltevik.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.util.TextUtil;

public class PaySuccessFragment extends Fragment implements View.OnClickListener {

	@ViewInject(R.id.btn_suss_back)
	private RelativeLayout btn_back;
	@ViewInject(R.id.btn_backhome)
	private TextView btn_backhome;
	@ViewInject(R.id.layout_shop)
	private LinearLayout layout_shop;
	@ViewInject(R.id.tv_shoptype)
	private TextView tv_shoptype;
	@ViewInject(R.id.zhandian_name)
	private TextView zhandian_name;
	@ViewInject(R.id.ye_time)
	private TextView ye_time;
	@ViewInject(R.id.zhandian_address)
	private TextView zhandian_address;

	/**
	 * Captured in onCreateView; both buttons finish this activity, so they leave the whole screen
	 * rather than just removing the fragment.
	 */
	private Activity mActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_paymentsuccess,
				container, false);
		ViewUtils.inject(this, view);
		mActivity = getActivity();
		btn_back.setOnClickListener(this);
		btn_backhome.setOnClickListener(this);
		return view;
	}

	/**
	 * Province alone decides the layout: if it is empty, layout_shop is hidden. The other
	 * arguments are not checked, so a null end time prints as "null". The address is joined with
	 * no separator, so "A", "B", "C" shows as "ABC".
	 */
	public void setData(String province, String city, String name,
			String businessStartTime, String businessEndTime, String address,
			String shoptype) {
		if (!TextUtil.isEmpty(province)) {
			tv_shoptype.setText("站点类型：" + shoptype);
			zhandian_name.setText(name);
			ye_time.setText("营业时间：" + businessStartTime + "-" + businessEndTime);
			zhandian_address.setText(province+city+address);
		} else {
			layout_shop.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_suss_back:
			mActivity.finish();
			break;
		case R.id.btn_backhome:
			mActivity.finish();
			break;

		default:
			break;
		}
	}
}
