package com.soltevik;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.example.welloffconvenient.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltevik.activity.HomeActivity;
import com.soltevik.activity.SettingActivity;
import com.soltevik.config.SoltevikApplication;

/** Helpers of the start and account tests: restarts, what the stand-in holds, the account screens. */
public abstract class AccountTestBase extends AppTestBase {

	/** The app started again as after its process ended: memory gone, stored preferences kept. */
	protected HomeActivity restartApp() throws Exception {
		// Drops the in-memory sign-in, so only what was written to preferences survives, as after
		// the process ends.
		SoltevikApplication.getInstance().setLogined(false);
		SoltevikApplication.getInstance().setNowUser(null);
		freshLoginStore();
		return startApp();
	}

	/** The last SMS code the stand-in sent to a phone. */
	protected static String sms(String phone) {
		return JsonParser.parseString(test("sms", "phone", phone)).getAsJsonObject().get("code").getAsString();
	}

	/** What the stand-in holds for an account (test call /__test/account/info). */
	protected static JsonObject info(String user) {
		return JsonParser.parseString(test("account/info", "user", user)).getAsJsonObject();
	}

	/** Whether the Home activity shows the fragment of that id. */
	protected boolean shown(int fragmentId) {
		Fragment f = home.getSupportFragmentManager().findFragmentById(fragmentId);
		// A hidden fragment counts as not shown; an id with no fragment throws
		// NullPointerException.
		return !f.isHidden();
	}

	/** Taps a view of a screen and builds the screen that the tap started. */
	protected static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
		click(from, id);
		// next fails the test unless the tap started exactly that screen.
		return next(from, screen);
	}

	/** Starts the app signed out and opens a screen from a link of the My tab's login form. */
	protected <T extends Activity> T openFromLoginForm(int link, Class<T> screen) {
		// Replaces home, so clicks from here on go to the new Home activity.
		startApp();
		click(home, R.id.layout_mycenter_hall);
		return open(home, link, screen);
	}

	/** Signs in and opens Settings from My Centre's grid. */
	protected SettingActivity settings(String user, String password) {
		login(user, password);
		// Entry 8 of the grid is 设置.
		tapMyGrid(8);
		return next(home, SettingActivity.class);
	}
}
