/*
 * Stand-in for the Baidu location SDK's BDLocation: one fix as LocationClient reports it (its type,
 * speed, satellites, and the province and city found for it; no POI data).
 */
package com.baidu.location;

public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	private final int locType;
	private final float speed;
	private final int satelliteNumber;
	private final String province;
	private final String city;

	BDLocation(int locType, float speed, int satelliteNumber, String province, String city) {
		this.locType = locType;
		this.speed = speed;
		this.satelliteNumber = satelliteNumber;
		this.province = province;
		this.city = city;
	}

	public int getLocType() {
		return locType;
	}

	public float getSpeed() {
		return speed;
	}

	public int getSatelliteNumber() {
		return satelliteNumber;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public boolean hasPoi() {
		return false;
	}

	public String getPoi() {
		return null;
	}
}
