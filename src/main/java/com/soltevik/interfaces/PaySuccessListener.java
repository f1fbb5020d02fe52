/*
 * Callback delivering the seven string fields of a finished payment in one call.
 */
package com.soltevik.interfaces;

public interface PaySuccessListener {
	public void onPayEnd(String orderNo, String subject, String createTime, String amount, String payType, String Date, String payStatus);
}
