/*
 * Callback contract with two hooks: select a fragment by position, and log out.
 */
package com.soltevik.interfaces;

public interface LoginOutListener {

	public void fragmentSelect(int position);
	
	public void logout();
	
}
