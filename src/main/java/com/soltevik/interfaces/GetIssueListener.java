/*
 * Callback contract for receiving an issue string and one row of seven integers.
 */
package com.soltevik.interfaces;

public interface GetIssueListener {

	public void setIssue(String issue);
	
	public void setListData(int qihao,int bS,int cztzje,int zztzje,int beqiShouyi,int ylje,int ylbl);
}
