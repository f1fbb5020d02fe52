/*
 * Builds the rows of a chart list from ChartMovesInfo items, one row per issue with eleven number
 * columns. getView reuses or inflates a row and shows the last two characters of the issue. It
 * then handles each of the eleven columns the same way: a value of "0" turns the cell into a ball
 * showing that column's own number, and any other value is shown as gray text on white. The list
 * can be read or swapped through the getter and setter, and the count, item and view callbacks all
 * use whichever list is current.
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

public class LotteryChartMoves1Adapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	/**
	 * The constructor or setDetailInfos replaces this empty list, and the list used must not be
	 * null because getCount reads its size.
	 */
	private List<ChartMovesInfo> detailInfos = new ArrayList<ChartMovesInfo>();

	public LotteryChartMoves1Adapter(Context con, List<ChartMovesInfo> infos) {
		// 初始化
		context = con;
		mInflater = LayoutInflater.from(context);
		// The caller's list is stored by reference, not copied.
		detailInfos = infos;
	}

	@Override
	public int getCount() {
		return detailInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return detailInfos.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Ids are positions, so an id does not follow its item when the list changes order.
		return position;
	}

	/**
	 * Returns the live list, not a copy, so edits made through it change what the adapter shows.
	 */
	public List<ChartMovesInfo> getDetailInfos() {
		return detailInfos;
	}

	/**
	 * Swaps the backing list without notifying the list widget, so the caller must call
	 * notifyDataSetChanged for the rows to redraw.
	 */
	public void setDetailInfos(List<ChartMovesInfo> detailInfos) {
		this.detailInfos = detailInfos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// With no row to recycle a new one is inflated. Otherwise the old row is reused, and every
		// cell below is fully reset.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.fragment_chartmoves1_listitem, null);
		}

		TextView qihao = ViewHolder.get(convertView, R.id.tv_qihao);
		TextView tv_ball1 = ViewHolder.get(convertView, R.id.tv_ball1);
		TextView tv_ball2 = ViewHolder.get(convertView, R.id.tv_ball2);
		TextView tv_ball3 = ViewHolder.get(convertView, R.id.tv_ball3);
		TextView tv_ball4 = ViewHolder.get(convertView, R.id.tv_ball4);
		TextView tv_ball5 = ViewHolder.get(convertView, R.id.tv_ball5);
		TextView tv_ball6 = ViewHolder.get(convertView, R.id.tv_ball6);
		TextView tv_ball7 = ViewHolder.get(convertView, R.id.tv_ball7);
		TextView tv_ball8 = ViewHolder.get(convertView, R.id.tv_ball8);
		TextView tv_ball9 = ViewHolder.get(convertView, R.id.tv_ball9);
		TextView tv_ball10 = ViewHolder.get(convertView, R.id.tv_ball10);
		TextView tv_ball11 = ViewHolder.get(convertView, R.id.tv_ball11);
		ChartMovesInfo info = detailInfos.get(position);
		// The issue must have at least two characters or the substring below throws. For "123456"
		// the cell shows "56".
		String issue = info.getLotteryIssue();
		// 只显示期号的后两位
		qihao.setText(issue.substring(issue.length() - 2, issue.length()));
		qihao.setTextColor(Color.GRAY);

		// 遗漏值为"0"表示本期开出该号码，显示为号码球
		String ball1 = info.getOne();
		tv_ball1.setText(ball1);
		// The getter must not return null, since equals is called on its result.
		if (ball1.equals("0")) {
			// The ball shows the column's fixed number, from "01" for column one to "11" for
			// column eleven, not the "0" value itself.
			tv_ball1.setText("01");
			tv_ball1.setBackgroundResource(R.drawable.ballbg);
			tv_ball1.setTextColor(context.getResources().getColor(R.color.white));
		} else
		{
			// Background, text color and text are all reset in this branch because a recycled row
			// may still carry the ball styling set for an earlier issue.
			tv_ball1.setBackgroundResource(R.color.white);
			tv_ball1.setTextColor(Color.GRAY);
			tv_ball1.setText(ball1);
		}

		String ball2 = info.getTwo();
		tv_ball2.setText(ball2);
		// Columns two to eleven repeat the same test, each with its own getter and fixed ball
		// label.
		if (ball2.equals("0")) {
			tv_ball2.setText("02");
			tv_ball2.setBackgroundResource(R.drawable.ballbg);
			tv_ball2.setTextColor(context.getResources().getColor(R.color.white));
		} else
		{
			tv_ball2.setBackgroundResource(R.color.white);
			tv_ball2.setTextColor(Color.GRAY);
			tv_ball2.setText(ball2);
		}
		
		String ball3 = info.getThree();
		tv_ball3.setText(ball3);
		if (ball3.equals("0")) {
			tv_ball3.setText("03");
			tv_ball3.setBackgroundResource(R.drawable.ballbg);
			tv_ball3.setTextColor(context.getResources().getColor(R.color.white));
		} else
		{
			tv_ball3.setBackgroundResource(R.color.white);
			tv_ball3.setTextColor(Color.GRAY);
			tv_ball3.setText(ball3);
		}
		
		String ball4 = info.getFour();
		tv_ball4.setText(ball4);
		if (ball4.equals("0")) {
			tv_ball4.setText("04");
			tv_ball4.setBackgroundResource(R.drawable.ballbg);
			tv_ball4.setTextColor(context.getResources().getColor(R.color.white));
		} else
		{
			tv_ball4.setBackgroundResource(R.color.white);
			tv_ball4.setTextColor(Color.GRAY);
			tv_ball4.setText(ball4);
		}
		
		String ball5 = info.getFive();
		tv_ball5.setText(ball5);
		if (ball5.equals("0")) {
			tv_ball5.setText("05");
			tv_ball5.setBackgroundResource(R.drawable.ballbg);
			tv_ball5.setTextColor(context.getResources().getColor(R.color.white));
		} else
		{
			tv_ball5.setBackgroundResource(R.color.white);
			tv_ball5.setTextColor(Color.GRAY);
			tv_ball5.setText(ball5);
		}
		
		String ball6 = info.getSix();
		tv_ball6.setText(ball6);
		if (ball6.equals("0")) {
			tv_ball6.setText("06");
			tv_ball6.setBackgroundResource(R.drawable.ballbg);
			tv_ball6.setTextColor(context.getResources().getColor(R.color.white));
		} else
		{
			tv_ball6.setBackgroundResource(R.color.white);
			tv_ball6.setTextColor(Color.GRAY);
			tv_ball6.setText(ball6);
		}
		
		String ball7 = info.getSeven();
		tv_ball7.setText(ball7);
		if (ball7.equals("0")) {
			tv_ball7.setText("07");
			tv_ball7.setBackgroundResource(R.drawable.ballbg);
			tv_ball7.setTextColor(context.getResources().getColor(R.color.white));
		} else
		{
			tv_ball7.setBackgroundResource(R.color.white);
			tv_ball7.setTextColor(Color.GRAY);
			tv_ball7.setText(ball7);
		}
		
		String ball8 = info.getEight();
		tv_ball8.setText(ball8);
		if (ball8.equals("0")) {
			tv_ball8.setText("08");
			tv_ball8.setBackgroundResource(R.drawable.ballbg);
			tv_ball8.setTextColor(context.getResources().getColor(R.color.white));
		} else
		{
			tv_ball8.setBackgroundResource(R.color.white);
			tv_ball8.setTextColor(Color.GRAY);
			tv_ball8.setText(ball8);
		}
		
		String ball9 = info.getNine();
		tv_ball9.setText(ball9);
		if (ball9.equals("0")) {
			tv_ball9.setText("09");
			tv_ball9.setBackgroundResource(R.drawable.ballbg);
			tv_ball9.setTextColor(context.getResources().getColor(R.color.white));
		} else
		{
			tv_ball9.setBackgroundResource(R.color.white);
			tv_ball9.setTextColor(Color.GRAY);
			tv_ball9.setText(ball9);
		}
		
		String ball10 = info.getTen();
		tv_ball10.setText(ball10);
		if (ball10.equals("0")) {
			// Labels for columns ten and eleven are already two digits, so they need no leading
			// zero.
			tv_ball10.setText("10");
			tv_ball10.setBackgroundResource(R.drawable.ballbg);
			tv_ball10.setTextColor(context.getResources().getColor(R.color.white));
		} else
		{
			tv_ball10.setBackgroundResource(R.color.white);
			tv_ball10.setTextColor(Color.GRAY);
			tv_ball10.setText(ball10);
		}
		
		String ball11 = info.getEleven();
		tv_ball11.setText(ball11);
		if (ball11.equals("0")) {
			tv_ball11.setText("11");
			tv_ball11.setBackgroundResource(R.drawable.ballbg);
			tv_ball11.setTextColor(context.getResources().getColor(R.color.white));
		} else
		{
			tv_ball11.setBackgroundResource(R.color.white);
			tv_ball11.setTextColor(Color.GRAY);
			tv_ball11.setText(ball11);
		}
		
		// Returns the recycled view when one was passed in, or the newly inflated one.
		return convertView;
	}

}
