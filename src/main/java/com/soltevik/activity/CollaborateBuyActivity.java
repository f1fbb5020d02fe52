/*
 * Android screen for turning bet records passed in by the caller into a group-purchase (合买) order
 * and handing it to PaymentActivity. onCreate injects the views, then getBundleData reads the
 * extras and calls inData. inData works out the total amount from amount and multiple, fills the
 * default subscription and attaches the listeners. Those listeners keep the subscription amount,
 * guarantee amount, their percentages and the detail labels in step with each other. The fields
 * all_money, zuidi_rengou_money, cb_percentage and publicType are shared by these listeners and by
 * onClick. onClick checks the input, packs a CollaborateOrder with the bet list into a Bundle and
 * starts the payment screen.
 */
package com.soltevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.model.BetRecord;
import com.soltevik.model.CollaborateOrder;
import com.soltevik.util.TextUtil;
import com.soltevik.view.FlowRadioGroup;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 合买界面
 *
 */
public class CollaborateBuyActivity extends Activity implements View.OnClickListener {
	@ViewInject(R.id.hemai_back)
	private RelativeLayout hemai_back;
	@ViewInject(R.id.tv_hm_title)
	private TextView tv_hm_title;
	@ViewInject(R.id.hemai_zhushu)
	private TextView hemai_zhushu;
	@ViewInject(R.id.hemai_beishu)
	private TextView hemai_beishu;
	@ViewInject(R.id.betlist_money)
	private TextView betlist_money;
	@ViewInject(R.id.hemai_totalmoney)
	private TextView hemai_totalmoney;
	@ViewInject(R.id.hemai_biaoti)
	private EditText hemai_biaoti;
	@ViewInject(R.id.dec_zhu)
	private TextView dec_zhu;
	@ViewInject(R.id.dec_bei)
	private TextView dec_bei;

	@ViewInject(R.id.ticheng_bili)
	private FlowRadioGroup tichengFlowRadioGroup;
	@ViewInject(R.id.public_type_rg)
	private FlowRadioGroup public_typeFlowRadioGroup;

	@ViewInject(R.id.rengou_money)
	private EditText rengou_money;
	@ViewInject(R.id.rengou_bili)
	private TextView rengou_bili;
	@ViewInject(R.id.rengou_detail)
	private TextView rengou_detail;

	@ViewInject(R.id.totalbaodi_checkbox)
	private CheckBox totalbaodi_checkbox;
	@ViewInject(R.id.baodi_money)
	private EditText baodi_money;
	@ViewInject(R.id.baodi_bili)
	private TextView baodi_bili;
	@ViewInject(R.id.baodi_detail)
	private TextView baodi_detail;

	@ViewInject(R.id.btn_sure)
	private Button btn_sure;

	private List<BetRecord> listData = new ArrayList<BetRecord>();
	/**
	 * Both are read from the Intent extras and stay 0 when the matching key is absent.
	 */
	private int totalMoney, totalBetNum;
	private String beishu;
	private int betType;
	/**
	 * Codes set by onCheckedListener2: 0 for 立即公开, 2 for 对跟单用户公开, 1 for 截止后公开.
	 */
	private int publicType = 2;// 默认对跟单用户公开
	/**
	 * Kept as digits without the percent sign so onClick can turn it into an int with
	 * Integer.valueOf.
	 */
	private String cb_percentage = "5";// 默认5%

	/**
	 * totalMoney times the multiple, or totalMoney alone in the single-purchase branch of inData.
	 */
	private int all_money;// 计算实际需要支付的金额
	/**
	 * ceil(all_money × commission%), e.g. all_money 55 at 5% gives 2.75, which rounds up to 3;
	 * onClick rejects subscriptions below it.
	 */
	private int zuidi_rengou_money;// 最低认购的金额

	/**
	 * Only the value 1 selects the single-purchase branch in inData, which hides bet count and
	 * multiple.
	 */
	private int isSingle = 0;
	private BetRecord betrecordDan = new BetRecord();// 单独购买单条记录

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collaboratebuy);
		// Must follow setContentView and come before any use of the @ViewInject fields, or they
		// are still null.
		ViewUtils.inject(this);

		// Runs before setonclick; it fills all fields and attaches the text and checkbox listeners
		// through inData.
		getBundleData();
		setonclick();
	}

	/**
	 * 设置listener
	 */
	private void setonclick() {
		btn_sure.setOnClickListener(this);
		hemai_back.setOnClickListener(this);
		tichengFlowRadioGroup.setOnCheckedChangeListener(onCheckedListener);

		public_typeFlowRadioGroup.setOnCheckedChangeListener(onCheckedListener2);

	}

	// 提成比例选择
	private FlowRadioGroup.OnCheckedChangeListener onCheckedListener = new FlowRadioGroup.OnCheckedChangeListener() {
		public void onCheckedChanged(FlowRadioGroup flowRadioGroup,
				int checkedId) {

			// Finds the button whose id equals checkedId and maps its trimmed label "1%".."10%" to
			// cb_percentage and a new minimum, e.g. all_money 30 at 3% gives ceil(0.9) = 1. Any
			// other label leaves the state unchanged. Writing the minimum into rengou_money fires
			// its TextWatcher, which recomputes ratio, guarantee and details.
			for (int i = 0; i < flowRadioGroup.getRadioButtonCount(); i++) {
				RadioButton radioButton = (RadioButton) flowRadioGroup
						.getRadioButton(i);
				if (checkedId == radioButton.getId()) {

					if (radioButton.getText().toString().trim().equals("1%")) {
						cb_percentage = "1";
						zuidi_rengou_money = (int) Math.ceil(all_money * 0.01);
						rengou_money.setText(zuidi_rengou_money + "");
					} else if (radioButton.getText().toString().trim()
							.equals("2%")) {
						cb_percentage = "2";
						zuidi_rengou_money = (int) Math.ceil(all_money * 0.02);
						rengou_money.setText(zuidi_rengou_money + "");
					} else if (radioButton.getText().toString().trim()
							.equals("3%")) {
						cb_percentage = "3";
						zuidi_rengou_money = (int) Math.ceil(all_money * 0.03);
						rengou_money.setText(zuidi_rengou_money + "");
					} else if (radioButton.getText().toString().trim()
							.equals("4%")) {
						cb_percentage = "4";
						zuidi_rengou_money = (int) Math.ceil(all_money * 0.04);
						rengou_money.setText(zuidi_rengou_money + "");
					} else if (radioButton.getText().toString().trim()
							.equals("5%")) {
						cb_percentage = "5";
						zuidi_rengou_money = (int) Math.ceil(all_money * 0.05);
						rengou_money.setText(zuidi_rengou_money + "");
					} else if (radioButton.getText().toString().trim()
							.equals("6%")) {
						cb_percentage = "6";
						zuidi_rengou_money = (int) Math.ceil(all_money * 0.06);
						rengou_money.setText(zuidi_rengou_money + "");
					} else if (radioButton.getText().toString().trim()
							.equals("7%")) {
						cb_percentage = "7";
						zuidi_rengou_money = (int) Math.ceil(all_money * 0.07);
						rengou_money.setText(zuidi_rengou_money + "");
					} else if (radioButton.getText().toString().trim()
							.equals("8%")) {
						cb_percentage = "8";
						zuidi_rengou_money = (int) Math.ceil(all_money * 0.08);
						rengou_money.setText(zuidi_rengou_money + "");
					} else if (radioButton.getText().toString().trim()
							.equals("9%")) {
						cb_percentage = "9";
						zuidi_rengou_money = (int) Math.ceil(all_money * 0.09);
						rengou_money.setText(zuidi_rengou_money + "");
					} else if (radioButton.getText().toString().trim()
							.equals("10%")) {
						cb_percentage = "10";
						zuidi_rengou_money = (int) Math.ceil(all_money * 0.10);
						rengou_money.setText(zuidi_rengou_money + "");
					}
					break;
				}
			}
		}
	};

	// 公开方式选择
	private FlowRadioGroup.OnCheckedChangeListener onCheckedListener2 = new FlowRadioGroup.OnCheckedChangeListener() {
		public void onCheckedChanged(FlowRadioGroup flowRadioGroup,
				int checkedId) {

			// Matches the checked button's exact label; an unknown label keeps the previous
			// publicType.
			for (int i = 0; i < flowRadioGroup.getRadioButtonCount(); i++) {
				RadioButton radioButton = (RadioButton) flowRadioGroup
						.getRadioButton(i);
				if (checkedId == radioButton.getId()) {

					if (radioButton.getText().toString().trim()
							.equals("立即公开")) {
						publicType = 0;
					} else if (radioButton.getText().toString().trim()
							.equals("对跟单用户公开")) {
						publicType = 2;
					} else if (radioButton.getText().toString().trim()
							.equals("截止后公开")) {
						publicType = 1;
					}

					break;
				}
			}
		}
	};

	/**
	 * 获取页面传递的数据
	 */
	@SuppressWarnings("unchecked")
	private void getBundleData() {
		// Each value is read only if its key exists, so missing extras leave the defaults: empty
		// list, 0 and a null beishu.
		Bundle bundle = this.getIntent().getExtras();
		// 获取选中号码
		if (bundle != null && bundle.containsKey("listData")) {
			listData = (List<BetRecord>) bundle.getSerializable("listData");
		}
		// 获取号码的总金额
		if (bundle != null && bundle.containsKey("totalMoney")) {
			totalMoney = bundle.getInt("totalMoney");
		}
		// 获取号码的总注数
		if (bundle != null && bundle.containsKey("totalBetNum")) {
			totalBetNum = bundle.getInt("totalBetNum");
		}
		// 获取倍数
		if (bundle != null && bundle.containsKey("beishu")) {
			beishu = bundle.getString("beishu");
		}

		// Called only after all extras are read, because inData derives all_money from them.
		this.inData();
	}

	/**
	 * 填写初始化数据
	 */
	private void inData() {
		// 如果是单独购买，则不显示注数 倍数
		if (isSingle == 1) {
			hemai_zhushu.setVisibility(View.GONE);
			hemai_beishu.setVisibility(View.GONE);
			dec_zhu.setVisibility(View.GONE);
			dec_bei.setVisibility(View.GONE);
			all_money = totalMoney;
		} else {
			// beishu must hold a decimal integer; null or other text makes parseInt throw.
			// Example: totalMoney 20, beishu "3" gives all_money 60.
			all_money = totalMoney * Integer.parseInt(beishu);
			hemai_zhushu.setText(totalBetNum + "");
			hemai_beishu.setText(beishu);
		}
		hemai_totalmoney.setText(all_money + "");
		// Uses 5% to match the default cb_percentage, e.g. 60 gives a minimum of 3.
		zuidi_rengou_money = (int) Math.ceil(all_money * 0.05);// 默认金额

		// This setText runs before the TextWatcher is added below, so the ratio is worked out here
		// by hand instead of by the watcher.
		rengou_money.setText(zuidi_rengou_money + "");
		String rg_Money = rengou_money.getText().toString();
		String hemai_tomoney = hemai_totalmoney.getText().toString();
		if (TextUtil.isEmpty(rg_Money)) {
			rengou_bili.setText("0%");
		} else {
			Double rgm = Double.parseDouble(rg_Money);
			Double htm = Double.parseDouble(hemai_tomoney);
			// Subscription as a share of the total: 3 / 60 × 100 = 5.0. The ".##" pattern keeps at
			// most two decimals and drops a leading zero, so 5.0 shows as "5" and 0.5 as ".5".
			Double bili = 100 * (rgm / htm);
			DecimalFormat df = new DecimalFormat(".##");
			String st = df.format(bili);
			rengou_bili.setText(st + "%");
		}

		// The guarantee field starts empty, so its ratio starts at zero.
		baodi_bili.setText("0%");
		this.setDetail();
		totalbaodi_checkbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean arg1) {
						// When checked, the guarantee covers whatever the subscription leaves,
						// e.g. 60 − 3 = 57, or the whole total if the subscription is blank. When
						// unchecked it falls back to 1. Either setText fires the guarantee
						// watcher, which clamps the value and updates its ratio.
						if (totalbaodi_checkbox.isChecked()) {
							String rengoumoney = rengou_money.getText()
									.toString();
							if (!TextUtil.isEmpty(rengoumoney)) {
								int rengou_money = Integer.parseInt(rengoumoney);
								baodi_money.setText((all_money - rengou_money)
										+ "");
							} else {
								baodi_money.setText(all_money + "");
							}

						} else {
							baodi_money.setText("1");
						}
					}
				});

		// 金额改变
		rengou_money.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

				// Empty input only warns and, when full guarantee is on, sets the guarantee to the
				// whole total. A value under the minimum is not corrected here; onClick enforces
				// it. A value above the total is clamped to all_money. That setText re-enters this
				// watcher before the code below runs.
				String rengoumoney = rengou_money.getText().toString();
				int rengou_moneys = 0;
				if (TextUtil.isEmpty(rengoumoney)) {
					Toast.makeText(CollaborateBuyActivity.this, "认购金额不能为空",
							Toast.LENGTH_SHORT).show();
					if (totalbaodi_checkbox.isChecked()) {
						baodi_money.setText(all_money + "");
					}
				} else {
					rengou_moneys = Integer.parseInt(rengoumoney);
					if (rengou_moneys < zuidi_rengou_money) {
						if (totalbaodi_checkbox.isChecked()) {
							baodi_money.setText((all_money - rengou_moneys)
									+ "");
						}
					} else if (rengou_moneys > all_money) {
						Toast.makeText(CollaborateBuyActivity.this,
								"认购金额不得高于投注金额", Toast.LENGTH_SHORT).show();
						rengou_money.setText(all_money + "");
					} else {
						if (totalbaodi_checkbox.isChecked()) {
							baodi_money.setText((all_money - rengou_moneys)
									+ "");
						}
					}
				}

				// Reads the field again instead of using rengou_moneys, because the clamp above
				// may have replaced the text.
				String rg_Money = rengou_money.getText().toString();
				String hemai_tomoney = hemai_totalmoney.getText().toString();
				if (TextUtil.isEmpty(rg_Money)) {
					rengou_bili.setText("0%");
				} else {
					Double rgm = Double.parseDouble(rg_Money);
					Double htm = Double.parseDouble(hemai_tomoney);
					Double bili = 100 * (rgm / htm);
					DecimalFormat df = new DecimalFormat(".##");
					String st = df.format(bili);
					rengou_bili.setText(st + "%");
				}

				// Keeps the detail labels in step with both amount fields after every edit.
				setDetail();

			}

			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			public void afterTextChanged(Editable arg0) {

			}
		});

		// 保底金额改变
		baodi_money.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Caps the guarantee at what the subscription leaves. Example: total 60,
				// subscription 3, guarantee 80 is reset to 57. With no subscription the cap is the
				// whole total. The reset re-enters this watcher with the capped value.
				String baodimoney = baodi_money.getText().toString();
				if (!TextUtil.isEmpty(baodimoney)) {
					int baodi_moneys = Integer.parseInt(baodimoney);
					String rengoumoney = rengou_money.getText().toString();
					int rgmoney = 0;
					int salemoney = 0;
					if (TextUtil.isEmpty(rengoumoney)) {
						if (baodi_moneys > all_money) {
							baodi_money.setText(all_money + "");
							Toast.makeText(CollaborateBuyActivity.this,
									"保底金额不得大于" + all_money + "元",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						rgmoney = Integer.parseInt(rengoumoney);
						salemoney = all_money - rgmoney;
						if (baodi_moneys > salemoney) {
							baodi_money.setText(salemoney + "");
							Toast.makeText(CollaborateBuyActivity.this,
									"保底金额不得大剩余金额", Toast.LENGTH_SHORT)
									.show();
						}
					}
				}

				// 更改保底比例
				String bd_Money = baodi_money.getText().toString();
				// The ratio is taken against the displayed total, the same way as the subscription
				// ratio.
				String hemai_tomoney = hemai_totalmoney.getText().toString();
				if (TextUtil.isEmpty(bd_Money)) {
					baodi_bili.setText("0%");
				} else {
					Double rgm = Double.parseDouble(bd_Money);
					Double htm = Double.parseDouble(hemai_tomoney);
					Double bili = 100 * (rgm / htm);
					DecimalFormat df = new DecimalFormat(".##");
					String st = df.format(bili);
					baodi_bili.setText(st + "%");
				}

				setDetail();

			}

			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			public void afterTextChanged(Editable arg0) {
			}
		});

	}

	/**
	 * 设置详情
	 */
	private void setDetail() {
		// Mirrors both amount fields into the detail labels and shows "0" for a blank field.
		String rengoumoney = rengou_money.getText().toString();
		if (TextUtil.isEmpty(rengoumoney)) {
			rengou_detail.setText("0");
		} else {
			rengou_detail.setText(rengoumoney);
		}

		String baodimoney = baodi_money.getText().toString();
		if (TextUtil.isEmpty(baodimoney)) {
			baodi_detail.setText("0");
		} else {
			baodi_detail.setText(baodimoney);
		}

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_sure:
			Intent intent = new Intent();
			// An empty bet list only shows a toast and the screen stays open.
			if (listData.size() == 0 || listData == null) {
				Toast.makeText(this, "没有选定的投注号码，请先投注!",
						Toast.LENGTH_SHORT).show();
			} else {
				String rg_money = rengou_money.getText().toString();
				if (TextUtil.isEmpty(rg_money)) {
					Toast.makeText(this, "认购不能为空", Toast.LENGTH_SHORT).show();
				} else {
					// The title must be non-empty before the subscription is compared with the
					// current minimum.
					if (!TextUtil.isEmpty(hemai_biaoti.getText().toString())) {
						int reng_money = Integer.parseInt(rg_money);
						if (reng_money >= zuidi_rengou_money) {
							Bundle bundle = new Bundle();
							bundle.putSerializable("listData",
									(Serializable) listData);
							CollaborateOrder orderInfo = new CollaborateOrder();
							// The guarantee flag is always sent as 1, whether or not the
							// full-guarantee box is checked.
							orderInfo.setPerserving(Integer.valueOf("1"));// 默认选中 1
							orderInfo.setPublicType(publicType);// 公开类型
							orderInfo.setPercentage(Integer
									.valueOf(cb_percentage));// 提成比例
							orderInfo.setSelfbuying(Integer
									.valueOf(rengou_money.getText().toString()
											.trim()));
							// A blank guarantee field is sent as 0.
							if (!TextUtil.isEmpty(baodi_money.getText()
									.toString())) {
								orderInfo.setMinimum(Integer.valueOf(baodi_money
										.getText().toString().trim()));// 保底
							} else {
								orderInfo.setMinimum(0);
							}

							orderInfo.setTitle(hemai_biaoti.getText()
									.toString());// 合买标题
							// The detail text is filled from the title field as well.
							orderInfo.setDetail(hemai_biaoti.getText()
									.toString());// 合买标题
							orderInfo.setTotal(all_money + "");// 总金额
							bundle.putSerializable("CollaborateOrderInfo",
									orderInfo);
							bundle.putString("beishu", beishu);
							// The amount the payment screen receives is the subscription, not
							// all_money; all_money goes only in the order's total.
							bundle.putDouble("zhufu_money", Double.valueOf(rengou_money.getText().toString().trim()));

							bundle.putInt("XiaDanType", 2);
							intent.putExtras(bundle);
							intent.setClass(this, PaymentActivity.class);
							startActivity(intent);

							// Closing this screen after starting payment means going back from
							// payment skips this form.
							finish();
						} else {
							// Resetting the field to the minimum fires its TextWatcher, which
							// refreshes the ratio, the guarantee and the details.
							rengou_money.setText(zuidi_rengou_money + "");
							Toast.makeText(this,
									"认购金额不得低于" + zuidi_rengou_money + "元",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
			break;
		case R.id.hemai_back:
			finish();
			break;
		default:
			break;
		}
	}
}
