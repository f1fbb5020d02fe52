/*
 * Bundles two lists of string arrays and a count string, all held by reference: changing a list
 * that was passed in or returned by a getter changes this object.
 */
package com.soltevik.model;

import java.io.Serializable;
import java.util.List;

public class NewModelInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Serialization needs the List passed in to be serializable itself, as ArrayList is.
	 */
	private List<String[]> XiaDan;
	private List<String[]>BeiShu;
	private String Count;
	public NewModelInfo(){}
	public NewModelInfo(List<String[]> xiaDan, List<String[]> beiShu,
			String count) {
		super();
		XiaDan = xiaDan;
		BeiShu = beiShu;
		Count = count;
	}
	public List<String[]> getXiaDan() {
		return XiaDan;
	}
	public void setXiaDan(List<String[]> xiaDan) {
		XiaDan = xiaDan;
	}
	public List<String[]> getBeiShu() {
		return BeiShu;
	}
	public void setBeiShu(List<String[]> beiShu) {
		BeiShu = beiShu;
	}
	public String getCount() {
		return Count;
	}
	public void setCount(String count) {
		Count = count;
	}
	
}
