// Stands in for nothing the app calls: the test-only setup calls of the backend stand-in, under the path
// prefix /__test/ on any host (or directly on 127.0.0.1:<port>). Parameters as query or form fields;
// replies are JSON with "fail":"0" on success.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

public final class TestApi {

	static final String PREFIX = "/__test/";

	private TestApi() {
	}

	static void register(BackendServer s) {
		s.match((host, path) -> path.startsWith(PREFIX), TestApi::handle);
	}

	/** The account of the test call's "user" field, or null once the call is refused. */
	static Store.Account user(BackendServer.Request r) throws IOException {
		Store.Account a = Store.byUser(String.valueOf(r.param("user")));
		if (a == null)
			r.json(BackendServer.fail("no such user: " + r.param("user")));
		return a;
	}

	private static void handle(BackendServer.Request r) throws IOException {
		switch (r.path.substring(PREFIX.length())) {
		case "account": { // user, password, name? -> id
			String user = r.param("user");
			String password = r.param("password");
			if (user == null || password == null) {
				r.json(BackendServer.fail("user and password required"));
				return;
			}
			Store.Account a = Store.createAccount(user, password, r.param("name"));
			if (a == null) {
				r.json(BackendServer.fail("user exists: " + user));
				return;
			}
			r.json(BackendServer.ok("id", a.id));
			return;
		}
		case "balance": { // user, money? (分), credit?
			Store.Account a = user(r);
			if (a == null)
				return;
			synchronized (Store.class) {
				if (r.param("money") != null)
					a.money = Long.parseLong(r.param("money"));
				if (r.param("credit") != null)
					a.credit = Long.parseLong(r.param("credit"));
			}
			r.json(BackendServer.ok());
			return;
		}
		case "version": // body: the new body of version.html
			Store.setVersion(r.param("body") == null ? Store.DEFAULT_VERSION : r.param("body"));
			r.json(BackendServer.ok());
			return;
		case "sms": { // phone -> code (the last one sent)
			String code = Store.lastSms(String.valueOf(r.param("phone")));
			if (code == null) {
				r.json(BackendServer.fail("no SMS sent to " + r.param("phone")));
				return;
			}
			r.json(BackendServer.ok("code", code));
			return;
		}
		case "requests": { // -> requests:[{method, url, form}], oldest first
			JsonArray list = new JsonArray();
			for (BackendServer.Recorded rec : BackendServer.requests()) {
				JsonObject e = new JsonObject();
				e.addProperty("method", rec.method);
				e.addProperty("url", rec.url);
				JsonObject form = new JsonObject();
				for (Map.Entry<String, String> f : rec.form.entrySet())
					form.addProperty(f.getKey(), f.getValue());
				e.add("form", form);
				list.add(e);
			}
			r.json(BackendServer.ok("requests", list));
			return;
		}
		case "reset":
			Store.reset();
			r.json(BackendServer.ok());
			return;
		default:
			r.notFound();
		}
	}
}
