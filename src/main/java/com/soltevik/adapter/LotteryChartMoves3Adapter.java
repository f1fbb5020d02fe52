/*
 * Binds ChartMovesInfo records to rows of a thirteen-cell chart list, one record per row, with an
 * issue suffix first. getView reads the record at the row position and shows the last two
 * characters of its issue. It then fills seven span cells (four to ten) and six repeat cells (zero
 * to five) by one rule. A stored "0" turns the cell into a highlighted label showing that column's
 * number, and any other value appears in grey on white, shown as "999" when longer than three
 * characters. The caller's list is held by reference, so the getter, the setter and outside edits
 * all act on the same rows.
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

public class LotteryChartMoves3Adapter extends BaseAdapter {
    /**
     * Default list only. The constructor always overwrites it with the list it is given.
     */
    private List<ChartMovesInfo> detailInfos = new ArrayList<ChartMovesInfo>();
    /**
     * Created from the constructor's context and used whenever a row view has to be inflated.
     */
    private LayoutInflater mInflater;
    /**
     * Needed to look up the white colour resource used for highlighted text.
     */
    private Context context;

    /**
     * Keeps the given list object rather than copying it. Passing null leaves getCount to throw on
     * first use.
     */
    public LotteryChartMoves3Adapter(Context context, List<ChartMovesInfo> detailInfos) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.detailInfos = detailInfos;
    }

    @Override
    public int getCount() {
        // One row per record. With an empty list the chart has no rows at all.
        return detailInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return detailInfos.size();
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they follow the order of the list, not the records.
        return position;
    }

    /**
     * Hands out the same list the adapter reads, so edits through it change the rows on screen.
     */
    public List<ChartMovesInfo> getDetailInfos() {
        return detailInfos;
    }

    /**
     * Only replaces the reference. The rows on screen refresh after notifyDataSetChanged is called
     * on the adapter.
     */
    public void setDetailInfos(List<ChartMovesInfo> detailInfos) {
        this.detailInfos = detailInfos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows come from fragment_chartmoves3_listitem. A reused convertView skips inflation,
            // which is why each cell below rewrites both its colours on every bind.
            convertView = mInflater.inflate(R.layout.fragment_chartmoves3_listitem, null);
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
        TextView tv_ball12 = ViewHolder.get(convertView, R.id.tv_ball12);
        // This layout has a thirteenth cell. tv_ball1 to tv_ball7 take the span values and
        // tv_ball8 to tv_ball13 take the repeat values.
        TextView tv_ball13 = ViewHolder.get(convertView, R.id.tv_ball13);
        // Every span and repeat getter must return non-null text, because equals and length are
        // called on it directly.
        ChartMovesInfo info = detailInfos.get(position);
        int remainder = position % 2;

        // only the last two digits of the issue number are shown
        String qihaodata = info.getLotteryIssue();
        // An issue shorter than two characters makes substring throw. For example, "2031" shows as
        // "31".
        String data = qihaodata.substring(qihaodata.length() - 2, qihaodata.length());
        qihao.setText(data);
        qihao.setTextColor(Color.GRAY);

        String spanfour = info.getSpanNumFour();
        tv_ball1.setText(spanfour);
        // Span labels start at four, not zero, so the digit shown on a "0" is the cell number plus
        // three. tv_ball1 shows "4" and tv_ball7 shows "10".
        if (spanfour.equals("0")) {
            tv_ball1.setText("4");
            tv_ball1.setBackgroundResource(R.color.greyblue);
            tv_ball1.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv_ball1.setBackgroundResource(R.color.white);
            tv_ball1.setTextColor(Color.GRAY);
            // Any value of four or more characters is shown as "999". For example, "305" is kept
            // and "1200" becomes "999".
            if (spanfour.length() > 3) {
                tv_ball1.setText("999");
            } else {
                tv_ball1.setText(spanfour);
            }
        }

        String spanfive = info.getSpanNumFive();
        tv_ball2.setText(spanfive);
        if (spanfive.equals("0")) {
            tv_ball2.setText("5");
            tv_ball2.setBackgroundResource(R.color.greyblue);
            tv_ball2.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv_ball2.setBackgroundResource(R.color.white);
            tv_ball2.setTextColor(Color.GRAY);
            if (spanfive.length() > 3) {
                tv_ball2.setText("999");
            } else {
                tv_ball2.setText(spanfive);
            }
        }

        // The blocks for six through nine copy this one. Each block changes only its getter, its
        // view and the label written when the value is "0".
        String spansix = info.getSpanNumSix();
        tv_ball3.setText(spansix);
        if (spansix.equals("0")) {
            tv_ball3.setText("6");
            tv_ball3.setBackgroundResource(R.color.greyblue);
            tv_ball3.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv_ball3.setBackgroundResource(R.color.white);
            tv_ball3.setTextColor(Color.GRAY);
            if (spansix.length() > 3) {
                tv_ball3.setText("999");
            } else {
                tv_ball3.setText(spansix);
            }
        }

        String spanseven = info.getSpanNumSeven();
        tv_ball4.setText(spanseven);
        if (spanseven.equals("0")) {
            tv_ball4.setText("7");
            tv_ball4.setBackgroundResource(R.color.greyblue);
            tv_ball4.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv_ball4.setBackgroundResource(R.color.white);
            tv_ball4.setTextColor(Color.GRAY);
            if (spanseven.length() > 3) {
                tv_ball4.setText("999");
            } else {
                tv_ball4.setText(spanseven);
            }
        }

        String spaneight = info.getSpanNumEight();
        tv_ball5.setText(spaneight);
        if (spaneight.equals("0")) {
            tv_ball5.setText("8");
            tv_ball5.setBackgroundResource(R.color.greyblue);
            tv_ball5.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv_ball5.setBackgroundResource(R.color.white);
            tv_ball5.setTextColor(Color.GRAY);
            if (spaneight.length() > 3) {
                tv_ball5.setText("999");
            } else {
                tv_ball5.setText(spaneight);
            }
        }

        String spannine = info.getSpanNumNine();
        tv_ball6.setText(spannine);
        if (spannine.equals("0")) {
            tv_ball6.setText("9");
            tv_ball6.setBackgroundResource(R.color.greyblue);
            tv_ball6.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv_ball6.setBackgroundResource(R.color.white);
            tv_ball6.setTextColor(Color.GRAY);
            if (spannine.length() > 3) {
                tv_ball6.setText("999");
            } else {
                tv_ball6.setText(spannine);
            }
        }

        String spanten = info.getSpanNumTen();
        tv_ball7.setText(spanten);
        // The last span cell is the only span cell that highlights with tv_yellow1, and its label
        // "10" has two characters, unlike the single digits of the others.
        if (spanten.equals("0")) {
            tv_ball7.setText("10");
            tv_ball7.setBackgroundResource(R.color.tv_yellow1);
            tv_ball7.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv_ball7.setBackgroundResource(R.color.white);
            tv_ball7.setTextColor(Color.GRAY);
            if (spanten.length() > 3) {
                tv_ball7.setText("999");
            } else {
                tv_ball7.setText(spanten);
            }
        }

        // The repeat cells restart their labels at zero. tv_ball8 shows "0" and tv_ball13 shows
        // "5" when highlighted.
        String repeatzero = info.getRepeatNumZero();
        tv_ball8.setText(repeatzero);
        if (repeatzero.equals("0")) {
            tv_ball8.setText("0");
            tv_ball8.setBackgroundResource(R.color.tv_yellow1);
            tv_ball8.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv_ball8.setBackgroundResource(R.color.white);
            tv_ball8.setTextColor(Color.GRAY);
            if (repeatzero.length() > 3) {
                tv_ball8.setText("999");
            } else {
                tv_ball8.setText(repeatzero);
            }
        }

        // The same rule continues through repeat one to five, each on tv_yellow1 with white text
        // when its value is "0".
        String repeatone = info.getRepeatNumOne();
        tv_ball9.setText(repeatone);
        if (repeatone.equals("0")) {
            tv_ball9.setText("1");
            tv_ball9.setBackgroundResource(R.color.tv_yellow1);
            tv_ball9.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv_ball9.setBackgroundResource(R.color.white);
            tv_ball9.setTextColor(Color.GRAY);
            if (repeatone.length() > 3) {
                tv_ball9.setText("999");
            } else {
                tv_ball9.setText(repeatone);
            }
        }

        String repeattwo = info.getRepeatNumTwo();
        tv_ball10.setText(repeattwo);
        if (repeattwo.equals("0")) {
            tv_ball10.setText("2");
            tv_ball10.setBackgroundResource(R.color.tv_yellow1);
            tv_ball10.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv_ball10.setBackgroundResource(R.color.white);
            tv_ball10.setTextColor(Color.GRAY);
            if (repeattwo.length() > 3) {
                tv_ball10.setText("999");
            } else {
                tv_ball10.setText(repeattwo);
            }
        }

        String repeatthree = info.getRepeatNumThree();
        tv_ball11.setText(repeatthree);
        if (repeatthree.equals("0")) {
            tv_ball11.setText("3");
            tv_ball11.setBackgroundResource(R.color.tv_yellow1);
            tv_ball11.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv_ball11.setBackgroundResource(R.color.white);
            tv_ball11.setTextColor(Color.GRAY);
            if (repeatthree.length() > 3) {
                tv_ball11.setText("999");
            } else {
                tv_ball11.setText(repeatthree);
            }
        }

        String repeatfour = info.getRepeatNumFour();
        tv_ball12.setText(repeatfour);
        if (repeatfour.equals("0")) {
            tv_ball12.setText("4");
            tv_ball12.setBackgroundResource(R.color.tv_yellow1);
            tv_ball12.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv_ball12.setBackgroundResource(R.color.white);
            tv_ball12.setTextColor(Color.GRAY);
            tv_ball12.setText(repeatfour);
            // The cap check decides the final text, so this cell ends up with the same result as
            // the others.
            if (repeatfour.length() > 3) {
                tv_ball12.setText("999");
            } else {
                tv_ball12.setText(repeatfour);
            }
        }

        String repeatfive = info.getRepeatNumFive();
        tv_ball13.setText(repeatfive);
        if (repeatfive.equals("0")) {
            // The final cell shows "5" when highlighted. Otherwise a value such as "8" stays "8"
            // in grey on white.
            tv_ball13.setText("5");
            tv_ball13.setBackgroundResource(R.color.tv_yellow1);
            tv_ball13.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv_ball13.setBackgroundResource(R.color.white);
            tv_ball13.setTextColor(Color.GRAY);
            if (repeatfive.length() > 3) {
                tv_ball13.setText("999");
            } else {
                tv_ball13.setText(repeatfive);
            }
        }

        // Hands back the bound row, either the recycled view or the one inflated above.
        return convertView;
    }
}
