/*
 * Small static helpers for text and numbers: blank checks, two-decimal money strings, dp-to-px
 * conversion and picking unique random numbers. The last two pass straight through to AssistUtil.
 */
package com.soltevik.util;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * 文本工具：判空、金额格式、dp转px、随机选号
 */
public class TextUtil {

	/**
	 * 判断字符串是否为空：null、空白，以及服务器把JSON null读成的"null"都算空
	 */
	public static boolean isEmpty(String str) {
		// trim() runs before both tests, so "  null  " also counts as empty. A null input
		// short-circuits before trim is reached.
		return str == null || str.trim().length() == 0
				|| "null".equals(str.trim());
	}

	/**
	 * 金额格式化，保留两位小数（四舍五入），如 "123.4" 为 "123.40"，"0" 为 "0.00"。
	 * 不是数字的文本原样返回。
	 */
	public static String StringToFormat(String str) {
		if (isEmpty(str)) {
			return str;
		}
		try {
			// HALF_UP at scale 2 turns "1.005" into "1.01" and "-2.345" into "-2.35".
			// toPlainString avoids exponent form, so "1E+3" comes back as "1000.00".
			return new BigDecimal(str.trim()).setScale(2, RoundingMode.HALF_UP)
					.toPlainString();
		} catch (NumberFormatException e) {
			return str;
		}
	}

	/**
	 * dp转px，与AssistUtil.diptopx相同
	 */
	public static int diptopx(Context context, float dpValue) {
		return AssistUtil.diptopx(context, dpValue);
	}

	/**
	 * 在min到max之间（含两端）随机取count个不重复的数，用于机选（摇一摇）
	 * 
	 * @return 可修改的列表；范围不够时为空列表
	 */
	public static ArrayList<Integer> randomArray(int max, int min, int count) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		int[] arr = AssistUtil.randomArray(max, min, count);
		// A null array from AssistUtil gives an empty list rather than an exception.
		if (arr != null) {
			for (int i = 0; i < arr.length; i++) {
				list.add(arr[i]);
			}
		}
		return list;
	}
}
