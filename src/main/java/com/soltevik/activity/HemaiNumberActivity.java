/*
 * Shows a list of strings passed in the launching intent under the extra "list", rendered by
 * TouZhuDetailAdapter in a MyListView, with a back control that finishes the activity.
 */
package com.soltevik.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.adapter.TouZhuDetailAdapter;
import com.soltevik.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class HemaiNumberActivity extends Activity {
	
	@ViewInject(R.id.btn_back)
	RelativeLayout back_btn;
	@ViewInject(R.id.touzhu_list)
	MyListView touzhu_list;
	private List<String> listStrings=new ArrayList<String>();
	private TouZhuDetailAdapter adapter;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.touzhu_number_layout);
		ViewUtils.inject(this);
		getbundleData();
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	private void getbundleData() {
		Bundle bundle=getIntent().getExtras();
		// Without extras or the "list" key, no adapter is set and the list stays blank. The
		// serialized value is cast to List<String> with no runtime check on its element type.
		if(bundle != null && bundle.containsKey("list")){
			listStrings=(List<String>) bundle.getSerializable("list");
			adapter=new TouZhuDetailAdapter(listStrings, HemaiNumberActivity.this);
			touzhu_list.setAdapter(adapter);
		}
	}
}
