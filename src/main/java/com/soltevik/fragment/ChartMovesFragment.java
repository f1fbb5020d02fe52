/*
 * Shows a grid of chart choices. Picking one opens ChartMovesDetailActivity with the chart type
 * from the static ChartsActivity.type and the picked button's position as "kind".
 */
package com.soltevik.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.soltevik.activity.ChartMovesDetailActivity;
import com.soltevik.activity.ChartsActivity;
import com.soltevik.view.FlowRadioGroup;

/**
 * 走势
 *
 */
public class ChartMovesFragment extends Fragment {

	@ViewInject(R.id.ef_pop_rp)
	private FlowRadioGroup flowRadioGroup;

	@ViewInject(R.id.tv_title)
	private TextView tv_title;

	private ChartsActivity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_chart_moves, container,
				false);

		ViewUtils.inject(this, view);
		activity = (ChartsActivity) getActivity();
		flowRadioGroup.setOnCheckedChangeListener(onCheckedListener);

		return view;
	}

	private FlowRadioGroup.OnCheckedChangeListener onCheckedListener = new FlowRadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(FlowRadioGroup group, int checkedId) {
			// The checked button is found by matching its id, and its position i is what gets
			// passed on.
			for (int i = 0; i < group.getRadioButtonCount(); i++) {
				RadioButton rb = group.getRadioButton(i);
				if (checkedId == rb.getId()) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// The choice is cleared before the detail screen starts, so this screen
					// returns with nothing selected.
					rb.setChecked(false);
					rb.setFocusable(false);
					bundle.putString("type", ChartsActivity.type);
					// The position, not the view id, is sent; for example, the third button sends
					// 2.
					bundle.putInt("kind", i);
					intent.putExtras(bundle);
					intent.setClass(getActivity(), ChartMovesDetailActivity.class);
					startActivity(intent);
					break;
				}
			}
		}
	};
}
