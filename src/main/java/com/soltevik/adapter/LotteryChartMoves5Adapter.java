/*
 * Binds each ChartMovesInfo to a twelve-cell chart row made of three groups of four cells, read in
 * turn from the getZeroNum, getOneNum and getTwoNum getters. The caller's list is read directly in
 * getCount and getView, so setDetailInfos only shows on screen after the list view is told to
 * refresh. Every cell turns a value of "0" into its column digit, "0" to "3", with white text on
 * its group colour: greyblue, then color_red, then tv_yellow1. Any other value is shown gray on
 * white, and becomes "999" once it is longer than three characters.
 */
package com.soltevik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.soltevik.model.ChartMovesInfo;
import com.soltevik.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LotteryChartMoves5Adapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * The constructor replaces this list with its argument, so a null argument makes getCount
	 * throw.
	 */
	private List<ChartMovesInfo> detailInfos = new ArrayList<ChartMovesInfo>();

	public LotteryChartMoves5Adapter(Context context,
			List<ChartMovesInfo> detailInfos) {
		super();
		this.context = context;
		mInflater = LayoutInflater.from(context);
		// Stored by reference, not copied: later changes the caller makes to the list show up
		// after a refresh.
		this.detailInfos = detailInfos;
	}

	@Override
	public int getCount() {
		return detailInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return detailInfos.size();
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they describe slots, not particular ChartMovesInfo objects.
		return position;
	}

	public List<ChartMovesInfo> getDetailInfos() {
		return detailInfos;
	}

	public void setDetailInfos(List<ChartMovesInfo> detailInfos) {
		// Only the reference changes; notifyDataSetChanged must follow before the list view
		// redraws with the new rows.
		this.detailInfos = detailInfos;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Rows are recycled through view, so each cell below resets text, background and colour on
		// every bind.
		if (view == null) {
			view = mInflater.inflate(R.layout.fragment_chartmoves5_listitem,
					null);
		}
		// The twelve cells are looked up by id on every bind, whether the row was just inflated or
		// reused.
		TextView qihao = ViewHolder.get(view, R.id.tv_qihao);
		TextView tv_ball1 = ViewHolder.get(view, R.id.tv_ball1);

		TextView tv_ball2 = ViewHolder.get(view, R.id.tv_ball2);
		TextView tv_ball3 = ViewHolder.get(view, R.id.tv_ball3);

		TextView tv_ball4 = ViewHolder.get(view, R.id.tv_ball4);
		TextView tv_ball5 = ViewHolder.get(view, R.id.tv_ball5);

		TextView tv_ball6 = ViewHolder.get(view, R.id.tv_ball6);
		TextView tv_ball7 = ViewHolder.get(view, R.id.tv_ball7);

		TextView tv_ball8 = ViewHolder.get(view, R.id.tv_ball8);
		TextView tv_ball9 = ViewHolder.get(view, R.id.tv_ball9);

		TextView tv_ball10 = ViewHolder.get(view, R.id.tv_ball10);
		TextView tv_ball11 = ViewHolder.get(view, R.id.tv_ball11);

		TextView tv_ball12 = ViewHolder.get(view, R.id.tv_ball12);

		String str;
		ChartMovesInfo chartMovesInfo = detailInfos.get(position);

		// 奖期
		String qs = chartMovesInfo.getLotteryIssue();
		// Shows the last two characters of the issue, e.g. "7654321" gives "21". An issue shorter
		// than two characters throws StringIndexOutOfBoundsException.
		qihao.setText(qs.substring(qs.length() - 2, qs.length()));
		qihao.setTextColor(Color.GRAY);
		// 第一个球
		str = chartMovesInfo.getZeroNumZero();
		tv_ball1.setText(str);
		// Worked cases: "0" shows "0" on greyblue, "7" shows "7" gray on white, and "2048" has
		// four characters so it becomes "999". A null value throws at equals.
		if (str.equals("0")) {
			tv_ball1.setText("0");
			tv_ball1.setBackgroundResource(R.color.greyblue);
			tv_ball1.setTextColor(context.getResources().getColor(
					R.color.white));
		} else {
			// Explicit reset so that a recycled row highlighted at another position does not keep
			// greyblue here.
			tv_ball1.setBackgroundResource(R.color.white);
			tv_ball1.setTextColor(Color.GRAY);
			if (str.length() > 3) {
				tv_ball1.setText("999");
			} else {
				tv_ball1.setText(str); 
			}
		}

		str = chartMovesInfo.getZeroNumOne();
		tv_ball2.setText(str);
		if (str.equals("0")) {
			tv_ball2.setText("1");
			tv_ball2.setBackgroundResource(R.color.greyblue);
			tv_ball2.setTextColor(context.getResources().getColor(
					R.color.white));
		} else {
			tv_ball2.setBackgroundResource(R.color.white);
			tv_ball2.setTextColor(Color.GRAY);
			if (str.length() > 3) {
				tv_ball2.setText("999");
			} else {
				tv_ball2.setText(str); 
			}
		}

		str = chartMovesInfo.getZeroNumTwo();
		tv_ball3.setText(str);
		if (str.equals("0")) {
			tv_ball3.setText("2");
			tv_ball3.setBackgroundResource(R.color.greyblue);
			tv_ball3.setTextColor(context.getResources().getColor(
					R.color.white));
		} else {
			tv_ball3.setBackgroundResource(R.color.white);
			tv_ball3.setTextColor(Color.GRAY);
			if (str.length() > 3) {
				tv_ball3.setText("999");
			} else {
				tv_ball3.setText(str); 
			}
		}

		str = chartMovesInfo.getZeroNumThree();
		tv_ball4.setText(str);
		if (str.equals("0")) {
			tv_ball4.setText("3");
			tv_ball4.setBackgroundResource(R.color.greyblue);
			tv_ball4.setTextColor(context.getResources().getColor(
					R.color.white));
		} else {
			tv_ball4.setBackgroundResource(R.color.white);
			tv_ball4.setTextColor(Color.GRAY);
			if (str.length() > 3) {
				tv_ball4.setText("999");
			} else {
				tv_ball4.setText(str); 
			}
		}

		// The second group begins: its column digits restart at "0" and its highlight is color_red
		// instead of greyblue.
		str = chartMovesInfo.getOneNumZero();
		tv_ball5.setText(str);
		if (str.equals("0")) {
			tv_ball5.setText("0");
			tv_ball5.setBackgroundResource(R.color.color_red);
			tv_ball5.setTextColor(context.getResources().getColor(
					R.color.white));
		} else {
			tv_ball5.setBackgroundResource(R.color.white);
			tv_ball5.setTextColor(Color.GRAY);
			if (str.length() > 3) {
				tv_ball5.setText("999");
			} else {
				tv_ball5.setText(str); 
			}
		}

		str = chartMovesInfo.getOneNumOne();
		tv_ball6.setText(str);
		if (str.equals("0")) {
			// A "0" value is displayed as "1", the column digit, so the same text can mean either
			// a zero value or column one; only the colour tells them apart.
			tv_ball6.setText("1");
			tv_ball6.setBackgroundResource(R.color.color_red);
			tv_ball6.setTextColor(context.getResources().getColor(
					R.color.white));
		} else {

			tv_ball6.setBackgroundResource(R.color.white);
			tv_ball6.setTextColor(Color.GRAY);
			if (str.length() > 3) {
				tv_ball6.setText("999");
			} else {
				tv_ball6.setText(str); 
			}
		}

		str = chartMovesInfo.getOneNumTwo();
		tv_ball7.setText(str);
		if (str.equals("0")) {
			tv_ball7.setText("2");
			tv_ball7.setBackgroundResource(R.color.color_red);
			tv_ball7.setTextColor(context.getResources().getColor(
					R.color.white));
		} else {
			tv_ball7.setBackgroundResource(R.color.white);
			tv_ball7.setTextColor(Color.GRAY);
			if (str.length() > 3) {
				tv_ball7.setText("999");
			} else {
				tv_ball7.setText(str); 
			}
		}

		str = chartMovesInfo.getOneNumThree();
		tv_ball8.setText(str);
		if (str.equals("0")) {
			tv_ball8.setText("3");
			tv_ball8.setBackgroundResource(R.color.color_red);
			tv_ball8.setTextColor(context.getResources().getColor(
					R.color.white));
		} else {
			tv_ball8.setBackgroundResource(R.color.white);
			tv_ball8.setTextColor(Color.GRAY);
			if (str.length() > 3) {
				tv_ball8.setText("999");
			} else {
				tv_ball8.setText(str); 
			}
		}

		// The third group begins: its digits again restart at "0", and its highlight is
		// tv_yellow1.
		str = chartMovesInfo.getTwoNumZero();
		tv_ball9.setText(str);
		if (str.equals("0")) {
			tv_ball9.setText("0");
			tv_ball9.setBackgroundResource(R.color.tv_yellow1);
			tv_ball9.setTextColor(context.getResources().getColor(
					R.color.white));
		} else {
			tv_ball9.setBackgroundResource(R.color.white);
			tv_ball9.setTextColor(Color.GRAY);
			if (str.length() > 3) {
				tv_ball9.setText("999");
			} else {
				tv_ball9.setText(str);
			}
		}

		str = chartMovesInfo.getTwoNumOne();
		tv_ball10.setText(str);
		if (str.equals("0")) {
			tv_ball10.setText("1");
			tv_ball10.setBackgroundResource(R.color.tv_yellow1);
			tv_ball10.setTextColor(context.getResources().getColor(
					R.color.white));
		} else {
			tv_ball10.setBackgroundResource(R.color.white);
			tv_ball10.setTextColor(Color.GRAY);
			if (str.length() > 3) {
				tv_ball10.setText("999");
			} else {
				tv_ball10.setText(str);
			}
		}

		str = chartMovesInfo.getTwoNumTwo();
		tv_ball11.setText(str);
		if (str.equals("0")) {
			tv_ball11.setText("2");
			tv_ball11.setBackgroundResource(R.color.tv_yellow1);
			tv_ball11.setTextColor(context.getResources().getColor(
					R.color.white));
		} else {
			tv_ball11.setBackgroundResource(R.color.white);
			tv_ball11.setTextColor(Color.GRAY);
			if (str.length() > 3) {
				tv_ball11.setText("999");
			} else {
				tv_ball11.setText(str);
			}
		}

		str = chartMovesInfo.getTwoNumThree();
		tv_ball12.setText(str);
		if (str.equals("0")) {
			tv_ball12.setText("3");
			tv_ball12.setBackgroundResource(R.color.tv_yellow1);
			tv_ball12.setTextColor(context.getResources().getColor(
					R.color.white));
		} else {
			tv_ball12.setBackgroundResource(R.color.white);
			tv_ball12.setTextColor(Color.GRAY);
			// The cap counts characters, so "999" itself is shown unchanged, while "1000" is
			// replaced by "999".
			if (str.length() > 3) {
				tv_ball12.setText("999");
			} else {
				tv_ball12.setText(str);
			}
		}
		// The same view object is returned whether it was newly inflated or recycled.
		return view;
	}

}
