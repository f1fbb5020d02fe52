/*
 * Process-wide constants and mutable static state shared across the app. It holds result codes,
 * user-facing prompt strings, the SQLite name and shared DbUtils and CropHelper slots, and
 * selected and located province and city values. It also keeps one issue string per lottery type.
 * The located province and city are written by SoltevikApplication's location listener. No field
 * is guarded by synchronization.
 */
package com.soltevik.config;

import com.example.cropimage.CropHelper;
import com.lidroid.xutils.DbUtils;
import com.soltevik.model.User;

public class AppConfig {
	/**
	 * CommonParam
	 */
	public static final int LOGIN_SUCCESS = 9;
	public static final int LOGIN_FAIL = 16;
	public static final int NET_FAIL = 6;
	/**
	 * Two consecutive values used as request codes for the bank and bet list screens.
	 */
	public static final int BankListActivity = 133169168;
	public static final int BetListActivity = 133169169;
	public static final String IdCradHasExisted = "该身份证号已注册！";
	public static final String IdCradDoesnotExist = "该身份证号未注册！";
	public static final String PhoneNoHasExisted = "该手机号已注册！";
	public static final String PhoneNoDoesnotExist = "该手机号未注册！";
	public static final String VerificationCodeError = "手机验证码错误";
	
	
	public static final boolean ISFINISH = false;
	/**
	 * SQLite database name
	 */
	public final static String dbName = "WelloffConvenient.Db";
	/**
	 * SQLite database
	 */
	public static DbUtils dbUtils;
	
	/**
	 * Stays null until some caller assigns it.
	 */
	public static CropHelper mCropHelper; 
	
	public static int whichFramgent=0;
	
	public static String def_account = "def_account";
	
	/**
	 * Region fields start as null, so readers must handle the case where no region has been chosen
	 * or located yet.
	 */
	public static String province = null;
	public static String city = null;
	public static String cz_provinceId=null;
	public static String cz_cityId=null;
	public static String cz_province=null;
	public static String cz_city=null;
	public static String district = null;
	
	/**
	 * Separate from SoltevikApplication's own nowUser field; SoltevikApplication.logout clears
	 * only that one, not this.
	 */
	public static User nowUser = null;
	
	public static boolean IsNew = false;
	
	/**
	 * Each issue starts as the string "0" until a real issue number is stored.
	 */
	public static String PL3_Issue = "0",
	KS_Issue ="0",
	DLT_Issue="0",
	QLC_Issue="0",
	FC3D_Issue="0",
	SYXW_Issue="0",
	ZC_Issue="0",
	ZJSYXW_Issue="0",
	AHSYXW_Issue="0"
	;
	public static String planResult = null;
	
	/**
	 * 定位到的省份
	 */
	public static String loctionProvince =null;
	/**
	 * 定位到的城市
	 */
	public static String loctionCity = null;
	
	public static String RequestURL = "http://api.app.example/Avatar/getPostFile";
}
