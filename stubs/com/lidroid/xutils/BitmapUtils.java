/*
 * Stand-in for xUtils 2's BitmapUtils: display(View, url) fetches the image on a worker thread
 * through java.net.HttpURLConnection (which honours http.proxyHost/http.proxyPort) and sets it on
 * the main thread as an ImageView's bitmap or another view's background; a disk cache (the app's
 * cache folder) can be switched on or off. The callers switch the memory cache off, so there is none.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BitmapUtils {

	private static final String TAG = "BitmapUtils";
	private static final int TIMEOUT = 15 * 1000;

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "BitmapUtils");
			t.setDaemon(true);
			return t;
		}
	});

	private final Context context;
	private boolean diskCacheEnabled = true;

	public BitmapUtils(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public BitmapUtils configDiskCacheEnabled(boolean enabled) {
		diskCacheEnabled = enabled;
		return this;
	}

	/**
	 * The argument is ignored in this stub, which keeps no bitmaps in memory; xUtils' BitmapUtils
	 * turns its memory cache on or off with it.
	 */
	public BitmapUtils configMemoryCacheEnabled(boolean enabled) {
		return this;
	}

	public void display(final View container, final String uri) {
		final boolean useDisk = diskCacheEnabled;
		final Handler main = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final Bitmap bitmap = load(uri, useDisk);
					if (bitmap == null) {
						Log.e(TAG, "cannot decode image: " + uri);
						return;
					}
					main.post(new Runnable() {
						@Override
						public void run() {
							show(container, bitmap);
						}
					});
				} catch (IOException e) {
					Log.e(TAG, "cannot load image: " + uri, e);
				}
			}
		});
	}

	private Bitmap load(String uri, boolean useDisk) throws IOException {
		File cacheFile = useDisk ? new File(new File(context.getCacheDir(), "xBitmapCache"), md5(uri)) : null;
		if (cacheFile != null && cacheFile.isFile()) {
			Bitmap bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
			if (bitmap != null) {
				return bitmap;
			}
		}
		byte[] data = fetch(uri);
		if (cacheFile != null) {
			cacheFile.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(cacheFile);
			try {
				out.write(data);
			} finally {
				out.close();
			}
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	private static byte[] fetch(String uri) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		try {
			int code = conn.getResponseCode();
			if (code >= 300) {
				throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				return out.toByteArray();
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	private void show(View container, Bitmap bitmap) {
		if (container instanceof ImageView) {
			((ImageView) container).setImageBitmap(bitmap);
		} else {
			container.setBackground(new BitmapDrawable(context.getResources(), bitmap));
		}
	}

	private static String md5(String key) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException | IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
