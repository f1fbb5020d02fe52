/*
 * One row of a transaction or points history. Every value, including money and points, is kept as
 * a string, and the getters and setters are plain field access with no formatting or checks.
 */
package com.soltevik.model;

/**
 * 交易记录、积分记录的一条
 */
public class TransactionRecordsInfo {

	private String id;	// 订单ID
	/**
	 * The time text is stored as delivered; no format is enforced here.
	 */
	private String create_time;	// 时间
	private String type;	// 类型
	private String money;	// 金额
	private String credit;	// 积分
	private String zhuangtai;	// 状态

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getCredit() {
		return credit;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public void setZhuangtai(String zhuangtai) {
		this.zhuangtai = zhuangtai;
	}
}
