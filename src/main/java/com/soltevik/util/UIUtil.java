/*
 * Shows a toast with the given text; it is short by default and long only when isLong is true.
 */
package com.soltevik.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 界面提示工具
 */
public class UIUtil {

	/**
	 * 显示提示
	 * 
	 * @param isLong true为长时间显示，false为短时间显示
	 */
	public static void showToast(Context context, String msg, boolean isLong) {
		// makeText and show need a thread with a Looper, normally the main thread.
		Toast.makeText(context, msg,
				isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/**
	 * 短时间显示提示
	 */
	public static void showToast(Context context, String msg) {
		showToast(context, msg, false);
	}
}
