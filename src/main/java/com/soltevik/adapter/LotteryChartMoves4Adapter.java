/*
 * Binds each ChartMovesInfo in a list to an eleven-cell chart row. The row has a two-character
 * issue label, six cells filled from the getPrimeNum getters and five cells filled from the
 * getEvenNum getters. The adapter reads the caller's list directly in getCount and getView. In
 * getView every cell follows one rule: a value of "0" is replaced by the cell's column digit on a
 * coloured background. Any other value is shown in gray on white, and becomes "999" once it is
 * longer than three characters.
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

public class LotteryChartMoves4Adapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * The constructor replaces this empty list with its argument, so passing null there makes
	 * getCount throw on first use.
	 */
	private List<ChartMovesInfo> detailInfos = new ArrayList<ChartMovesInfo>();

	public LotteryChartMoves4Adapter(Context context,
			List<ChartMovesInfo> detailInfos) {
		super();
		this.context = context;
		mInflater = LayoutInflater.from(context);
		// The caller's list is kept by reference, not copied, so rows the caller adds later appear
		// once the list view refreshes.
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
		// Ids are plain positions, so an id follows the slot rather than the ChartMovesInfo in it.
		return position;
	}

	public List<ChartMovesInfo> getDetailInfos() {
		return detailInfos;
	}

	/**
	 * Only the reference is swapped here; call notifyDataSetChanged afterwards or the list view
	 * keeps drawing from its previous counts and rows.
	 */
	public void setDetailInfos(List<ChartMovesInfo> detailInfos) {
		this.detailInfos = detailInfos;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row is passed in as view and reused. Every cell below must therefore set its
		// text, background and text colour again, or the styling of the earlier position would
		// remain.
		if (view == null) {
			view = mInflater.inflate(R.layout.fragment_chartmoves4_listitem,
					null);
		}
		TextView qihao = ViewHolder.get(view, R.id.tv_qihao);
		// 第一个球
		TextView tv_ball1 = ViewHolder.get(view, R.id.tv_ball1);

		// 第二个球
		TextView tv_ball2 = ViewHolder.get(view, R.id.tv_ball2);
		// 第三个球
		TextView tv_ball3 = ViewHolder.get(view, R.id.tv_ball3);

		// 第四个球
		TextView tv_ball4 = ViewHolder.get(view, R.id.tv_ball4);
		// 第5个球
		TextView tv_ball5 = ViewHolder.get(view, R.id.tv_ball5);

		// 第6个球
		TextView tv_ball6 = ViewHolder.get(view, R.id.tv_ball6);
		// 第偶数0个
		TextView tv_ball7 = ViewHolder.get(view, R.id.tv_ball7);
		// 第偶数1个
		TextView tv_ball8 = ViewHolder.get(view, R.id.tv_ball8);
		// 第偶数2个
		TextView tv_ball9 = ViewHolder.get(view, R.id.tv_ball9);
		// 第偶数3个
		TextView tv_ball10 = ViewHolder.get(view, R.id.tv_ball10);
		// 第偶数4个
		TextView tv_ball11 = ViewHolder.get(view, R.id.tv_ball11);

		String str;
		ChartMovesInfo chartMovesInfo = detailInfos.get(position);

		// 奖期
		String qs = chartMovesInfo.getLotteryIssue();
		// Only the last two characters of the issue are shown, e.g. "1234567" gives "67". An issue
		// shorter than two characters throws StringIndexOutOfBoundsException.
		qihao.setText(qs.substring(qs.length() - 2, qs.length()));
		qihao.setTextColor(Color.GRAY);
		// 质数
		str = chartMovesInfo.getPrimeNumZero();
		tv_ball1.setText(str);
		// Worked cases for this cell: "0" shows "0" on greyblue with white text, "12" shows "12"
		// gray on white, and "1500" has four characters so it shows "999". A null value throws at
		// equals.
		if (str.equals("0")) {
			tv_ball1.setText("0");
			tv_ball1.setBackgroundResource(R.color.greyblue);
			tv_ball1.setTextColor(context.getResources().getColor(
					R.color.white));
		} else {
			// The white background and gray text are set explicitly because a recycled row may
			// still carry the highlight of another position.
			tv_ball1.setBackgroundResource(R.color.white);
			tv_ball1.setTextColor(Color.GRAY);
			if (str.length() > 3) {
				tv_ball1.setText("999");
			} else {
				tv_ball1.setText(str); 
			}
		}

		str = chartMovesInfo.getPrimeNumOne();
		tv_ball2.setText(str);
		// A "0" here is shown as "1", this cell's column digit, so a highlighted cell reads as its
		// column label rather than as the value. The cells for columns three to six do the same
		// with "2" to "5".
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

		str = chartMovesInfo.getPrimeNumTwo();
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

		str = chartMovesInfo.getPrimeNumThree();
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

		str = chartMovesInfo.getPrimeNumFour();
		tv_ball5.setText(str);
		if (str.equals("0")) {
			tv_ball5.setText("4");
			tv_ball5.setBackgroundResource(R.color.greyblue);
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

		str = chartMovesInfo.getPrimeNumFive();
		tv_ball6.setText(str);
		if (str.equals("0")) {
			tv_ball6.setText("5");
			tv_ball6.setBackgroundResource(R.color.greyblue);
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

		// 偶数
		str = chartMovesInfo.getEvenNumZero();
		tv_ball7.setText(str);
		if (str.equals("0")) {
			tv_ball7.setText("0");
			tv_ball7.setBackgroundResource(R.color.tv_yellow1);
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

		str = chartMovesInfo.getEvenNumOne();
		tv_ball8.setText(str);
		if (str.equals("0")) {
			tv_ball8.setText("1");
			tv_ball8.setBackgroundResource(R.color.tv_yellow1);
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

		str = chartMovesInfo.getEvenNumTwo();
		tv_ball9.setText(str);
		if (str.equals("0")) {
			tv_ball9.setText("2");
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

		str = chartMovesInfo.getEvenNumThree();
		tv_ball10.setText(str);
		if (str.equals("0")) {
			tv_ball10.setText("3");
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

		str = chartMovesInfo.getEvenNumFour();
		tv_ball11.setText(str);
		if (str.equals("0")) {
			tv_ball11.setText("4");
			tv_ball11.setBackgroundResource(R.color.tv_yellow1);
			tv_ball11.setTextColor(context.getResources().getColor(
					R.color.white));
		} else {
			tv_ball11.setBackgroundResource(R.color.white);
			tv_ball11.setTextColor(Color.GRAY);
			// The cap goes by character count, not numeric size: "-12" has three characters and is
			// shown as is, while "1000" becomes "999".
			if (str.length() > 3) {
				tv_ball11.setText("999");
			} else {
				tv_ball11.setText(str); 
			}
		}

		return view;
	}

}
