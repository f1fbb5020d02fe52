// Stands in for the account part of the papi.shopapp.example server (the "IP2" endpoints): login, which
// issues a session signature, and the balance, which checks it; registration and password reset with SMS
// codes (the SMS gateway: Store.putSms), password change, logout, identity and profile (setUserInfo,
// userInfo), the daily sign-in points; and the avatar upload of api.app.example (Avatar/getPostFile),
// whose pictures StaticContent then serves.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public final class AccountApi {

	static final String IP2 = "http://papi.shopapp.example/";
	static final String UPLOAD = "http://api.app.example/Avatar/getPostFile";
	static final String AVATARS = "http://papi.appserver.example/jcrop/avatars/";
	static final String EXPIRED = "登录已失效，请重新登录";
	/** points a daily sign-in gives */
	static final int SIGN_CREDIT = 5;

	// guarded by Store.class
	/** phone -> what the last code sent to it is for ("register" or "resetpassword") */
	private static final Map<String, String> codePurpose = new HashMap<String, String>();
	/** uploaded avatars: path under the avatar host -> picture */
	private static final Map<String, byte[]> avatars = new HashMap<String, byte[]>();
	private static int nextAvatar = 1;
	private static final Random random = new Random();

	private AccountApi() {
	}

	static void register(BackendServer s) {
		s.route(IP2 + "Api/login/Do.ashx", AccountApi::login);
		s.route(IP2 + "AccountApi/userMoney/balance/Do.ashx", AccountApi::balance);
		s.route(IP2 + "api/validUser/Do.ashx", r -> sendCode(r, r.param("user"), "register"));
		s.route(IP2 + "Api/codeSend/Do.ashx", r -> sendCode(r, r.param("phone"), r.param("purpose")));
		s.route(IP2 + "Api/register/Do.ashx", AccountApi::register);
		s.route(IP2 + "api/forgotPassword/Do.ashx", AccountApi::forgotPassword);
		s.route(IP2 + "AccountApi/changePassword/Do.ashx", AccountApi::changePassword);
		s.route(IP2 + "AccountApi/logout/Do.ashx", AccountApi::logout);
		s.route(IP2 + "AccountApi/setUserInfo/Do.ashx", AccountApi::setUserInfo);
		s.route(IP2 + "AccountApi/userInfo/Do.ashx", AccountApi::userInfo);
		s.route(IP2 + "AccountApi/userMoney/credit/Do.ashx", AccountApi::signIn);
		s.route(UPLOAD, AccountApi::uploadAvatar);
		s.match((host, path) -> path.equals(TestApi.PREFIX + "account/info"), AccountApi::info);
		Store.onReset(() -> {
			synchronized (Store.class) {
				codePurpose.clear();
				avatars.clear();
				nextAvatar = 1;
			}
		});
	}

	/**
	 * The account of the "userid" + "signature" fields, or null (then reply fail). For endpoints whose
	 * callers send both.
	 */
	public static Store.Account signedIn(BackendServer.Request r) {
		return Store.session(r.param("userid"), r.param("signature"));
	}

	/** signedIn(r), or null once the request is refused as logged out. */
	static Store.Account signedInOrRefuse(BackendServer.Request r) throws IOException {
		Store.Account a = signedIn(r);
		if (a == null)
			r.json(BackendServer.fail(EXPIRED));
		return a;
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
			r.json(BackendServer.fail(EXPIRED));
			return;
		}
		JsonObject o = BackendServer.ok();
		synchronized (Store.class) {
			o.addProperty("money", String.valueOf(a.money));
			o.addProperty("credit", String.valueOf(a.credit));
		}
		r.json(o);
	}

	/**
	 * api/validUser (user, signature=register) and Api/codeSend (phone, purpose=resetpassword) -> fail, mess.
	 * Sends a 6-digit code to the phone: for registration the phone must be new, for a reset it must have
	 * an account.
	 */
	private static void sendCode(BackendServer.Request r, String phone, String purpose) throws IOException {
		String refused = phone == null || !phone.matches("1\\d{10}") ? "手机号码格式不正确"
				: !"register".equals(purpose) && !"resetpassword".equals(purpose) ? "未知的验证码用途"
				: "register".equals(purpose) && Store.byUser(phone) != null ? "该手机号已注册"
				: "resetpassword".equals(purpose) && Store.byUser(phone) == null ? "该手机号未注册" : null;
		if (refused != null) {
			r.json(BackendServer.fail(refused));
			return;
		}
		String code;
		synchronized (Store.class) {
			code = String.format("%06d", random.nextInt(1000000));
			codePurpose.put(phone, purpose);
		}
		Store.putSms(phone, code);
		r.json(BackendServer.ok());
	}

	/** True (and the code used up) if code is the last one sent to phone for that purpose. */
	private static boolean useCode(String phone, String code, String purpose) {
		synchronized (Store.class) {
			if (phone == null || code == null || !code.equals(Store.lastSms(phone)) || !purpose.equals(codePurpose.get(phone)))
				return false;
			codePurpose.remove(phone);
			return true;
		}
	}

	private static String passwordRefused(String password) {
		return password == null || password.length() < 6 || password.length() > 20 ? "密码长度应为6-20位" : null;
	}

	/** code, user, password, repassword -> fail, mess */
	private static void register(BackendServer.Request r) throws IOException {
		String user = r.param("user");
		String password = r.param("password");
		String refused = user == null || !user.matches("1\\d{10}") ? "手机号码格式不正确"
				: Store.byUser(user) != null ? "该手机号已注册"
				: passwordRefused(password) != null ? passwordRefused(password)
				: !password.equals(r.param("repassword")) ? "两次密码输入不一致"
				: !useCode(user, r.param("code"), "register") ? "验证码错误" : null;
		if (refused == null && Store.createAccount(user, password, "") == null)
			refused = "该手机号已注册";
		r.json(refused == null ? BackendServer.ok() : BackendServer.fail(refused));
	}

	/** sms_code, user, newpass -> fail, mess */
	private static void forgotPassword(BackendServer.Request r) throws IOException {
		String user = r.param("user");
		String newpass = r.param("newpass");
		Store.Account a = Store.byUser(user == null ? "" : user);
		String refused = a == null ? "该手机号未注册"
				: passwordRefused(newpass) != null ? passwordRefused(newpass)
				: !useCode(user, r.param("sms_code"), "resetpassword") ? "验证码错误" : null;
		if (refused == null) {
			synchronized (Store.class) {
				a.password = newpass;
			}
		}
		r.json(refused == null ? BackendServer.ok() : BackendServer.fail(refused));
	}

	/** userid, user, pass (old), newpass, signature -> fail, mess */
	private static void changePassword(BackendServer.Request r) throws IOException {
		Store.Account a = signedIn(r);
		String newpass = r.param("newpass");
		String refused;
		synchronized (Store.class) {
			refused = a == null ? EXPIRED
					: !a.password.equals(r.param("pass")) ? "原密码错误"
					: passwordRefused(newpass);
			if (refused == null)
				a.password = newpass;
		}
		r.json(refused == null ? BackendServer.ok() : BackendServer.fail(refused));
	}

	/** userid, signature, type -> fail, mess; the session ends. */
	private static void logout(BackendServer.Request r) throws IOException {
		if (signedInOrRefuse(r) == null)
			return;
		Store.endSession(r.param("signature"));
		r.json(BackendServer.ok());
	}

	/**
	 * userid, signature and any of: name + ID_number (identity, once), sex ("0" 男, "1" 女), birthday, qq,
	 * email -> fail, mess. Only the fields sent change.
	 */
	private static void setUserInfo(BackendServer.Request r) throws IOException {
		Store.Account a = signedIn(r);
		String name = r.param("name");
		String id = r.param("ID_number");
		String sex = r.param("sex");
		String refused;
		synchronized (Store.class) {
			refused = a == null ? EXPIRED
					: (name != null || id != null) && !a.name.isEmpty() ? "您已经认证过身份信息，如需修改请联系客服！"
					: (name != null || id != null) && (name == null || name.trim().isEmpty()) ? "请填写真实姓名"
					: (name != null || id != null) && (id == null || !id.matches("\\d{17}[\\dXx]|\\d{15}")) ? "身份证号码格式不正确"
					: sex != null && !sex.equals("0") && !sex.equals("1") ? "性别格式不正确" : null;
			if (refused == null) {
				if (name != null) {
					a.name = name.trim();
					a.idNumber = id;
				}
				if (sex != null)
					a.sex = sex;
				if (r.param("birthday") != null)
					a.birthday = r.param("birthday");
				if (r.param("qq") != null)
					a.qq = r.param("qq");
				if (r.param("email") != null)
					a.email = r.param("email");
			}
		}
		r.json(refused == null ? BackendServer.ok() : BackendServer.fail(refused));
	}

	/**
	 * userid, signature -> fail, Data:[{phoneNumber, name, sex, birthday, qq, Email}]. The app strips every
	 * bracket from Data before parsing it, so values go out without brackets.
	 */
	private static void userInfo(BackendServer.Request r) throws IOException {
		Store.Account a = signedInOrRefuse(r);
		if (a == null)
			return;
		JsonObject d = new JsonObject();
		synchronized (Store.class) {
			d.addProperty("phoneNumber", noBrackets(a.user));
			d.addProperty("name", noBrackets(a.name));
			d.addProperty("sex", noBrackets(a.sex));
			d.addProperty("birthday", noBrackets(a.birthday));
			d.addProperty("qq", noBrackets(a.qq));
			d.addProperty("Email", noBrackets(a.email));
		}
		JsonArray data = new JsonArray();
		data.add(d);
		r.json(BackendServer.ok("Data", data));
	}

	private static String noBrackets(String s) {
		return s.replace("[", "").replace("]", "");
	}

	/** userid, signature -> fail, credit (points given), mess. Once a day; recorded in the points ledger. */
	private static void signIn(BackendServer.Request r) throws IOException {
		Store.Account a = signedIn(r);
		String today = LocalDate.now().toString();
		String refused;
		synchronized (Store.class) {
			refused = a == null ? EXPIRED : today.equals(a.signDay) ? "今天已经签到过了，明天再来吧" : null;
			if (refused == null) {
				a.signDay = today;
				a.credit += SIGN_CREDIT;
				MoneyApi.record(a, "签到", 0, SIGN_CREDIT, "");
			}
		}
		if (refused != null) {
			r.json(BackendServer.fail(refused));
			return;
		}
		r.json(BackendServer.ok("credit", String.valueOf(SIGN_CREDIT)));
	}

	/**
	 * Avatar/getPostFile?userID= with the picture as multipart field "file" -> fail "0", data:{linkUrl}
	 * (the picture's address under papi.appserver.example/jcrop/avatars/, which the next login also
	 * gives); else fail, Desc.
	 */
	private static void uploadAvatar(BackendServer.Request r) throws IOException {
		Store.Account a = Store.account(r.query.get("userID"));
		BackendServer.Part file = r.files.get("file");
		String refused = a == null ? "用户不存在" : file == null || file.data.length == 0 ? "没有收到图片" : null;
		if (refused != null) {
			r.json(BackendServer.fail(refused));
			return;
		}
		String name;
		synchronized (Store.class) {
			name = a.id + "_" + nextAvatar++ + ".png";
			avatars.put("/jcrop/avatars/" + name, file.data);
			a.avatar = name;
		}
		JsonObject data = new JsonObject();
		data.addProperty("linkUrl", AVATARS + name);
		r.json(BackendServer.ok("data", data));
	}

	/** An uploaded avatar at that host and path, or null. */
	static byte[] avatar(String host, String path) {
		synchronized (Store.class) {
			return "papi.appserver.example".equals(host) ? avatars.get(path) : null;
		}
	}

	/** Test call /__test/account/info?user= -> id, name, idNumber, sex, birthday, qq, email, avatar, money, credit, signDay */
	private static void info(BackendServer.Request r) throws IOException {
		Store.Account a = TestApi.user(r);
		if (a == null)
			return;
		JsonObject o = BackendServer.ok();
		synchronized (Store.class) {
			o.addProperty("id", a.id);
			o.addProperty("name", a.name);
			o.addProperty("idNumber", a.idNumber);
			o.addProperty("sex", a.sex);
			o.addProperty("birthday", a.birthday);
			o.addProperty("qq", a.qq);
			o.addProperty("email", a.email);
			o.addProperty("avatar", a.avatar);
			o.addProperty("money", a.money);
			o.addProperty("credit", a.credit);
			o.addProperty("signDay", a.signDay);
		}
		r.json(o);
	}
}
