/*
 * Serializable bet entry that the xUtils database layer maps to the BetRecord table, with one
 * annotated column per field and Id as the key. Lottery type, amount and mode are ints, while
 * multiplier, follow-up and issue values are kept as strings. Instances are built either empty and
 * then filled through setters, or in one call through the full constructor.
 */
package com.soltevik.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * Each column name equals its field name, so renaming a field leaves the stored column unchanged
 * unless the annotation is edited too.
 */
@Table(name="BetRecord")
public class BetRecord implements Serializable{

	@Id
	private int Id;
	@Column(column = "betString")
	private String betString;//投注信息
	@Column(column = "LotteryType")
	private int  LotteryType;//彩种
	@Column(column = "LotteryName")
	private String LotteryName;
	@Column(column = "betType")
	private String betType;//投注类型
	@Column(column = "betTypeId")
	private String betTypeId;//投注类型Id
	@Column(column = "betMoney")
	private int betMoney;//投注分数
	@Column(column = "betNumber")
	private int betNumber;//投注模式
	/**
	 * The multiplier is stored as text, so callers parse it before any arithmetic.
	 */
	@Column(column = "beiShu")
	private String beiShu;//投注倍数
	@Column(column = "zhuiqi")
	private String zhuiqi;//追期信息
	@Column(column = "issue")
	private String issue;//当前的期号
	
	/**
	 * Leaves every field at its default; setters fill the record afterwards.
	 */
	public BetRecord() {
		super();
	}
	/**
	 * Parameters follow the field order with issue last; the id is passed in, not generated here.
	 */
	public BetRecord(int id, String betString, int lotteryType,
			String lotteryName, String betType, String betTypeId,
			int betMoney, int betNumber, String beiShu, String zhuiqi,String issue) {
		super();
		Id = id;
		this.betString = betString;
		LotteryType = lotteryType;
		LotteryName = lotteryName;
		this.betType = betType;
		this.betTypeId = betTypeId;
		this.betMoney = betMoney;
		this.betNumber = betNumber;
		this.beiShu = beiShu;
		this.zhuiqi = zhuiqi;
		this.issue = issue;
	}
		
	public String getIssue() {
		return issue;
	}
	public void setIssue(String issue) {
		this.issue = issue;
	}
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public String getBetString() {
		return betString;
	}
	public void setBetString(String betString) {
		this.betString = betString;
	}
	public int getLotteryType() {
		return LotteryType;
	}
	public void setLotteryType(int lotteryType) {
		LotteryType = lotteryType;
	}
	public String getLotteryName() {
		return LotteryName;
	}
	public void setLotteryName(String lotteryName) {
		LotteryName = lotteryName;
	}
	public String getBetType() {
		return betType;
	}
	public void setBetType(String betType) {
		this.betType = betType;
	}
	public int getBetMoney() {
		return betMoney;
	}
	public void setBetMoney(int betMoney) {
		this.betMoney = betMoney;
	}
	public int getBetNumber() {
		return betNumber;
	}
	public void setBetNumber(int betNumber) {
		this.betNumber = betNumber;
	}
	public String getBetTypeId() {
		return betTypeId;
	}
	public void setBetTypeId(String betTypeId) {
		this.betTypeId = betTypeId;
	}
	public String getBeiShu() {
		return beiShu;
	}
	public void setBeiShu(String beiShu) {
		this.beiShu = beiShu;
	}
	public String getZhuiqi() {
		return zhuiqi;
	}
	public void setZhuiqi(String zhuiqi) {
		this.zhuiqi = zhuiqi;
	}	
	
}
