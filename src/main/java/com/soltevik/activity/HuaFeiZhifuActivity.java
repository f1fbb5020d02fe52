/*
 * Lets the user enter or pick a phone number and recharge it, either as a money top-up or, when
 * the intent's type is 流量, as a data package. getBundleData picks the mode once: data mode keeps
 * type non-null and loads packages from the server, while any other type sets it to null and uses
 * a fixed list of amounts. Typing or picking a number runs judgePhone, which, once the number has
 * 11 digits and its carrier label changes, refreshes either the discounted price or the package
 * list. The amount popup reads zhuiNum, plus the parallel userDataPackagesList in data mode, and
 * the recharge button checks the number and amount before posting the matching recharge request.
 * Every request shows the shared progress dialog, and each callback path cancels it.
 */
package com.soltevik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.adapter.BirthdayLuckZhuiListAdapter;
import com.soltevik.config.MyHttpUtils;
import com.soltevik.config.SoltevikApplication;
import com.soltevik.model.UserDataPackages;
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
 * Activity behind the recharge screen; it listens for clicks on the back, contact-picker,
 * amount-spinner and recharge views.
 */
@SuppressLint("SetJavaScriptEnabled")
public class HuaFeiZhifuActivity extends Activity implements View.OnClickListener
{

	/**
	 * Request code passed to the contact picker and matched again in onActivityResult.
	 */
	private static final int PHONE_NUMBER = 101;

	@ViewInject(R.id.telphone_number_et)
	private EditText telphone_number_et;
	@ViewInject(R.id.chongzhi_money)
	private TextView chongzhi_money;
	@ViewInject(R.id.youhui_money)
	private TextView youhui_money;
	@ViewInject(R.id.btn_chongzhi)
	private Button btn_chongzhi;
	@ViewInject(R.id.tv_phone_type)
	private TextView tv_phone_type;
	@ViewInject(R.id.ray_money_spinner)
	private RelativeLayout ray_money_spinner;
	@ViewInject(R.id.iv_local_phone)
	private ImageView iv_local_phone;
	private PopupWindow popupWindow;
	private ListView pop_list;

	/**
	 * Labels shown in the amount popup: the fixed amounts in top-up mode, or each package's
	 * DataValue in data mode; a popup position indexes both this array and userDataPackagesList.
	 */
	private String[] zhuiNum;
	private Activity mActivity;
	private CustomProgressDialog progressDialog = null;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.tv_chongzhi_money)
	private TextView tv_chongzhi_money;
	@ViewInject(R.id.btn_back)
	private ImageView btn_back;
	private BirthdayLuckZhuiListAdapter adapter;
	
	/**
	 * Each carrier pattern accepts exactly 11 digits, a three-digit prefix followed by 8 digits;
	 * for example a number starting with 133 matches only chinaTelecom, because chinaMobile starts
	 * at 134.
	 */
	private String chinaMobile="^((13[4-9])|(147)|(15[0-2,7-9])|(18[2-3,7-8]))\\d{8}$";
	private String chinaUnicom="^((13[0-2])|(145)|(15[5-6])|(186))\\d{8}$";
	private String chinaTelecom = "^((133)|(153)|(18[0,9]))\\d{8}$";
	/**
	 * Non-null only in data mode; every branch that chooses between data and top-up behaviour
	 * tests this field.
	 */
	private String type=null;
	/**
	 * Last number read from the text field; getYouhuiPrice, getHuafeiCharge and getMobilePackage
	 * send this field rather than reading the view themselves.
	 */
	private String phone="";
	/**
	 * Package id sent with a data recharge; set to the first package when the list loads and
	 * replaced by a popup selection.
	 */
	private String pkgId;
	
	private List<UserDataPackages> userDataPackagesList=new ArrayList<UserDataPackages>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhifu);
		// Injection must come before getBundleData, which writes to the injected title and amount
		// views.
		ViewUtils.inject(this);
		mActivity = this;
		// Created before getBundleData because that method immediately starts a request that shows
		// this dialog.
		progressDialog = CustomProgressDialog.createDialog(this);

		getBundleData();

		btn_back.setOnClickListener(this);

		phoneTypeJudge = new PhoneTypeJudge();
		telphone_number_et.addTextChangedListener(phoneTypeJudge);

		ray_money_spinner.setOnClickListener(this);
		btn_chongzhi.setOnClickListener(this);
		iv_local_phone.setOnClickListener(this);

	}

	/**
	 * Without a type extra the screen cannot choose a mode, so it shows an error toast and closes.
	 */
	private void getBundleData()
	{
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null && bundle.containsKey("type"))
		{
			type = bundle.getString("type");
			tv_title.setText(type + "充值");
			if(type.equals("流量")){
				tv_chongzhi_money.setText("流  量  包:");
				getMobilePackage();
			}else{
				// Any type other than the data type falls back to top-up mode, which is marked by
				// the null.
				type=null;
				zhuiNum = new String[]
				{ "50元", "100元", "200元", "300元", "500元" };
				chongzhi_money.setText(zhuiNum[0]);
				// Fetches the discount for the preselected first amount; phone is still empty at
				// this point.
				getYouhuiPrice("50");
			}
			
		} else
		{
			UIUtil.showToast(mActivity, "系统运行出错，请稍候再试", true);
			this.finish();
		}
	}

	/**
	 * Builds a new popup on every open, so an adapter built from the current zhuiNum picks up a
	 * package list that has been reloaded.
	 */
	private void showPop()
	{

		ViewGroup menuView = (ViewGroup) this.getLayoutInflater().inflate(R.layout.popwindow_luck_zhuiqi, null,
				true);
		pop_list = (ListView) menuView.findViewById(R.id.lv_luck_zhuiqi);

		// Popup width matches the spinner row; -2 is the wrap-content height.
		popupWindow = new PopupWindow(menuView, ray_money_spinner.getWidth(), -2, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		int x = ray_money_spinner.getWidth();
		int y = ray_money_spinner.getHeight();
		// The spinner's width and height are passed as offsets from the window centre.
		popupWindow.showAtLocation(menuView, Gravity.CENTER, x, y);

		popupWindow.update();

		// Lets the back key close the popup instead of reaching the activity.
		menuView.setOnKeyListener(new View.OnKeyListener()
		{

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				boolean mFlag = false;
				if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow != null)
				{
					popupWindow.dismiss();
					mFlag = true;
				}
				return mFlag;
			}
		});

		adapter = new BirthdayLuckZhuiListAdapter(this, zhuiNum);
		pop_list.setAdapter(adapter);

		pop_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{

				// Refreshes phone first because getYouhuiPrice sends the phone field.
				phone = telphone_number_et.getText().toString();
				String cost = zhuiNum[position];
				chongzhi_money.setText(cost);
				// Drops the one-character unit, e.g. "100元" becomes "100".
				cost = cost.substring(0, cost.length() - 1);
				if(type!=null&&type.length()>0){
					// In data mode the price comes from the stored package at the same index, so
					// no request is needed.
					youhui_money.setText("优惠价:" + userDataPackagesList.get(position).getCost() + "元");
					pkgId = userDataPackagesList.get(position).getPkgId()+"";
				}else {
					getYouhuiPrice(cost);
				}
				
				popupWindow.dismiss();
			}
		});

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.iv_local_phone:
			Intent i = new Intent(Intent.ACTION_PICK);
			i.setData(ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(i, PHONE_NUMBER);
			break;
		case R.id.ray_money_spinner:
			// The spinner row toggles the popup: tapping it while open closes it.
			if (popupWindow != null && popupWindow.isShowing())
			{
				popupWindow.dismiss();
			} else
			{
				showPop();
			}
			break;
		case R.id.btn_chongzhi:
			phone = telphone_number_et.getText().toString();
			// A number that matches none of the three patterns is rejected before any amount is
			// read.
			if(!phone.matches(chinaMobile) && !phone.matches(chinaTelecom) && !phone.matches(chinaUnicom)){
				UIUtil.showToast(mActivity, "手机号码格式不正确", true);
				break;
			}
			
			String price = chongzhi_money.getText().toString();
			// The amount label ends in a one-character unit, which is removed before parsing; e.g.
			// "50元" becomes "50".
			price = price.substring(0, price.length() - 1);
			
			if(Double.parseDouble(price) <= 0)
			{
				UIUtil.showToast(mActivity, "充值金额不能为0", true);
				break;
			}
			// The mode flag decides which recharge endpoint receives the same price.
			if(type!=null&&type.length()>0){
				getMobileDataRecharge(price);
			}else{
				getHuafeiCharge(price);
			}
			
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any result other than RESULT_OK, including the user backing out of the picker, shows the
		// failure toast.
		switch (resultCode)
		{
		case Activity.RESULT_OK:
			switch (requestCode)
			{
			case PHONE_NUMBER:
				if (data == null)
				{
					UIUtil.showToast(mActivity, "调用手机通讯录获取手机号码失败！", false);
					// Returns right after calling super so that the call at the end of the method
					// does not run a second time.
					super.onActivityResult(requestCode, resultCode, data);
					return;
				}

				Uri contactData = data.getData();
				Cursor cursor = this.getContentResolver().query(contactData, null, null, null, null);
				cursor.moveToFirst();
				String phoneNumber = getContactPhone(cursor);
				Log.e("--phoneNumber--", phoneNumber);
				cursor.close();
				if (phoneNumber != null)
				{
					// setText fires the text watcher, which updates phone and runs judgePhone; the
					// next call then finds the carrier label already set and sends no second
					// request.
					telphone_number_et.setText(phoneNumber);
					judgePhone(phoneNumber);
				}

				break;

			default:
				break;
			}

			break;

		default:
			UIUtil.showToast(mActivity, "调用手机通讯录获取手机号码失败！", false);
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private PhoneTypeJudge phoneTypeJudge;

	/**
	 * Only afterTextChanged does any work, so the carrier check runs after every edit, including
	 * programmatic setText calls.
	 */
	class PhoneTypeJudge implements TextWatcher
	{

		@Override
		public void afterTextChanged(Editable s)
		{
			phone = telphone_number_et.getText().toString();
			judgePhone(phone);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{

		}
	}

	/**
	 * The server answers with a discounted price for the current phone and amount; the callback
	 * writes it to youhui_money.
	 */
	private void getYouhuiPrice(String price)
	{
		progressDialog.show();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("phone", phone));
		nameValuePairs.add(new BasicNameValuePair("price", price));

		MyHttpUtils.getInstance().getPhoneTypeRatio(this, nameValuePairs, getPhoneTypeRatioCallback);

	}

	private RequestCallBack<Object> getPhoneTypeRatioCallback = new RequestCallBack<Object>()
	{

		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo)
		{
			String resultString = (String) responseInfo.result;

			JSONObject jsonObjResult;
			try
			{
				jsonObjResult = new JSONObject(resultString);
				// Code is compared as the string "0"; any other value shows the server's Msg
				// instead.
				String	status = jsonObjResult.getString("Code");
				String msg = "";
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.cancel();
				if (status.equals("0"))
				{
					msg = jsonObjResult.getString("Data");

					// Data is parsed again as its own JSON document, and its Inprice field
					// supplies the discounted price.
					JSONObject dataObj = new JSONObject(msg);
					String cost = dataObj.getString("Inprice");
					youhui_money.setText("优惠价:" + cost + "元");

				} else
				{
					UIUtil.showToast(mActivity, jsonObjResult.getString("Msg"), true);
				}

			} catch (JSONException e)
			{
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.cancel();
				e.printStackTrace();
			}


		}

		@Override
		public void onFailure(HttpException error, String msg)
		{
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.cancel();
			UIUtil.showToast(mActivity, msg, true);

		}
	};

	/**
	 * Top-up request; the user id comes from the logged-in user held by the application object.
	 */
	private void getHuafeiCharge(String price)
	{
		progressDialog.show();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userId", SoltevikApplication.getInstance().getNowUser().getId()));
		nameValuePairs.add(new BasicNameValuePair("app", "juhe-001"));
		nameValuePairs.add(new BasicNameValuePair("phone", phone));
		nameValuePairs.add(new BasicNameValuePair("price", price));

		MyHttpUtils.getInstance().getHuaFeiRecharge(this, nameValuePairs, getHuafeiChargeCallback);
	}

	private RequestCallBack<Object> getHuafeiChargeCallback = new RequestCallBack<Object>()
	{

		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo)
		{
			String resultString = (String) responseInfo.result;
			JSONObject jsonObjResult;
			try
			{
				jsonObjResult = new JSONObject(resultString);
				String	status = jsonObjResult.getString("Code");
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.cancel();
				if (status.equals("0"))
				{
					

					UIUtil.showToast(mActivity, jsonObjResult.getString("Msg"), true);
					// On success, posts an empty message 3 to the application's refresh handler
					// before closing the screen.
					SoltevikApplication.getInstance().getRefreshHandler().sendEmptyMessage(3);
					HuaFeiZhifuActivity.this.finish();

				} else
				{
					UIUtil.showToast(mActivity, jsonObjResult.getString("Msg"), true);

				}

			} catch (JSONException e)
			{
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.cancel();
				e.printStackTrace();
			}


		}

		@Override
		public void onFailure(HttpException error, String msg)
		{
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.cancel();
			UIUtil.showToast(mActivity, msg, true);

		}
	};

	/**
	 * Longer input only triggers a toast; the carrier lookup runs only at exactly 11 characters.
	 */
	private void judgePhone(String phone)
	{
		if (phone.length() > 11)
		{
			UIUtil.showToast(mActivity, "手机号码位数不能大于11位", true);
		}
		if (phone.length() == 11)
		{
			String price = chongzhi_money.getText().toString();
			// Same unit-stripping as the recharge button, so the current amount can be re-quoted
			// for the new carrier.
			price = price.substring(0, price.length() - 1);
			if(phone.matches(chinaMobile)){
				// Comparing against the current label means a request is sent only when the
				// carrier changes, not on every edit of an 11-digit number.
				if (!tv_phone_type.getText().toString().equals("中国移动"))
				{
					tv_phone_type.setText("中国移动");
					if(type!=null&&type.length()>0){
						getMobilePackage();
					}else{
						getYouhuiPrice(price);
					}
				}
			}else if(phone.matches(chinaUnicom)){
				if (!tv_phone_type.getText().toString().equals("中国联通"))
				{
					tv_phone_type.setText("中国联通");
					if(type!=null&&type.length()>0){
						getMobilePackage();
					}else{
						getYouhuiPrice(price);
					}
				}
			}else if(phone.matches(chinaTelecom)){
				if (!tv_phone_type.getText().toString().equals("中国电信"))
				{
					tv_phone_type.setText("中国电信");
					if(type!=null&&type.length()>0){
						getMobilePackage();
					}else{
						getYouhuiPrice(price);
					}
				}
			}else{
				UIUtil.showToast(mActivity, "该手机号码不存在！");
			}
			
			
		}

	}

	/**
	 * Returns the last number listed for the picked contact, with dashes and spaces removed; e.g.
	 * "123-4567 8901" becomes "12345678901". A contact without numbers yields an empty string.
	 */
	private String getContactPhone(Cursor cursor)
	{
		int phoneColumn = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
		int phoneNum = cursor.getInt(phoneColumn);
		String result = "";
		if (phoneNum > 0)
		{
			int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
			String contactId = cursor.getString(idColumn);
			// Phone rows are looked up by contact id, because the picked contact row does not hold
			// the number itself.
			Cursor phone = this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
			if (phone.moveToFirst())
			{
				// Each pass overwrites result, so the last row wins.
				for (; !phone.isAfterLast(); phone.moveToNext())
				{
					int index = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
					String phoneNumber = phone.getString(index);
					result = phoneNumber;
				}
				if (!phone.isClosed())
				{
					phone.close();
				}
			}
		}
		return result.replace("-", "").replace(" ", "");
	}
	
	/**
	 * Asks the server for the data packages available to the current phone; the callback rebuilds
	 * zhuiNum and userDataPackagesList.
	 */
	private void getMobilePackage()
	{
		progressDialog.show();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("phone", phone));

		MyHttpUtils.getInstance().getMobilePackage(this, nameValuePairs, getMobilePackageCallback);
	}
	private RequestCallBack<Object> getMobilePackageCallback = new RequestCallBack<Object>()
	{

		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo)
		{
			String resultString = (String) responseInfo.result;

			JSONObject jsonObjResult;
			try
			{
				jsonObjResult = new JSONObject(resultString);
				String	status = jsonObjResult.getString("Code");
				String msg = "";
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.cancel();
				if (status.equals("0"))
				{
					msg = jsonObjResult.getString("Data");

					JSONObject dataObj = new JSONObject(msg);
					
						JSONArray array=dataObj.getJSONArray("UserDataPackages");
						int length=array.length();
						// Replaced with an array sized to the response, so the popup shows only
						// the newly loaded packages.
						zhuiNum=new String[length];
						// keep the package list aligned with zhuiNum
						userDataPackagesList.clear();
						for(int i=0;i<length;i++){
							String cost=array.getString(i);
							JSONObject costObj=array.getJSONObject(i);
							// The first package is preselected: its value, price and id fill the
							// labels and pkgId before any popup choice.
							if(i==0){
								chongzhi_money.setText(costObj.getString("DataValue"));
								youhui_money.setText("优惠价:" + costObj.getDouble("Price") + "元");
								pkgId = costObj.getInt("PkgId")+"";
							}
							
							UserDataPackages userDataPackages=new UserDataPackages();
							userDataPackages.setPkgId(costObj.getInt("PkgId"));
							userDataPackages.setCost(costObj.getDouble("Cost"));
							zhuiNum[i]=costObj.getString("DataValue");
							userDataPackages.setDataValue(costObj.getString("DataValue"));
							userDataPackages.setPrice(costObj.getDouble("Price"));
							userDataPackages.setEffectTime(costObj.getInt("EffectTime"));
							
							userDataPackages.setEffectStartTime(costObj.getInt("EffectStartTime"));
							userDataPackages.setLimitTimes(costObj.getString("LimitTimes"));
							userDataPackages.setScope(costObj.getString("Scope"));
							userDataPackages.setSupport4G(costObj.getInt("Support4G"));
							userDataPackagesList.add(userDataPackages);
							
						}
					
					

				} else
				{
					UIUtil.showToast(mActivity, jsonObjResult.getString("Msg"), true);
				}

			} catch (JSONException e)
			{
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.cancel();
				e.printStackTrace();
			}


		}

		@Override
		public void onFailure(HttpException error, String msg)
		{
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.cancel();
			UIUtil.showToast(mActivity, msg, true);

		}
	};
	/**
	 * Data recharge request; unlike the other requests, it reads the number straight from the text
	 * field and also sends pkgId.
	 */
	private void getMobileDataRecharge(String price)
	{
		progressDialog.show();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userId", SoltevikApplication.getInstance().getNowUser().getId()));
		nameValuePairs.add(new BasicNameValuePair("app", "juhe-001"));
		nameValuePairs.add(new BasicNameValuePair("phone", telphone_number_et.getText().toString()));
		nameValuePairs.add(new BasicNameValuePair("price", price));
		nameValuePairs.add(new BasicNameValuePair("pkgId", pkgId));
		nameValuePairs.add(new BasicNameValuePair("callbackUrl", ""));
		MyHttpUtils.getInstance().getMobileDataRecharge(this, nameValuePairs, getMobileDataRechargeCallback);
	}
	
	/**
	 * Handles the data recharge reply the same way as the top-up reply: on Code "0" it shows Msg,
	 * signals the refresh handler and closes; otherwise it only shows Msg.
	 */
	private RequestCallBack<Object> getMobileDataRechargeCallback = new RequestCallBack<Object>()
	{

		@Override
		public void onSuccess(ResponseInfo<Object> responseInfo)
		{
			String resultString = (String) responseInfo.result;

			JSONObject jsonObjResult;
			try
			{
				jsonObjResult = new JSONObject(resultString);
				String	status = jsonObjResult.getString("Code");
				String msg = "";
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.cancel();
				if (status.equals("0"))
				{
					UIUtil.showToast(mActivity, jsonObjResult.getString("Msg"), true);
					SoltevikApplication.getInstance().getRefreshHandler().sendEmptyMessage(3);
					HuaFeiZhifuActivity.this.finish();
					
					

				} else
				{
					UIUtil.showToast(mActivity, jsonObjResult.getString("Msg"), true);
				}

			} catch (JSONException e)
			{
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.cancel();
				e.printStackTrace();
			}


		}

		@Override
		public void onFailure(HttpException error, String msg)
		{
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.cancel();
			UIUtil.showToast(mActivity, msg, true);

		}
	};

}
