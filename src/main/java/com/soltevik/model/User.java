/*
 * Holds the logged-in user's data as plain fields. The sessionID is sent with requests as their
 * signature, so it has to be set before any request that needs one. The password is kept in memory
 * exactly as it was set. The class does no validation, so empty or null values pass straight
 * through.
 */
package com.soltevik.model;

/**
 * 当前登录用户（登录接口的回复）
 */
public class User {

	private String id;	// 用户ID
	private String sessionID;	// 会话ID，请求时作signature
	private String name;	// 真实姓名，未实名认证时为空
	private String userName;	// 登录账号
	private String headImage_adress;	// 头像文件名
	private String code;	// 推荐码
	private String password;	// 登录密码

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getHeadImage_adress() {
		return headImage_adress;
	}

	public void setHeadImage_adress(String headImage_adress) {
		this.headImage_adress = headImage_adress;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
