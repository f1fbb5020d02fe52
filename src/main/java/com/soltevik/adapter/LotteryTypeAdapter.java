/*
 * Lists the lottery kinds of the main hall, taking each row's name and hint from the
 * lotterytype_name and lotterytype_hint string arrays and its icon from a fixed list of seven
 * drawables matched by position. The row count follows the name array, so the hint array and icon
 * list must be at least as long. Rows from the fifth onward get the tv_gray background.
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
 * 
 * 彩种类型adapter
 * 
 */
public class LotteryTypeAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private String[] lotteryNames;
    private String[] hints;
    /**
     * Seven icons in row order; the order differs from LotteryFxTypeAdapter, for example index 1
     * is zj_image here but ah_image there.
     */
    private int[] images = new int[] { R.drawable.sx_image, R.drawable.zj_image,
            R.drawable.ah_image, R.drawable.pailie_three_image, R.drawable.big_lottery_image, R.drawable.pailie_five_image, R.drawable.seven_cai_image};

    public LotteryTypeAdapter(Context context) {
        super();
        this.context = context;
        lotteryNames = context.getResources().getStringArray(R.array.lotterytype_name);
        hints = context.getResources().getStringArray(R.array.lotterytype_hint);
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
        ImageView typeIcon = ViewHolder.get(convertView, R.id.image_type);
        TextView typePrompt = ViewHolder.get(convertView, R.id.tv_type_prompt);
        LinearLayout lay_type = ViewHolder.get(convertView, R.id.lay_type);
        typeName.setText(lotteryNames[position]);
        typePrompt.setText(hints[position]);
        typeIcon.setImageResource(images[position]);
        // Position 4 and above is grayed; if the name array has seven entries, rows 4, 5 and 6 get
        // tv_gray, while rows 0 to 3 are given no background here.
        if (position > 3) {
            lay_type.setBackgroundColor(context.getResources().getColor(R.color.tv_gray));
        }
        return convertView;
    }

}
