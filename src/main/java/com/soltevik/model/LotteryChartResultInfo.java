/*
 * Holds one chart row as four strings, filled either by the four-argument constructor or by the
 * no-arg constructor plus setters; no value is parsed or checked, so null or non-numeric text
 * passes through unchanged.
 */
package com.soltevik.model;

import java.io.Serializable;

public class LotteryChartResultInfo implements Serializable {

	/**
	 * Fixed at 1L so a serialized copy still reads back after fields are added; the new fields
	 * then come back null.
	 */
	private static final long serialVersionUID = 1L;
	private String LotteryIssue;
	private String LotteryDate;
	private String LotteryValue;
	private String Interval;
	public LotteryChartResultInfo(){};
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
	public String getInterval() {
		return Interval;
	}
	public void setInterval(String interval) {
		Interval = interval;
	}
	public LotteryChartResultInfo(String lotteryIssue, String lotteryDate,
			String lotteryValue, String Interval) {
		super();
		LotteryIssue = lotteryIssue;
		LotteryDate = lotteryDate;
		LotteryValue = lotteryValue;
		// Needs this. because the parameter has the same name as the field Interval; a bare
		// Interval = Interval would assign the parameter to itself and leave the field null.
		this.Interval = Interval;
	}
	
	
}
