/*
 * Lists the lottery kinds offered for analysis, taking each row's name and hint from string array
 * resources and its icon from a fixed list of seven drawables matched by position. The row count
 * comes from the name array, so the hint array and the icon list must have at least as many
 * entries. Rows from the fourth onward get the tv_gray background.
 */
package com.soltevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.soltevik.util.ViewHolder;

/**
 * 分析彩种类型adapter
 * 
 */
public class LotteryFxTypeAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private String[] lotteryNames;
    private String[] hints;
    /**
     * Indexed by position, so entry n is the icon for the nth name in fx_lotterytype_name; with
     * seven entries, an eighth name would throw ArrayIndexOutOfBoundsException in getView.
     */
    private int[] images = new int[] { R.drawable.sx_image, R.drawable.ah_image,
            R.drawable.zj_image, R.drawable.ssc, R.drawable.kuaisan, R.drawable.pailie_three_image, R.drawable.pailie_five_image };

    public LotteryFxTypeAdapter(Context context) {
        super();
        this.context = context;
        lotteryNames = context.getResources().getStringArray(R.array.fx_lotterytype_name);
        hints = context.getResources().getStringArray(R.array.fx_lotterytype_hintname);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return lotteryNames.length;
    }

    @Override
    public Object getItem(int position) {
        return lotteryNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_hall_type, null);
        }
        TextView typeName = ViewHolder.get(convertView, R.id.tv_type_name);
        LinearLayout lay_type = ViewHolder.get(convertView, R.id.lay_type);
        ImageView typeIcon = ViewHolder.get(convertView, R.id.image_type);
        TextView typePrompt = ViewHolder.get(convertView, R.id.tv_type_prompt);
        typeName.setText(lotteryNames[position]);
        typePrompt.setText(hints[position]);
        typeIcon.setImageResource(images[position]);
        // Positions 3 and up, that is the fourth row onward, get the gray background; rows 0 to 2
        // are given no background here.
        if (position > 2) {
            lay_type.setBackgroundColor(context.getResources().getColor(R.color.tv_gray));
        }
        return convertView;
    }

}
