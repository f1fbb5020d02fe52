/*
 * Lists convenience services (bill payment, courier lookup and lottery pages) and opens the
 * matching screen on tap, but only for a logged-in user; otherwise it hands the tap to the host
 * through LoginOutListener. The host activity must implement that interface, which onAttach
 * checks. The three utility-bill rows share one activity and differ only by the "type" extra.
 */
package com.soltevik.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.activity.ConvenientLottery;
import com.soltevik.activity.CourierSqueryActivity;
import com.soltevik.activity.HuaFeiZhifuActivity;
import com.soltevik.activity.LotteryAlyzedActivity;
import com.soltevik.activity.LotteryChartActivity;
import com.soltevik.activity.ShuiFeiZhifuActivity;
import com.soltevik.adapter.ServerTypeAdapter;
import com.soltevik.config.SoltevikApplication;
import com.soltevik.interfaces.LoginOutListener;
import com.soltevik.view.MyListView;

public class ServerFragment extends Fragment implements AdapterView.OnItemClickListener {
	private Activity mActivity;
	Activity mContext;
	@ViewInject(R.id.server_listview)
	private MyListView server_listview;
	@ViewInject(R.id.scrollView1)
	private ScrollView scrollView;

	private ServerTypeAdapter adapter;
	private Intent toIntent;
	private LoginOutListener loginOutListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Casting at attach time makes a host without LoginOutListener fail as soon as the
		// fragment is added, before any tap can reach the listener.
		try {
			loginOutListener = (LoginOutListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must implement OnArticleSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_server, container, false);
		ViewUtils.inject(this, view);
		mActivity = getActivity();
		toIntent = new Intent();
		mContext = getActivity();
		initView();
		return view;
	}

	private void initView() {
		// Row positions in onItemClick depend on the order in which ServerTypeAdapter lays out its
		// rows.
		adapter = new ServerTypeAdapter(mContext);
		server_listview.setAdapter(adapter);
		server_listview.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// A fresh intent and bundle for each tap keep extras from an earlier tap from carrying
		// over.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		if (SoltevikApplication.getInstance().isLogined()) {
			switch (position) {
			case 0:
				bundle.putString("type", "话费");
				intent.putExtras(bundle);
				intent.setClass(mContext, HuaFeiZhifuActivity.class);
				break;
			case 1:
				// Positions 1 to 3 all open ShuiFeiZhifuActivity; the "type" string (water,
				// electricity or gas) is the only thing telling them apart. Position 0 opens a
				// separate activity for the phone bill.
				bundle.putString("type", "水费");
				intent.putExtras(bundle);
				intent.setClass(mContext, ShuiFeiZhifuActivity.class);
				break;
			case 2:
				bundle.putString("type", "电费");
				intent.putExtras(bundle);
				intent.setClass(mContext, ShuiFeiZhifuActivity.class);
				break;
			case 3:
				bundle.putString("type", "燃气费");
				intent.putExtras(bundle);
				intent.setClass(mContext, ShuiFeiZhifuActivity.class);
				break;
			case 4:
				intent.setClass(mContext, CourierSqueryActivity.class);
				break;
			case 5:
				intent.setClass(mContext, LotteryAlyzedActivity.class);
				break;
			case 6:
				intent.setClass(mContext, ConvenientLottery.class);
				break;
			case 7:
				intent.setClass(mContext, LotteryChartActivity.class);
				break;
			default:
				break;
			}
			startActivity(intent);
		} else {
			// When nobody is logged in, no screen opens; instead the host is asked to select
			// fragment index 3.
			loginOutListener.fragmentSelect(3);
		}
	}
}
