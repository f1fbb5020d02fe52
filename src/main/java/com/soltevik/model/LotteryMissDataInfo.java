/*
 * Carries one number's missing statistics as five strings, built either by the five-argument
 * constructor or empty and filled by setters; values that look numeric are stored as text, so
 * callers must parse them.
 */
package com.soltevik.model;

import java.io.Serializable;

/**
 * 号码遗漏数据
 */
public class LotteryMissDataInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 	号码
	 */
	private String LotteryNum;
	/**
	 * 最大遗漏值
	 */
	private String MaxMissing;
	/**
	 * 历史遗漏数据
	 */
	private String HistoryNum;
	/**
	 * 当前遗漏值
	 */
	private String CurrentMissing;
	/**
	 * 出现可能性
	 */
	private String Chance;
    public LotteryMissDataInfo(){
    	
    }
	/**
	 * All five parameters are positional Strings, so swapping two of them still compiles and
	 * silently puts values in the wrong fields.
	 */
	public LotteryMissDataInfo(String lotteryNum, String maxMissing,
			String historyNum, String currentMissing, String chance) {
		super();
		LotteryNum = lotteryNum;
		MaxMissing = maxMissing;
		HistoryNum = historyNum;
		CurrentMissing = currentMissing;
		Chance = chance;
	}
	public String getLotteryNum() {
		return LotteryNum;
	}
	public void setLotteryNum(String lotteryNum) {
		LotteryNum = lotteryNum;
	}
	public String getMaxMissing() {
		return MaxMissing;
	}
	public void setMaxMissing(String maxMissing) {
		MaxMissing = maxMissing;
	}
	public String getHistoryNum() {
		return HistoryNum;
	}
	public void setHistoryNum(String historyNum) {
		HistoryNum = historyNum;
	}
	public String getCurrentMissing() {
		return CurrentMissing;
	}
	public void setCurrentMissing(String currentMissing) {
		CurrentMissing = currentMissing;
	}
	public String getChance() {
		return Chance;
	}
	public void setChance(String chance) {
		Chance = chance;
	}
	/**
	 * Static accessor for the constant, returning 1L no matter which instance exists.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
