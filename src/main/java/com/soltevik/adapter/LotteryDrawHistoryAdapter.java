/*
 * Binds a list of DrawInfo draw results to rows of the include_draw_eleven layout, one row per
 * draw, showing the issue, the date and the drawn numbers. The type field, set through setType
 * before the list renders, picks how many number balls are filled and which ball frames are shown
 * or hidden. The numbers come from the comma-separated lottery value, and for type 4 a "+" also
 * separates the red part from the blue part.
 */
package com.soltevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.soltevik.model.DrawInfo;
import com.soltevik.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 开奖历史纪录adapter
 * 
 */
public class LotteryDrawHistoryAdapter extends BaseAdapter {

    private Context context;
    /**
     * Created once from the context in the constructor and used to inflate every new row.
     */
    private LayoutInflater mInflater;
    /**
     * 开奖信息
     */
    private List<DrawInfo> drawInfos = new ArrayList<DrawInfo>();
    /**
     * 彩种类型，决定开奖号码的显示方式
     */
    private int type;

    public LotteryDrawHistoryAdapter(Context context, List<DrawInfo> drawInfos) {
        super();
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        // Keeps the caller's list reference, so getCount and getView read whatever that list holds
        // at render time; a null list makes getCount throw NullPointerException.
        this.drawInfos = drawInfos;
    }

    public List<DrawInfo> getDrawInfos() {
        return drawInfos;
    }

    /**
     * Replaces the list reference only; the list view redraws after the caller calls
     * notifyDataSetChanged.
     */
    public void setDrawInfos(List<DrawInfo> drawInfos) {
        this.drawInfos = drawInfos;
    }

    @Override
    public int getCount() {
        return drawInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return drawInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids shift when rows are inserted or removed.
        return position;
    }

    public int getType() {
        return type;
    }

    /**
     * getView handles the values 0 to 6; any other value fills only the issue and date. The
     * default is 0.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as is; a new one is inflated from include_draw_eleven with
            // no parent view.
            convertView = mInflater.inflate(R.layout.include_draw_eleven, null);
        }
        TextView issue = ViewHolder.get(convertView, R.id.bl_notice_issue);
        TextView time = ViewHolder.get(convertView, R.id.bl_notice_time);
        TextView tv_big_red1 = ViewHolder.get(convertView, R.id.tv_big_red1);
        TextView tv_big_red2 = ViewHolder.get(convertView, R.id.tv_big_red2);
        TextView tv_big_red3 = ViewHolder.get(convertView, R.id.tv_big_red3);
        TextView tv_big_red4 = ViewHolder.get(convertView, R.id.tv_big_red4);
        TextView tv_big_red5 = ViewHolder.get(convertView, R.id.tv_big_red5);
        TextView tv_big_red6 = ViewHolder.get(convertView, R.id.tv_big_red6);
        TextView tv_big_red7 = ViewHolder.get(convertView, R.id.tv_big_red7);
        TextView tv_blue1 = ViewHolder.get(convertView, R.id.tv_big_blue1);
        TextView tv_blue2 = ViewHolder.get(convertView, R.id.tv_big_blue2);
        FrameLayout tv_big_blue1 = ViewHolder.get(convertView, R.id.fra1);
        FrameLayout tv_big_blue2 = ViewHolder.get(convertView, R.id.fra2);
        FrameLayout fr_big_red4 = ViewHolder.get(convertView, R.id.fra_red4);
        FrameLayout fr_big_red5 = ViewHolder.get(convertView, R.id.fra_red5);
        FrameLayout fr_big_red6 = ViewHolder.get(convertView, R.id.fra_red6);
        FrameLayout fr_big_red7 = ViewHolder.get(convertView, R.id.fra_red7);
        DrawInfo info = drawInfos.get(position);
        // Example: issue 123 shows as 第123期.
        issue.setText("第" + info.getLotteryIssue() + "期");
        time.setText(info.getLotteryDate());
        String number = info.getLotteryValue();
        // Example: "01,05,09,12,20" splits into five entries. Each branch below indexes arr
        // directly, so a value with fewer parts than that branch reads throws
        // ArrayIndexOutOfBoundsException, and a null value throws NullPointerException here.
        String[] arr = number.split(",");
        // Type 0 fills five balls, shows frames 4 and 5 and hides frames 6, 7 and both blue frames
        // with INVISIBLE, which keeps their space in the row.
        if (type == 0) {
            tv_big_red1.setText(arr[0]);
            tv_big_red2.setText(arr[1]);
            tv_big_red3.setText(arr[2]);
            tv_big_red4.setText(arr[3]);
            tv_big_red5.setText(arr[4]);
            fr_big_red4.setVisibility(View.VISIBLE);
            fr_big_red5.setVisibility(View.VISIBLE);
            fr_big_red6.setVisibility(View.INVISIBLE);
            fr_big_red7.setVisibility(View.INVISIBLE);
            tv_big_blue1.setVisibility(View.INVISIBLE);
            tv_big_blue2.setVisibility(View.INVISIBLE);
        } else if (type == 1) {
            // Type 1 fills only the first three balls, so arr needs at least three entries, and
            // hides frames 4 to 7 and both blue frames.
            tv_big_red1.setText(arr[0]);
            tv_big_red2.setText(arr[1]);
            tv_big_red3.setText(arr[2]);
            fr_big_red4.setVisibility(View.INVISIBLE);
            fr_big_red5.setVisibility(View.INVISIBLE);
            fr_big_red6.setVisibility(View.INVISIBLE);
            fr_big_red7.setVisibility(View.INVISIBLE);
            tv_big_blue1.setVisibility(View.INVISIBLE);
            tv_big_blue2.setVisibility(View.INVISIBLE);
        } else if (type == 2) {
            // Type 2 fills five balls and hides frames 6 and 7 and the blue frames; it sets no
            // visibility on frames 4 and 5, which keep whatever visibility the row already has.
            tv_big_red1.setText(arr[0]);
            tv_big_red2.setText(arr[1]);
            tv_big_red3.setText(arr[2]);
            tv_big_red4.setText(arr[3]);
            tv_big_red5.setText(arr[4]);
            fr_big_red6.setVisibility(View.INVISIBLE);
            fr_big_red7.setVisibility(View.INVISIBLE);
            tv_big_blue1.setVisibility(View.INVISIBLE);
            tv_big_blue2.setVisibility(View.INVISIBLE);
        } else if (type == 3) {
            // Type 3 fills all seven red balls, so the value needs seven comma-separated parts,
            // and hides only the two blue frames.
            tv_big_red1.setText(arr[0]);
            tv_big_red2.setText(arr[1]);
            tv_big_red3.setText(arr[2]);
            tv_big_red4.setText(arr[3]);
            tv_big_red5.setText(arr[4]);
            tv_big_red6.setText(arr[5]);
            tv_big_red7.setText(arr[6]);
            tv_big_blue1.setVisibility(View.INVISIBLE);
            tv_big_blue2.setVisibility(View.INVISIBLE);
        } else if (type == 4) {
            // 号码中的"+"前后分别为红球和蓝球
            number = number.replace("+", ",");
            // Example: "01,02,03,04,05+06,07" becomes "01,02,03,04,05,06,07", giving seven parts;
            // indices 0 to 4 go to the red balls and 5 and 6 to the blue ones.
            String[] arr1 = number.split(",");
            tv_big_red1.setText(arr1[0]);
            tv_big_red2.setText(arr1[1]);
            tv_big_red3.setText(arr1[2]);
            tv_big_red4.setText(arr1[3]);
            tv_big_red5.setText(arr1[4]);
            // GONE, unlike the INVISIBLE used in the other branches, takes frames 6 and 7 out of
            // the layout so they use no space; the blue frames get no visibility call in this
            // branch.
            fr_big_red6.setVisibility(View.GONE);
            fr_big_red7.setVisibility(View.GONE);
            tv_blue1.setText(arr1[5]);
            tv_blue2.setText(arr1[6]);
        } else if (type == 5) {
            // Type 5 sets exactly the same texts and visibilities as type 0.
            tv_big_red1.setText(arr[0]);
            tv_big_red2.setText(arr[1]);
            tv_big_red3.setText(arr[2]);
            tv_big_red4.setText(arr[3]);
            tv_big_red5.setText(arr[4]);
            fr_big_red4.setVisibility(View.VISIBLE);
            fr_big_red5.setVisibility(View.VISIBLE);
            fr_big_red6.setVisibility(View.INVISIBLE);
            fr_big_red7.setVisibility(View.INVISIBLE);
            tv_big_blue1.setVisibility(View.INVISIBLE);
            tv_big_blue2.setVisibility(View.INVISIBLE);
        } else if (type == 6) {
            // Type 6 also matches type 0 step for step.
            tv_big_red1.setText(arr[0]);
            tv_big_red2.setText(arr[1]);
            tv_big_red3.setText(arr[2]);
            tv_big_red4.setText(arr[3]);
            tv_big_red5.setText(arr[4]);
            fr_big_red4.setVisibility(View.VISIBLE);
            fr_big_red5.setVisibility(View.VISIBLE);
            fr_big_red6.setVisibility(View.INVISIBLE);
            fr_big_red7.setVisibility(View.INVISIBLE);
            tv_big_blue1.setVisibility(View.INVISIBLE);
            tv_big_blue2.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

}
