/*
 * Pays a water, electricity or gas bill through a chain of requests, each started by the reply to
 * the one before it. Picking a region arrives as message 6 and leads to showRegion, which clears
 * the old state and asks for the region's payment types. A matching typeId triggers the unit list,
 * the first unit is selected automatically, and its productId is fetched. The account query then
 * fills in the holder's name and the amount owed, and payment is allowed only for the account that
 * was queried. While open, the screen puts its own Handler in place of the application's shared
 * refresh Handler and puts the previous one back on successful payment or in onDestroy.
 */
package com.soltevik.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.config.AppConfig;
import com.soltevik.config.MyHttpUtils;
import com.soltevik.config.SoltevikApplication;
import com.soltevik.util.TextUtil;
import com.soltevik.util.UIUtil;
import com.soltevik.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 水费、电费、燃气费缴费：选地区（省、市）、收费单位，输入户号查询欠费，再缴费
 */
public class ShuiFeiZhifuActivity extends Activity implements View.OnClickListener {

	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.btn_back)
	private ImageView btn_back;
	/** 地区 **/
	@ViewInject(R.id.ray_diqu)
	private RelativeLayout ray_diqu;
	@ViewInject(R.id.cz_adress)
	private TextView cz_adress;
	/** 收费单位 **/
	@ViewInject(R.id.jiaofei_danwei_spinner)
	private RelativeLayout jiaofei_danwei_spinner;
	@ViewInject(R.id.cz_danwei)
	private TextView cz_danwei;
	/** 户号 **/
	@ViewInject(R.id.cz_huhao)
	private EditText cz_huhao;
	@ViewInject(R.id.btn_chaxun)
	private Button btn_chaxun;
	/** 户名 **/
	@ViewInject(R.id.tv_huming)
	private TextView tv_huming;
	/** 欠费金额 **/
	@ViewInject(R.id.qianfei_money)
	private TextView qianfei_money;
	/** 缴费金额 **/
	@ViewInject(R.id.jiaofei_money)
	private EditText jiaofei_money;
	/** 缴费 **/
	@ViewInject(R.id.btn_sure)
	private Button btn_sure;

	private Activity mActivity;
	/**
	 * Each request shows it; every success and failure reply closes it before any follow-up
	 * request opens it again.
	 */
	private CustomProgressDialog progressDialog = null;

	/** 缴费类型：水费、电费、燃气费 **/
	private String type = null;
	/**
	 * Stays null until the region's type list has an entry whose TypeName equals type; checkInput
	 * treats null as no region chosen.
	 */
	private String typeId = null;
	/** 收费单位 **/
	private String[] unitNames = new String[0];
	/**
	 * Parallel to unitNames: index i in both arrays is the same unit, as filled from the Unit
	 * array and read by the picker dialog.
	 */
	private String[] unitIds = new String[0];
	private String unitId = null;
	/**
	 * Set only by getProductInfo's reply and cleared by every setUnit, so each unit change needs a
	 * new product lookup before queries pass checkInput.
	 */
	private String productId = null;
	/** 已查询账单的户号 **/
	private String queriedAccount = null;

	/** 打开前的刷新Handler，关闭时交还 **/
	private Handler oldRefreshHandler;

	/**
	 * 地区选择界面(ChongzhiAdress2Activity)选好城市后发消息6
	 */
	private Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Other message codes are not handled here and go only to the base handler.
			switch (msg.what) {
			case 6:
				showRegion();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shuifeizhifu);
		ViewUtils.inject(this);
		mActivity = this;
		progressDialog = CustomProgressDialog.createDialog(this);

		// While this screen is open, messages sent to the application's handler come here instead;
		// the saved one is put back later.
		oldRefreshHandler = SoltevikApplication.getInstance().getRefreshHandler();
		SoltevikApplication.getInstance().setRefreshHandler(refreshHandler);

		Bundle bundle = this.getIntent().getExtras();
		// A missing type finishes at once, and the return skips listener setup; onDestroy still
		// puts back the saved handler.
		if (bundle != null && bundle.containsKey("type")) {
			type = bundle.getString("type");
			tv_title.setText(type + "充值");
		} else {
			UIUtil.showToast(mActivity, "系统运行出错，请稍候再试", true);
			this.finish();
			return;
		}

		btn_back.setOnClickListener(this);
		ray_diqu.setOnClickListener(this);
		jiaofei_danwei_spinner.setOnClickListener(this);
		btn_chaxun.setOnClickListener(this);
		btn_sure.setOnClickListener(this);

		// 本次运行中已选过地区时直接沿用
		if (AppConfig.cz_cityId != null) {
			// AppConfig.cz_* outlive this screen, so a region picked earlier in the run is reused
			// and the type lookup starts right away.
			showRegion();
		}
	}

	@Override
	protected void onDestroy() {
		// Restores only if nothing has replaced the handler since; after a successful payment it
		// is already the old one, so this is skipped.
		if (SoltevikApplication.getInstance().getRefreshHandler() == refreshHandler) {
			SoltevikApplication.getInstance().setRefreshHandler(oldRefreshHandler);
		}
		super.onDestroy();
	}

	/**
	 * 显示选好的地区，清空之前的单位和账单，重新查询该地区的缴费类型
	 */
	private void showRegion() {
		// Joins the province and city names with no separator.
		cz_adress.setText(AppConfig.cz_province + AppConfig.cz_city);
		typeId = null;
		unitNames = new String[0];
		unitIds = new String[0];
		// Passing null clears unitId, so checkInput rejects queries until a new unit list arrives.
		setUnit(null, "");
		getRechargeType();
	}

	/**
	 * 换收费单位：清空产品和账单
	 */
	private void setUnit(String id, String name) {
		unitId = id;
		// A unit change invalidates the product and the bill, since both depend on the unit.
		productId = null;
		cz_danwei.setText(name);
		clearBill();
	}

	private void clearBill() {
		tv_huming.setText("");
		qianfei_money.setText("");
		jiaofei_money.setText("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.ray_diqu:
			// 省份界面选好后打开城市界面，城市界面写入AppConfig.cz_*并发消息6
			startActivity(new Intent(this, ChongzhiAdressActivity.class));
			break;
		case R.id.jiaofei_danwei_spinner:
			// An empty list means either no region yet or no units found; both show the same
			// prompt.
			if (unitIds.length == 0) {
				UIUtil.showToast(mActivity, "请先选择地区", true);
				break;
			}
			new AlertDialog.Builder(this).setTitle("收费单位")
					.setItems(unitNames, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// which is the tapped row, and it indexes both arrays because they
							// share indexes.
							setUnit(unitIds[which], unitNames[which]);
							getProductInfo();
						}
					}).show();
			break;
		case R.id.btn_chaxun:
			if (checkInput()) {
				getQueryOwe();
			}
			break;
		case R.id.btn_sure:
			if (!checkInput()) {
				break;
			}
			// Needs a bill on screen and the current account equal to the queried one; for
			// example, querying 1001 and then typing 1002 blocks payment until 1002 is queried.
			if (TextUtil.isEmpty(tv_huming.getText().toString())
					|| !cz_huhao.getText().toString().trim().equals(queriedAccount)) {
				UIUtil.showToast(mActivity, "请先查询账单", true);
				break;
			}
			String price = jiaofei_money.getText().toString().trim();
			// Digits with at most two decimals and above zero, so "0" or "3.456" is refused.
			if (!price.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(price) <= 0) {
				UIUtil.showToast(mActivity, "请输入正确的缴费金额", true);
				break;
			}
			getUtilityRecharge(price);
			break;
		default:
			break;
		}
	}

	/**
	 * 查询和缴费前依次检查地区、收费单位和户号
	 */
	private boolean checkInput() {
		// Only the first missing step is reported: region, then unit, then account.
		if (typeId == null) {
			UIUtil.showToast(mActivity, "请先选择地区", true);
			return false;
		}
		// productId can still be null just after a unit is picked, until getProductInfo's reply
		// arrives.
		if (unitId == null || productId == null) {
			UIUtil.showToast(mActivity, "请选择收费单位", true);
			return false;
		}
		if (TextUtil.isEmpty(cz_huhao.getText().toString().trim())) {
			UIUtil.showToast(mActivity, "请输入户号", true);
			return false;
		}
		return true;
	}

	/** 省、市参数，各请求都带 */
	private List<NameValuePair> regionParams() {
		// A new list on each call, so callers can append their own parameters.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("provinceId", AppConfig.cz_provinceId));
		nameValuePairs.add(new BasicNameValuePair("cityId", AppConfig.cz_cityId));
		return nameValuePairs;
	}

	/**
	 * 取Code为"0"时的Data；否则提示Msg并返回null
	 */
	private JSONObject getData(ResponseInfo<Object> responseInfo) throws JSONException {
		// Closes the dialog first, so it closes even when the parsing below throws.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.cancel();
		JSONObject jsonObjResult = new JSONObject((String) responseInfo.result);
		// These replies use Code, Data and Msg rather than fail and mess; Data is a JSON string
		// that is parsed again.
		if (jsonObjResult.getString("Code").equals("0")) {
			return new JSONObject(jsonObjResult.getString("Data"));
		}
		UIUtil.showToast(mActivity, jsonObjResult.getString("Msg"), true);
		return null;
	}

	/**
	 * 请求失败时关闭进度框并提示
	 */
	private abstract class JuheCallBack extends RequestCallBack<Object> {
		/**
		 * Shared failure handling; each subclass supplies only onSuccess.
		 */
		@Override
		public void onFailure(HttpException error, String msg) {
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.cancel();
			UIUtil.showToast(mActivity, msg, true);
		}
	}

	/**
	 * 该地区可缴的类型，取本界面类型(水费/电费/燃气费)的ID，再查收费单位
	 */
	private void getRechargeType() {
		progressDialog.show();
		MyHttpUtils.getInstance().getRechargeType(this, regionParams(), new JuheCallBack() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					JSONObject data = getData(responseInfo);
					if (data == null) {
						return;
					}
					JSONArray types = data.getJSONArray("Type");
					// The loop does not stop at a match, so if a TypeName repeats, the last TypeId
					// wins.
					for (int i = 0; i < types.length(); i++) {
						JSONObject obj = types.getJSONObject(i);
						if (type.equals(obj.getString("TypeName"))) {
							typeId = obj.getString("TypeId");
						}
					}
					// showRegion reset typeId to null, so null here means this reply had no match.
					if (typeId == null) {
						UIUtil.showToast(mActivity, "该地区暂不支持" + type + "缴费", true);
					} else {
						getJiaoFeiDanWei();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 收费单位，默认选第一个
	 */
	private void getJiaoFeiDanWei() {
		progressDialog.show();
		List<NameValuePair> nameValuePairs = regionParams();
		nameValuePairs.add(new BasicNameValuePair("typeId", typeId));
		MyHttpUtils.getInstance().getJiaoFeiDanWei(this, nameValuePairs, new JuheCallBack() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					JSONObject data = getData(responseInfo);
					if (data == null) {
						return;
					}
					JSONArray units = data.getJSONArray("Unit");
					// The arrays take the reply's size, so three units give length 3; an empty
					// Unit array leaves them empty, which blocks the picker.
					unitNames = new String[units.length()];
					unitIds = new String[units.length()];
					for (int i = 0; i < units.length(); i++) {
						JSONObject obj = units.getJSONObject(i);
						unitIds[i] = obj.getString("UnitId");
						unitNames[i] = obj.getString("UnitName");
					}
					if (unitIds.length == 0) {
						UIUtil.showToast(mActivity, "该地区暂无" + type + "收费单位", true);
					} else {
						// Selects index 0 so the user can query without opening the picker.
						setUnit(unitIds[0], unitNames[0]);
						getProductInfo();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 收费单位的缴费产品，查询和缴费都要用它的ID
	 */
	private void getProductInfo() {
		progressDialog.show();
		List<NameValuePair> nameValuePairs = regionParams();
		nameValuePairs.add(new BasicNameValuePair("typeId", typeId));
		nameValuePairs.add(new BasicNameValuePair("unitId", unitId));
		MyHttpUtils.getInstance().getProductInfo(this, nameValuePairs, new JuheCallBack() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					JSONObject data = getData(responseInfo);
					// On a non-zero Code productId stays null, and checkInput blocks queries.
					if (data != null) {
						productId = data.getString("ProductId");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 按户号查询账单：户名和欠费金额，欠费金额作为默认缴费金额
	 */
	private void getQueryOwe() {
		progressDialog.show();
		// The old bill is cleared before the reply, so a failed query leaves no old name to pass
		// the payment check.
		clearBill();
		// Captured now, so queriedAccount records the account that was actually sent even if the
		// field changes before the reply.
		final String account = cz_huhao.getText().toString().trim();
		MyHttpUtils.getInstance().getQueryOwe(this, billParams(), new JuheCallBack() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					JSONObject data = getData(responseInfo);
					if (data == null) {
						return;
					}
					tv_huming.setText(data.getString("Name"));
					// Set only on success, together with the name shown above.
					queriedAccount = account;
					String owe = data.getString("Owe");
					qianfei_money.setText(owe + "元");
					// The owed amount fills the payment field, and the user can edit it before
					// paying.
					jiaofei_money.setText(owe);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** 地区、类型、单位、产品和户号 */
	private List<NameValuePair> billParams() {
		List<NameValuePair> nameValuePairs = regionParams();
		nameValuePairs.add(new BasicNameValuePair("typeId", typeId));
		nameValuePairs.add(new BasicNameValuePair("unitId", unitId));
		nameValuePairs.add(new BasicNameValuePair("productId", productId));
		nameValuePairs.add(new BasicNameValuePair("account", cz_huhao.getText().toString().trim()));
		return nameValuePairs;
	}

	/**
	 * 缴费：成功后提示Msg，刷新个人中心余额并关闭
	 */
	private void getUtilityRecharge(String price) {
		progressDialog.show();
		List<NameValuePair> nameValuePairs = billParams();
		nameValuePairs.add(new BasicNameValuePair("userId", SoltevikApplication.getInstance().getNowUser().getId()));
		nameValuePairs.add(new BasicNameValuePair("app", "juhe-001"));
		nameValuePairs.add(new BasicNameValuePair("price", price));
		MyHttpUtils.getInstance().getUtilityRecharge(this, nameValuePairs, new JuheCallBack() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					// This reply is read directly rather than through getData, because no Data
					// object is needed.
					if (progressDialog != null && progressDialog.isShowing())
						progressDialog.cancel();
					JSONObject jsonObjResult = new JSONObject((String) responseInfo.result);
					UIUtil.showToast(mActivity, jsonObjResult.getString("Msg"), true);
					if (jsonObjResult.getString("Code").equals("0")) {
						// 先交还刷新Handler，消息3才能到首页
						SoltevikApplication.getInstance().setRefreshHandler(oldRefreshHandler);
						// Now reaches the restored handler; this screen's handler does not act on
						// 3.
						SoltevikApplication.getInstance().getRefreshHandler().sendEmptyMessage(3);
						ShuiFeiZhifuActivity.this.finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
