/*
 * Binds a list of MyBettingRecordInfo bet records to bettingrecords_list rows, showing issue,
 * amount, stop time, a lottery icon chosen by lottery id and a status text chosen by launch state.
 * Each new row's child views are found once and kept in a ViewHoler stored as the row's tag, and a
 * recycled row reads them back from that tag. Amount, time and icon are set only when the record
 * has a money value; the status text is reset and then set on every call.
 */
package com.soltevik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.soltevik.model.MyBettingRecordInfo;
import com.soltevik.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * [投注记录界面]
 * 
 */
public class MyBettingRecordsAdapter extends BaseAdapter {

    // [声明变量]
    private Context context;
    private LayoutInflater inflater;
    private List<MyBettingRecordInfo> brinfo_list = new ArrayList<MyBettingRecordInfo>();

    /**
     * 构造函数
     * 
     */
    public MyBettingRecordsAdapter(Context context, List<MyBettingRecordInfo> brinfo_list) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Keeps the caller's list reference, so getCount and getView read whatever that list holds
        // at render time.
        this.brinfo_list = brinfo_list;
    }

    public List<MyBettingRecordInfo> getBrinfo_list() {
        return brinfo_list;
    }

    /**
     * Replaces the list reference only; the list view redraws after the caller calls
     * notifyDataSetChanged.
     */
    public void setBrinfo_list(List<MyBettingRecordInfo> brinfo_list) {
        this.brinfo_list = brinfo_list;
    }

    @Override
    public int getCount() {
        return brinfo_list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @SuppressLint("ViewHolder")
    @Override
    public View getView(int positon, View convertView, ViewGroup arg2) {
        ViewHoler viewHodler;
        if (convertView == null) {
            // A new row: inflate it and look up the five used child views once, then store the
            // holder as the tag so later calls skip findViewById.
            viewHodler = new ViewHoler();
            // [装配布局]
            convertView = inflater.inflate(R.layout.bettingrecords_list, null);
            viewHodler.imageView1 = (ImageView) convertView
                    .findViewById(R.id.bettingRecords_imageview1);
            viewHodler.textview2 = (TextView) convertView.findViewById(R.id.lottery_date);
            viewHodler.textview3 = (TextView) convertView.findViewById(R.id.lottery_money);
            viewHodler.textview4 = (TextView) convertView.findViewById(R.id.lottery_time);
            viewHodler.textview5 = (TextView) convertView.findViewById(R.id.today_for_draw);
            // The else branch below reads the holder back from this tag, so every row this adapter
            // inflates must carry it.
            convertView.setTag(viewHodler);
        } else {
            // The tag is cast straight to ViewHoler, so recycled rows must come from this
            // adapter's own inflate above.
            viewHodler = (ViewHoler) convertView.getTag();
        }
        MyBettingRecordInfo binfo = brinfo_list.get(positon);
        // Example: issue 42 shows as 第42期; an empty or null issue leaves the text view as it was.
        if (!TextUtil.isEmpty(binfo.getIssue())) {
            viewHodler.textview2.setText("第" + binfo.getIssue().toString() + "期");
        }
        // Money, stop time and icon are bound only when money is non-null; when it is null these
        // three views are left as they were.
        if (binfo.getMoney() != null) {
            String tz_money = binfo.getMoney();
            // TextUtil.StringToFormat reformats the amount before the 元 suffix is added.
            tz_money = TextUtil.StringToFormat(tz_money);
            viewHodler.textview3.setText(tz_money + "元");
            // getStopRaiseTime must be non-null whenever money is set, since toString is called on
            // it directly.
            viewHodler.textview4.setText(binfo.getStopRaiseTime().toString());
            // The ids "0" to "6" map to icons. Any other id shows no icon.
            viewHodler.imageView1.setImageDrawable(null);
            // The drawable was cleared just above, so a recycled row does not keep the previous
            // record's icon when this id is empty or unmatched.
            if (!TextUtil.isEmpty(binfo.getLotteryID())) {
                // Example: id "3" selects big_lottery_image; ids are compared as whole strings, so
                // "03" matches nothing.
                if (binfo.getLotteryID().equals("0")) {
                    viewHodler.imageView1.setImageResource(R.drawable.sx_image);
                } else if (binfo.getLotteryID().equals("1")) {
                    viewHodler.imageView1.setImageResource(R.drawable.pailie_three_image);
                } else if (binfo.getLotteryID().equals("2")) {
                    viewHodler.imageView1.setImageResource(R.drawable.pailie_five_image);
                } else if (binfo.getLotteryID().equals("3")) {
                    viewHodler.imageView1.setImageResource(R.drawable.big_lottery_image);
                } else if (binfo.getLotteryID().equals("4")) {
                    viewHodler.imageView1.setImageResource(R.drawable.seven_cai_image);
                } else if (binfo.getLotteryID().equals("5")) {
                    viewHodler.imageView1.setImageResource(R.drawable.ah_image);
                } else if (binfo.getLotteryID().equals("6")) {
                    viewHodler.imageView1.setImageResource(R.drawable.zj_image);
                }
            }
        }
        // The states "0" to "9" map to status text. Null, empty or unknown states show no
        // status text.
        viewHodler.textview5.setText("");
        // The text was cleared just above, so a recycled row never carries the previous record's
        // status; example: state "4" shows 未中奖.
        if (binfo.getLaunchState() != null && !binfo.getLaunchState().equals("")) {
            if (binfo.getLaunchState().equals("0")) {
                viewHodler.textview5.setText("未出票");
            } else if (binfo.getLaunchState().equals("1")) {
                viewHodler.textview5.setText("等待开奖");
            } else if (binfo.getLaunchState().equals("2")) {
                viewHodler.textview5.setText("等待出奖");
            } else if (binfo.getLaunchState().equals("3")) {
                viewHodler.textview5.setText("已中奖");
            } else if (binfo.getLaunchState().equals("4")) {
                viewHodler.textview5.setText("未中奖");
            } else if (binfo.getLaunchState().equals("5")) {
                viewHodler.textview5.setText("已撤销");
            } else if (binfo.getLaunchState().equals("6")) {
                viewHodler.textview5.setText("追号停止");
            } else if (binfo.getLaunchState().equals("7")) {
                viewHodler.textview5.setText("追号继续");
            } else if (binfo.getLaunchState().equals("8")) {
                viewHodler.textview5.setText("合买认筹");
            } else if (binfo.getLaunchState().equals("9")) {
                viewHodler.textview5.setText("合买失败");
            } 
        }
        return convertView;
    }

    /**
     * [投注记录列表项的控件缓存]
     * 
     */
    class ViewHoler {
        /**
         * imageView1 holds the lottery icon, textview2 the issue, textview3 the amount, textview4
         * the stop time and textview5 the status.
         */
        ImageView imageView1;
        TextView textview2;
        TextView textview3;
        TextView textview4;
        TextView textview5;
        TextView textview6;
        ImageView imageView_2;
    }
}
