/*
 * Looks up a shipment's tracking history and shows it as a list. onCreate reads the number, a
 * courier type code and the company name from the launching intent's extras, then shows the number
 * and a two-part company label. It then posts the number and type through MyHttpUtils. A JSON
 * reply with status "200" fills courierDetailInfos with one time/context entry per element of
 * "data" and binds it to the list; any other status shows the reply's "message" as a toast.
 * getBundleData must run before getCourierDetail, because the request is built from the fields it
 * sets.
 */
package com.soltevik.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.adapter.CouriesDetailAdapter;
import com.soltevik.config.MyHttpUtils;
import com.soltevik.model.CourierDetailInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询快递详情
 *
 */
public class CourierDetailActivity extends Activity {
	@ViewInject(R.id.btn_back)
	private ImageView btn_back;
	@ViewInject(R.id.courier_number)
	private TextView courierNumber;
	@ViewInject(R.id.tv_type1)
	private TextView tv_type1;
	@ViewInject(R.id.tv_type2)
	private TextView tv_type2;
	@ViewInject(R.id.courier_detail_listview)
	private ListView courier_detail_listview;
	
	/**
	 * Set from intent extras in getBundleData; each stays null when its extra is absent.
	 */
	private String courier_number;
	private String courier_type;
	private String courier_name;
	/**
	 * Filled only by the success callback; the request is made once per onCreate, so the list
	 * starts empty each time.
	 */
	private List<CourierDetailInfo> courierDetailInfos = new ArrayList<CourierDetailInfo>();
	private CouriesDetailAdapter dapter;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_courier_detail);
		ViewUtils.inject(CourierDetailActivity.this);
		getBundleData();
		getCourierDetail();
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
	}
	/*获取上个页面传过来的值*/
	private void getBundleData() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null && bundle.containsKey("courier_number")){
			courier_number = bundle.getString("courier_number");
			courierNumber.setText(courier_number);
		}
		if(bundle != null && bundle.containsKey("courier_type")){
			courier_type = bundle.getString("courier_type");
		}
		// Splits the full company name across tv_type1 and tv_type2. One case hides tv_type2
		// instead, and a name not listed leaves both views as the layout sets them.
		if(bundle != null && bundle.containsKey("name")){
			courier_name = bundle.getString("name");
			if(courier_name.equals("申通快递")){
				tv_type1.setText("申通");
				tv_type2.setText("快递");
			}else if(courier_name.equals("EMS")){
				tv_type1.setText("EMS");
				tv_type2.setVisibility(View.GONE);
			}else if(courier_name.equals("顺丰速运")){
				tv_type1.setText("顺丰");
				tv_type2.setText("速运");
			}else if(courier_name.equals("韵达快递")){
				tv_type1.setText("韵达");
				tv_type2.setText("快递");
			}else if(courier_name.equals("圆通速递")){
				tv_type1.setText("圆通");
				tv_type2.setText("快递");
			}else if(courier_name.equals("中通快递")){
				tv_type1.setText("中通");
				tv_type2.setText("快递");
			}else if(courier_name.equals("百世汇通")){
				tv_type1.setText("百世");
				tv_type2.setText("汇通");
			}else if(courier_name.equals("天天快递")){
				tv_type1.setText("天天");
				tv_type2.setText("快递");
			}else if(courier_name.equals("宅急送")){
				tv_type1.setText("宅急");
				tv_type2.setText("送");
			}else if(courier_name.equals("中邮物流")){
				tv_type1.setText("中邮");
				tv_type2.setText("物流");
			}else if(courier_name.equals("中铁物流")){
				tv_type1.setText("中铁");
				tv_type2.setText("物流");
			}
		}
	}
	/*获取快递信息*/
	private void getCourierDetail(){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// type is the courier code chosen on the query screen and postid is the tracking number;
		// id, valicode and temp are sent as fixed values.
		nameValuePairs.add(new BasicNameValuePair("type", courier_type));
		nameValuePairs.add(new BasicNameValuePair("postid", courier_number));
		nameValuePairs.add(new BasicNameValuePair("id", "1"));
		nameValuePairs.add(new BasicNameValuePair("valicode", ""));
		nameValuePairs.add(new BasicNameValuePair("temp","0.028113152598962188"));
		MyHttpUtils.getInstance().GetCourierInfoPost(CourierDetailActivity.this, nameValuePairs, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				// Assumes the response body arrives as a String; any other type makes this cast
				// throw.
				String resultString = (String) responseInfo.result;
				try {
					JSONObject jsonObjResult = new JSONObject(resultString);
					if (jsonObjResult.getString("status").equals("200")) {
						JSONArray resultArr = jsonObjResult.getJSONArray("data");
						int lengthArr = resultArr.length();
						for (int i = 0; i < lengthArr; i++) {
							CourierDetailInfo detailInfo = new CourierDetailInfo();
							// Each array element is turned back into text and parsed again as an
							// object. An element missing "time" or "context" throws JSONException,
							// which ends the loop and leaves the list unbound.
							JSONObject jsonObj = new JSONObject(resultArr.get(i)+ "");
							String time = jsonObj.getString("time");
							String context = jsonObj.getString("context");
							detailInfo.setTime(time);
							detailInfo.setContext(context);
							courierDetailInfos.add(detailInfo);
						}
						// The adapter is created only after every entry is parsed; an empty "data"
						// array binds an empty list.
						dapter = new CouriesDetailAdapter(CourierDetailActivity.this, courierDetailInfos);
						courier_detail_listview.setAdapter(dapter);
					} else {
						String Desc = jsonObjResult.getString("message");
						Toast.makeText(CourierDetailActivity.this, Desc, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// Malformed JSON is only logged, and the user sees no message.
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				// msg is the failure text from xUtils, shown as it is.
				Toast.makeText(CourierDetailActivity.this, msg, Toast.LENGTH_SHORT)
				.show();
			}
		});
	}
	
}
