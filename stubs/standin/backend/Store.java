// Stands in for the servers' database: the in-memory state the stand-in's areas share (accounts,
// sessions, SMS codes sent, the published version name). Areas that keep state of their own in their
// class register a reset hook with onReset, so TestApi's reset clears everything.
package standin.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Store {

	/** An account. Change its fields inside synchronized (Store.class), as Store's own methods do. */
	public static final class Account {
		public final String id;
		/** the login name: the phone number */
		public String user;
		public String password;
		/** real name; "" until verified */
		public String name = "";
		public String idNumber = "";
		/** "0" 男, "1" 女, "" unset */
		public String sex = "";
		public String birthday = "";
		public String qq = "";
		public String email = "";
		/** bare file name under http://papi.appserver.example/jcrop/avatars/ */
		public String avatar = "default.png";
		/** balance in 分 (cents) */
		public long money;
		public long credit;
		/** the day (yyyy-MM-dd) of the last daily sign-in, "" if never */
		public String signDay = "";

		Account(String id, String user, String password) {
			this.id = id;
			this.user = user;
			this.password = password;
		}
	}

	public static final String DEFAULT_VERSION = "1.0";

	private static final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	private static final Map<String, String> sessions = new HashMap<String, String>();
	private static final Map<String, String> sms = new HashMap<String, String>();
	private static final List<Runnable> resetHooks = new ArrayList<Runnable>();
	private static int nextId = 10001;
	/** body of http://xk.appserver.example/img/version.html */
	private static String version = DEFAULT_VERSION;

	private Store() {
	}

	/** A new account, or null if the user name is taken. */
	public static synchronized Account createAccount(String user, String password, String name) {
		if (byUser(user) != null)
			return null;
		Account a = new Account(String.valueOf(nextId++), user, password);
		if (name != null)
			a.name = name;
		accounts.put(a.id, a);
		return a;
	}

	public static synchronized Account account(String id) {
		return id == null ? null : accounts.get(id);
	}

	public static synchronized Account byUser(String user) {
		for (Account a : accounts.values()) {
			if (a.user.equals(user))
				return a;
		}
		return null;
	}

	/** Issues a new session signature for the account. */
	public static synchronized String newSession(Account a) {
		String sig = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sig, a.id);
		return sig;
	}

	/** Ends a session (logout); later calls with that signature are refused. */
	public static synchronized void endSession(String signature) {
		sessions.remove(signature);
	}

	/** The account whose id is userid, if signature is a session issued to it; else null. */
	public static synchronized Account session(String userid, String signature) {
		if (userid == null || signature == null || !userid.equals(sessions.get(signature)))
			return null;
		return accounts.get(userid);
	}

	/** Records an SMS code "sent" to a phone (the SMS gateway stand-in); it is also printed. */
	public static synchronized void putSms(String phone, String code) {
		sms.put(phone, code);
		System.out.println("[backend] SMS to " + phone + ": " + code);
	}

	public static synchronized String lastSms(String phone) {
		return sms.get(phone);
	}

	public static synchronized String version() {
		return version;
	}

	public static synchronized void setVersion(String body) {
		version = body;
	}

	/** Registers a hook run by reset(), for an area's own state. */
	public static synchronized void onReset(Runnable r) {
		resetHooks.add(r);
	}

	/** Clears all state (accounts, sessions, SMS, version, recorded requests, areas' hooks). */
	public static void reset() {
		List<Runnable> hooks;
		synchronized (Store.class) {
			accounts.clear();
			sessions.clear();
			sms.clear();
			nextId = 10001;
			version = DEFAULT_VERSION;
			hooks = new ArrayList<Runnable>(resetHooks);
		}
		for (Runnable r : hooks)
			r.run();
		BackendServer.clearRequests();
	}
}
