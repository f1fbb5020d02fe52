/*
 * Holds one list item as seven strings, built by the seven-argument constructor or created empty
 * and filled through setters; it does not implement Serializable, and no value is parsed or
 * checked.
 */
package com.soltevik.model;

/**
 * 追号列表子项类
 */
public class ZhuihaoLb {

	/**
	 * Every field is a String, including Issue, BeiShu and CreateTime, so ordering or comparing
	 * them as numbers or times needs a parse first; compared as text, for example, "10" sorts
	 * before "9".
	 */
	private String Id;//id
	private String Issue;//期号
	private String BeiShu;//倍数
	private String State;//状态
	private String Name;//名字
	private String KJNumbers;//开奖号码
	private String CreateTime;//创建时间
	
	public ZhuihaoLb(){
		
	}

	public ZhuihaoLb(String id, String issue, String beiShu, String state,
			String name, String kJNumbers, String createTime) {
		Id = id;
		Issue = issue;
		BeiShu = beiShu;
		State = state;
		Name = name;
		KJNumbers = kJNumbers;
		CreateTime = createTime;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getIssue() {
		return Issue;
	}

	public void setIssue(String issue) {
		Issue = issue;
	}

	public String getBeiShu() {
		return BeiShu;
	}

	public void setBeiShu(String beiShu) {
		BeiShu = beiShu;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getKJNumbers() {
		return KJNumbers;
	}

	public void setKJNumbers(String kJNumbers) {
		KJNumbers = kJNumbers;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	
	
	
}
