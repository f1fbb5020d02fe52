package com.soltevik;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.GridView;

import com.example.welloffconvenient.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltevik.activity.HomeActivity;
import com.soltevik.config.SoltevikApplication;

/** Helpers of the start and account tests: restarts, the stand-in's records. */
public abstract class AccountTestBase extends AppTestBase {

	/** The app started again as after its process ended: memory gone, stored preferences kept. */
	protected HomeActivity restartApp() throws Exception {
		SoltevikApplication.getInstance().setLogined(false);
		SoltevikApplication.getInstance().setNowUser(null);
		freshLoginStore();
		return startApp();
	}

	/** The requests the app sent to the stand-in whose URL contains part, oldest first. */
	protected static JsonArray requests(String part) {
		JsonArray all = JsonParser.parseString(test("requests")).getAsJsonObject().getAsJsonArray("requests");
		JsonArray found = new JsonArray();
		for (JsonElement e : all) {
			if (e.getAsJsonObject().get("url").getAsString().contains(part)) {
				found.add(e);
			}
		}
		return found;
	}

	/** A form field of a recorded request. */
	protected static String field(JsonElement request, String name) {
		JsonElement v = request.getAsJsonObject().getAsJsonObject("form").get(name);
		return v == null ? null : v.getAsString();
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
		return !f.isHidden();
	}

	/** Taps an entry of My Centre's grid (0 充值 ... 6 站内信, 7 联系客服, 8 设置). */
	protected void tapMyGrid(int position) {
		GridView grid = (GridView) home.findViewById(R.id.mycenter_gridview);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		idle();
	}

	/** Taps a view of a screen and builds the screen that the tap started. */
	protected static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
		click(from, id);
		return next(from, screen);
	}
}
