/*
 * Builds a DatePickerDialog seeded from a button's year-month-day text. It writes the chosen date
 * back to that button and then signals the application's second refresh handler.
 */
package com.soltevik.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.Button;
import android.widget.DatePicker;

import com.soltevik.config.SoltevikApplication;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * 选择对话框
 */
public class PowerHallStrArrayDialog {

	/**
	 * 选择日期的对话框：初始为按钮上的日期（如"2024-3-05"，读不出时为今天），
	 * 选定后按同样的格式（年-月-日，只有日补两位）写回按钮，并向refreshHandler2发送10001以重新查询
	 */
	public static Dialog getDateDialog(Context context, final Button button) {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DATE);
		// Only text with exactly three dash-separated parts is parsed; anything else keeps today's
		// date from the Calendar.
		String[] parts = button.getText().toString().trim().split("-");
		if (parts.length == 3) {
			try {
				int y = Integer.parseInt(parts[0]);
				// Calendar and DatePicker count months from 0, so text month 3 becomes 2 here, and
				// monthOfYear + 1 restores it.
				int m = Integer.parseInt(parts[1]) - 1;
				int d = Integer.parseInt(parts[2]);
				// Assigned only after all three parses succeed, so one bad part cannot leave a
				// half-updated date.
				year = y;
				month = m;
				day = d;
			} catch (NumberFormatException e) {
				// 按钮上不是日期时用今天
			}
		}
		return new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				DecimalFormat decimal = new DecimalFormat("00");
				// Only the day gets two digits from DecimalFormat("00"), so month index 2 and day
				// 5 end as "3-05" after the year.
				button.setText(year + "-" + (monthOfYear + 1) + "-" + decimal.format(dayOfMonth));
				Handler handler = SoltevikApplication.getInstance().getRefreshHandler2();
				// With no handler set, the date is still written but no message is sent.
				if (handler != null) {
					handler.sendEmptyMessage(10001);
				}
			}
		}, year, month, day);
	}
}
