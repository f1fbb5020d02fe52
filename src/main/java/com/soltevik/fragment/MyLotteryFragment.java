/*
 * Shows the current user's name above a menu list and opens a record screen for the tapped row.
 * onCreateView reads the name from the application's current user and binds
 * MyLotteryCenterAdapter. onItemClick maps rows 0 to 3 to four different record activities.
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
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.activity.BettingHeMaiRecordsActivity;
import com.soltevik.activity.BettingRecordsActivity;
import com.soltevik.activity.BettingZhuihaoRecordsActivity;
import com.soltevik.activity.MyBettingHeMaiRecordsActivity;
import com.soltevik.adapter.MyLotteryCenterAdapter;
import com.soltevik.config.SoltevikApplication;
import com.soltevik.view.MyListView;

public class MyLotteryFragment extends Fragment implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.mycenter_listview)
	private MyListView mycenter_listview;
	@ViewInject(R.id.scrollView1)
	private ScrollView scrollView;
	@ViewInject(R.id.user_name)
	private TextView user_name;
	/**
	 * Both this field and mActivity are set to the same host activity in onCreateView.
	 */
	Activity mContext;

	private MyLotteryCenterAdapter adapter;
	private Activity mActivity;
	

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mylotterycenter,
				container, false);
		ViewUtils.inject(this, view);
		mActivity = getActivity();
		mContext = getActivity();
		// Assumes a current user is set. If getNowUser returned null, getUserName would throw when
		// the view is built.
		user_name.setText(SoltevikApplication.getInstance().getNowUser()
				.getUserName());
		adapter = new MyLotteryCenterAdapter(mActivity);
		mycenter_listview.setAdapter(adapter);
		mycenter_listview.setOnItemClickListener(this);
		
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// Row positions must match the order of the adapter's rows. Any other position starts
		// nothing, and the intent goes unused.
		switch (position) {
		case 0:
			intent.setClass(getActivity(), BettingRecordsActivity.class);
			startActivity(intent);
			break;
		case 1:
			intent.setClass(getActivity(), BettingHeMaiRecordsActivity.class);
			startActivity(intent);
			break;
		case 2:
			intent.setClass(getActivity(),
					BettingZhuihaoRecordsActivity.class);
			startActivity(intent);
			break;
		case 3:
			intent.setClass(getActivity(), MyBettingHeMaiRecordsActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
}
