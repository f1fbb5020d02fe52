package com.soltevik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.soltevik.activity.HomeActivity;
import com.soltevik.db.bean.LoginSharedPreferences;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import standin.backend.BackendServer;

/**
 * Runs the app under Robolectric against the backend stand-in: each test starts from a clean
 * stand-in, drives the screens as a user would and waits for the app's worker threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected HomeActivity home;

	@Before
	public void startBackend() throws Exception {
		int port = BackendServer.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		test("reset");
		freshLoginStore();
	}

	/**
	 * LoginSharedPreferences is a singleton holding the first test's context and the last login in
	 * memory; a real start makes it anew from the stored preferences, so each test does too.
	 */
	protected static void freshLoginStore() throws Exception {
		Field instance = LoginSharedPreferences.class.getDeclaredField("loginSharedPreferences");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** A test-only call of the stand-in: {@code test("balance", "user", "13800000000", "money", "10000")}. */
	protected static String test(String call, String... keyValues) {
		StringBuilder url = new StringBuilder("http://standin.test/__test/").append(call);
		try {
			for (int i = 0; i + 1 < keyValues.length; i += 2) {
				url.append(i == 0 ? '?' : '&').append(keyValues[i]).append('=')
						.append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString(StandardCharsets.UTF_8.name());
		} catch (Exception e) {
			throw new AssertionError("test call " + url + " failed", e);
		}
	}

	/** A new account on the stand-in, with a balance in 分 and points. */
	protected static void account(String user, String password, String name, long money, long credit) {
		test("account", "user", user, "password", password, "name", name);
		test("balance", "user", user, "money", String.valueOf(money), "credit", String.valueOf(credit));
	}

	/** Runs the main looper until it and the app's worker threads (requests, images) are quiet. */
	protected static void idle() {
		long end = System.currentTimeMillis() + 20000;
		int quiet = 0;
		while (quiet < 3 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (workerBusy()) {
				quiet = 0;
			} else {
				quiet++;
			}
			try {
				Thread.sleep(15);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean workerBusy() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			String name = t.getName();
			boolean worker = name.startsWith("HttpUtils") || name.startsWith("BitmapUtils")
					|| name.startsWith("Thread-");
			Thread.State state = t.getState();
			if (worker && t.isAlive() && (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) {
				return true;
			}
		}
		return false;
	}

	/** The launcher activity, started as Android starts it, with its first requests answered. */
	protected HomeActivity startApp() {
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle();
		return home;
	}

	/** Starts the app and signs in through the My tab's login form. */
	protected HomeActivity login(String user, String password) {
		startApp();
		click(home, R.id.layout_mycenter_hall);
		type(home, R.id.et_user_name, user);
		type(home, R.id.et_user_password, password);
		click(home, R.id.btn_login);
		return home;
	}

	protected static void click(Activity a, int id) {
		click(a.findViewById(id));
	}

	protected static void click(View v) {
		if (v == null) {
			throw new AssertionError("no such view");
		}
		v.performClick();
		idle();
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The activity {@code from} started last, created and shown as Android would. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
		}
		T started = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return started;
	}

	/** Every shown text of a screen, in layout order, one per line. */
	protected static String screenText(Activity a) {
		StringBuilder out = new StringBuilder();
		collect(a.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void collect(View v, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}
}
