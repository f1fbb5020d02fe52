/*
 * Sends one file to the upload address as a single multipart/form-data part built by hand: a
 * random boundary, a header block naming the file field, the raw bytes, then the closing
 * delimiter. The call blocks until the whole response body has been read. The body is returned and
 * also stored in the static RESULT, which every call overwrites, so separate uploads share that
 * one slot.
 */
package com.soltevik.util;

import android.util.Log;

import com.soltevik.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * 头像上传：以multipart/form-data把文件POST到AppConfig.RequestURL。
 * HttpURLConnection会使用系统的代理设置（http.proxyHost/http.proxyPort）。
 */
public class HttpAssist {
	private static final String TAG = "HttpAssist";
	private static final int TIME_OUT = 30 * 1000;
	private static final String CHARSET = "utf-8";
	/** 文件在表单中的字段名 */
	private static final String FILE_FIELD = "file";

	/** 最近一次上传时服务器的回复；上传失败时为空串 */
	public static String RESULT = "";

	/**
	 * 上传文件（阻塞，须在工作线程调用）
	 * 
	 * @return 服务器的回复，同时保存在RESULT；失败时为空串
	 */
	public static String uploadFile(File file) {
		// A fresh UUID per call makes it unlikely that the boundary appears inside the file bytes;
		// the same value goes into the Content-Type header and into the body.
		String boundary = UUID.randomUUID().toString();
		String prefix = "--", lineEnd = "\r\n";
		String result = "";
		HttpURLConnection conn = null;
		try {
			URL url = new URL(AppConfig.RequestURL);
			conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(TIME_OUT);
			conn.setConnectTimeout(TIME_OUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", CHARSET);
			conn.setRequestProperty("Connection", "close");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			StringBuilder sb = new StringBuilder();
			sb.append(prefix).append(boundary).append(lineEnd);
			sb.append("Content-Disposition: form-data; name=\"").append(FILE_FIELD)
					.append("\"; filename=\"").append(file.getName()).append("\"").append(lineEnd);
			sb.append("Content-Type: application/octet-stream; charset=").append(CHARSET).append(lineEnd);
			// The empty line ends the part headers, and the file bytes must start right after it.
			sb.append(lineEnd);
			dos.write(sb.toString().getBytes(CHARSET));

			InputStream is = new FileInputStream(file);
			byte[] bytes = new byte[1024];
			int len;
			while ((len = is.read(bytes)) != -1) {
				dos.write(bytes, 0, len);
			}
			is.close();
			dos.write(lineEnd.getBytes(CHARSET));
			// The closing delimiter is the boundary with -- on both sides; without it the server
			// sees an unterminated body.
			dos.write((prefix + boundary + prefix + lineEnd).getBytes(CHARSET));
			dos.flush();
			dos.close();

			int code = conn.getResponseCode();
			// Responses with a code of 400 or above carry their body on the error stream, where
			// getInputStream would throw. So the server's error text becomes the result, and if
			// that stream is null the result stays empty.
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			if (in != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				while ((len = in.read(bytes)) != -1) {
					out.write(bytes, 0, len);
				}
				in.close();
				result = out.toString(CHARSET);
			}
			Log.i(TAG, "response code: " + code);
		} catch (Exception e) {
			Log.e(TAG, "upload failed: " + e);
			// Any exception, such as an unreadable file or a timeout, leaves the result as an
			// empty string.
			result = "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		RESULT = result;
		return result;
	}
}
