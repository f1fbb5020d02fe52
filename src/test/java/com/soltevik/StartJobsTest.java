/*
 * Checks the app's start: the launcher's home tiles and tab switching, signing in through the My
 * tab with the name, balance and points shown, the refusal of empty fields and a wrong password,
 * and the automatic sign-in on the next start. The tests seed an account through account(...),
 * drive the screens with click/type, and read the backend's recorded requests. Tab state is
 * checked both by which fragment is shown and by the resource id each tab icon's background was
 * built from (icon).
 */
package com.soltevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.example.welloffconvenient.R;
import com.soltevik.config.AppConfig;
import com.soltevik.config.SoltevikApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import standin.backend.BackendServer;

/** The app's start: the launcher, its tabs, signing in through the My tab, and the next start. */
public class StartJobsTest extends AccountTestBase {

	/**
	 * The account number used as the user name; it also appears as the name shown in the user
	 * centre.
	 */
	private static final String USER = "13800000001";
	private static final String PASSWORD = "secret1";

	@Test
	public void launcherShowsHomeTilesAndSwitchesTabs() {
		// Cleared first, so the assertion after start proves that starting the app creates it.
		AppConfig.dbUtils = null;
		startApp();

		// The app's singleton is the application Robolectric created.
		assertSame(RuntimeEnvironment.getApplication(), SoltevikApplication.getInstance());
		assertNotNull(SoltevikApplication.getAppContext());
		assertNotNull(AppConfig.dbUtils);
		String screen = screenText(home);
		for (String tile : new String[] { "话费", "水费", "电费", "燃气费", "快递", "分析", "彩票", "走势" }) {
			// The tile name must fill a whole line of the screen text, so a name inside a longer
			// label doesn't count.
			assertTrue(tile + " in\n" + screen, screen.contains("\n" + tile + "\n"));
		}
		// The three tab labels come last on the screen.
		assertTrue(screen, screen.endsWith("大厅\n服务大厅\n用户中心\n"));
		assertTrue(shown(R.id.fragment__hall));
		assertEquals(R.drawable.home_select_image, icon(R.id.iv_hall));
		// the version check asked the stand-in, which publishes the installed version: no prompt
		assertEquals(1, requests("xk.appserver.example/img/version.html").size());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Each tab swaps its own icon to the selected drawable and puts the previous tab's back,
		// as the checks below show.
		click(home, R.id.layout_serverhall);
		assertTrue(shown(R.id.fragment_server));
		assertFalse(shown(R.id.fragment__hall));
		assertTrue(screenText(home).contains("服务大厅\n话费\n"));
		assertEquals(R.drawable.home_image, icon(R.id.iv_hall));
		assertEquals(R.drawable.servier_select_image, icon(R.id.iv_serverhall));

		click(home, R.id.layout_mycenter_hall);
		// Signed out, the My tab shows the login form rather than the user centre.
		assertTrue(shown(R.id.fragment_login));
		assertFalse(shown(R.id.fragment_mycenter));
		assertTrue(home.findViewById(R.id.btn_login).isShown());
		assertEquals(R.drawable.user_select_image, icon(R.id.iv_mycenter_hall));

		click(home, R.id.layout_hall);
		assertTrue(shown(R.id.fragment__hall));
		assertFalse(shown(R.id.fragment_login));
		assertEquals(R.drawable.home_select_image, icon(R.id.iv_hall));
		assertEquals(R.drawable.user_mimage, icon(R.id.iv_mycenter_hall));
	}

	@Test
	public void signingInShowsMyCentreWithNameBalanceAndPoints() {
		// 123456 分 is shown as 1234.56元, and 80 as the points.
		account(USER, PASSWORD, "张三", 123456, 80);
		login(USER, PASSWORD);

		assertEquals("登陆成功", toast());
		assertTrue(SoltevikApplication.getInstance().isLogined());
		assertTrue(shown(R.id.fragment_mycenter));
		assertFalse(shown(R.id.fragment_login));
		assertFalse(shown(R.id.fragment__hall));
		assertEquals(USER, text(home, R.id.user_name));
		assertEquals("余额：1234.56元", text(home, R.id.user_money));
		assertEquals("积分：80", text(home, R.id.user_credit));
		// Signing in sets the avatar URL with the account's id from the backend.
		assertEquals("http://api.app.example/Avatar/getPostFile?userID=" + info(USER).get("id").getAsString(),
				AppConfig.RequestURL);
	}

	@Test
	public void emptyFieldsAreRefusedBeforeAnyRequestAndAWrongPasswordByTheServer() {
		account(USER, PASSWORD, "张三", 0, 0);
		startApp();
		click(home, R.id.layout_mycenter_hall);

		type(home, R.id.et_user_password, PASSWORD);
		click(home, R.id.btn_login);
		assertEquals("用户名不能为空", toast());
		type(home, R.id.et_user_name, USER);
		type(home, R.id.et_user_password, "");
		click(home, R.id.btn_login);
		assertEquals("密码不能为空", toast());
		// Both empty-field refusals happen before any Api/login request is sent.
		assertEquals(0, requests("Api/login").size());
		assertFalse(SoltevikApplication.getInstance().isLogined());

		// the server's message for a wrong password, still signed out
		type(home, R.id.et_user_password, "wrong-password");
		click(home, R.id.btn_login);
		// This message comes from the server's reply, not a check on the screen.
		assertEquals("用户名或密码错误", toast());
		assertFalse(SoltevikApplication.getInstance().isLogined());
		assertTrue(shown(R.id.fragment_login));
		assertFalse(shown(R.id.fragment_mycenter));
	}

	@Test
	public void nextStartSignsInFromStoredCredentials() throws Exception {
		account(USER, PASSWORD, "张三", 5000, 3);
		login(USER, PASSWORD);
		restartApp();

		List<BackendServer.Recorded> logins = requests("Api/login");
		// The first login comes from login(); the second is the automatic one at restart, sent
		// with the stored user and password.
		assertEquals(2, logins.size());
		assertEquals(USER, logins.get(1).form.get("user"));
		assertEquals(PASSWORD, logins.get(1).form.get("password"));
		assertTrue(SoltevikApplication.getInstance().isLogined());
		// After the automatic sign-in the app opens on the home tab, not the user centre.
		assertTrue(shown(R.id.fragment__hall));
		click(home, R.id.layout_mycenter_hall);
		assertTrue(shown(R.id.fragment_mycenter));
		assertEquals(USER, text(home, R.id.user_name));
		// 5000 分 → 50.00元.
		assertEquals("余额：50.00元", text(home, R.id.user_money));
	}

	private int icon(int id) {
		// The tab icons are set as the view's background, so the resource id is read from the
		// background drawable's shadow.
		return shadowOf(((ImageView) home.findViewById(id)).getBackground()).getCreatedFromResId();
	}
}
