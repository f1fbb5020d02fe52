/*
 * Read-only record of one follow-up bet order, filled by Gson through reflection, which needs no
 * setters. Field names must match the server keys exactly, including the capitalised ID, and every
 * value stays a string.
 */
package com.soltevik.model;

/**
 * 追号记录，由Gson按同名键从服务器回复解析
 */
public class BettingZhuihaoRecordInfo {

	private String ID;	// 追号单ID
	private String lotteryID;	// 彩种
	private String currentIssue;	// 当前期号
	private String money;	// 金额
	private String createDate;	// 下单时间 yyyy-MM-dd HH:mm:ss
	private String state;	// 状态

	public String getID() {
		return ID;
	}

	public String getLotteryID() {
		return lotteryID;
	}

	public String getCurrentIssue() {
		return currentIssue;
	}

	public String getMoney() {
		return money;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getState() {
		return state;
	}
}
