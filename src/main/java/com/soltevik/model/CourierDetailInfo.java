/*
 * One tracking entry with a time string and a description, both kept exactly as received; the time
 * is not parsed into a date.
 */
package com.soltevik.model;

/**
 * 快递跟踪的一条记录（快递100回复data中的time、context）
 */
public class CourierDetailInfo {

	private String time;	// 时间 yyyy-MM-dd HH:mm:ss
	private String context;	// 描述

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}
}
