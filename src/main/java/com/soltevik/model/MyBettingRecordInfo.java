/*
 * Carries one betting record as twenty strings, covering ids, amounts and times, with no parsing
 * or validation. Unlike most classes in this package it does not implement Serializable, and its
 * only constructor takes every field, so an instance cannot be created empty and filled later.
 */
package com.soltevik.model;

public class MyBettingRecordInfo {
	
	 /**
	  * Every field is a String, including amounts such as launchMoney, money and winMoney, so
	  * arithmetic needs an explicit parse, and a null or blank value fails at that parse rather
	  * than here.
	  */
	 private String issue;
	 private String lotteryID;
	 private String launchState;
	 private String multiple;
	 private String launcher;
	 private String memo;
	 private String schemeName;
	 private String ensure;
	 private String take;
	 private String unit;
	 private String publicType;
	 private String launchMoney;
	 private String sell;
	 private String launcherBuy;
	 private String stopRaiseTime;
	 private String lotteryJointID;
	 private String userID;
	 private String money;
	 private String winMoney;
	 private String financeID;
	 
	 

	/**
	 * Declaring this constructor removes Java's implicit no-arg one, so new MyBettingRecordInfo()
	 * does not compile. All twenty parameters are Strings assigned in declaration order; a caller
	 * who swaps two arguments, for example money and winMoney, still compiles and stores each
	 * value in the other's field.
	 */
	public MyBettingRecordInfo(String issue, String lotteryID, String launchState,
			String multiple, String launcher, String memo, String schemeName,
			String ensure, String take, String unit, String publicType,
			String launchMoney, String sell, String launcherBuy,
			String stopRaiseTime, String lotteryJointID, String userID,
			String money, String winMoney, String financeID) {
		super();
		this.issue = issue;
		this.lotteryID = lotteryID;
		this.launchState = launchState;
		this.multiple = multiple;
		this.launcher = launcher;
		this.memo = memo;
		this.schemeName = schemeName;
		this.ensure = ensure;
		this.take = take;
		this.unit = unit;
		this.publicType = publicType;
		this.launchMoney = launchMoney;
		this.sell = sell;
		this.launcherBuy = launcherBuy;
		this.stopRaiseTime = stopRaiseTime;
		this.lotteryJointID = lotteryJointID;
		this.userID = userID;
		this.money = money;
		this.winMoney = winMoney;
		this.financeID = financeID;
	}
	/**
	 * The accessors below read and write the fields directly; setters accept null and replace the
	 * stored value without checks, so a record changed after construction no longer matches what
	 * the constructor was given.
	 */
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
	public String getLaunchState() {
		return launchState;
	}
	public void setLaunchState(String launchState) {
		this.launchState = launchState;
	}
	public String getMultiple() {
		return multiple;
	}
	public void setMultiple(String multiple) {
		this.multiple = multiple;
	}
	public String getLauncher() {
		return launcher;
	}
	public void setLauncher(String launcher) {
		this.launcher = launcher;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getSchemeName() {
		return schemeName;
	}
	public void setSchemeName(String schemeName) {
		this.schemeName = schemeName;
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
	public String getPublicType() {
		return publicType;
	}
	public void setPublicType(String publicType) {
		this.publicType = publicType;
	}
	public String getLaunchMoney() {
		return launchMoney;
	}
	public void setLaunchMoney(String launchMoney) {
		this.launchMoney = launchMoney;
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
	public String getStopRaiseTime() {
		return stopRaiseTime;
	}
	public void setStopRaiseTime(String stopRaiseTime) {
		this.stopRaiseTime = stopRaiseTime;
	}
	/**
	 * lotteryID, lotteryJointID, userID and financeID are independent strings; the class keeps no
	 * link between them, so changing one leaves the others unchanged.
	 */
	public String getLotteryJointID() {
		return lotteryJointID;
	}
	public void setLotteryJointID(String lotteryJointID) {
		this.lotteryJointID = lotteryJointID;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getWinMoney() {
		return winMoney;
	}
	public void setWinMoney(String winMoney) {
		this.winMoney = winMoney;
	}
	public String getFinanceID() {
		return financeID;
	}
	public void setFinanceID(String financeID) {
		this.financeID = financeID;
	}
	 
	 

}
