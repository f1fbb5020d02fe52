/*
 * Stand-in for the Baidu location SDK's LocationClientOption: the settings LocationClient reads
 * (GPS on or off, address wanted, repeat interval); coordinate type, POI count, POI details and the
 * cache switch are accepted and have no effect here.
 */
package com.baidu.location;

public class LocationClientOption {

	boolean openGps;
	String addrType = "";
	int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
	}

	public void setPoiExtraInfo(boolean poiExtraInfo) {
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	/** 小于 1000 毫秒只定位一次；否则按此间隔重复定位 */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setPoiNumber(int poiNumber) {
	}

	public void disableCache(boolean disable) {
	}
}
