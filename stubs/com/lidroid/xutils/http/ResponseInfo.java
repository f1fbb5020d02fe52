/*
 * Stand-in for xUtils 2's ResponseInfo: what a request hands to onSuccess; result is the body as a
 * String (send/sendSync) or the downloaded File (download).
 */
package com.lidroid.xutils.http;

/**
 * Only result is kept; xUtils 2 also carries status and headers.
 */
public final class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
