/*
 * Holds one bank card's details as plain fields with getters and setters. Because it is
 * Serializable, a whole card can travel inside an Intent Bundle between screens. The fields are
 * written and read exactly as given, with no checks or formatting.
 */
package com.soltevik.model;

import java.io.Serializable;

/**
 * 银行卡（以"Bank"放入Bundle在页面间传递）
 */
public class Bank implements Serializable {

	/**
	 * This fixed id keeps a serialized card readable as long as the field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int id;	// 银行卡ID
	private String account;	// 开户人
	private String type;	// 类型
	private String num;	// 卡号
	private String name;	// 银行名称
	private String subbranch;	// 开户支行
	private String address;	// 开户行地址，省|市|区

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSubbranch() {
		return subbranch;
	}

	public void setSubbranch(String subbranch) {
		this.subbranch = subbranch;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
