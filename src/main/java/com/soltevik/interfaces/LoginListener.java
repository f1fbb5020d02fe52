/*
 * Single callback that LoginTask invokes once a successful login reply is processed.
 */
package com.soltevik.interfaces;

public interface LoginListener {

	public void loginSucceed();
}
