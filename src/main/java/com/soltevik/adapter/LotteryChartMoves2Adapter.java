/*
 * Binds a list of ChartMovesInfo records to rows of a chart list, one record per row, with an
 * issue suffix in the first text view and twelve values after it. getView takes the record at the
 * row position and trims its issue to the last two characters. It then styles each of the twelve
 * cells by one rule: a value of "0" is replaced by the cell's column digit on a coloured
 * background, and any other value is shown in grey on white, capped to "999" when longer than
 * three characters. The first six cells use greyblue highlights and the last six use tv_yellow1.
 * The record list is shared with the caller by reference through the constructor, the getter and
 * the setter.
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

public class LotteryChartMoves2Adapter extends BaseAdapter {
    /**
     * Backing rows. This empty list is only a default, because the constructor replaces it with
     * the caller's list.
     */
    private List<ChartMovesInfo> detailInfos = new ArrayList<ChartMovesInfo>();
    /**
     * Built once from the constructor's context and reused for every row that has to be inflated.
     */
    private LayoutInflater mInflater;
    /**
     * Kept so colour resources such as R.color.white can be resolved when a cell is highlighted.
     */
    private Context context;

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up in
     * getCount and getView. A null list makes getCount throw.
     */
    public LotteryChartMoves2Adapter(Context context, List<ChartMovesInfo> detailInfos) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.detailInfos = detailInfos;
    }

    @Override
    public int getCount() {
        // The row count comes straight from the list. An empty list gives an empty chart, and the
        // list view then asks getView for no rows.
        return detailInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return detailInfos.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id names the same record only while the list
        // keeps its order.
        return position;
    }

    /**
     * Returns the live list, so a caller that adds or removes records changes what the adapter
     * shows.
     */
    public List<ChartMovesInfo> getDetailInfos() {
        return detailInfos;
    }

    /**
     * Swaps the list reference only. The list view picks up the new rows after the adapter's
     * notifyDataSetChanged is called.
     */
    public void setDetailInfos(List<ChartMovesInfo> detailInfos) {
        this.detailInfos = detailInfos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so every cell below resets both its background and
        // its text colour. Without that, a cell would keep the highlight of the record it showed
        // before.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fragment_chartmoves2_listitem, null);
        }
        // Each cell is looked up by id through ViewHolder.get on the row view. tv_ball1 to
        // tv_ball12 take the six big values and then the six odd values, in that order.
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
        TextView tv_ball12 = ViewHolder.get(convertView, R.id.tv_ball12);
        // Every getter used below must return a non-null string, because equals and length are
        // called on each result without a check.
        ChartMovesInfo info = detailInfos.get(position);
        int remainder = position % 2;

        // only the last two digits of the issue number are shown
        String qihaodata = info.getLotteryIssue();
        // The issue must have at least two characters, or substring throws. For example, "1045"
        // becomes "45".
        String data = qihaodata.substring(qihaodata.length() - 2, qihaodata.length());
        qihao.setText(data);
        qihao.setTextColor(Color.GRAY);

        String bigzero = info.getBigNumZero();
        tv_ball1.setText(bigzero);
        // A stored "0" is not shown as a plain value. The cell shows its column digit (here also
        // "0") on greyblue with white text.
        if (bigzero.equals("0")) {
            tv_ball1.setText("0");
            tv_ball1.setBackgroundResource(R.color.greyblue);
            tv_ball1.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv_ball1.setBackgroundResource(R.color.white);
            tv_ball1.setTextColor(Color.GRAY);
            // Values longer than three characters are shown as "999". For example, "57" stays "57"
            // and "1234" becomes "999".
            if (bigzero.length() > 3) {
                tv_ball1.setText("999");
            } else {
                tv_ball1.setText(bigzero);
            }
        }

        String bigone = info.getBigNumOne();
        tv_ball2.setText(bigone);
        // Same rule as the first cell, but a "0" is shown as the digit "1", so the highlighted
        // text differs from the stored value.
        if (bigone.equals("0")) {
            tv_ball2.setText("1");
            tv_ball2.setBackgroundResource(R.color.greyblue);
            tv_ball2.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv_ball2.setBackgroundResource(R.color.white);
            tv_ball2.setTextColor(Color.GRAY);
            if (bigone.length() > 3) {
                tv_ball2.setText("999");
            } else {
                tv_ball2.setText(bigone);
            }
        }

        // The next four blocks repeat the rule for the digits 2 to 5. Only the getter, the target
        // view and the digit written on a "0" change, so adding a column means updating all three
        // together.
        String bigtwo = info.getBigNumTwo();
        tv_ball3.setText(bigtwo);
        if (bigtwo.equals("0")) {
            tv_ball3.setText("2");
            tv_ball3.setBackgroundResource(R.color.greyblue);
            tv_ball3.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv_ball3.setBackgroundResource(R.color.white);
            tv_ball3.setTextColor(Color.GRAY);
            if (bigtwo.length() > 3) {
                tv_ball3.setText("999");
            } else {
                tv_ball3.setText(bigtwo);
            }
        }

        String bigthree = info.getBigNumThree();
        tv_ball4.setText(bigthree);
        if (bigthree.equals("0")) {
            tv_ball4.setText("3");
            tv_ball4.setBackgroundResource(R.color.greyblue);
            tv_ball4.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv_ball4.setBackgroundResource(R.color.white);
            tv_ball4.setTextColor(Color.GRAY);
            if (bigthree.length() > 3) {
                tv_ball4.setText("999");
            } else {
                tv_ball4.setText(bigthree);
            }
        }

        String bigfour = info.getBigNumFour();
        tv_ball5.setText(bigfour);
        if (bigfour.equals("0")) {
            tv_ball5.setText("4");
            tv_ball5.setBackgroundResource(R.color.greyblue);
            tv_ball5.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv_ball5.setBackgroundResource(R.color.white);
            tv_ball5.setTextColor(Color.GRAY);
            if (bigfour.length() > 3) {
                tv_ball5.setText("999");
            } else {
                tv_ball5.setText(bigfour);
            }
        }

        String bigfive = info.getBigNumFive();
        tv_ball6.setText(bigfive);
        if (bigfive.equals("0")) {
            tv_ball6.setText("5");
            tv_ball6.setBackgroundResource(R.color.greyblue);
            tv_ball6.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv_ball6.setBackgroundResource(R.color.white);
            tv_ball6.setTextColor(Color.GRAY);
            if (bigfive.length() > 3) {
                tv_ball6.setText("999");
            } else {
                tv_ball6.setText(bigfive);
            }
        }

        String oddzero = info.getOddNumZero();
        tv_ball7.setText(oddzero);
        // The odd-value cells follow the same rule but highlight with tv_yellow1 instead of
        // greyblue. For this cell, a "0" is shown as "0".
        if (oddzero.equals("0")) {
            tv_ball7.setText("0");
            tv_ball7.setBackgroundResource(R.color.tv_yellow1);
            tv_ball7.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv_ball7.setBackgroundResource(R.color.white);
            tv_ball7.setTextColor(Color.GRAY);
            if (oddzero.length() > 3) {
                tv_ball7.setText("999");
            } else {
                tv_ball7.setText(oddzero);
            }
        }

        // tv_ball8 to tv_ball12 follow with the digits 1 to 5 in the same pattern.
        String oddone = info.getOddNumOne();
        tv_ball8.setText(oddone);
        if (oddone.equals("0")) {
            tv_ball8.setText("1");
            tv_ball8.setBackgroundResource(R.color.tv_yellow1);
            tv_ball8.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv_ball8.setBackgroundResource(R.color.white);
            tv_ball8.setTextColor(Color.GRAY);
            if (oddone.length() > 3) {
                tv_ball8.setText("999");
            } else {
                tv_ball8.setText(oddone);
            }
        }

        String oddtwo = info.getOddNumTwo();
        tv_ball9.setText(oddtwo);
        if (oddtwo.equals("0")) {
            tv_ball9.setText("2");
            tv_ball9.setBackgroundResource(R.color.tv_yellow1);
            tv_ball9.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv_ball9.setBackgroundResource(R.color.white);
            tv_ball9.setTextColor(Color.GRAY);
            if (oddtwo.length() > 3) {
                tv_ball9.setText("999");
            } else {
                tv_ball9.setText(oddtwo);
            }
        }

        String oddthree = info.getOddNumThree();
        tv_ball10.setText(oddthree);
        if (oddthree.equals("0")) {
            tv_ball10.setText("3");
            tv_ball10.setBackgroundResource(R.color.tv_yellow1);
            tv_ball10.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv_ball10.setBackgroundResource(R.color.white);
            tv_ball10.setTextColor(Color.GRAY);
            if (oddthree.length() > 3) {
                tv_ball10.setText("999");
            } else {
                tv_ball10.setText(oddthree);
            }
        }

        String oddfour = info.getOddNumFour();
        tv_ball11.setText(oddfour);
        if (oddfour.equals("0")) {
            tv_ball11.setText("4");
            tv_ball11.setBackgroundResource(R.color.tv_yellow1);
            tv_ball11.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv_ball11.setBackgroundResource(R.color.white);
            tv_ball11.setTextColor(Color.GRAY);
            if (oddfour.length() > 3) {
                tv_ball11.setText("999");
            } else {
                tv_ball11.setText(oddfour);
            }
        }

        String oddfive = info.getOddNumFive();
        tv_ball12.setText(oddfive);
        // Last cell: a "0" is shown as "5", while a value such as "12" stays "12" in grey on
        // white.
        if (oddfive.equals("0")) {
            tv_ball12.setText("5");
            tv_ball12.setBackgroundResource(R.color.tv_yellow1);
            tv_ball12.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv_ball12.setBackgroundResource(R.color.white);
            tv_ball12.setTextColor(Color.GRAY);
            if (oddfive.length() > 3) {
                tv_ball12.setText("999");
            } else {
                tv_ball12.setText(oddfive);
            }
        }

        // Returns the recycled view when one was passed in, otherwise the freshly inflated one.
        return convertView;
    }
}
