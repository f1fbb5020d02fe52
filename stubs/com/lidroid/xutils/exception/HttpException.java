/*
 * Stand-in for xUtils 2's HttpException: a failed request (I/O error or an HTTP status of 300 or more).
 */
package com.lidroid.xutils.exception;

/**
 * Keeps no status code, unlike xUtils 2's getExceptionCode.
 */
public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	public HttpException(String detailMessage) {
		super(detailMessage);
	}

	public HttpException(Throwable throwable) {
		super(throwable.getMessage(), throwable);
	}
}
