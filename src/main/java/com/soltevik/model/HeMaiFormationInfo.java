/*
 * Holds one scheme record as 26 fields, all String except the int multiple, and the record can be
 * serialized. Values come in through the 26-argument constructor, which copies each parameter into
 * its matching field in declaration order, or through the no-argument constructor followed by
 * setters. Amounts, times and states are kept as text with no parsing or checks, so callers
 * convert them before comparing or calculating.
 */
package com.soltevik.model;

import java.io.Serializable;

public class HeMaiFormationInfo implements Serializable {

	/**
	 * Fixed at 1, so serialized instances stay readable after fields are added or removed. Fields
	 * missing from an older stream come back as null, or as 0 for multiple. Changing this number
	 * makes previously written data fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/** ID */
	 private String ID;
	 
	 /** 用户ID */
	 private String userID;
	 
	 private String shop;

	 /** 期号 */
	 private String issue;

	 /** 彩种ID */
	 private String lotteryID;

	 /** 方案状态 */
	 private String state;

	 /** 投注倍数 */
	 private int multiple;

	 private String memo;

	 private String launcher;

	 private String schemeName;

	 private String schemeVal;

	 private String ensure;

	 private String take;

	 private String unit;

	 private String financeID;

	 private String publicType;

	 /**
	  * Stored as text, like winMoney and launcherBuy, with no numeric form kept, so sums or
	  * comparisons require parsing by the caller.
	  */
	 private String money;

	 private String stopRaiseTime;

	 private String winMoney;

	 /** 创建时间 */
	 private String createDate;

	 private String updateDate;

	 private String flag;

	 private String sell;

	 /** 认购金额 */
	 private String launcherBuy;

	 private String deviceID;
	 
	 /**
	  * Kept separately from issue; the class stores the two independently and does not derive one
	  * from the other.
	  */
	 private String issues;
	 
	 /**
	  * Leaves multiple at 0 and every other field null.
	  */
	 public HeMaiFormationInfo(){}

	/**
	 * multiple, the seventh parameter, is the only int; the other 25 are Strings, so misplacing
	 * any of them still compiles.
	 */
	public HeMaiFormationInfo(String iD, String userID, String shop,
			String issue, String lotteryID, String state, int multiple,
			String memo, String launcher, String schemeName, String schemeVal,
			String ensure, String take, String unit, String financeID,
			String publicType, String money, String stopRaiseTime,
			String winMoney, String createDate, String updateDate, String flag,
			String sell, String launcherBuy, String deviceID, String issues) {
		super();
		// Written without this because the parameter iD differs from the field ID in case; the
		// remaining lines use this because their parameter and field names match exactly.
		ID = iD;
		this.userID = userID;
		this.shop = shop;
		this.issue = issue;
		this.lotteryID = lotteryID;
		this.state = state;
		this.multiple = multiple;
		this.memo = memo;
		this.launcher = launcher;
		this.schemeName = schemeName;
		this.schemeVal = schemeVal;
		this.ensure = ensure;
		this.take = take;
		this.unit = unit;
		this.financeID = financeID;
		this.publicType = publicType;
		this.money = money;
		this.stopRaiseTime = stopRaiseTime;
		this.winMoney = winMoney;
		this.createDate = createDate;
		this.updateDate = updateDate;
		this.flag = flag;
		this.sell = sell;
		this.launcherBuy = launcherBuy;
		this.deviceID = deviceID;
		this.issues = issues;
	}

	/**
	 * The getter name keeps both capitals, so JavaBeans introspection reports the property as ID,
	 * not as iD or id.
	 */
	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getShop() {
		return shop;
	}

	public void setShop(String shop) {
		this.shop = shop;
	}

	public String getIssue() {
		return issue;
	}

	public void setIssue(String issue) {
		this.issue = issue;
	}

	public String getLotteryID() {
		return lotteryID;
	}

	public void setLotteryID(String lotteryID) {
		this.lotteryID = lotteryID;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * Returns 0 when never set, unlike the String getters, which return null.
	 */
	public int getMultiple() {
		return multiple;
	}

	public void setMultiple(int multiple) {
		this.multiple = multiple;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getLauncher() {
		return launcher;
	}

	public void setLauncher(String launcher) {
		this.launcher = launcher;
	}

	public String getSchemeName() {
		return schemeName;
	}

	public void setSchemeName(String schemeName) {
		this.schemeName = schemeName;
	}

	public String getSchemeVal() {
		return schemeVal;
	}

	public void setSchemeVal(String schemeVal) {
		this.schemeVal = schemeVal;
	}

	public String getEnsure() {
		return ensure;
	}

	public void setEnsure(String ensure) {
		this.ensure = ensure;
	}

	public String getTake() {
		return take;
	}

	public void setTake(String take) {
		this.take = take;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getFinanceID() {
		return financeID;
	}

	public void setFinanceID(String financeID) {
		this.financeID = financeID;
	}

	public String getPublicType() {
		return publicType;
	}

	public void setPublicType(String publicType) {
		this.publicType = publicType;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getStopRaiseTime() {
		return stopRaiseTime;
	}

	public void setStopRaiseTime(String stopRaiseTime) {
		this.stopRaiseTime = stopRaiseTime;
	}

	public String getWinMoney() {
		return winMoney;
	}

	public void setWinMoney(String winMoney) {
		this.winMoney = winMoney;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getSell() {
		return sell;
	}

	public void setSell(String sell) {
		this.sell = sell;
	}

	public String getLauncherBuy() {
		return launcherBuy;
	}

	public void setLauncherBuy(String launcherBuy) {
		this.launcherBuy = launcherBuy;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	/**
	 * Static, so it is reachable without an instance and is not picked up as a bean property; it
	 * returns the constant declared above.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getIssues() {
		return issues;
	}

	public void setIssues(String issues) {
		this.issues = issues;
	}
	 
	
}
