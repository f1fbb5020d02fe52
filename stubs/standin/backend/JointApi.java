// Stands in for the lottery server's joint purchases (合买, http://lottery.shopapp.example/index.php/api/
// LotteryJoint/...): launching a scheme (the launcher's own share and guarantee taken from the balance),
// the schemes open to join, a scheme's detail, buying in. A scheme stops raising when its issue stops
// selling: the guarantee fills what is left unsold (the guarantee's rest is refunded); a scheme still
// short then fails and every share and the guarantee are refunded. When the issue draws, the prize of
// the bets × multiple goes to the shares: the launcher's commission (take % of the prize) first, the
// rest in proportion to each share (the guarantee used counts as the launcher's). State is guarded by
// Store.class, as LotteryApi's; schemes close and settle inside LotteryApi.settle(). Other areas (the
// records) read the schemes through launchedBy / joinedBy / scheme / sharesOf.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class JointApi {

	/**
	 * A joint-buy scheme. Fields named and formatted as the app's HeMaiFormationInfo reads them: amounts
	 * in 元 as "123.00", sell a plain integer of 元 subscribed, dates "yyyy-MM-dd HH:mm:ss" on the Draws
	 * clock. Read them inside synchronized (Store.class), or through the accessors below.
	 */
	public static final class Scheme {
		public String ID;
		/** the launcher's account id */
		public String userID;
		/** the issuing shop's name */
		public String shop = "";
		public String issue;
		public String lotteryID;
		/** RAISING "8" 合买认筹, WAITING "1" 等待开奖, WON "3" 已中奖, LOST "4" 未中奖, FAILED "9" 合买失败 */
		public String state = RAISING;
		public int multiple;
		public String memo = "";
		/** the launcher's user name (phone) */
		public String launcher;
		public String schemeName;
		/** the bet rows as the app sent them (the launch's "text") */
		public String schemeVal;
		/** the guarantee (保底) pledged, 元 "0.00" */
		public String ensure;
		/** the commission in percent, "1".."10" */
		public String take;
		/** the price of one share, 元 */
		public String unit = "1";
		public String financeID = "";
		/** "0" 立即公开, "1" 截止后公开, "2" 对跟单人公开 */
		public String publicType;
		/** the scheme's total (bets × 2 元 × multiple), 元 "0.00" */
		public String money;
		/** when raising stops: the issue's sales stop */
		public String stopRaiseTime;
		/** the prize in 元 before commission once drawn ("0.000000" none); "" before the draw */
		public String winMoney = "";
		public String createDate;
		public String updateDate;
		public String flag = "0";
		/** 元 subscribed so far (own share + buy-ins, + the guarantee used once raising stopped), integer string */
		public String sell;
		/** the launcher's own share, 元 "0.00" */
		public String launcherBuy;
		public String deviceID = "";
		/** the scheme's issues as a JSON array string (one issue) */
		public String issues;

		/** the draw, formatted as the draw lists show it, once drawn; else "" (LotteryJoint/text's runNumbers) */
		public String runNumbers = "";
		/** every subscription in order: the launcher's own share first, buy-ins, then the guarantee used */
		public final List<Share> shares = new ArrayList<Share>();

		// in 分
		long moneyFen, sellFen, ensureFen, winFen;
		JsonArray rows;

		/** 元 still open to buy: money − sell */
		public long remaining() {
			return (moneyFen - sellFen) / 100;
		}
	}

	/** One subscription to a scheme. */
	public static final class Share {
		/** the subscriber's account id */
		public String userID;
		/** 元 "0.00" */
		public String money;
		/** "yyyy-MM-dd HH:mm:ss" */
		public String createDate;
		/** this share's part of the prize (after commission; the launcher's own share includes the commission), 元 "0.00"; "" before the draw */
		public String winMoney = "";

		long moneyFen;
	}

	public static final String RAISING = "8";
	public static final String WAITING = "1";
	public static final String WON = "3";
	public static final String LOST = "4";
	public static final String FAILED = "9";

	private static final String JOINT = LotteryApi.IP3 + "LotteryJoint/";
	private static final List<Scheme> schemes = new ArrayList<Scheme>();
	private static long nextId = 5001;

	private JointApi() {
	}

	static void register(BackendServer s) {
		Store.onReset(() -> {
			synchronized (Store.class) {
				schemes.clear();
				nextId = 5001;
			}
		});
		LotteryApi.onSettle(JointApi::settle);
		s.route(JOINT + "launch", JointApi::launch);
		s.route(JOINT + "buyable", JointApi::buyable);
		s.route(JOINT + "text", JointApi::text);
		s.route(JOINT + "buyIn", JointApi::buyIn);
	}

	// ---- accessors for the other areas (each settles first) ----

	/** The schemes the user launched, oldest first. */
	public static List<Scheme> launchedBy(String userID) {
		synchronized (Store.class) {
			LotteryApi.settle();
			List<Scheme> l = new ArrayList<Scheme>();
			for (Scheme sc : schemes) {
				if (sc.userID.equals(userID))
					l.add(sc);
			}
			return l;
		}
	}

	/** The schemes the user holds a share in (launched or joined), oldest first. */
	public static List<Scheme> joinedBy(String userID) {
		synchronized (Store.class) {
			LotteryApi.settle();
			List<Scheme> l = new ArrayList<Scheme>();
			for (Scheme sc : schemes) {
				if (!sharesOf(sc, userID).isEmpty())
					l.add(sc);
			}
			return l;
		}
	}

	/** The user's shares in a scheme, in order. */
	public static List<Share> sharesOf(Scheme sc, String userID) {
		synchronized (Store.class) {
			List<Share> l = new ArrayList<Share>();
			for (Share sh : sc.shares) {
				if (sh.userID.equals(userID))
					l.add(sh);
			}
			return l;
		}
	}

	public static Scheme scheme(String id) {
		synchronized (Store.class) {
			LotteryApi.settle();
			return find(id);
		}
	}

	// ---- endpoints ----

	/**
	 * userID, userName, issue (on sale), lotteryID, text, multiple, money (元, the total), launcherBuy (元,
	 * at least take % of the total), ensure (元, at most the rest), take (1..10), publicType (0/1/2),
	 * schemeName -> fail "0"; else fail + mess. Own share and guarantee are taken from the balance.
	 */
	private static void launch(BackendServer.Request r) throws IOException {
		synchronized (Store.class) {
			LotteryApi.settle();
			Store.Account a = Store.account(r.param("userID"));
			int lotteryID = r.intParam("lotteryID");
			JsonArray rows = LotteryApi.rows(lotteryID, r.param("text"));
			int multiple = r.intParam("multiple");
			long money = MoneyApi.fen(r.param("money"));
			long own = MoneyApi.fen(r.param("launcherBuy"));
			long ensure = MoneyApi.fen(r.param("ensure"));
			int take = r.intParam("take");
			String refusal = null;
			if (a == null)
				refusal = "用户不存在";
			else if (lotteryID != 0 && lotteryID != 1 && lotteryID != 5 && lotteryID != 6)
				refusal = "该彩种暂不能合买";
			else if (rows == null)
				refusal = "投注内容有误";
			else if (!Draws.current(lotteryID).issue.equals(r.param("issue")))
				refusal = "第" + r.param("issue") + "期已截止销售，当前为第" + Draws.current(lotteryID).issue + "期";
			else if (multiple < 1 || multiple > 999)
				refusal = "投注倍数有误";
			else if (money != LotteryApi.price(rows) * multiple)
				refusal = "方案金额有误";
			else if (money < 800)
				refusal = "合买最低金额8元";
			else if (r.param("schemeName") == null || r.param("schemeName").trim().isEmpty())
				refusal = "标题不能为空";
			else if (take < 1 || take > 10)
				refusal = "提成比例有误";
			else if (!"0".equals(r.param("publicType")) && !"1".equals(r.param("publicType")) && !"2".equals(r.param("publicType")))
				refusal = "公开方式有误";
			else if (own < 0 || own % 100 != 0 || own < (money * take + 9999) / 10000 * 100)
				refusal = "认购金额不得低于" + (money * take + 9999) / 10000 + "元";
			else if (own > money)
				refusal = "认购金额不得高于方案金额";
			else if (ensure < 0 || ensure % 100 != 0 || ensure > money - own)
				refusal = "保底金额不得大于剩余金额";
			else if (own + ensure > a.money)
				refusal = "账户余额不足";
			if (refusal != null) {
				r.json(BackendServer.fail(refusal));
				return;
			}
			Scheme sc = new Scheme();
			sc.ID = String.valueOf(nextId++);
			sc.userID = a.id;
			sc.shop = LotteryApi.shopInfo(lotteryID).get("name").getAsString();
			sc.issue = r.param("issue");
			sc.lotteryID = String.valueOf(lotteryID);
			sc.multiple = multiple;
			sc.launcher = r.param("userName") == null || r.param("userName").isEmpty() ? a.user : r.param("userName");
			sc.schemeName = r.param("schemeName");
			sc.schemeVal = r.param("text");
			sc.rows = rows;
			sc.take = String.valueOf(take);
			sc.publicType = r.param("publicType");
			sc.moneyFen = money;
			sc.ensureFen = ensure;
			sc.stopRaiseTime = Draws.formatTime(Draws.time(lotteryID, sc.issue));
			sc.createDate = Draws.formatTime(Draws.now());
			sc.issues = "[\"" + sc.issue + "\"]";
			String what = "合买" + LotteryApi.name(lotteryID) + " 第" + sc.issue + "期";
			LotteryApi.charge(a, own, 0, what);
			if (ensure > 0)
				LotteryApi.charge(a, ensure, 0, what + "保底");
			addShare(sc, a.id, own);
			sync(sc);
			schemes.add(sc);
			r.json(BackendServer.ok());
		}
	}

	/** userID, index (1-based), pageSize -> data: the schemes still raising, newest first */
	private static void buyable(BackendServer.Request r) throws IOException {
		synchronized (Store.class) {
			LotteryApi.settle();
			List<Scheme> open = new ArrayList<Scheme>();
			for (int i = schemes.size() - 1; i >= 0; i--) {
				if (schemes.get(i).state.equals(RAISING) && schemes.get(i).remaining() > 0)
					open.add(schemes.get(i));
			}
			JsonArray data = new JsonArray();
			for (Scheme sc : r.page(open))
				data.add(json(sc));
			r.json(BackendServer.ok("data", data));
		}
	}

	/**
	 * id, userID -> data {the scheme's fields, runNumbers, text}; text (the bet rows) only for whom the
	 * publicity allows: everyone (0), after raising stopped (1), the launcher and the buyers (2); else "".
	 */
	private static void text(BackendServer.Request r) throws IOException {
		synchronized (Store.class) {
			LotteryApi.settle();
			Scheme sc = find(r.param("id"));
			if (sc == null) {
				r.json(BackendServer.fail("方案不存在"));
				return;
			}
			String user = r.param("userID");
			boolean shown = sc.publicType.equals("0") || sc.userID.equals(user)
					|| sc.publicType.equals("1") && !sc.state.equals(RAISING)
					|| sc.publicType.equals("2") && user != null && !sharesOf(sc, user).isEmpty();
			JsonObject d = json(sc);
			d.addProperty("runNumbers", sc.runNumbers);
			d.addProperty("text", shown ? sc.schemeVal : "");
			r.json(BackendServer.ok("data", d));
		}
	}

	/** userID, id, money (元, whole, at most what remains) -> fail "0"; taken from the balance */
	private static void buyIn(BackendServer.Request r) throws IOException {
		synchronized (Store.class) {
			LotteryApi.settle();
			Store.Account a = Store.account(r.param("userID"));
			Scheme sc = find(r.param("id"));
			long money = MoneyApi.fen(r.param("money"));
			String refusal = null;
			if (a == null)
				refusal = "用户不存在";
			else if (sc == null)
				refusal = "方案不存在";
			else if (!sc.state.equals(RAISING) || sc.remaining() == 0)
				refusal = "该方案已截止认购";
			else if (money <= 0 || money % 100 != 0)
				refusal = "认购金额有误";
			else if (money / 100 > sc.remaining())
				refusal = "认购金额不得超过剩余金额" + sc.remaining() + "元";
			else
				refusal = LotteryApi.charge(a, money, 0, "合买" + LotteryApi.name(Integer.parseInt(sc.lotteryID)) + " 第" + sc.issue + "期");
			if (refusal != null) {
				r.json(BackendServer.fail(refusal));
				return;
			}
			addShare(sc, a.id, money);
			sync(sc);
			r.json(BackendServer.ok());
		}
	}

	// ---- closing and settling (run by LotteryApi.settle, under Store.class) ----

	private static void settle() {
		long now = Draws.now();
		for (Scheme sc : schemes) {
			int lotteryID = Integer.parseInt(sc.lotteryID);
			if (sc.state.equals(RAISING) && Draws.time(lotteryID, sc.issue) <= now)
				close(sc);
			if (sc.state.equals(WAITING)) {
				Draws.Draw d = Draws.draw(lotteryID, sc.issue);
				if (d != null)
					share(sc, d);
			}
		}
	}

	/** Raising stops: the guarantee fills the rest and its remainder is refunded, or the scheme fails and all is refunded. */
	private static void close(Scheme sc) {
		Store.Account launcher = Store.account(sc.userID);
		String what = LotteryApi.name(Integer.parseInt(sc.lotteryID)) + " 第" + sc.issue + "期";
		long used = Math.min(sc.ensureFen, sc.moneyFen - sc.sellFen);
		if (sc.sellFen + used == sc.moneyFen) {
			if (used > 0)
				addShare(sc, sc.userID, used);
			refund(launcher, sc.ensureFen - used, "合买保底退款", what);
			sc.state = WAITING;
		} else {
			for (Share sh : sc.shares)
				refund(Store.account(sh.userID), sh.moneyFen, "合买失败退款", what);
			refund(launcher, sc.ensureFen, "合买失败退款", what);
			sc.state = FAILED;
		}
		sync(sc);
	}

	/** The draw: commission to the launcher, the rest of the prize by share. */
	private static void share(Scheme sc, Draws.Draw d) {
		int lotteryID = Integer.parseInt(sc.lotteryID);
		sc.runNumbers = Draws.format(lotteryID, d.numbers);
		sc.winFen = LotteryApi.prize(lotteryID, sc.rows, d.numbers) * sc.multiple;
		sc.state = sc.winFen > 0 ? WON : LOST;
		long commission = sc.winFen * Integer.parseInt(sc.take) / 100;
		long rest = sc.winFen - commission;
		long given = 0;
		for (Share sh : sc.shares) {
			long part = rest * sh.moneyFen / sc.moneyFen;
			given += part;
			sh.winMoney = MoneyApi.yuan(part);
		}
		// the commission and what rounding left over go to the launcher's own share
		Share own = sc.shares.get(0);
		own.winMoney = MoneyApi.yuan(MoneyApi.fen(own.winMoney) + sc.winFen - given);
		String what = "合买" + LotteryApi.name(lotteryID) + " 第" + sc.issue + "期";
		for (Share sh : sc.shares) {
			long part = MoneyApi.fen(sh.winMoney);
			Store.Account a = Store.account(sh.userID);
			if (part > 0 && a != null) {
				a.money += part;
				MoneyApi.record(a, "中奖", part, 0, what);
			}
		}
		sync(sc);
	}

	// ---- helpers ----

	private static Scheme find(String id) {
		for (Scheme sc : schemes) {
			if (sc.ID.equals(id))
				return sc;
		}
		return null;
	}

	private static void addShare(Scheme sc, String userID, long money) {
		Share sh = new Share();
		sh.userID = userID;
		sh.moneyFen = money;
		sh.money = MoneyApi.yuan(money);
		sh.createDate = Draws.formatTime(Draws.now());
		sc.shares.add(sh);
		sc.sellFen += money;
	}

	private static void refund(Store.Account a, long money, String kind, String what) {
		if (a == null || money <= 0)
			return;
		a.money += money;
		MoneyApi.record(a, kind, money, 0, what);
	}

	/** Writes the 分 amounts into the scheme's text fields. */
	private static void sync(Scheme sc) {
		sc.money = MoneyApi.yuan(sc.moneyFen);
		sc.sell = String.valueOf(sc.sellFen / 100);
		sc.ensure = MoneyApi.yuan(sc.ensureFen);
		sc.launcherBuy = MoneyApi.yuan(sc.shares.get(0).moneyFen);
		sc.winMoney = sc.state.equals(WON) || sc.state.equals(LOST) ? (sc.winFen > 0 ? MoneyApi.yuan(sc.winFen) : "0.000000") : "";
		sc.updateDate = Draws.formatTime(Draws.now());
	}

	private static JsonObject json(Scheme sc) {
		JsonObject o = new JsonObject();
		o.addProperty("ID", sc.ID);
		o.addProperty("userID", sc.userID);
		o.addProperty("shop", sc.shop);
		o.addProperty("issue", sc.issue);
		o.addProperty("lotteryID", sc.lotteryID);
		o.addProperty("state", sc.state);
		o.addProperty("multiple", sc.multiple);
		o.addProperty("memo", sc.memo);
		o.addProperty("launcher", sc.launcher);
		o.addProperty("schemeName", sc.schemeName);
		o.addProperty("schemeVal", sc.schemeVal);
		o.addProperty("ensure", sc.ensure);
		o.addProperty("take", sc.take);
		o.addProperty("unit", sc.unit);
		o.addProperty("financeID", sc.financeID);
		o.addProperty("publicType", sc.publicType);
		o.addProperty("money", sc.money);
		o.addProperty("stopRaiseTime", sc.stopRaiseTime);
		o.addProperty("winMoney", sc.winMoney);
		o.addProperty("createDate", sc.createDate);
		o.addProperty("updateDate", sc.updateDate);
		o.addProperty("flag", sc.flag);
		o.addProperty("sell", sc.sell);
		o.addProperty("launcherBuy", sc.launcherBuy);
		o.addProperty("deviceID", sc.deviceID);
		o.addProperty("issues", sc.issues);
		return o;
	}
}
