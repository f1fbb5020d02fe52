package com.soltevik;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.soltevik.activity.HomeActivity;
import com.soltevik.db.bean.LoginSharedPreferences;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
		String url = "http://standin.test/__test/" + call;
		try {
			String query = form(keyValues);
			HttpURLConnection conn = (HttpURLConnection) new URL(query.isEmpty() ? url : url + "?" + query).openConnection();
			return reply(conn);
		} catch (Exception e) {
			throw new AssertionError("test call " + url + " failed", e);
		}
	}

	/** A request as another user's app sends it (form POST through the proxy to the stand-in); the reply body. */
	protected static String post(String url, String... keyValues) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(form(keyValues).getBytes(StandardCharsets.UTF_8));
			}
			return reply(conn);
		} catch (Exception e) {
			throw new AssertionError("POST " + url + " failed", e);
		}
	}

	private static String form(String... keyValues) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
					.append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
		}
		return form.toString();
	}

	private static String reply(HttpURLConnection conn) throws Exception {
		try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The requests the app sent to the stand-in whose URL contains part, oldest first. */
	protected static List<BackendServer.Recorded> requests(String part) {
		List<BackendServer.Recorded> found = new ArrayList<BackendServer.Recorded>();
		for (BackendServer.Recorded r : BackendServer.requests()) {
			if (r.url.contains(part)) {
				found.add(r);
			}
		}
		return found;
	}

	/** The form of the last request whose URL contains part, or null if none was sent. */
	protected static Map<String, String> sent(String part) {
		List<BackendServer.Recorded> found = requests(part);
		return found.isEmpty() ? null : found.get(found.size() - 1).form;
	}

	/** A new account on the stand-in, with a balance in 分 and points. */
	protected static void account(String user, String password, String name, long money, long credit) {
		test("account", "user", user, "password", password, "name", name);
		test("balance", "user", user, "money", String.valueOf(money), "credit", String.valueOf(credit));
	}

	/** Lets a second pass on the main looper's clock, as a user waits for a refresh to close. */
	protected static void waitSecond() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		idle();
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

	/** Taps Home's tile {@code position} (0 话费 … 6 彩票, 7 走势) on the Home tab. */
	protected void tapHomeTile(int position) {
		click(home, R.id.layout_hall);
		tapItem((AdapterView<?>) home.findViewById(R.id.home_gridview), position);
	}

	/** Taps row {@code position} of the 服务大厅 tab's list. */
	protected void tapService(int position) {
		click(home, R.id.layout_serverhall);
		tapItem((AdapterView<?>) home.findViewById(R.id.server_listview), position);
	}

	/** Taps an entry of My Centre's grid (0 充值 ... 6 站内信, 7 联系客服, 8 设置). */
	protected void tapMyGrid(int position) {
		tapItem((AdapterView<?>) home.findViewById(R.id.mycenter_gridview), position);
	}

	/** Taps row {@code position} of a list or grid. */
	protected static void tapItem(AdapterView<?> list, int position) {
		View row = list.getAdapter().getView(position, null, (ViewGroup) list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
		idle();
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

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The content of the popup window shown last, which must be showing. */
	protected static View popup() {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue("popup open", p != null && p.isShowing());
		return p.getContentView();
	}

	/** The activity {@code from} started last, created and shown as Android would. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
		}
		return show(type, intent);
	}

	/** An activity started by {@code intent}, created and shown as Android would, its first requests answered. */
	protected static <T extends Activity> T show(Class<T> type, Intent intent) {
		T started = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return started;
	}

	/** An activity started by a plain intent naming it, as nothing in the app starts it. */
	protected static <T extends Activity> T show(Class<T> type) {
		return show(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** Hands the result the started activity set (or "cancelled") back to the screen that started it. */
	protected static void deliverResult(Activity from, Activity started) {
		shadowOf(from).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
				shadowOf(started).getResultIntent());
		idle();
	}

	/** Every shown text of a screen, in layout order, one per line. */
	protected static String screenText(Activity a) {
		return screenText(a.getWindow().getDecorView());
	}

	/** Every shown text under a view (a dialog's decor view, say), in layout order, one per line. */
	protected static String screenText(View root) {
		StringBuilder out = new StringBuilder();
		collect(root, out, '\n');
		return out.toString();
	}

	/** The rows of a list: each row's shown texts joined by " ". */
	protected static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			StringBuilder row = new StringBuilder();
			collect(list.getAdapter().getView(i, null, list), row, ' ');
			out.add(row.toString().trim());
		}
		return out;
	}

	private static void collect(View v, StringBuilder out, char separator) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append(((TextView) v).getText()).append(separator);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out, separator);
			}
		}
	}

	/** The page of a pager holding the view {@code id}. */
	protected static View pageWith(View pager, int id) {
		ViewGroup p = (ViewGroup) pager;
		for (int i = 0; i < p.getChildCount(); i++) {
			if (p.getChildAt(i).findViewById(id) != null) {
				return p.getChildAt(i);
			}
		}
		throw new AssertionError("no page holds " + id);
	}

	/** Pulls the list inside a PullToRefreshView up past its end (or down past its top) and lets go. */
	protected static void pull(View pullView, ListView list, boolean up) {
		waitSecond();
		list.setSelection(up ? list.getCount() - 1 : 0);
		idle();
		long t = SystemClock.uptimeMillis();
		int[] ys = up ? new int[] { 600, 560, -600 } : new int[] { 100, 140, 1200 };
		pullView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
		pullView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, ys[1], 0));
		pullView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, ys[2], 0));
		pullView.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, ys[2], 0));
		idle();
	}
}
