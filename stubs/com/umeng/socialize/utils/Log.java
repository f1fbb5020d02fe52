/*
 * Stand-in for the Umeng social SDK's Log: hands each message on to android.util.Log.
 */
package com.umeng.socialize.utils;

public class Log {

	private Log() {
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
}
