// Stands in for the account part of the papi.shopapp.example server (the "IP2" endpoints):
// login, which issues a session signature, and the balance, which checks it.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class AccountApi {

	static final String IP2 = "http://papi.shopapp.example/";

	private AccountApi() {
	}

	static void register(BackendServer s) {
		s.route(IP2 + "Api/login/Do.ashx", AccountApi::login);
		s.route(IP2 + "AccountApi/userMoney/balance/Do.ashx", AccountApi::balance);
	}

	/**
	 * The account of the "userid" + "signature" fields, or null (then reply fail). For endpoints whose
	 * callers send both.
	 */
	public static Store.Account signedIn(BackendServer.Request r) {
		return Store.session(r.param("userid"), r.param("signature"));
	}

	/** user, password, type=android -> fail, user (id), sessionID, code, Data:[{name, avatar}] */
	private static void login(BackendServer.Request r) throws java.io.IOException {
		String user = r.param("user");
		String password = r.param("password");
		Store.Account a = Store.byUser(user == null ? "" : user);
		if (a == null || !a.password.equals(password)) {
			r.json(BackendServer.fail("用户名或密码错误"));
			return;
		}
		JsonObject o = BackendServer.ok();
		o.addProperty("user", a.id);
		o.addProperty("sessionID", Store.newSession(a));
		o.addProperty("code", a.id);
		JsonObject d = new JsonObject();
		synchronized (Store.class) {
			d.addProperty("name", a.name);
			d.addProperty("avatar", a.avatar);
		}
		JsonArray data = new JsonArray();
		data.add(d);
		o.add("Data", data);
		r.json(o);
	}

	/**
	 * userid, signature -> fail, money (分, integer string), credit. A wrong signature is refused.
	 * SurePaymentFragment sends userid alone, so an absent signature is let through with a known userid.
	 */
	private static void balance(BackendServer.Request r) throws java.io.IOException {
		Store.Account a = r.param("signature") == null ? Store.account(r.param("userid")) : signedIn(r);
		if (a == null) {
			r.json(BackendServer.fail("登录已失效，请重新登录"));
			return;
		}
		JsonObject o = BackendServer.ok();
		synchronized (Store.class) {
			o.addProperty("money", String.valueOf(a.money));
			o.addProperty("credit", String.valueOf(a.credit));
		}
		r.json(o);
	}
}
