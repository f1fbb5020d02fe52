/*
 * Shows a fixed list of courier company names and returns the chosen name to the caller under the
 * "name" extra with result code 1, then closes. Both the back button and system back return the
 * label 快递公司, which the query screen treats as meaning no company was chosen.
 */
package com.soltevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 选择快递公司
 *
 */
public class CourierCompanyActivity extends Activity implements AdapterView.OnItemClickListener{
	@ViewInject(R.id.courier_listview)
	private ListView courier_listview;
	@ViewInject(R.id.btn_back)
	private ImageView btn_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_courier_company);
		ViewUtils.inject(CourierCompanyActivity.this);
		 // Entries come from the type_courier array, while onItemClick maps positions to names by
		 // hand, so the array order must match the switch cases.
		 ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
	                android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.type_courier));
		 courier_listview.setAdapter(arrayAdapter);
		 courier_listview.setOnItemClickListener(this);
		 btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("name", "快递公司");
				// Result code 1 is what the caller's onActivityResult reads as a company name.
				setResult(1, intent);
				finish();
			}
		});
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int postion,
			long arg3) {
		Intent intent = new Intent();
		// An unmatched position sets no result, so the caller gets the platform default result
		// code 0 with no data, which it ignores.
		switch (postion) {
		case 0:
			intent.putExtra("name", "申通快递");
			setResult(1, intent);
			break;
		case 1:
			intent.putExtra("name", "EMS");
			setResult(1, intent);
			break;
		case 2:
			intent.putExtra("name", "顺丰速运");
			setResult(1, intent);
			break;
		case 3:
			intent.putExtra("name", "韵达快递");
			setResult(1, intent);
			break;
		case 4:
			intent.putExtra("name", "圆通速递");
			setResult(1, intent);
			break;
		case 5:
			intent.putExtra("name", "中通快递");
			setResult(1, intent);
			break;
		case 6:
			intent.putExtra("name", "百世汇通");
			setResult(1, intent);
			break;
		case 7:
			intent.putExtra("name", "天天快递");
			setResult(1, intent);
			break;
		case 8:
			intent.putExtra("name", "宅急送");
			setResult(1, intent);
			break;
		case 9:
			intent.putExtra("name", "中邮物流");
			setResult(1, intent);
			break;
		case 10:
			intent.putExtra("name", "申通快递");
			setResult(1, intent);
			break;
		case 11:
			intent.putExtra("name", "中铁物流");
			setResult(1, intent);
			break;
		default:
			break;
		}
		// Runs for every position, matched or not.
		finish();
	}
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("name", "快递公司");
		setResult(1, intent);
		finish();
	}

	
}
