/*
 * Read-only record of one bet order, filled by Gson through reflection on field names. Renaming a
 * field breaks its mapping to the server key, and all values, including money and the date, stay
 * strings as sent.
 */
package com.soltevik.model;

/**
 * 投注记录（自购、合买发起），由Gson按同名键从服务器回复解析
 */
public class BettingRecordInfo {

	private String ID;	// 订单ID
	private String lotteryID;	// 彩种
	private String issue;	// 期号
	private String money;	// 金额
	private String createDate;	// 下单时间 yyyy-MM-dd HH:mm:ss
	private String state;	// 状态

	public String getID() {
		return ID;
	}

	public String getLotteryID() {
		return lotteryID;
	}

	public String getIssue() {
		return issue;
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
