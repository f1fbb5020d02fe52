/*
 * Collects a tracking number and a courier company, then opens CourierDetailActivity with them.
 * The number can be typed or scanned, and the company is picked from CourierCompanyActivity. The
 * scanner and the company picker are both started for a result, and onActivityResult writes their
 * answers back into the number field and the company text. On query, the displayed company name is
 * mapped to the type code the detail screen sends to the server, and the number, code and name
 * travel there in a Bundle.
 */
package com.soltevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.util.TextUtil;

/**
 * 快递查询
 *
 */
public class CourierSqueryActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {
	@ViewInject(R.id.courier_number)
	private EditText courier_number;
	@ViewInject(R.id.ray_courier_company)
	private RelativeLayout ray_courier_company;
	@ViewInject(R.id.btn_squery)
	private Button btn_squery;
	@ViewInject(R.id.btn_back)
	private ImageView btn_back;
	@ViewInject(R.id.iv_saomiao)
	private ImageView iv_saomiao;
	@ViewInject(R.id.courier_company)
	private TextView courier_company;
	
	/**
	 * Set again on each query tap; courier_type keeps its previous value if the displayed name
	 * matches none of the mapped names.
	 */
	private String courier_type = "";
	private String courierNumber = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_courier_squery);
		ViewUtils.inject(CourierSqueryActivity.this);
		btn_back.setOnClickListener(this);
		btn_squery.setOnClickListener(this);	
		ray_courier_company.setOnClickListener(this);	
		iv_saomiao.setOnClickListener(this);
	}	
	@Override
	public void onClick(View v) {
		// One Intent is made per click and used only by the branches that start an activity.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.iv_saomiao:
			intent.setClass(CourierSqueryActivity.this, MipcaActivityCapture.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.ray_courier_company:
			intent.setClass(CourierSqueryActivity.this,CourierCompanyActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.btn_squery:
			courierNumber = courier_number.getText().toString();
			String courier_name = courier_company.getText().toString();
			// Checks run in order, number first and then company; either failure shows a toast and
			// returns without starting anything.
			if(TextUtil.isEmpty(courierNumber)){
				Toast.makeText(CourierSqueryActivity.this, "请先输入单号或者扫描条形码获取", Toast.LENGTH_SHORT).show();
				return;
			}
			// 快递公司 is the label the company picker returns on back, so seeing it means no company
			// was chosen.
			if(courier_name.equals("快递公司")){
				Toast.makeText(CourierSqueryActivity.this, "请先选择快递公司", Toast.LENGTH_SHORT).show();
				return;
			}
			// Each displayed name maps to the code CourierDetailActivity sends as the type
			// parameter; these names must match the strings CourierCompanyActivity returns
			// exactly.
			if(courier_name.equals("申通快递")){
				courier_type = "shentong";
			}else if(courier_name.equals("EMS")){
				courier_type = "ems";
			}else if(courier_name.equals("顺丰速运")){
				courier_type = "shunfeng";
			}else if(courier_name.equals("韵达快递")){
				courier_type = "yunda";
			}else if(courier_name.equals("圆通速递")){
				courier_type = "yuantong";
			}else if(courier_name.equals("中通快递")){
				courier_type = "zhongtong";
			}else if(courier_name.equals("百世汇通")){
				courier_type = "huitongkuaidi";
			}else if(courier_name.equals("天天快递")){
				courier_type = "tiantian";
			}else if(courier_name.equals("宅急送")){
				courier_type = "zhaijisong";
			}else if(courier_name.equals("中邮物流")){
				courier_type = "hongyouwuliu";
			}else if(courier_name.equals("中铁物流")){
				courier_type = "ztky";
			}
			// Keys must match the ones getBundleData reads: courier_number, courier_type and name.
			Bundle bundle = new Bundle();
			bundle.putString("courier_number", courierNumber);
			bundle.putString("courier_type", courier_type);
			bundle.putString("name", courier_name);
			intent.putExtras(bundle);
			intent.setClass(CourierSqueryActivity.this, CourierDetailActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int arg2,
			long arg3) {
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are told apart by resultCode, not requestCode: 0 carries a scanned code under
		// "Code", 1 a company name under "name". 0 is also "cancelled", which comes with no data.
		if(resultCode == 0 && data != null){
			String code = data.getStringExtra("Code"); 
			courier_number.setText(code);
		}
		if(resultCode == 1){
			String name = data.getStringExtra("name"); 
			courier_company.setText(name);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	
}
