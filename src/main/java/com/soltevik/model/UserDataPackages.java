/*
 * Describes one data package with an int id, String and Double value fields, and int flags and
 * times. It declares no constructor, so only Java's implicit no-arg one exists and every field is
 * set through setters.
 */
package com.soltevik.model;

public class UserDataPackages {
	private int pkgId;
    private String dataValue; 
    /**
     * price and cost are boxed Doubles and start as null; unboxing either into a double before it
     * is set throws NullPointerException, while the int fields simply start at 0.
     */
    private Double price; 
    private Double cost; 
    private String scope;
    private String limitTimes;
    private int support4G;
    private int effectStartTime;
    private int effectTime;
	
	public int getPkgId() {
		return pkgId;
	}
	public void setPkgId(int pkgId) {
		this.pkgId = pkgId;
	}
	
	public String getDataValue() {
		return dataValue;
	}
	public void setDataValue(String dataValue) {
		this.dataValue = dataValue;
	}
	public Double getPrice() {
		return price;
	}
	public void setPrice(Double price) {
		this.price = price;
	}
	public Double getCost() {
		return cost;
	}
	public void setCost(Double cost) {
		this.cost = cost;
	}
	public String getScope() {
		return scope;
	}
	public void setScope(String scope) {
		this.scope = scope;
	}
	public String getLimitTimes() {
		return limitTimes;
	}
	public void setLimitTimes(String limitTimes) {
		this.limitTimes = limitTimes;
	}
	public int getSupport4G() {
		return support4G;
	}
	public void setSupport4G(int support4g) {
		support4G = support4g;
	}
	public int getEffectStartTime() {
		return effectStartTime;
	}
	public void setEffectStartTime(int effectStartTime) {
		this.effectStartTime = effectStartTime;
	}
	public int getEffectTime() {
		return effectTime;
	}
	public void setEffectTime(int effectTime) {
		this.effectTime = effectTime;
	}

	
	
}
