/*
 * Serializable holder for seven integer fields matching the parameters of
 * GetIssueListener.setListData, each defaulting to 0.
 */
package com.soltevik.model;

import java.io.Serializable;

public class AvanListInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Zero defaults mean the no-argument constructor yields an all-zero row.
	 */
	private int Qihao = 0;
	private int BS = 0;
	private int cztzje = 0;
	private int zztzje = 0;
	private int BeqiShouyi = 0;
	private int ylje = 0;
	private int ylbl = 0;
	
	public AvanListInfo() {
		super();
	}

	/**
	 * Arguments arrive in the same order as setListData's parameters, so a listener can forward
	 * them unchanged.
	 */
	public AvanListInfo(int qihao, int bS, int cztzje, int zztzje,
			int beqiShouyi, int ylje, int ylbl) {
		super();
		this.Qihao = qihao;
		this.BS = bS;
		this.cztzje = cztzje;
		this.zztzje = zztzje;
		this.BeqiShouyi = beqiShouyi;
		this.ylje = ylje;
		this.ylbl = ylbl;
	}

	public int getQihao() {
		return Qihao;
	}

	public void setQihao(int qihao) {
		Qihao = qihao;
	}

	public int getBS() {
		return BS;
	}

	public void setBS(int bS) {
		BS = bS;
	}

	public int getCztzje() {
		return cztzje;
	}

	public void setCztzje(int cztzje) {
		this.cztzje = cztzje;
	}

	public int getZztzje() {
		return zztzje;
	}

	public void setZztzje(int zztzje) {
		this.zztzje = zztzje;
	}

	public int getBeqiShouyi() {
		return BeqiShouyi;
	}

	public void setBeqiShouyi(int beqiShouyi) {
		BeqiShouyi = beqiShouyi;
	}

	public int getYlje() {
		return ylje;
	}

	public void setYlje(int ylje) {
		this.ylje = ylje;
	}

	public int getYlbl() {
		return ylbl;
	}

	public void setYlbl(int ylbl) {
		this.ylbl = ylbl;
	}
}
