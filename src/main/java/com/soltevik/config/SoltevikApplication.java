/*
 * Application object holding session state for the whole process. It keeps the token, current
 * user, login flag, balance and frozen amounts, and two refresh handlers, and is reached through
 * the static getInstance and getAppContext, both set in onCreate. onCreate also creates a Baidu
 * LocationClient and registers the nested listener. That listener copies network-located province
 * and city into AppConfig's static fields and hands a text summary to logMsg, which shows it in
 * mTv when one is attached. logout clears the in-memory session and stores login status 0 through
 * LoginSharedPreferences.
 */
package com.soltevik.config;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.soltevik.db.bean.LoginSharedPreferences;
import com.soltevik.model.User;

public class SoltevikApplication extends Application {

	/**
	 * Set in onCreate, so getAppContext returns null before the application has been created.
	 */
	private static Context context;
	private static SoltevikApplication application;
	private String TOKEN="";
	private User nowUser = null;
	private boolean isLogined = false;
	private String BALANCE = "";// 余额
	private String FROZEN = "";// 冻结金额
	private String FROZEsN = "";
	private Handler refreshHandler = null;
	public String getFROZEsN() {
		return FROZEsN;
	}

	public void setFROZEsN(String fROZEsN) {
		FROZEsN = fROZEsN;
	}

	private Handler refreshHandler2 = null;
	
	    public LocationClient mLocationClient = null;
	    /**
	     * Created during field initialisation, so the listener already exists when onCreate
	     * registers it.
	     */
	    public MyLocationListenner myListener = new MyLocationListenner();

		 // 记录者
	 public TextView mTv;

	 // 数据
	 private String mData;
	 @Override
	public void onCreate() {
		mLocationClient = new LocationClient(this);     //声明LocationClient类
		mLocationClient.registerLocationListener( myListener );    //注册监听函数

		super.onCreate();
		// The application context is kept, not an activity, so holding it statically lasts safely
		// for the process lifetime.
		context = getApplicationContext();
		// getInstance and the static logout depend on this assignment and fail with null before
		// it.
		application = this;
	}

	public static Context getAppContext() {
		return context;
	}

	public static SoltevikApplication getInstance() {
		return application;
	}

	public String getTOKEN() {
		return TOKEN;
	}

	public void setTOKEN(String tOKEN) {
		TOKEN = tOKEN;
	}

	public User getNowUser() {
		return nowUser;
	}

	public void setNowUser(User nowUser) {
		this.nowUser = nowUser;
	}

	public boolean isLogined() {
		return isLogined;
	}

	public void setLogined(boolean isLogined) {
		this.isLogined = isLogined;
	}

	public String getBALANCE() {
		return BALANCE;
	}

	public void setBALANCE(String bALANCE) {
		BALANCE = bALANCE;
	}

	public String getFROZEN() {
		return FROZEN;
	}

	public void setFROZEN(String fROZEN) {
		FROZEN = fROZEN;
	}

	public Handler getRefreshHandler() {
		return refreshHandler;
	}

	public void setRefreshHandler(Handler refreshHandler) {
		this.refreshHandler = refreshHandler;
	}

	/**
	 * Clears balance, frozen amount, login flag and user only. TOKEN, FROZEsN and both refresh
	 * handlers keep their values.
	 */
	public static void logout() {
		application.setBALANCE("");
		application.setFROZEN("");
		application.setLogined(false);
		application.setNowUser(null);
		LoginSharedPreferences preferences = LoginSharedPreferences.getInstance();
		preferences.load();
		preferences.setLoginStatus(0);
		preferences.commit();
	}

	public Handler getRefreshHandler2() {
		return refreshHandler2;
	}

	public void setRefreshHandler2(Handler refreshHandler2) {
		this.refreshHandler2 = refreshHandler2;
	}


	 /**
	  * Records the latest message even when no TextView is attached. Any exception from setText is
	  * caught and printed.
	  */
	 public void logMsg(String str) {
		 try {
			 mData = str;
			 if ( mTv != null )
				 mTv.setText(mData);
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
	 }

	 public class MyLocationListenner implements BDLocationListener {
		 @Override
		 public void onReceiveLocation(BDLocation location) {
			 // A null result is ignored, so neither AppConfig nor mTv changes.
			 if (location == null)
				 return ;
			 StringBuffer sb = new StringBuffer(256);
			 // GPS fixes add only speed and satellite count. Province and city are updated only
			 // for network fixes.
			 if (location.getLocType() == BDLocation.TypeGpsLocation){// GPS定位结果
				 sb.append("\nspeed : ");
				 sb.append(location.getSpeed());
				 sb.append("\nsatellite : ");
				 sb.append(location.getSatelliteNumber());    //获取卫星数
			 } else if (location .getLocType() == BDLocation.TypeNetWorkLocation){    // 网络定位结果
				//获取省份
				 AppConfig.loctionProvince = location.getProvince();
				 AppConfig.loctionCity = location.getCity();
				 // Logs the joined province and city at error level under the tag "code".
				 Log.e("code",AppConfig.loctionProvince+AppConfig.loctionCity);
				 sb.append(location.getCity());
			 }

			 // Any other location type leaves the buffer empty, so an empty string is passed on
			 // and clears mTv.
			 logMsg(sb.toString());
		 }
		 @Override
		 public void onReceivePoi(BDLocation poiLocation) {
			 if (poiLocation == null)
				 return ;
			 StringBuffer sb = new StringBuffer(256);
			 // Only network results update AppConfig's located province and city.
			 if (poiLocation.getLocType() == BDLocation.TypeNetWorkLocation){// 网络定位结果
				 AppConfig.loctionProvince = poiLocation.getProvince();
				 AppConfig.loctionCity = poiLocation.getCity();
				 sb.append(poiLocation.getCity());
			 }
			 if(poiLocation.hasPoi()){
				 sb.append("\nPoi:");
				 sb.append(poiLocation.getPoi());
			 }else{
				 // Appended with no separator, so a network result gives the city name followed
				 // directly by "noPoi information".
				 sb.append("noPoi information");
			 }
			 logMsg(sb.toString());
		 }
	 }
}
