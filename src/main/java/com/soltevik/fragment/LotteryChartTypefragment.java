/*
 * Shows a grid of lottery chart types inside LotteryChartActivity, set up by a type string passed
 * through newInstance's argument bundle. Only the type "11选5" gets an adapter. Tapping a cell maps
 * its position into lotteryType, opens ChartsActivity with that code under "type", and finishes
 * the host activity.
 */
package com.soltevik.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.activity.ChartsActivity;
import com.soltevik.activity.LotteryChartActivity;
import com.soltevik.adapter.LotteryChartTypeAdapter;

public class LotteryChartTypefragment extends Fragment implements
		AdapterView.OnItemClickListener {

	/**
	 * Bundle key shared by newInstance, which writes it, and onCreateView, which reads it.
	 */
	private static final String TEXT_CHAT = "CHAT";

	@ViewInject(R.id.lotterychart_gridview)
	private GridView lotterychart_gridview;

	private LotteryChartTypeAdapter adapter;
	private LotteryChartActivity activity;
	private String chatType;
	/**
	 * Indexed by grid position in onItemClick, so its order must match the adapter's cell order;
	 * six entries cover positions 0 to 5.
	 */
	private String[] lotteryType = { "sx115", "ah115", "gd115", "sd115",
			"zj115", "jx115", };

	public static LotteryChartTypefragment newInstance(String chat) {
		LotteryChartTypefragment fragment = new LotteryChartTypefragment();
		Bundle bundle = new Bundle();
		// Storing the type through setArguments lets it survive when the framework re-creates the
		// fragment, which a constructor field would not.
		bundle.putString(TEXT_CHAT, chat);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.lottery_chart_layout,
				container, false);
		ViewUtils.inject(this, rootView);

		// The host must be a LotteryChartActivity; any other host throws ClassCastException here.
		activity = (LotteryChartActivity) getActivity();
		chatType = getArguments() != null ? getArguments().getString(TEXT_CHAT)
				: null;

		if (chatType != null) {
			if (chatType.equals("11选5")) {
				adapter = new LotteryChartTypeAdapter(activity);
				lotterychart_gridview.setAdapter(adapter);
			}
			if (chatType.equals("时时彩")) {

			}
			// The click listener is attached for any non-null type, even one that got no adapter;
			// with no arguments the grid gets neither an adapter nor a listener.
			lotterychart_gridview.setOnItemClickListener(this);
		}
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent toIntent = new Intent();
		Bundle bundle = new Bundle();
		// The tapped position picks the code, e.g. position 2 sends "gd115" under "type".
		bundle.putString("type", lotteryType[arg2]);
		toIntent.putExtras(bundle);
		toIntent.setClass(getActivity(), ChartsActivity.class);
		startActivity(toIntent);
		// Finishing the host removes this screen from the back stack, so pressing back in
		// ChartsActivity does not return here.
		getActivity().finish();
	}

}
