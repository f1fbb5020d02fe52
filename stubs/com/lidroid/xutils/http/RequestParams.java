/*
 * Stand-in for xUtils 2's RequestParams: holds the body parameters that HttpUtils posts as an
 * application/x-www-form-urlencoded UTF-8 form.
 */
package com.lidroid.xutils.http;

import org.apache.http.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();

	/**
	 * xUtils 2 also takes single pairs, files, query parameters and headers.
	 */
	public void addBodyParameter(List<NameValuePair> nameValuePairs) {
		if (nameValuePairs != null) {
			bodyParams.addAll(nameValuePairs);
		}
	}

	/** 表单编码后的参数（UTF-8），供 HttpUtils 发送 */
	public String toFormString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (NameValuePair pair : bodyParams) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(pair.getName(), "UTF-8"));
				sb.append('=');
				sb.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
