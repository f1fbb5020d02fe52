/*
 * Callback that reports a boolean change; implementers decide what the flag means.
 */
package com.soltevik.interfaces;

public interface MyShakeListener {

	public void onChangeShake(boolean o);
}
