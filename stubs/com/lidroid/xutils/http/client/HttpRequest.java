/*
 * Stand-in for xUtils 2's HttpRequest: here only the holder of its HttpMethod enum, which
 * HttpUtils.send/sendSync take.
 */
package com.lidroid.xutils.http.client;

public final class HttpRequest {

	private HttpRequest() {
	}

	public enum HttpMethod {
		/**
		 * Only these two; xUtils 2 also has PUT, DELETE, HEAD and more.
		 */
		GET, POST
	}
}
