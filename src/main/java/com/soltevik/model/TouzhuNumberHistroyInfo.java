/*
 * Pairs one TouzhuDetailInfo with money and type strings; serializing it writes the nested detail
 * object along with its own fields.
 */
package com.soltevik.model;

import java.io.Serializable;

/**
 * Serializable, together with the TouzhuDetailInfo that its Bet field holds.
 */
public class TouzhuNumberHistroyInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Held by reference: setBet and the constructor store the caller's object and getBet returns
	 * it, so edits made through either side are shared.
	 */
	private TouzhuDetailInfo Bet;
	//投注金额
	private String Money;
	private String LotteryMoney;
	//玩法类型
	private String Type;
	//玩法名称
	private String TypeName;
	public TouzhuNumberHistroyInfo(){};
	
	/**
	 * This Money is separate from the Money field inside Bet; nothing here keeps the two in step.
	 */
	public String getMoney() {
		return Money;
	}
	public void setMoney(String money) {
		Money = money;
	}
	public String getLotteryMoney() {
		return LotteryMoney;
	}
	public void setLotteryMoney(String lotteryMoney) {
		LotteryMoney = lotteryMoney;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	
	public TouzhuDetailInfo getBet() {
		return Bet;
	}
	public void setBet(TouzhuDetailInfo bet) {
		Bet = bet;
	}
	
	
	
	public String getTypeName() {
		return TypeName;
	}
	public void setTypeName(String typeName) {
		TypeName = typeName;
	}
	public TouzhuNumberHistroyInfo(TouzhuDetailInfo bet, String money,
			String lotteryMoney, String type, String typeName) {
		super();
		Bet = bet;
		Money = money;
		LotteryMoney = lotteryMoney;
		Type = type;
		TypeName = typeName;
	}
	
}
