/*
 * Returns the absolute path of the external storage root whether or not that storage is currently
 * mounted.
 */
package com.soltevik.util;

import android.os.Environment;

/**
 * 系统相关工具
 */
public class OSUtils {

	/**
	 * SD卡（外部存储）根目录的路径，末尾不带"/"
	 */
	public static String getSdCardDirectory() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
