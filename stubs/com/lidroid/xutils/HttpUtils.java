/*
 * Stand-in for xUtils 2's HttpUtils: send runs the request on a worker thread and calls the
 * callback's onStart/onLoading/onSuccess/onFailure on the main thread, with the body as a String;
 * sendSync runs it on the calling thread; download saves a URL to a file (resume and rename as asked).
 * Requests go through java.net.HttpURLConnection, which honours http.proxyHost/http.proxyPort;
 * getHttpClient gives an Apache client (http only) built to honour them too.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpUtils {

	/** 连接与读取超时（毫秒） */
	private static final int TIMEOUT = 15 * 1000;
	/** onLoading 的最小间隔（毫秒） */
	private static final long LOADING_RATE = 1000;

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "HttpUtils");
			t.setDaemon(true);
			return t;
		}
	});

	private HttpClient httpClient;

	public synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			RequestConfig config = RequestConfig.custom().setConnectTimeout(TIMEOUT).setSocketTimeout(TIMEOUT).build();
			// 只注册 http：android-all 自带的旧 org.apache.http.conn.ssl 类与 httpclient 4.5 的 SSL 工厂冲突
			Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory> create()
					.register("http", PlainConnectionSocketFactory.getSocketFactory()).build();
			httpClient = HttpClientBuilder.create().useSystemProperties().setDefaultRequestConfig(config)
					.setConnectionManager(new PoolingHttpClientConnectionManager(registry)).build();
		}
		return httpClient;
	}

	/**
	 * Returns nothing, where xUtils's send gives an HttpHandler that can cancel the request; here
	 * a request cannot be cancelled, and onCancelled is never called.
	 */
	public <T> void send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		runAsync(callBack, new Task<T>() {
			@Override
			public ResponseInfo<T> run(Handler main) throws IOException, HttpException {
				@SuppressWarnings("unchecked")
				T result = (T) fetch(method, url, params, main, callBack);
				return new ResponseInfo<T>(result);
			}
		});
	}

	/**
	 * Reads the whole body into a String, where xUtils's sendSync returns a ResponseStream for the
	 * caller to read.
	 */
	public ResponseInfo<String> sendSync(HttpMethod method, String url, RequestParams params) throws HttpException {
		try {
			return new ResponseInfo<String>(fetch(method, url, params, null, null));
		} catch (IOException | RuntimeException e) {
			throw new HttpException(e);
		}
	}

	/**
	 * Like send, this returns no handler, so a download cannot be cancelled or stopped, unlike
	 * xUtils.
	 */
	public void download(final String url, final String target, final boolean autoResume, final boolean autoRename,
			final RequestCallBack<File> callBack) {
		runAsync(callBack, new Task<File>() {
			@Override
			public ResponseInfo<File> run(Handler main) throws IOException, HttpException {
				File file = new File(target);
				long have = autoResume && file.isFile() ? file.length() : 0;
				HttpURLConnection conn = open(HttpMethod.GET, url, null, have);
				try {
					int code = conn.getResponseCode();
					if (have > 0 && code == 416) {
						// 断点续传：文件已下载完整
						return new ResponseInfo<File>(file);
					}
					checkStatus(conn);
					boolean append = have > 0 && code == HttpURLConnection.HTTP_PARTIAL;
					File parent = file.getAbsoluteFile().getParentFile();
					if (parent != null) {
						parent.mkdirs();
					}
					OutputStream out = new FileOutputStream(file, append);
					try {
						copy(conn, out, append ? have : 0, main, callBack);
					} finally {
						out.close();
					}
					if (autoRename) {
						String name = fileNameOf(conn.getHeaderField("Content-Disposition"));
						if (name != null) {
							File renamed = new File(file.getAbsoluteFile().getParentFile(), name);
							if (!renamed.exists() && file.renameTo(renamed)) {
								file = renamed;
							}
						}
					}
				} finally {
					conn.disconnect();
				}
				return new ResponseInfo<File>(file);
			}
		});
	}

	/** 工作线程上的一次请求；main 用于回调 onLoading */
	private interface Task<T> {
		ResponseInfo<T> run(Handler main) throws IOException, HttpException;
	}

	/** 在主线程回调 onStart，在工作线程执行 task，再在主线程回调 onSuccess 或 onFailure */
	private static <T> void runAsync(final RequestCallBack<T> callBack, final Task<T> task) {
		final Handler main = new Handler(Looper.getMainLooper());
		postStart(main, callBack);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					postSuccess(main, callBack, task.run(main));
				} catch (HttpException e) {
					postFailure(main, callBack, e);
				} catch (IOException | RuntimeException e) {
					postFailure(main, callBack, new HttpException(e));
				}
			}
		});
	}

	/** 请求 url，返回响应体文本 */
	private static <T> String fetch(HttpMethod method, String url, RequestParams params, Handler main,
			RequestCallBack<T> callBack) throws IOException, HttpException {
		// Makes a single attempt, where xUtils retries a failed request, three times by default.
		HttpURLConnection conn = open(method, url, params, 0);
		checkStatus(conn);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(conn, out, 0, main, callBack);
			return new String(out.toByteArray(), charsetOf(conn));
		} finally {
			conn.disconnect();
		}
	}

	/** 打开连接：GET 时参数拼到地址后，POST 时作为 UTF-8 表单写入请求体 */
	private static HttpURLConnection open(HttpMethod method, String url, RequestParams params, long rangeFrom)
			throws IOException {
		String form = params == null ? "" : params.toFormString();
		if (method == HttpMethod.GET && form.length() > 0) {
			url = url + (url.indexOf('?') < 0 ? "?" : "&") + form;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setRequestMethod(method.name());
		if (rangeFrom > 0) {
			conn.setRequestProperty("Range", "bytes=" + rangeFrom + "-");
		}
		if (method == HttpMethod.POST) {
			byte[] body = form.getBytes("UTF-8");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
		}
		return conn;
	}

	private static void checkStatus(HttpURLConnection conn) throws IOException, HttpException {
		int code = conn.getResponseCode();
		if (code >= 300) {
			String reason = conn.getResponseMessage();
			conn.disconnect();
			// The status code is lost here. xUtils's HttpException carries it as its exception
			// code, while this stub keeps only the reason phrase or "HTTP <code>".
			throw new HttpException(reason != null ? reason : "HTTP " + code);
		}
	}

	/** 读取响应体到 out，按间隔在主线程回调 onLoading */
	private static <T> void copy(HttpURLConnection conn, OutputStream out, long done, Handler main,
			RequestCallBack<T> callBack) throws IOException {
		long length = conn.getContentLengthLong();
		long total = length < 0 ? -1 : done + length;
		InputStream in = conn.getInputStream();
		long reported = -1;
		try {
			byte[] buffer = new byte[8192];
			long last = 0;
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				done += n;
				long now = SystemClock.uptimeMillis();
				if (callBack != null && (last == 0 || now - last >= LOADING_RATE)) {
					last = now;
					reported = done;
					postLoading(main, callBack, total, done);
				}
			}
		} finally {
			in.close();
		}
		if (callBack != null && done > 0 && (done != reported || total < 0)) {
			postLoading(main, callBack, total < 0 ? done : total, done);
		}
	}

	private static Charset charsetOf(HttpURLConnection conn) {
		String type = conn.getContentType();
		if (type != null) {
			Matcher m = Pattern.compile("charset=\"?([^\";\\s]+)", Pattern.CASE_INSENSITIVE).matcher(type);
			if (m.find()) {
				try {
					return Charset.forName(m.group(1));
				} catch (IllegalArgumentException e) {
					// 未知字符集：按 UTF-8
				}
			}
		}
		return Charset.forName("UTF-8");
	}

	private static String fileNameOf(String contentDisposition) {
		if (contentDisposition == null) {
			return null;
		}
		Matcher m = Pattern.compile("filename=\"?([^\";]+)", Pattern.CASE_INSENSITIVE).matcher(contentDisposition);
		if (!m.find()) {
			return null;
		}
		String name = new File(m.group(1).trim()).getName();
		return name.length() > 0 ? name : null;
	}

	private static <T> void postStart(Handler main, final RequestCallBack<T> callBack) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
	}

	private static <T> void postLoading(Handler main, final RequestCallBack<T> callBack, final long total,
			final long current) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(total, current, false);
			}
		});
	}

	private static <T> void postSuccess(Handler main, final RequestCallBack<T> callBack,
			final ResponseInfo<T> responseInfo) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onSuccess(responseInfo);
			}
		});
	}

	private static <T> void postFailure(Handler main, final RequestCallBack<T> callBack, final HttpException error) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, error.getMessage());
			}
		});
	}
}
