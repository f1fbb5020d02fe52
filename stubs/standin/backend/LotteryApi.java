// Stands in for the lottery server's issue and order endpoints (http://lottery.shopapp.example/index.php/api/):
// the issue on sale and the closure window, the latest draws and a lottery's draw history (from Draws),
// orders (one issue) and chases (several issues), created unpaid and paid from the balance and points
// (100 points = 1 元 = 100 分), each settled when its issue draws: the bets are checked against the
// play's rule and the prize of every winning bet is paid into the balance.
//
// The store is meant for the records and joint-buy areas too: they read orders and chases through the
// public accessors (settle() runs first), cancel chase issues with drop(), and price bets with betCount()
// and prize(). A joint-buy area settles its own schemes from Draws.draw() and can hook into settle()
// with onSettle(). State is guarded by Store.class, as the accounts are.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class LotteryApi {

	public static final String IP3 = "http://lottery.shopapp.example/index.php/api/";

	// states, as the app's record screens name them
	public static final String WAITING = "1"; // 等待开奖 (paid; for a chase issue: on sale or closed)
	public static final String WON = "3"; // 已中奖
	public static final String LOST = "4"; // 未中奖
	public static final String CANCELLED = "5"; // 已撤销 (chase issue)
	public static final String CHASE_DONE = "6"; // 追号完成
	public static final String CHASE_RUNNING = "7"; // 追号继续
	public static final String QUEUED = "13"; // 等待出单 (chase issue not yet on sale; cancellable)
	public static final String ISSUE_UNPAID = "14"; // 等待支付 (issue of an unpaid chase)
	public static final String UNPAID = "15"; // 未支付

	/** An order or a chase: the bets (text as the app sent it), the price and how it was paid. */
	public abstract static class Purchase {
		public final String id;
		public final String userID;
		public final int lotteryID;
		/** the bet rows as sent: 11选5 [playId, "1"|"2" (胆拖), numbers, bets, 元], 排列3 [playId, numbers, bets, 元] */
		public final String text;
		public final JsonArray rows;
		/** price in 分 */
		public final long money;
		/** ms, on the Draws clock */
		public final long createDate;
		public boolean paid;
		/** points paid (the rest of money in 分) */
		public long paidCredit;
		/** prizes paid so far, 分 */
		public long winMoney;

		Purchase(String id, String userID, int lotteryID, String text, JsonArray rows, long money) {
			this.id = id;
			this.userID = userID;
			this.lotteryID = lotteryID;
			this.text = text;
			this.rows = rows;
			this.money = money;
			this.createDate = Draws.now();
		}

		abstract String firstIssue();
	}

	/** One issue's order (XiaDanType 0). state: UNPAID, WAITING, WON, LOST. */
	public static final class Order extends Purchase {
		public final String issue;
		public final int multiple;
		public String state = UNPAID;
		/** the draw, formatted as the draw lists show it, once drawn */
		public String runNumbers = "";

		Order(String id, String userID, int lotteryID, String text, JsonArray rows, long money, String issue, int multiple) {
			super(id, userID, lotteryID, text, rows, money);
			this.issue = issue;
			this.multiple = multiple;
		}

		@Override
		String firstIssue() {
			return issue;
		}
	}

	/** A chase (XiaDanType 1 and 3): the same bets over several issues. state: UNPAID, CHASE_RUNNING, CHASE_DONE. */
	public static final class Chase extends Purchase {
		public final boolean stopOnWin;
		public final List<ChaseIssue> issues;
		public String state = UNPAID;
		/** points refunded for cancelled issues so far */
		public long refundedCredit;

		Chase(String id, String userID, int lotteryID, String text, JsonArray rows, long money, boolean stopOnWin,
				List<ChaseIssue> issues) {
			super(id, userID, lotteryID, text, rows, money);
			this.stopOnWin = stopOnWin;
			this.issues = issues;
		}

		@Override
		String firstIssue() {
			return issues.get(0).issue;
		}

		/** The first issue not yet settled or cancelled, else the last one. */
		public String currentIssue() {
			for (ChaseIssue ci : issues) {
				if (!ci.isFinal())
					return ci.issue;
			}
			return issues.get(issues.size() - 1).issue;
		}
	}

	/** One issue of a chase. state: ISSUE_UNPAID, QUEUED, WAITING, WON, LOST, CANCELLED. */
	public static final class ChaseIssue {
		public final String issue;
		public final int multiple;
		/** cost in 分 */
		public final long money;
		public String state = ISSUE_UNPAID;
		public long winMoney;
		public String runNumbers = "";

		ChaseIssue(String issue, int multiple, long money) {
			this.issue = issue;
			this.multiple = multiple;
			this.money = money;
		}

		public boolean isFinal() {
			return state.equals(WON) || state.equals(LOST) || state.equals(CANCELLED);
		}
	}

	/** 元 per winning bet by play id (11选5), index = play id 0..11; 任五胆拖 pays as 任选五 */
	private static final long[] PRIZE_11X5 = { 13, 6, 19, 78, 540, 90, 26, 9, 130, 65, 1170, 195 };
	private static final long PRIZE_PL3 = 1040;
	private static final String[] NAMES = { "陕西11选5", "排列3", "排列5", "七星彩", "大乐透", "安徽11选5", "浙江11选5" };

	private static final List<Order> orders = new ArrayList<Order>();
	private static final List<Chase> chases = new ArrayList<Chase>();
	private static final List<Runnable> settleHooks = new ArrayList<Runnable>();
	private static long nextId = 1001;

	private LotteryApi() {
	}

	static void register(BackendServer s) {
		Store.onReset(() -> {
			synchronized (Store.class) {
				orders.clear();
				chases.clear();
				nextId = 1001;
			}
		});
		s.route(IP3 + "LotteryIssue/currentIssue", LotteryApi::currentIssue);
		s.route(IP3 + "LotteryIssue/lotteryStop", LotteryApi::lotteryStop);
		s.route(IP3 + "LotteryIssue/lotteryLast", LotteryApi::lotteryLast);
		s.route(IP3 + "LotteryIssue/lotteryAll", LotteryApi::lotteryAll);
		s.route(IP3 + "lotteryUser1/add", LotteryApi::addOrder);
		s.route(IP3 + "LotteryChase1/add", LotteryApi::addChase);
		s.route(IP3 + "OrderPay/verify", LotteryApi::verify);
	}

	// ---- accessors for the other lottery areas ----

	/** The user's orders, newest first. */
	public static List<Order> orders(String userID) {
		return newestOf(orders, userID);
	}

	public static Order order(String id) {
		return byId(orders, id);
	}

	/** The user's chases, newest first. */
	public static List<Chase> chases(String userID) {
		return newestOf(chases, userID);
	}

	public static Chase chase(String id) {
		return byId(chases, id);
	}

	private static <T extends Purchase> List<T> newestOf(List<T> all, String userID) {
		synchronized (Store.class) {
			settle();
			List<T> out = new ArrayList<T>();
			for (int i = all.size() - 1; i >= 0; i--) {
				if (all.get(i).userID.equals(userID))
					out.add(all.get(i));
			}
			return out;
		}
	}

	private static <T extends Purchase> T byId(List<T> all, String id) {
		synchronized (Store.class) {
			settle();
			for (T p : all) {
				if (p.id.equals(id))
					return p;
			}
			return null;
		}
	}

	/**
	 * Cancels the named issues of a paid chase that are still QUEUED and refunds their cost into the
	 * account, in the proportion of points to cash the chase was paid with. Returns {分, points} refunded.
	 */
	public static long[] drop(Chase c, Collection<String> issues) {
		synchronized (Store.class) {
			settle();
			long[] back = { 0, 0 };
			for (ChaseIssue ci : c.issues) {
				if (issues.contains(ci.issue) && ci.state.equals(QUEUED)) {
					long[] r = cancel(c, ci);
					back[0] += r[0];
					back[1] += r[1];
				}
			}
			finishIfDone(c);
			return back;
		}
	}

	/** Settles every paid order and chase issue whose issue has drawn, then runs the onSettle hooks. */
	public static void settle() {
		synchronized (Store.class) {
			for (Order o : orders) {
				if (o.paid && o.state.equals(WAITING)) {
					Draws.Draw d = Draws.draw(o.lotteryID, o.issue);
					if (d != null) {
						o.runNumbers = Draws.format(o.lotteryID, d.numbers);
						long win = prize(o.lotteryID, o.rows, d.numbers) * o.multiple;
						o.state = win > 0 ? WON : LOST;
						pay(o, win, o.issue);
					}
				}
			}
			for (Chase c : chases) {
				if (!c.paid || c.state.equals(CHASE_DONE))
					continue;
				boolean stop = false;
				Draws.Issue onSale = Draws.current(c.lotteryID);
				for (ChaseIssue ci : c.issues) {
					if (ci.isFinal()) {
						stop |= ci.state.equals(WON) && c.stopOnWin;
						continue;
					}
					if (stop) {
						cancel(c, ci);
						continue;
					}
					Draws.Draw d = Draws.draw(c.lotteryID, ci.issue);
					if (d != null) {
						ci.runNumbers = Draws.format(c.lotteryID, d.numbers);
						ci.winMoney = prize(c.lotteryID, c.rows, d.numbers) * ci.multiple;
						ci.state = ci.winMoney > 0 ? WON : LOST;
						pay(c, ci.winMoney, ci.issue);
						stop = ci.winMoney > 0 && c.stopOnWin;
					} else {
						ci.state = Draws.time(c.lotteryID, ci.issue) <= onSale.stopTime ? WAITING : QUEUED;
					}
				}
				finishIfDone(c);
			}
			for (Runnable r : new ArrayList<Runnable>(settleHooks))
				r.run();
		}
	}

	/** Runs r at the end of every settle() (e.g. to settle joint buys too). Registered once, kept across resets. */
	public static void onSettle(Runnable r) {
		synchronized (Store.class) {
			settleHooks.add(r);
		}
	}

	/**
	 * Takes cash (分) and points from the account for a purchase, or returns why not ("积分不足", "账户余额不足").
	 * Records the payment in the account's ledger as kind "投注" with the text given.
	 */
	public static String charge(Store.Account a, long cash, long credit, String text) {
		synchronized (Store.class) {
			if (cash < 0 || credit < 0)
				return "支付金额有误";
			if (credit > a.credit)
				return "积分不足";
			if (cash > a.money)
				return "账户余额不足";
			a.money -= cash;
			a.credit -= credit;
			MoneyApi.record(a, "投注", -cash, -credit, text);
			return null;
		}
	}

	/** The lottery's name (0 陕西11选5 … 6 浙江11选5), or "" for an unknown code. */
	public static String name(int lotteryID) {
		return Draws.known(lotteryID) ? NAMES[lotteryID] : "";
	}

	/** The bet rows of a text as the app sends it, each checked by its play's rule; null if any is wrong. */
	public static JsonArray rows(int lotteryID, String text) {
		try {
			JsonArray rows = JsonParser.parseString(text).getAsJsonArray();
			if (rows.size() == 0)
				return null;
			for (JsonElement e : rows) {
				JsonArray row = e.getAsJsonArray();
				int count = betCount(lotteryID, row);
				int money = Draws.elevenFive(lotteryID) ? 4 : 3;
				if (count <= 0 || row.size() != money + 1 || Integer.parseInt(row.get(money - 1).getAsString()) != count
						|| Integer.parseInt(row.get(money).getAsString()) != 2 * count)
					return null;
			}
			return rows;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** The price of the rows at multiple 1, in 分 (2 元 a bet). */
	public static long price(JsonArray rows) {
		long sum = 0;
		for (JsonElement e : rows) {
			JsonArray row = e.getAsJsonArray();
			sum += Long.parseLong(row.get(row.size() - 1).getAsString()) * 100;
		}
		return sum;
	}

	/**
	 * The number of bets a row holds by its play's rule, or 0 if the row is not a valid bet. 11选5 play ids:
	 * 1..7 任选二..任选八 C(n,N), 0 前一直选 n, 9 前二组选 C(n,2), 11 前三组选 C(n,3), 8 前二直选 and 10 前三直选
	 * ("A|B[|C]", one number per position, all different), 4 with flag "2" 任五胆拖 ("胆#拖": C(拖, 5-胆)).
	 * 排列3 play 0 直选 ("A|B|C" of digits): |A|·|B|·|C|.
	 */
	public static int betCount(int lotteryID, JsonArray row) {
		try {
			if (lotteryID == 1) {
				if (!row.get(0).getAsString().equals("0"))
					return 0;
				List<Set<Integer>> pos = groups(row.get(1).getAsString(), "\\|", 0, 9);
				return pos == null || pos.size() != 3 ? 0 : pos.get(0).size() * pos.get(1).size() * pos.get(2).size();
			}
			if (!Draws.elevenFive(lotteryID))
				return 0;
			int play = Integer.parseInt(row.get(0).getAsString());
			String numbers = row.get(2).getAsString();
			if (row.get(1).getAsString().equals("2")) {
				List<Set<Integer>> dt = groups(numbers, "#", 1, 11);
				if (play != 4 || dt == null || dt.size() != 2)
					return 0;
				Set<Integer> dan = dt.get(0), tuo = dt.get(1);
				if (dan.size() > 4 || dan.size() + tuo.size() < 5 || !disjoint(dan, tuo))
					return 0;
				return (int) choose(tuo.size(), 5 - dan.size());
			}
			if (play == 8 || play == 10) {
				List<Set<Integer>> pos = groups(numbers, "\\|", 1, 11);
				if (pos == null || pos.size() != (play == 8 ? 2 : 3))
					return 0;
				int n = 0;
				for (int a : pos.get(0)) {
					for (int b : pos.get(1)) {
						if (a == b)
							continue;
						if (play == 8) {
							n++;
							continue;
						}
						for (int c : pos.get(2)) {
							if (c != a && c != b)
								n++;
						}
					}
				}
				return n;
			}
			List<Set<Integer>> one = groups(numbers, "\\|", 1, 11);
			if (one == null || one.size() != 1 || play < 0 || play > 11)
				return 0;
			return (int) choose(one.get(0).size(), pick(play));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** What the rows win at multiple 1, in 分, for a draw's numbers (in draw order). */
	public static long prize(int lotteryID, JsonArray rows, int[] draw) {
		long sum = 0;
		for (JsonElement e : rows) {
			JsonArray row = e.getAsJsonArray();
			if (lotteryID == 1) {
				List<Set<Integer>> pos = groups(row.get(1).getAsString(), "\\|", 0, 9);
				if (pos.get(0).contains(draw[0]) && pos.get(1).contains(draw[1]) && pos.get(2).contains(draw[2]))
					sum += PRIZE_PL3 * 100;
				continue;
			}
			int play = Integer.parseInt(row.get(0).getAsString());
			String numbers = row.get(2).getAsString();
			Set<Integer> drawn = new HashSet<Integer>();
			for (int i = 0; i < 5; i++)
				drawn.add(draw[i]);
			long wins;
			if (row.get(1).getAsString().equals("2")) {
				List<Set<Integer>> dt = groups(numbers, "#", 1, 11);
				Set<Integer> rest = new HashSet<Integer>(drawn);
				rest.removeAll(dt.get(0));
				wins = drawn.containsAll(dt.get(0)) && dt.get(1).containsAll(rest) ? 1 : 0;
			} else if (play == 8 || play == 10) {
				List<Set<Integer>> pos = groups(numbers, "\\|", 1, 11);
				wins = 1;
				for (int i = 0; i < pos.size(); i++)
					wins = pos.get(i).contains(draw[i]) ? wins : 0;
			} else {
				Set<Integer> picked = groups(numbers, "\\|", 1, 11).get(0);
				int n = pick(play);
				if (play == 0 || play == 9 || play == 11) {
					wins = 1;
					for (int i = 0; i < n; i++)
						wins = picked.contains(draw[i]) ? wins : 0;
				} else if (n <= 5) {
					Set<Integer> hit = new HashSet<Integer>(picked);
					hit.retainAll(drawn);
					wins = choose(hit.size(), n);
				} else {
					wins = picked.containsAll(drawn) ? choose(picked.size() - 5, n - 5) : 0;
				}
			}
			sum += wins * PRIZE_11X5[play] * 100;
		}
		return sum;
	}

	/** The shop that issues the lottery's tickets: province, city, name, businessStartTime, businessEndTime, address, shoptype. */
	public static JsonObject shopInfo(int lotteryID) {
		String[] s = lotteryID == 5 ? new String[] { "安徽省", "合肥市", "便民彩票合肥庐阳站", "庐阳区长江中路66号" }
				: lotteryID == 6 ? new String[] { "浙江省", "杭州市", "便民彩票杭州西湖站", "西湖区文三路99号" }
						: new String[] { "陕西省", "西安市", "便民彩票西安雁塔站", "雁塔区长安南路88号" };
		JsonObject o = new JsonObject();
		o.addProperty("province", s[0]);
		o.addProperty("city", s[1]);
		o.addProperty("name", s[2]);
		o.addProperty("businessStartTime", "08:30");
		o.addProperty("businessEndTime", "22:30");
		o.addProperty("address", s[3]);
		o.addProperty("shoptype", "体育彩票投注站");
		return o;
	}

	// ---- endpoints ----

	/** lotteryID -> data {issue, stopTime, now, nextTime, nextIssue} ("yyyy-MM-dd HH:mm:ss"); else fail + Desc */
	private static void currentIssue(BackendServer.Request r) throws IOException {
		int lotteryID = r.intParam("lotteryID");
		Draws.Issue i = Draws.current(lotteryID);
		if (i == null) {
			r.json(BackendServer.fail("彩种不存在"));
			return;
		}
		JsonObject d = new JsonObject();
		d.addProperty("issue", i.issue);
		d.addProperty("stopTime", Draws.formatTime(i.stopTime));
		d.addProperty("now", Draws.formatTime(Draws.now()));
		d.addProperty("nextTime", Draws.formatTime(i.nextTime));
		d.addProperty("nextIssue", i.nextIssue);
		r.json(BackendServer.ok("data", d));
	}

	/** lotteryID -> data "" (no closure ahead) or {beginDate, endDate} */
	private static void lotteryStop(BackendServer.Request r) throws IOException {
		if (!Draws.known(r.intParam("lotteryID"))) {
			r.json(BackendServer.fail("彩种不存在"));
			return;
		}
		String[] w = Draws.closure();
		JsonObject o = BackendServer.ok();
		if (w == null) {
			o.addProperty("data", "");
		} else {
			JsonObject d = new JsonObject();
			d.addProperty("beginDate", w[0]);
			d.addProperty("endDate", w[1]);
			o.add("data", d);
		}
		r.json(o);
	}

	/** no fields -> rows: the latest draw of each lottery, types 0..6 in order */
	private static void lotteryLast(BackendServer.Request r) throws IOException {
		JsonArray rows = new JsonArray();
		for (int t = 0; t <= 6; t++) {
			List<Draws.Draw> h = Draws.history(t);
			if (!h.isEmpty())
				rows.add(drawRow(t, h.get(h.size() - 1)));
		}
		r.json(BackendServer.ok("rows", rows));
	}

	/** type, index (1-based), pageSize, begindate, enddata (yyyy-MM-dd or "") -> rows, newest first */
	private static void lotteryAll(BackendServer.Request r) throws IOException {
		int type = r.intParam("type");
		if (!Draws.known(type)) {
			r.json(BackendServer.fail("彩种不存在"));
			return;
		}
		String begin = r.param("begindate");
		String end = r.param("enddata");
		List<Draws.Draw> h = Draws.history(type);
		List<Draws.Draw> kept = new ArrayList<Draws.Draw>();
		for (int i = h.size() - 1; i >= 0; i--) {
			String day = Draws.formatTime(h.get(i).time).substring(0, 10);
			if ((begin == null || begin.isEmpty() || day.compareTo(begin) >= 0) && (end == null || end.isEmpty() || day.compareTo(end) <= 0))
				kept.add(h.get(i));
		}
		JsonArray rows = new JsonArray();
		for (Draws.Draw d : r.page(kept))
			rows.add(drawRow(type, d));
		r.json(BackendServer.ok("rows", rows));
	}

	private static JsonObject drawRow(int type, Draws.Draw d) {
		JsonObject row = new JsonObject();
		row.addProperty("LotteryType", String.valueOf(type));
		row.addProperty("LotteryIssue", d.issue);
		row.addProperty("LotteryDate", Draws.formatTime(d.time));
		row.addProperty("LotteryValue", Draws.format(type, d.numbers));
		row.addProperty("LotteryOrderValue", Draws.formatSorted(type, d.numbers));
		return row;
	}

	/** issue, lotteryID, text, multiple, userID, money (元) -> data {ID, shopInfo}; the order stays unpaid */
	private static void addOrder(BackendServer.Request r) throws IOException {
		synchronized (Store.class) {
			int lotteryID = r.intParam("lotteryID");
			String refusal = check(r, lotteryID);
			if (refusal != null) {
				r.json(BackendServer.fail(refusal));
				return;
			}
			String issue = r.param("issue");
			Draws.Issue onSale = Draws.current(lotteryID);
			if (issue == null || !issue.equals(onSale.issue)) {
				r.json(BackendServer.fail("第" + issue + "期已截止销售，当前为第" + onSale.issue + "期"));
				return;
			}
			JsonArray rows = rows(lotteryID, r.param("text"));
			int multiple = r.intParam("multiple");
			if (multiple < 1 || multiple > 999) {
				r.json(BackendServer.fail("投注倍数有误"));
				return;
			}
			long money = price(rows) * multiple;
			if (money != MoneyApi.fen(r.param("money"))) {
				r.json(BackendServer.fail("投注金额有误"));
				return;
			}
			Order o = new Order(String.valueOf(nextId++), r.param("userID"), lotteryID, r.param("text"), rows, money, issue, multiple);
			orders.add(o);
			r.json(created(o));
		}
	}

	/** lotteryID, text, userID, money (元, all issues), issues [[issue, multiple], …], multiple, isWinners -> as add */
	private static void addChase(BackendServer.Request r) throws IOException {
		synchronized (Store.class) {
			int lotteryID = r.intParam("lotteryID");
			String refusal = check(r, lotteryID);
			if (refusal != null) {
				r.json(BackendServer.fail(refusal));
				return;
			}
			JsonArray rows = rows(lotteryID, r.param("text"));
			int multiple = r.intParam("multiple");
			List<ChaseIssue> issues = new ArrayList<ChaseIssue>();
			long money = 0;
			long last = Draws.now();
			try {
				for (JsonElement e : JsonParser.parseString(r.param("issues")).getAsJsonArray()) {
					JsonArray pair = e.getAsJsonArray();
					String issue = pair.get(0).getAsString();
					int m = Integer.parseInt(pair.get(1).getAsString()) * multiple;
					long t = Draws.time(lotteryID, issue);
					if (t < 0) {
						r.json(BackendServer.fail("第" + issue + "期不存在"));
						return;
					}
					if (t <= last) {
						r.json(BackendServer.fail("第" + issue + "期已截止销售"));
						return;
					}
					if (m < 1 || m > 999) {
						r.json(BackendServer.fail("投注倍数有误"));
						return;
					}
					last = t;
					issues.add(new ChaseIssue(issue, m, price(rows) * m));
					money += price(rows) * m;
				}
			} catch (RuntimeException e) {
				issues.clear();
			}
			if (issues.isEmpty()) {
				r.json(BackendServer.fail("追号期数有误"));
				return;
			}
			if (money != MoneyApi.fen(r.param("money"))) {
				r.json(BackendServer.fail("投注金额有误"));
				return;
			}
			Chase c = new Chase(String.valueOf(nextId++), r.param("userID"), lotteryID, r.param("text"), rows, money,
					"1".equals(r.param("isWinners")), issues);
			chases.add(c);
			r.json(created(c));
		}
	}

	/** userID, id, type, lotteryID, issue, credit (points), cash (元) -> fail "0" once paid; else fail + mess */
	private static void verify(BackendServer.Request r) throws IOException {
		synchronized (Store.class) {
			Store.Account a = Store.account(r.param("userID"));
			Purchase p = "0".equals(r.param("type")) ? order(r.param("id")) : chase(r.param("id"));
			if (a == null || p == null || !p.userID.equals(a.id)) {
				r.json(BackendServer.fail("订单不存在"));
				return;
			}
			if (p.paid) {
				r.json(BackendServer.fail("订单已支付"));
				return;
			}
			if (Draws.time(p.lotteryID, p.firstIssue()) <= Draws.now()) {
				r.json(BackendServer.fail("第" + p.firstIssue() + "期已截止销售，请重新投注"));
				return;
			}
			long credit = r.param("credit") != null && r.param("credit").matches("\\d+") ? Long.parseLong(r.param("credit")) : -1;
			long cash = MoneyApi.fen(r.param("cash"));
			if (credit < 0 || cash < 0 || credit + cash != p.money) {
				r.json(BackendServer.fail("支付金额有误"));
				return;
			}
			String refusal = charge(a, cash, credit, name(p.lotteryID) + " 第" + p.firstIssue() + "期");
			if (refusal != null) {
				r.json(BackendServer.fail(refusal));
				return;
			}
			p.paid = true;
			p.paidCredit = credit;
			if (p instanceof Order) {
				((Order) p).state = WAITING;
			} else {
				((Chase) p).state = CHASE_RUNNING;
				for (ChaseIssue ci : ((Chase) p).issues)
					ci.state = QUEUED;
			}
			settle();
			r.json(BackendServer.ok());
		}
	}

	// ---- helpers ----

	/** Why an order's common fields are refused, or null. */
	private static String check(BackendServer.Request r, int lotteryID) {
		if (Store.account(r.param("userID")) == null)
			return "用户不存在";
		if (lotteryID != 0 && lotteryID != 1 && lotteryID != 5 && lotteryID != 6)
			return "该彩种暂不能购买";
		if (rows(lotteryID, r.param("text")) == null)
			return "投注内容有误";
		return null;
	}

	private static JsonObject created(Purchase p) {
		JsonObject d = new JsonObject();
		d.addProperty("ID", p.id);
		d.add("shopInfo", shopInfo(p.lotteryID));
		return BackendServer.ok("data", d);
	}

	/** Pays a prize into the buyer's balance and ledger. */
	private static void pay(Purchase p, long win, String issue) {
		if (win <= 0)
			return;
		p.winMoney += win;
		Store.Account a = Store.account(p.userID);
		if (a != null) {
			a.money += win;
			MoneyApi.record(a, "中奖", win, 0, name(p.lotteryID) + " 第" + issue + "期");
		}
	}

	/** Cancels one chase issue and refunds its cost, points in the proportion paid. Returns {分, points}. */
	private static long[] cancel(Chase c, ChaseIssue ci) {
		ci.state = CANCELLED;
		long credit = Math.min(ci.money * c.paidCredit / c.money, c.paidCredit - c.refundedCredit);
		long cash = ci.money - credit;
		c.refundedCredit += credit;
		Store.Account a = Store.account(c.userID);
		if (a != null) {
			a.money += cash;
			a.credit += credit;
			MoneyApi.record(a, "追号撤单", cash, credit, name(c.lotteryID) + " 第" + ci.issue + "期");
		}
		return new long[] { cash, credit };
	}

	private static void finishIfDone(Chase c) {
		for (ChaseIssue ci : c.issues) {
			if (!ci.isFinal())
				return;
		}
		c.state = CHASE_DONE;
	}

	/** numbers of each group ("01,02|03"), each in lo..hi without repeats; null if not so */
	private static List<Set<Integer>> groups(String s, String sep, int lo, int hi) {
		List<Set<Integer>> out = new ArrayList<Set<Integer>>();
		for (String g : s.split(sep, -1)) {
			Set<Integer> set = new HashSet<Integer>();
			for (String n : g.split(",", -1)) {
				int v = Integer.parseInt(n.trim());
				if (v < lo || v > hi || !set.add(v))
					return null;
			}
			out.add(set);
		}
		return out;
	}

	private static boolean disjoint(Set<Integer> a, Set<Integer> b) {
		for (int x : a) {
			if (b.contains(x))
				return false;
		}
		return true;
	}

	/** how many numbers one bet of an 11选5 single-grid play holds */
	private static int pick(int play) {
		return play == 0 ? 1 : play == 9 ? 2 : play == 11 ? 3 : play + 1;
	}

	private static long choose(int n, int k) {
		if (k < 0 || k > n)
			return 0;
		long c = 1;
		for (int i = 1; i <= k; i++)
			c = c * (n - k + i) / i;
		return c;
	}
}
