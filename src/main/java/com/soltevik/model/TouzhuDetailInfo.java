/*
 * Holds one bet entry as five strings, set through setters or a four-argument constructor.
 */
package com.soltevik.model;

import java.io.Serializable;

/**
 * Serializable, as it is held as a field of the Serializable TouzhuNumberHistroyInfo.
 */
public class TouzhuDetailInfo implements Serializable {

	/**
	 * The class declares no serialVersionUID, so serialization uses one computed from the class's
	 * shape; adding or changing members breaks reading copies written before.
	 */
	private String Odds;
	//号码
	private String Data;
	//投注数
	private String Count;
	//倍数
	private String BeiShu;
	//投注金额
	private String Money;
	public String getOdds() {
		return Odds;
	}
	public void setOdds(String odds) {
		Odds = odds;
	}
	public TouzhuDetailInfo(){}
	public String getData() {
		return Data;
	}
	public void setData(String data) {
		Data = data;
	}
	public String getCount() {
		return Count;
	}
	public void setCount(String count) {
		Count = count;
	}
	public String getBeiShu() {
		return BeiShu;
	}
	public void setBeiShu(String beiShu) {
		BeiShu = beiShu;
	}
	public String getMoney() {
		return Money;
	}
	public void setMoney(String money) {
		Money = money;
	}
	/**
	 * Odds is not set here, so it stays null until setOdds is called.
	 */
	public TouzhuDetailInfo(String data,String count, String beiShu,
			String money) {
		super();
		Data = data;
		Count = count;
		BeiShu = beiShu;
		Money = money;
	}
	
	
}
