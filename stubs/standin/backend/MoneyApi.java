// Stands in for the money part of the papi.shopapp.example server (the "IP2" endpoints): bank cards,
// the bank list, withdrawals, buying points, the referral link, and each account's ledger of
// transactions, which the transaction and points records list. Other areas append to the ledger
// through record/pending/finish. Test-only calls under /__test/money/.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MoneyApi {

	/** One transaction of an account: money in 分 and points, each signed (+ in, - out). */
	public static final class Entry {
		public final String orderID;
		/** "kind" or "kind-text"; the app shows the part before the first "-" */
		public final String comment;
		public final long money;
		public final long credit;
		public final Date created = new Date();
		/** null while pending (unpaid bill, withdrawal under review) */
		public Date finished;

		Entry(String orderID, String comment, long money, long credit) {
			this.orderID = orderID;
			this.comment = comment;
			this.money = money;
			this.credit = credit;
		}
	}

	/** A bound bank card; branch is "支行-省|市|区" (or "支行-省|区" when the city is the province). */
	static final class Card {
		final int id;
		String number;
		String bank;
		String branch;

		Card(int id) {
			this.id = id;
		}
	}

	static final String IP2 = AccountApi.IP2;
	static final String TEST = TestApi.PREFIX + "money/";
	/** the banks Api/bankTypes offers */
	static final List<String> BANKS = Arrays.asList("中国工商银行", "中国农业银行", "中国银行", "中国建设银行", "交通银行",
			"招商银行", "中国邮政储蓄银行", "中信银行", "中国光大银行", "华夏银行", "中国民生银行", "广发银行", "平安银行", "兴业银行",
			"上海浦东发展银行");
	/** points per 元 (Api/creditPro) */
	static final int CREDIT_RATE = 10;

	// all state guarded by Store.class, as the accounts are
	private static final Map<String, List<Entry>> ledgers = new HashMap<String, List<Entry>>();
	private static final Map<String, List<Card>> cards = new HashMap<String, List<Card>>();
	private static long nextOrder = 1;
	private static int nextCard = 1;

	private MoneyApi() {
	}

	static void register(BackendServer s) {
		Store.onReset(MoneyApi::clear);
		s.route(IP2 + "AccountApi/userBankInfo/lists/Do.ashx", MoneyApi::cardList);
		s.route(IP2 + "AccountApi/userBankInfo/add/Do.ashx", r -> saveCard(r, false));
		s.route(IP2 + "AccountApi/userBankInfo/update/Do.ashx", r -> saveCard(r, true));
		s.route(IP2 + "AccountApi/userBankInfo/delete/Do.ashx", MoneyApi::deleteCard);
		s.route(IP2 + "Api/bankTypes/Do.ashx", MoneyApi::bankTypes);
		s.route(IP2 + "AccountApi/userMoney/withdraw/Do.ashx", MoneyApi::withdraw);
		s.route(IP2 + "Api/creditPro/Do.ashx", r -> r.json(BackendServer.ok("value", String.valueOf(CREDIT_RATE))));
		s.route(IP2 + "AccountApi/userMoney/creditBuy/Do.ashx", MoneyApi::creditBuy);
		s.route(IP2 + "AccountApi/userMoney/creditList/Do.ashx", r -> list(r, "credit"));
		s.route(IP2 + "AccountApi/charges/Do.ashx", r -> list(r, "done"));
		s.route(IP2 + "AccountApi/pending/user/Do.ashx", r -> list(r, "pending"));
		s.route(IP2 + "Api/refer", MoneyApi::refer);
		s.match((host, path) -> path.startsWith(TEST), MoneyApi::test);
	}

	/**
	 * Appends a finished transaction to the account's ledger (transaction records' 已完成 tab when money is
	 * not 0, points records when credit is not 0). Only records: the caller changes a.money / a.credit
	 * itself, inside synchronized (Store.class). E.g. record(a, "投注", -200, 0, "排列3 第2015001期").
	 */
	public static Entry record(Store.Account a, String kind, long money, long credit, String text) {
		Entry e = pending(a, kind, money, credit, text);
		synchronized (Store.class) {
			e.finished = e.created;
		}
		return e;
	}

	/** Appends an unfinished transaction (the 未完成 tab), e.g. an unpaid bill; finish(e) moves it to done. */
	public static Entry pending(Store.Account a, String kind, long money, long credit, String text) {
		synchronized (Store.class) {
			Entry e = new Entry(String.format("%s%06d", new SimpleDateFormat("yyyyMMdd").format(new Date()), nextOrder++),
					text == null || text.isEmpty() ? kind : kind + "-" + text, money, credit);
			ledgers.computeIfAbsent(a.id, k -> new ArrayList<Entry>()).add(e);
			return e;
		}
	}

	public static void finish(Entry e) {
		synchronized (Store.class) {
			e.finished = new Date();
		}
	}

	private static void clear() {
		synchronized (Store.class) {
			ledgers.clear();
			cards.clear();
			nextOrder = 1;
			nextCard = 1;
		}
	}

	/** userid, signature -> fail, Data:[{bankcardNo, bank_name, number, branch}] */
	private static void cardList(BackendServer.Request r) throws IOException {
		Store.Account a = AccountApi.signedInOrRefuse(r);
		if (a == null)
			return;
		JsonArray data = new JsonArray();
		synchronized (Store.class) {
			for (Card c : cardsOf(a)) {
				JsonObject o = new JsonObject();
				o.addProperty("bankcardNo", String.valueOf(c.id));
				o.addProperty("bank_name", c.bank);
				o.addProperty("number", c.number);
				o.addProperty("branch", c.branch);
				data.add(o);
			}
		}
		r.json(BackendServer.ok("Data", data));
	}

	/**
	 * add: userid, user, bankid (card number), bankname, branch, signature; update: userid, cardID, bankid,
	 * bankname, branch, signature -> fail, mess. Needs a verified name.
	 */
	private static void saveCard(BackendServer.Request r, boolean update) throws IOException {
		Store.Account a = AccountApi.signedInOrRefuse(r);
		if (a == null)
			return;
		String number = String.valueOf(r.param("bankid"));
		String bank = r.param("bankname");
		String branch = String.valueOf(r.param("branch"));
		synchronized (Store.class) {
			String refused = a.name.isEmpty() ? "请先进行实名认证"
					: !number.matches("\\d{12,19}") ? "银行卡号格式不正确"
					: !BANKS.contains(bank) ? "请选择银行卡所属银行"
					: !branch.matches("[^-|]+-[^-|]+(\\|[^-|]+){1,2}") ? "请填写开户行和开户地址" : null;
			Card card = null;
			if (refused == null && update) {
				card = cardById(a, r.param("cardID"));
				if (card == null)
					refused = "银行卡不存在";
			}
			for (Card c : cardsOf(a)) {
				if (refused == null && c != card && c.number.equals(number))
					refused = "该银行卡已绑定";
			}
			if (refused != null) {
				r.json(BackendServer.fail(refused));
				return;
			}
			if (card == null) {
				card = new Card(nextCard++);
				cardsOf(a).add(card);
			}
			card.number = number;
			card.bank = bank;
			card.branch = branch;
		}
		r.json(BackendServer.ok("mess", update ? "修改成功" : "添加成功"));
	}

	/** userid, bankid (the card number), signature -> fail, Desc */
	private static void deleteCard(BackendServer.Request r) throws IOException {
		Store.Account a = AccountApi.signedInOrRefuse(r);
		if (a == null)
			return;
		synchronized (Store.class) {
			if (!cardsOf(a).removeIf(c -> c.number.equals(r.param("bankid")))) {
				r.json(BackendServer.fail("银行卡不存在"));
				return;
			}
		}
		r.json(BackendServer.ok());
	}

	/** userid, signature -> fail, Data:[bank name, ...]; failure text under Desc */
	private static void bankTypes(BackendServer.Request r) throws IOException {
		if (AccountApi.signedInOrRefuse(r) == null)
			return;
		JsonArray data = new JsonArray();
		for (String b : BANKS)
			data.add(b);
		r.json(BackendServer.ok("Data", data));
	}

	/**
	 * userid, amount (分, e.g. "1250.0"), comment (JSON: number, name, bank, branch, address), signature
	 * -> fail, mess. Takes the amount from the balance at once; the ledger lists it as pending.
	 */
	private static void withdraw(BackendServer.Request r) throws IOException {
		Store.Account a = AccountApi.signedInOrRefuse(r);
		if (a == null)
			return;
		long amount;
		String number;
		try {
			// the app sends 元 * 100 as a double, e.g. "1234.0" for 12.34 元
			amount = new BigDecimal(String.valueOf(r.param("amount"))).setScale(0, RoundingMode.HALF_UP).longValueExact();
			number = JsonParser.parseString(String.valueOf(r.param("comment"))).getAsJsonObject().get("number").getAsString();
		} catch (RuntimeException e) {
			r.json(BackendServer.fail("提现金额或银行卡有误"));
			return;
		}
		synchronized (Store.class) {
			Card card = null;
			for (Card c : cardsOf(a)) {
				if (c.number.equals(number))
					card = c;
			}
			String refused = card == null ? "请选择已绑定的银行卡"
					: amount < 1000 || amount > 1000000 ? "提现金额10至10000元"
					: amount > a.money ? "您的账户余额不足" : null;
			if (refused != null) {
				r.json(BackendServer.fail(refused));
				return;
			}
			a.money -= amount;
			pending(a, "提现", -amount, 0, card.bank + "(" + card.number.substring(card.number.length() - 4) + ")");
		}
		r.json(BackendServer.ok("mess", "申请提现成功"));
	}

	/** userid, money (whole 元), credit (= money * rate), comment, signature -> fail, mess */
	private static void creditBuy(BackendServer.Request r) throws IOException {
		Store.Account a = AccountApi.signedInOrRefuse(r);
		if (a == null)
			return;
		long money;
		long credit;
		try {
			money = Long.parseLong(String.valueOf(r.param("money")));
			credit = Long.parseLong(String.valueOf(r.param("credit")));
		} catch (NumberFormatException e) {
			r.json(BackendServer.fail("购买金额有误"));
			return;
		}
		synchronized (Store.class) {
			String refused = money <= 0 ? "购买金额有误"
					: credit != money * CREDIT_RATE ? "积分数量与兑换比例不符"
					: money * 100 > a.money ? "您的账户余额不足" : null;
			if (refused != null) {
				r.json(BackendServer.fail(refused));
				return;
			}
			a.money -= money * 100;
			a.credit += credit;
			String comment = r.param("comment");
			record(a, comment == null || comment.isEmpty() ? "购买积分" : comment, -money * 100, credit, "");
		}
		r.json(BackendServer.ok("mess", "购买成功"));
	}

	/**
	 * userid, limit ("offset,count"), signature -> fail, total, data: newest first. which: "done"
	 * (charges: orderID, finish_date, finish_time, comment, money, credit, state_rcs), "pending"
	 * (orderID, create_date, create_time, comment, money, credit), "credit" (date, comment, credit).
	 */
	private static void list(BackendServer.Request r, String which) throws IOException {
		Store.Account a = AccountApi.signedInOrRefuse(r);
		if (a == null)
			return;
		int offset;
		int count;
		try {
			String[] limit = String.valueOf(r.param("limit")).split(",");
			offset = Integer.parseInt(limit[0].trim());
			count = Integer.parseInt(limit[1].trim());
		} catch (RuntimeException e) {
			r.json(BackendServer.fail("limit 参数有误"));
			return;
		}
		List<Entry> shown = new ArrayList<Entry>();
		synchronized (Store.class) {
			for (Entry e : ledgers.getOrDefault(a.id, new ArrayList<Entry>())) {
				boolean in = which.equals("pending") ? e.finished == null
						: which.equals("done") ? e.finished != null && e.money != 0
						: e.finished != null && e.credit != 0;
				if (in)
					shown.add(0, e);
			}
		}
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
		JsonArray data = new JsonArray();
		for (int i = Math.max(offset, 0); i < shown.size() && i < offset + count; i++) {
			Entry e = shown.get(i);
			JsonObject o = new JsonObject();
			if (which.equals("credit")) {
				o.addProperty("date", day.format(e.finished) + " " + time.format(e.finished));
			} else {
				o.addProperty("orderID", e.orderID);
				Date d = which.equals("done") ? e.finished : e.created;
				o.addProperty(which.equals("done") ? "finish_date" : "create_date", day.format(d));
				o.addProperty(which.equals("done") ? "finish_time" : "create_time", time.format(d));
				o.addProperty("money", String.valueOf(e.money));
				if (which.equals("done"))
					o.addProperty("state_rcs", "1");
			}
			o.addProperty("comment", e.comment);
			o.addProperty("credit", String.valueOf(e.credit));
			data.add(o);
		}
		JsonObject o = BackendServer.ok();
		o.addProperty("total", String.valueOf(shown.size()));
		o.add("data", data);
		r.json(o);
	}

	/** userid, signature -> fail, data: {link}, mess */
	private static void refer(BackendServer.Request r) throws IOException {
		Store.Account a = AccountApi.signedInOrRefuse(r);
		if (a == null)
			return;
		JsonObject data = new JsonObject();
		data.addProperty("link", "http://portal.example/img/register.html?refer=" + a.id);
		JsonObject o = BackendServer.ok("data", data);
		o.addProperty("mess", "");
		r.json(o);
	}

	/**
	 * record?user=&kind=&money=&credit=&text=&pending=1 appends to the ledger (the balance stays) -> orderID;
	 * card?user=&number=&bank=&branch= binds a card -> bankcardNo.
	 */
	private static void test(BackendServer.Request r) throws IOException {
		Store.Account a = TestApi.user(r);
		if (a == null)
			return;
		JsonObject o = BackendServer.ok();
		if (r.path.equals(TEST + "card")) {
			synchronized (Store.class) {
				Card c = new Card(nextCard++);
				c.number = r.param("number");
				c.bank = r.param("bank");
				c.branch = r.param("branch");
				cardsOf(a).add(c);
				o.addProperty("bankcardNo", String.valueOf(c.id));
			}
		} else if (r.path.equals(TEST + "record")) {
			long money = r.param("money") == null ? 0 : Long.parseLong(r.param("money"));
			long credit = r.param("credit") == null ? 0 : Long.parseLong(r.param("credit"));
			Entry e = "1".equals(r.param("pending")) ? pending(a, r.param("kind"), money, credit, r.param("text"))
					: record(a, r.param("kind"), money, credit, r.param("text"));
			o.addProperty("orderID", e.orderID);
		} else {
			r.notFound();
			return;
		}
		r.json(o);
	}

	/** 分 -> 元 with two decimals: 4975 -> "49.75" */
	static String yuan(long fen) {
		return BigDecimal.valueOf(fen, 2).toPlainString();
	}

	/** 元 text ("16", "5.0", "7.5") in 分, rounded half up; -1 if not a number */
	static long fen(String yuan) {
		try {
			return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
		} catch (RuntimeException e) {
			return -1;
		}
	}

	private static List<Card> cardsOf(Store.Account a) {
		return cards.computeIfAbsent(a.id, k -> new ArrayList<Card>());
	}

	private static Card cardById(Store.Account a, String id) {
		for (Card c : cardsOf(a)) {
			if (String.valueOf(c.id).equals(id))
				return c;
		}
		return null;
	}
}
