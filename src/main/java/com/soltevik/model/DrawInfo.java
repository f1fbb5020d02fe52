/*
 * Holds one draw record as five String fields. They are filled by the five-argument constructor in
 * declaration order, or by setters after the no-argument constructor, and no value is parsed or
 * checked.
 */
package com.soltevik.model;

public class DrawInfo {
	
	private String LotteryType;
	
	private String LotteryIssue;
	
	private String LotteryDate;
	
	private String LotteryValue;
	
	private String LotteryOrderValue;
	
	public DrawInfo(){}

	/**
	 * All five parameters are Strings, so swapped arguments compile and land in the wrong field;
	 * the date is kept as text, not as a date type.
	 */
	public DrawInfo(String lotteryType, String lotteryIssue,
			String lotteryDate, String lotteryValue, String lotteryOrderValue) {
		super();
		LotteryType = lotteryType;
		LotteryIssue = lotteryIssue;
		LotteryDate = lotteryDate;
		LotteryValue = lotteryValue;
		LotteryOrderValue = lotteryOrderValue;
	}

	public String getLotteryType() {
		return LotteryType;
	}

	public void setLotteryType(String lotteryType) {
		LotteryType = lotteryType;
	}

	public String getLotteryIssue() {
		return LotteryIssue;
	}

	public void setLotteryIssue(String lotteryIssue) {
		LotteryIssue = lotteryIssue;
	}

	public String getLotteryDate() {
		return LotteryDate;
	}

	public void setLotteryDate(String lotteryDate) {
		LotteryDate = lotteryDate;
	}

	public String getLotteryValue() {
		return LotteryValue;
	}

	public void setLotteryValue(String lotteryValue) {
		LotteryValue = lotteryValue;
	}

	public String getLotteryOrderValue() {
		return LotteryOrderValue;
	}

	public void setLotteryOrderValue(String lotteryOrderValue) {
		LotteryOrderValue = lotteryOrderValue;
	}
	

}
