/*
 * Holds one detail-list row as five strings and an int, filled by the six-argument constructor or
 * by setters on an empty instance; it does not implement Serializable.
 */
package com.soltevik.model;

/**
 * 追号历史列表详情列表子信息；
 */
public class ZhuiHaoDetailistInfo {

	//追踪状态
	private String state;
	//追号金额
	private String money;
	//期号
	private String issue;
	//中奖金额
	private String winMoney;
	//开奖结果
	private String runNumbers;
	//倍数
	private int beishu;
	
	public ZhuiHaoDetailistInfo(){};

	/**
	 * beishu is the only int here, while ZhuihaoLb and TouzhuDetailInfo keep BeiShu as a String,
	 * so moving the value between them needs Integer.parseInt or String.valueOf; an instance built
	 * empty keeps beishu at 0.
	 */
	public ZhuiHaoDetailistInfo(String state, String money, String issue,
			String winMoney, String runNumbers, int beishu) {
		super();
		this.state = state;
		this.money = money;
		this.issue = issue;
		this.winMoney = winMoney;
		this.runNumbers = runNumbers;
		this.beishu = beishu;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getIssue() {
		return issue;
	}

	public void setIssue(String issue) {
		this.issue = issue;
	}

	public String getWinMoney() {
		return winMoney;
	}

	public void setWinMoney(String winMoney) {
		this.winMoney = winMoney;
	}

	public String getRunNumbers() {
		return runNumbers;
	}

	public void setRunNumbers(String runNumbers) {
		this.runNumbers = runNumbers;
	}

	public int getBeishu() {
		return beishu;
	}

	public void setBeishu(int beishu) {
		this.beishu = beishu;
	}

	
}
