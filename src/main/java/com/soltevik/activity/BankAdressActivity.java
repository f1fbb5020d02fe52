/*
 * Walks the user through a three-step province, city and district pick, using a JSON region table
 * read once from a raw resource in onCreate. showLevel swaps in a separate layout for each level,
 * rebuilds the item list and re-injects the view fields so the list field points at the new
 * layout. onItemClick records the picked index and name, then moves one level down. showLevel uses
 * those indexes to reach the nested city and area arrays. Back steps up one level, and only the
 * final pick writes AppConfig and sends the refresh message.
 */
package com.soltevik.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.adapter.BankAddressAdapter;
import com.soltevik.config.AppConfig;
import com.soltevik.config.SoltevikApplication;
import com.soltevik.model.MyListItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开户地址：依次选择省、市、区（地区表 res/raw/city），
 * 选好后写入 AppConfig.province/city/district，并发消息5通知添加/修改银行卡界面
 */
public class BankAdressActivity extends Activity implements
		AdapterView.OnItemClickListener {

	/**
	 * Bound again by ViewUtils.inject on every showLevel, because each level's layout has its own
	 * list view instance.
	 */
	@ViewInject(R.id.bankadress_listview)
	private ListView bankadress_listview;

	/** 地区表：[{"name":省,"city":[{"name":市,"area":[区,...]},...]},...] **/
	private JSONArray provinces;
	/** 当前一级：1省 2市 3区 **/
	private int level;
	/**
	 * Position picked at level 1; it indexes straight into provinces because the level-1 list is
	 * built in JSON order.
	 */
	private int provinceIndex;
	/**
	 * Position picked at level 2, used the same way as an index into the chosen province's city
	 * array.
	 */
	private int cityIndex;
	private String province;
	private String city;

	/**
	 * Replaced by a fresh list on each showLevel; onItemClick reads names from it, so it must hold
	 * exactly what the adapter shows.
	 */
	private List<MyListItem> list = new ArrayList<MyListItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// A malformed table falls back to an empty array, so level 1 shows an empty list
			// instead of failing.
			provinces = new JSONArray(readCityFile());
		} catch (JSONException e) {
			provinces = new JSONArray();
			e.printStackTrace();
		}
		showLevel(1);
	}

	private String readCityFile() {
		InputStream in = getResources().openRawResource(R.raw.city);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			// Copies up to 4096 bytes at a time until read returns -1; decoding happens only after
			// all chunks are collected, so a multibyte character split across chunks still decodes
			// correctly.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			// Returns empty JSON array text, so the parse in onCreate still succeeds after a read
			// error.
			return "[]";
		}
	}

	/**
	 * 显示某一级的列表：省、市、区各用自己的布局
	 */
	private void showLevel(int level) {
		this.level = level;
		list = new ArrayList<MyListItem>();
		try {
			switch (level) {
			case 1:
				// setContentView discards the previous level's views, which is why injection and
				// adapter setup come after the switch.
				setContentView(R.layout.activity_bank_adress);
				for (int i = 0; i < provinces.length(); i++) {
					addItem(provinces.getJSONObject(i).getString("name"));
				}
				break;
			case 2:
				setContentView(R.layout.activity_bank_adress2);
				// For example, after picking the third province provinceIndex is 2, and this reads
				// provinces[2].city.
				JSONArray cities = provinces.getJSONObject(provinceIndex)
						.getJSONArray("city");
				for (int i = 0; i < cities.length(); i++) {
					addItem(cities.getJSONObject(i).getString("name"));
				}
				break;
			case 3:
				setContentView(R.layout.activity_bank_adress3);
				JSONArray areas = provinces.getJSONObject(provinceIndex)
						.getJSONArray("city").getJSONObject(cityIndex)
						.getJSONArray("area");
				for (int i = 0; i < areas.length(); i++) {
					addItem(areas.getString(i));
				}
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Also runs after a JSON error, so the list view is still bound and shows whatever items
		// were added before the exception.
		ViewUtils.inject(this);
		bankadress_listview.setAdapter(new BankAddressAdapter(this, list));
		bankadress_listview.setOnItemClickListener(this);
	}

	private void addItem(String name) {
		MyListItem item = new MyListItem();
		item.setName(name);
		list.add(item);
	}

	/**
	 * 返回键（布局里 android:onClick="onClick"）：回到上一级，在省一级时关闭
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// From level 3 this rebuilds the city list with the unchanged provinceIndex.
		if (level > 1) {
			showLevel(level - 1);
		} else {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (level) {
		case 1:
			provinceIndex = position;
			province = list.get(position).getName();
			showLevel(2);
			break;
		case 2:
			cityIndex = position;
			city = list.get(position).getName();
			showLevel(3);
			break;
		case 3:
			// 三级都选好才写入，中途返回不改动已选的地址；直辖市的市与省同名，调用方据此省略市
			AppConfig.province = province;
			AppConfig.city = city;
			AppConfig.district = list.get(position).getName();
			SoltevikApplication.getInstance().getRefreshHandler()
					.sendEmptyMessage(5);
			finish();
			break;
		}
	}
}
