/*
 * Carries the settings of one order as five int values and three String values, set through the
 * full constructor or through the no-argument constructor plus setters; nothing is computed or
 * checked.
 */
package com.soltevik.model;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the runtime derives one from the
 * class shape, and adding or removing a field changes it.
 */
public class CollaborateOrder implements Serializable {
	
	private int perserving;
	
	private int publicType;
	
	private int percentage;//提成
	
	private int selfbuying;//自购
	
	private int minimum;//最低购买
	
	private String title;
	
	private String detail;
	
	/**
	 * Held as a String while percentage, selfbuying and minimum are ints, so callers must parse it
	 * before any arithmetic.
	 */
	private String total;
	
	/**
	 * Leaves every int at 0 and every String null.
	 */
	public CollaborateOrder(){}

	public CollaborateOrder(int perserving, int publicType, int percentage,
			int selfbuying, int minimum, String title, String detail,
			String total) {
		super();
		this.perserving = perserving;
		this.publicType = publicType;
		this.percentage = percentage;
		this.selfbuying = selfbuying;
		this.minimum = minimum;
		this.title = title;
		this.detail = detail;
		this.total = total;
	}

	public int getPerserving() {
		return perserving;
	}

	public void setPerserving(int perserving) {
		this.perserving = perserving;
	}

	public int getPublicType() {
		return publicType;
	}

	public void setPublicType(int publicType) {
		this.publicType = publicType;
	}

	public int getPercentage() {
		return percentage;
	}

	public void setPercentage(int percentage) {
		this.percentage = percentage;
	}

	public int getSelfbuying() {
		return selfbuying;
	}

	public void setSelfbuying(int selfbuying) {
		this.selfbuying = selfbuying;
	}

	public int getMinimum() {
		return minimum;
	}

	public void setMinimum(int minimum) {
		this.minimum = minimum;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}
	
	
}
