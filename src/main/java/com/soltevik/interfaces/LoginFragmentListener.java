/*
 * Callback asking an implementer to hide a login fragment, given an integer code.
 */
package com.soltevik.interfaces;

public interface LoginFragmentListener {

	public void hideLoginFragment(int code);
}
