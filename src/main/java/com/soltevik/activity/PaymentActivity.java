/*
 * Hosts two fragments declared in its layout and switches which one is visible: the
 * confirm-payment fragment first, then the success fragment after onPayEnd. The Intent extras are
 * passed unchanged to SurePaymentFragment. This activity implements PaySuccessListener, so
 * onPayEnd can be called with the outlet details.
 */
package com.soltevik.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.example.welloffconvenient.R;
import com.soltevik.fragment.PaySuccessFragment;
import com.soltevik.fragment.SurePaymentFragment;
import com.soltevik.interfaces.PaySuccessListener;

/**
 * 合买支付界面：发起合买(XiaDanType 2)和参与合买(XiaDanType 4)在此确认支付。
 * 先显示确认支付(SurePaymentFragment)，支付成功后换成支付成功(PaySuccessFragment)。
 */
public class PaymentActivity extends FragmentActivity implements PaySuccessListener {

	private SurePaymentFragment surePaymentFragment;
	private PaySuccessFragment paySuccessFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment);
		FragmentManager fm = getSupportFragmentManager();
		surePaymentFragment = (SurePaymentFragment) fm.findFragmentById(R.id.fragment_sure);
		paySuccessFragment = (PaySuccessFragment) fm.findFragmentById(R.id.fragment_pay_success);
		// Both fragments exist once setContentView has run; this only hides the success one until
		// payment ends.
		fm.beginTransaction().show(surePaymentFragment).hide(paySuccessFragment).commit();
		// 布局中的fragment在setContentView时已创建视图，此时可以传入订单数据
		surePaymentFragment.setData(getIntent().getExtras());
	}

	/**
	 * 支付成功：参数依次为站点的省份、城市、名称、营业开始时间、营业结束时间、地址和站点类型
	 */
	@Override
	public void onPayEnd(String province, String city, String name,
			String businessStartTime, String businessEndTime, String address,
			String shoptype) {
		// Swaps visibility in one transaction, then fills the success fragment with the outlet
		// details.
		getSupportFragmentManager().beginTransaction().hide(surePaymentFragment)
				.show(paySuccessFragment).commit();
		paySuccessFragment.setData(province, city, name, businessStartTime,
				businessEndTime, address, shoptype);
	}
}
