/*
 * One region entry with a display name and two codes. BankAddressAdapter shows only the name, and
 * the two codes are carried along with it unchanged.
 */
package com.soltevik.model;

/**
 * 地区列表的一项（省、市）
 */
public class MyListItem {

	private String name;	// 名称
	private String pcode;	// 省份编码
	private String pcode2;	// 城市编码

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPcode() {
		return pcode;
	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}

	public String getPcode2() {
		return pcode2;
	}

	public void setPcode2(String pcode2) {
		this.pcode2 = pcode2;
	}
}
