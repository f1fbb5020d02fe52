/*
 * Binds each ConditionsInfo in a shared list to one recycled row showing a toggle for its
 * selection, its type text, a detail line and a delete icon. getView picks how to render the
 * detail from the item's id string: it turns numeric codes into labels or numbers, zero-pads
 * numbers, or just trims the stored text's last character. The list is held by reference, so the
 * caller and the adapter see the same data. A click on the delete icon passes the row's id and
 * position back to the owning PlanSettingActivity through deletItem.
 */
package com.soltevik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.welloffconvenient.R;
import com.soltevik.activity.PlanSettingActivity;
import com.soltevik.model.ConditionsInfo;
import com.soltevik.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ConditionList2Adapter extends BaseAdapter {
    /**
     * Typed as the concrete activity, not a plain Context, so the delete listener can call its
     * deletItem method.
     */
    private PlanSettingActivity context;
    private LayoutInflater mInflater;
    /**
     * The constructor replaces this with the caller's list by reference, not a copy, so the
     * caller's later edits to that list appear on the next redraw.
     */
    private List<ConditionsInfo> data = new ArrayList<>();

    public ConditionList2Adapter(PlanSettingActivity context, List<ConditionsInfo> data) {
        this.context = context;
        this.data = data;
        // Built once here and reused for every new row that getView inflates.
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The row count follows the current list, so data must not be null here.
     */
    public int getCount() {
        return data.size();
    }

    /**
     * Returns the position itself, boxed as an Integer, rather than the ConditionsInfo; use
     * getData().get(position) for the item.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public List<ConditionsInfo> getData() {
        return data;
    }

    /**
     * Swaps the backing list by reference; a ListView only redraws after notifyDataSetChanged is
     * called on this adapter.
     */
    public void setData(List<ConditionsInfo> data) {
        this.data = data;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled row is reused when one is offered, so every view below must be reset for the
        // current item.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.conditions_listitem, null);
        }
        // Child views are looked up on the row through ViewHolder.get on each bind.
        ToggleButton condition_btn = ViewHolder.get(convertView, R.id.condition_btn);
        TextView tv_type = ViewHolder.get(convertView, R.id.tv_type);
        TextView tv_detail = ViewHolder.get(convertView, R.id.tv_detail);
        ImageView garbage_iamge = ViewHolder.get(convertView, R.id.garbage_iamge);
        /**
         * Detail codes shown per condition id:
         * id 1, 2: "0-大 1-等 2-小";
         * id 3: "0-3 1-4 2-5 3-6 4-7";
         * id 5: "0-1 1-2 2-3 3-4 4-5 5-6 6-7";
         * id 6: "0-4 1-5 2-6 3-7 4-8 5-9 6-10";
         */
        final ConditionsInfo info = data.get(position);
        final int index = position;
        final String id = info.getId();
        // Set on every bind so a recycled row does not keep the previous item's checked state.
        condition_btn.setChecked(info.isSelect());
        tv_type.setText(info.getType());
        String detail = info.getDetail();
        // Id 0 sorts codes into two groups by numeric value: 0 to 5 fill the first three parts of
        // the text, and 6 and above fill the last three.
        if (id.equals("0")) {
            String longtouzhi = "", fengweizhi = "", zhichuxian = "", longtoudan = "", fengweidan = "", danchuxian = "";
            String total = "";
            // Every code must parse as an integer, or parseInt throws NumberFormatException; a
            // code that parses but is written differently, such as "05", is sorted into a group
            // yet matches none of the string checks below.
            String[] str1 = detail.split(",");
            List<String> list = new ArrayList<>();
            List<String> zhilist = new ArrayList<>();
            List<String> danlist = new ArrayList<>();
            for (int j = 0; j < str1.length; j++) {
                list.add(str1[j]);
            }
            for (int m = 0; m < list.size(); m++) {
                if (Integer.parseInt(list.get(m)) <= 5) {
                    zhilist.add(list.get(m));
                } else {
                    danlist.add(list.get(m));
                }
            }
            if (zhilist.size() == 0 || zhilist == null) {
            } else {
                // Within each pair the lower code wins, so with both 0 and 1 present only "质," is
                // emitted.
                if (zhilist.contains("0")) {
                    longtouzhi = "质,";
                } else if (zhilist.contains("1")) {
                    longtouzhi = "合,";
                } else {
                    longtouzhi = "";
                }

                if (zhilist.contains("2")) {
                    fengweizhi = "质,";
                } else if (zhilist.contains("3")) {
                    fengweizhi = "合,";
                } else {
                    fengweizhi = "";
                }

                // Codes 4 and 5 each add their own digit; both give "1,2;", and the semicolon
                // separates this group from the second one.
                if (zhilist.contains("4") && zhilist.contains("5")) {
                    zhichuxian = "1,2;";
                } else if (zhilist.contains("4")) {
                    zhichuxian = "1;";
                } else if (zhilist.contains("5")) {
                    zhichuxian = "2;";
                }
            }
            if (danlist.size() == 0 || danlist == null) {
            } else {
                if (danlist.contains("6")) {
                    longtoudan = "单,";
                } else if (danlist.contains("7")) {
                    longtoudan = "双,";
                } else {
                    longtoudan = "";
                }

                if (danlist.contains("8")) {
                    fengweidan = "单,";
                } else if (danlist.contains("9")) {
                    fengweidan = "双,";
                } else {
                    fengweidan = "";
                }

                if (danlist.contains("10") && danlist.contains("11")) {
                    danchuxian = "1,2";
                } else if (danlist.contains("10")) {
                    danchuxian = "1";
                } else if (danlist.contains("11")) {
                    danchuxian = "2";
                }
            }
            // Example: "0,3,5,7,10" splits into [0,3,5] and [7,10], which gives "质," + "合," + "2;"
            // + "双," + "" + "1" = "质,合,2;双,1". An empty group contributes nothing.
            total = longtouzhi + fengweizhi + zhichuxian + longtoudan + fengweidan + danchuxian;
            tv_detail.setText(total);
        } else if (id.equals("1")) {
            String total = "";
            String[] str1 = detail.split(",");
            List<String> list = new ArrayList<>();
            for (int j = 0; j < str1.length; j++) {
                list.add(str1[j]);
            }
            if (list.contains("0")) {
                total = total + "大" + ",";
            }
            if (list.contains("1")) {
                total = total + "等" + ",";
            }
            if (list.contains("2")) {
                total = total + "小" + ",";
            }
            // Drops the trailing comma. If no code matched, total is empty and substring(0, -1)
            // throws, so detail needs at least one recognised code.
            tv_detail.setText(total.substring(0, total.length() - 1));
        } else if (id.equals("2")) {
            String total = "";
            String[] str1 = detail.split(",");
            List<String> list = new ArrayList<>();
            for (int j = 0; j < str1.length; j++) {
                list.add(str1[j]);
            }
            if (list.contains("0")) {
                total = total + "大" + ",";
            }
            if (list.contains("1")) {
                total = total + "等" + ",";
            }
            if (list.contains("2")) {
                total = total + "小" + ",";
            }
            tv_detail.setText(total.substring(0, total.length() - 1));
        } else if (id.equals("3")) {
            String total = "";
            String[] str1 = detail.split(",");
            List<String> list = new ArrayList<>();
            for (int j = 0; j < str1.length; j++) {
                list.add(str1[j]);
            }
            if (list.contains("0")) {
                total = total + "3" + ",";
            }
            if (list.contains("1")) {
                total = total + "4" + ",";
            }
            if (list.contains("2")) {
                total = total + "5" + ",";
            }
            if (list.contains("3")) {
                total = total + "6" + ",";
            }
            if (list.contains("4")) {
                total = total + "7" + ",";
            }
            tv_detail.setText(total.substring(0, total.length() - 1));
        } else if (id.equals("4")) {
            // Shown as stored minus its last character, which assumes a trailing separator; an
            // empty detail throws.
            tv_detail.setText(detail.substring(0, detail.length() - 1));
        } else if (id.equals("5")) {
            String total = "";
            String[] str1 = detail.split(",");
            List<String> list = new ArrayList<>();
            for (int j = 0; j < str1.length; j++) {
                list.add(str1[j]);
            }
            if (list.contains("0")) {
                total = total + "1" + ",";
            }
            if (list.contains("1")) {
                total = total + "2" + ",";
            }
            if (list.contains("2")) {
                total = total + "3" + ",";
            }
            if (list.contains("3")) {
                total = total + "4" + ",";
            }
            if (list.contains("4")) {
                total = total + "5" + ",";
            }
            if (list.contains("5")) {
                total = total + "6" + ",";
            }
            if (list.contains("6")) {
                total = total + "7" + ",";
            }
            tv_detail.setText(total.substring(0, total.length() - 1));
        } else if (id.equals("6")) {
            String total = "";
            String[] str1 = detail.split(",");
            List<String> list = new ArrayList<>();
            for (int j = 0; j < str1.length; j++) {
                list.add(str1[j]);
            }
            if (list.contains("0")) {
                total = total + "4" + ",";
            }
            if (list.contains("1")) {
                total = total + "5" + ",";
            }
            if (list.contains("2")) {
                total = total + "6" + ",";
            }
            if (list.contains("3")) {
                total = total + "7" + ",";
            }
            if (list.contains("4")) {
                total = total + "8" + ",";
            }
            if (list.contains("5")) {
                total = total + "9" + ",";
            }
            if (list.contains("6")) {
                total = total + "10" + ",";
            }
            tv_detail.setText(total.substring(0, total.length() - 1));
        } else if (id.equals("7")) {
            // Trimmed like id 4.
            tv_detail.setText(detail.substring(0, detail.length() - 1));
        } else if (id.equals("8")) {
            String total = "";
            String[] str1 = detail.split(",");
            List<String> list = new ArrayList<>();
            for (int j = 0; j < str1.length; j++) {
                list.add(str1[j]);
            }
            if (list.contains("15")) {
                total = total + "15" + ",";
            }
            if (list.contains("16")) {
                total = total + "16" + ",";
            }
            if (list.contains("17")) {
                total = total + "17" + ",";
            }
            if (list.contains("18")) {
                total = total + "18" + ",";
            }
            if (list.contains("19")) {
                total = total + "19" + ",";
            }
            if (list.contains("20")) {
                total = total + "20" + ",";
            }
            if (list.contains("21")) {
                total = total + "21" + ",";
            }
            if (list.contains("22")) {
                total = total + "22" + ",";
            }
            if (list.contains("23")) {
                total = total + "23" + ",";
            }
            if (list.contains("24")) {
                total = total + "24" + ",";
            }
            if (list.contains("25")) {
                total = total + "25" + ",";
            }
            if (list.contains("26")) {
                total = total + "26" + ",";
            }
            if (list.contains("27")) {
                total = total + "27" + ",";
            }
            if (list.contains("28")) {
                total = total + "28" + ",";
            }
            if (list.contains("29")) {
                total = total + "29" + ",";
            }
            if (list.contains("30")) {
                total = total + "30" + ",";
            }
            if (list.contains("31")) {
                total = total + "31" + ",";
            }
            if (list.contains("32")) {
                total = total + "32" + ",";
            }
            if (list.contains("33")) {
                total = total + "33" + ",";
            }
            if (list.contains("34")) {
                total = total + "34" + ",";
            }
            if (list.contains("35")) {
                total = total + "35" + ",";
            }
            if (list.contains("36")) {
                total = total + "36" + ",";
            }
            if (list.contains("37")) {
                total = total + "37" + ",";
            }
            if (list.contains("38")) {
                total = total + "38" + ",";
            }
            if (list.contains("39")) {
                total = total + "39" + ",";
            }
            if (list.contains("40")) {
                total = total + "40" + ",";
            }
            if (list.contains("41")) {
                total = total + "41" + ",";
            }
            if (list.contains("42")) {
                total = total + "42" + ",";
            }
            if (list.contains("43")) {
                total = total + "43" + ",";
            }
            if (list.contains("44")) {
                total = total + "44" + ",";
            }
            if (list.contains("45")) {
                total = total + "45" + ",";
            }
            tv_detail.setText(total.substring(0, total.length() - 1));
        } else if (id.equals("9")) {
            // Ids 9 through 15 all show the stored text with its last character removed.
            tv_detail.setText(detail.substring(0, detail.length() - 1));
        } else if (id.equals("10")) {
            tv_detail.setText(detail.substring(0, detail.length() - 1));
        } else if (id.equals("11")) {
            tv_detail.setText(detail.substring(0, detail.length() - 1));
        } else if (id.equals("12")) {
            tv_detail.setText(detail.substring(0, detail.length() - 1));
        } else if (id.equals("13")) {
            tv_detail.setText(detail.substring(0, detail.length() - 1));
        } else if (id.equals("14")) {
            tv_detail.setText(detail.substring(0, detail.length() - 1));
        } else if (id.equals("15")) {
            tv_detail.setText(detail.substring(0, detail.length() - 1));
        } else if (id.equals("16")) {
            detail = detail.replace("|", "_");
            String[] array = detail.split("_");
            String str1 = array[0];
            String str2 = array[1];
            String str = "";
            String[] array2 = str1.split(",");
            for (int i = 0; i < array2.length; i++) {
                // Numbers below 10 get a leading zero: "3,12|5" becomes "03,12|5".
                if (Integer.parseInt(array2[i]) < 10) {
                    str += "0" + array2[i] + ",";
                } else {
                    str = str + array2[i] + ",";
                }
            }
            // Removes the final comma before the suffix is re-attached with "|".
            str = str.substring(0, str.length() - 1);
            detail = str + "|" + str2;
            tv_detail.setText(detail);
        } else if (id.equals("17")) {
            detail = detail.replace("|", "_");
            String[] array = detail.split("_");
            String str1 = array[0];
            String str2 = array[1];
            String str = "";
            String[] array2 = str1.split(",");
            for (int i = 0; i < array2.length; i++) {
                if (Integer.parseInt(array2[i]) < 10) {
                    str += "0" + array2[i] + ",";
                } else {
                    str = str + array2[i] + ",";
                }
            }
            str = str.substring(0, str.length() - 1);
            detail = str + "|" + str2;
            tv_detail.setText(detail);
        } else if (id.equals("18")) {
            detail = detail.replace("|", "_");
            String[] array = detail.split("_");
            String str1 = array[0];
            String str2 = array[1];
            String str = "";
            String[] array2 = str1.split(",");
            for (int i = 0; i < array2.length; i++) {
                if (Integer.parseInt(array2[i]) < 10) {
                    str += "0" + array2[i] + ",";
                } else {
                    str = str + array2[i] + ",";
                }
            }
            str = str.substring(0, str.length() - 1);
            detail = str + "|" + str2;
            tv_detail.setText(detail);
        }
        // A new listener is set on each bind, so a recycled row always deletes the item it
        // currently shows.
        garbage_iamge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the id and position captured when this row was bound; the activity
                // receives no view or ConditionsInfo.
                context.deletItem(id, index);
            }
        });

        return convertView;
    }
}
