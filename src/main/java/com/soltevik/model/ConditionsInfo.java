/*
 * Mutable holder for one filter condition: id, type and detail text plus a selected flag. select
 * starts as false, so a new condition stays unselected until setSelect(true) is called.
 */
package com.soltevik.model;

/**
 * 号码分析的一个过滤条件
 */
public class ConditionsInfo {

	private String id;	// 条件编号
	private String type;	// 条件类型
	private String detail;	// 条件内容
	private boolean select;	// 是否选中

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
