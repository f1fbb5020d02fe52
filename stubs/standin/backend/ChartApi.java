// Stands in for the chart host http://203.0.113.25:8889/api.ashx (MyHttpUtils.getChartContent): one
// form POST whose field t names the action (Lottery, Number, Plan, Trend, Missing), every answer
// computed from the lottery server's draw history (Draws.history). The host's lottery codes map to
// the draw server's lotteries: sx115 -> 0 陕西, ah115 -> 5 安徽, zj115 -> 6 浙江; gd115, sd115, jx115
// have no lottery server here and answer as the host does for no data (no rows). Replies use the
// host's keys: Fail ("0" = ok), mess (the refusal's text), Rows, and the totals each caller reads.
// Stateless: nothing to reset.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public final class ChartApi {

	/** the issue count searched when the app sends none */
	static final int DEFAULT_COUNT = 200;

	private static final int[] PRIMES = { 1, 2, 3, 5, 7, 11 };
	private static final String[] NUMBER_NAMES = { "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight",
			"Nine", "Ten", "Eleven" };
	private static final String[] COUNT_NAMES = { "Zero", "One", "Two", "Three", "Four", "Five", "Six", "Seven",
			"Eight", "Nine", "Ten" };

	private ChartApi() {
	}

	static void register(BackendServer s) {
		s.route("http://203.0.113.25:8889/api.ashx", ChartApi::handle);
	}

	private static void handle(BackendServer.Request r) throws IOException {
		String code = String.valueOf(r.param("lotteryType"));
		List<Draws.Draw> draws;
		if (code.equals("sx115")) {
			draws = Draws.history(0);
		} else if (code.equals("ah115")) {
			draws = Draws.history(5);
		} else if (code.equals("zj115")) {
			draws = Draws.history(6);
		} else if (code.equals("gd115") || code.equals("sd115") || code.equals("jx115")) {
			draws = new ArrayList<Draws.Draw>();
		} else {
			r.json(fail("彩种错误"));
			return;
		}
		String t = String.valueOf(r.param("t"));
		switch (t) {
		case "Lottery":
			r.json(lottery(draws, r.param("date")));
			return;
		case "Number":
			r.json(number(draws, r.param("num"), r.param("count")));
			return;
		case "Plan":
			r.json(plan(draws, r.param("nums"), r.param("count")));
			return;
		case "Trend":
			r.json(trend(draws, r.param("index"), r.param("size")));
			return;
		case "Missing":
			r.json(missing(draws, r.param("num")));
			return;
		default:
			r.json(fail("未知请求：" + t));
		}
	}

	/** date ("2024-3-05", any padding) -> Rows[] {LotteryIssue, LotteryDate "HH:mm", LotteryValue, Interval ""} of that day, newest first */
	private static JsonObject lottery(List<Draws.Draw> draws, String date) {
		int[] ymd = parseDate(date);
		if (ymd == null)
			return fail("日期格式错误");
		JsonArray rows = new JsonArray();
		String day = String.format("%04d-%02d-%02d ", ymd[0], ymd[1], ymd[2]);
		for (int i = draws.size() - 1; i >= 0; i--) {
			String time = Draws.formatTime(draws.get(i).time);
			if (time.startsWith(day))
				rows.add(row(draws.get(i), time.substring(11, 16), ""));
		}
		JsonObject o = ok();
		o.add("Rows", rows);
		return o;
	}

	/**
	 * num ("03,07", sorted balls), count (the last N issues) -> Rows[] of the draws holding every ball,
	 * newest first, each with Interval (issues missed before it within the searched issues); Total (hits),
	 * Average (mean Interval).
	 */
	private static JsonObject number(List<Draws.Draw> draws, String num, String count) {
		Set<Integer> balls = balls(num);
		if (balls.isEmpty())
			return fail("请选择号码");
		List<Draws.Draw> window = last(draws, count);
		List<Boolean> hits = new ArrayList<Boolean>();
		for (Draws.Draw d : window)
			hits.add(set(d).containsAll(balls));
		return hitsReply(window, hits, false);
	}

	/**
	 * nums (bets "01,02,03,04,05;...;"), count -> Rows[] of the draws equal to one of the bets, newest
	 * first, with Interval; Total (hits), MaxMissing (longest run of issues without a hit),
	 * CurrentMissing (issues since the last hit), Average (mean Interval).
	 */
	private static JsonObject plan(List<Draws.Draw> draws, String nums, String count) {
		Set<String> bets = new HashSet<String>();
		for (String bet : String.valueOf(nums).split(";")) {
			Set<Integer> b = balls(bet);
			if (b.size() == 5)
				bets.add(key(b));
		}
		if (bets.isEmpty())
			return fail("请先设置方案");
		List<Draws.Draw> window = last(draws, count);
		List<Boolean> hits = new ArrayList<Boolean>();
		for (Draws.Draw d : window)
			hits.add(bets.contains(key(set(d))));
		return hitsReply(window, hits, true);
	}

	private static JsonObject hitsReply(List<Draws.Draw> window, List<Boolean> hits, boolean missing) {
		JsonArray rows = new JsonArray();
		int run = 0, max = 0, total = 0;
		long sum = 0;
		for (int i = 0; i < window.size(); i++) {
			if (hits.get(i)) {
				rows.add(row(window.get(i), "", String.valueOf(run)));
				sum += run;
				total++;
				run = 0;
			} else {
				run++;
				max = Math.max(max, run);
			}
		}
		JsonArray newestFirst = new JsonArray();
		for (int i = rows.size() - 1; i >= 0; i--)
			newestFirst.add(rows.get(i));
		JsonObject o = ok();
		o.add("Rows", newestFirst);
		o.addProperty("Total", String.valueOf(total));
		o.addProperty("Average", total == 0 ? "0" : decimal((double) sum / total, 1));
		if (missing) {
			o.addProperty("MaxMissing", String.valueOf(max));
			o.addProperty("CurrentMissing", String.valueOf(run));
		}
		return o;
	}

	/**
	 * index (page, 1-based), size -> Rows[] of that page of draws, newest first, each with
	 * LotteryIssue, LotteryValue and every trend column's miss count at that draw (0 = hit).
	 */
	private static JsonObject trend(List<Draws.Draw> draws, String index, String size) {
		int page = Math.max(1, parse(index, 1));
		int per = Math.max(1, parse(size, 50));
		JsonObject[] all = new JsonObject[draws.size()];
		int[] miss = new int[59];
		Set<Integer> previous = new HashSet<Integer>();
		for (int i = 0; i < draws.size(); i++) {
			Draws.Draw d = draws.get(i);
			TreeSet<Integer> s = set(d);
			int big = 0, odd = 0, prime = 0, repeat = 0, consecutive = 0;
			int[] road = new int[3];
			for (int n : s) {
				if (n >= 6)
					big++;
				if (n % 2 == 1)
					odd++;
				if (Arrays.binarySearch(PRIMES, n) >= 0)
					prime++;
				if (previous.contains(n))
					repeat++;
				if (s.contains(n + 1))
					consecutive++;
				road[n % 3]++;
			}
			int span = s.last() - s.first();
			JsonObject row = new JsonObject();
			row.addProperty("LotteryIssue", d.issue);
			row.addProperty("LotteryValue", value(d));
			int k = 0;
			for (int n = 1; n <= 11; n++)
				k = column(row, miss, k, NUMBER_NAMES[n - 1], s.contains(n));
			for (int x = 0; x <= 5; x++)
				k = column(row, miss, k, "OddNum" + COUNT_NAMES[x], odd == x);
			for (int x = 0; x <= 5; x++)
				k = column(row, miss, k, "BigNum" + COUNT_NAMES[x], big == x);
			// shown under 质数连数 beside the primes: the count of consecutive pairs, 0-4
			for (int x = 0; x <= 4; x++)
				k = column(row, miss, k, "EvenNum" + COUNT_NAMES[x], consecutive == x);
			for (int x = 0; x <= 5; x++)
				k = column(row, miss, k, "PrimeNum" + COUNT_NAMES[x], prime == x);
			for (int x = 4; x <= 10; x++)
				k = column(row, miss, k, "SpanNum" + COUNT_NAMES[x], span == x);
			for (int x = 0; x <= 5; x++)
				k = column(row, miss, k, "RepeatNum" + COUNT_NAMES[x], repeat == x);
			for (int r = 0; r < 3; r++) {
				for (int x = 0; x <= 3; x++)
					k = column(row, miss, k, new String[] { "ZeroNum", "OneNum", "TwoNum" }[r] + COUNT_NAMES[x], road[r] == x);
			}
			all[i] = row;
			previous = s;
		}
		JsonArray rows = new JsonArray();
		int from = draws.size() - 1 - (page - 1) * per;
		for (int i = from; i >= 0 && i > from - per; i--)
			rows.add(all[i]);
		JsonObject o = ok();
		o.add("Rows", rows);
		return o;
	}

	private static int column(JsonObject row, int[] miss, int k, String name, boolean hit) {
		miss[k] = hit ? 0 : miss[k] + 1;
		row.addProperty(name, String.valueOf(miss[k]));
		return k + 1;
	}

	/**
	 * num (up to five balls; none = the eleven balls one by one) -> Rows[] per combination of the balls
	 * {LotteryNum, CurrentMissing, MaxMissing, HistoryNum, Chance (% of all draws, bare number)} over the
	 * whole history; Total (combinations).
	 */
	private static JsonObject missing(List<Draws.Draw> draws, String num) {
		List<Integer> balls = new ArrayList<Integer>(balls(num));
		List<Set<Integer>> combos = new ArrayList<Set<Integer>>();
		if (balls.isEmpty()) {
			for (int n = 1; n <= 11; n++)
				combos.add(new HashSet<Integer>(Arrays.asList(n)));
		} else {
			for (int size = 1; size <= balls.size(); size++) {
				for (int mask = 1; mask < (1 << balls.size()); mask++) {
					if (Integer.bitCount(mask) != size)
						continue;
					Set<Integer> c = new HashSet<Integer>();
					for (int j = 0; j < balls.size(); j++) {
						if ((mask & (1 << j)) != 0)
							c.add(balls.get(j));
					}
					combos.add(c);
				}
			}
		}
		JsonArray rows = new JsonArray();
		for (Set<Integer> c : combos) {
			int run = 0, max = 0, hits = 0;
			for (Draws.Draw d : draws) {
				if (set(d).containsAll(c)) {
					hits++;
					run = 0;
				} else {
					run++;
					max = Math.max(max, run);
				}
			}
			JsonObject row = new JsonObject();
			row.addProperty("LotteryNum", key(c));
			row.addProperty("CurrentMissing", String.valueOf(run));
			row.addProperty("MaxMissing", String.valueOf(max));
			row.addProperty("HistoryNum", String.valueOf(hits));
			row.addProperty("Chance", draws.isEmpty() ? "0" : decimal(hits * 100.0 / draws.size(), 2));
			rows.add(row);
		}
		JsonObject o = ok();
		o.add("Rows", draws.isEmpty() ? new JsonArray() : rows);
		o.addProperty("Total", String.valueOf(draws.isEmpty() ? 0 : rows.size()));
		return o;
	}

	private static JsonObject row(Draws.Draw d, String date, String interval) {
		JsonObject row = new JsonObject();
		row.addProperty("LotteryIssue", d.issue);
		row.addProperty("LotteryDate", date);
		row.addProperty("LotteryValue", value(d));
		row.addProperty("Interval", interval);
		return row;
	}

	/** the last count draws (DEFAULT_COUNT when count is empty or not a number), oldest first */
	private static List<Draws.Draw> last(List<Draws.Draw> draws, String count) {
		int n = parse(count, DEFAULT_COUNT);
		return draws.subList(Math.max(0, draws.size() - Math.max(0, n)), draws.size());
	}

	/** "03,07" (or "3_7", "03 07") -> {3, 7}, sorted; "" -> {} */
	private static Set<Integer> balls(String s) {
		Set<Integer> b = new TreeSet<Integer>();
		for (String p : String.valueOf(s).split("[^0-9]+")) {
			if (!p.isEmpty()) {
				int n = Integer.parseInt(p);
				if (n >= 1 && n <= 11)
					b.add(n);
			}
		}
		return b;
	}

	private static TreeSet<Integer> set(Draws.Draw d) {
		TreeSet<Integer> s = new TreeSet<Integer>();
		for (int n : d.numbers)
			s.add(n);
		return s;
	}

	/** sorted, zero-padded, comma-joined: "03,07" */
	private static String key(Set<Integer> balls) {
		StringBuilder b = new StringBuilder();
		for (int n : new TreeSet<Integer>(balls))
			b.append(b.length() == 0 ? "" : ",").append(n < 10 ? "0" : "").append(n);
		return b.toString();
	}

	/** the draw's numbers in drawn order: "07,01,11,03,05" (as every 11选5 shows them) */
	private static String value(Draws.Draw d) {
		return Draws.format(0, d.numbers);
	}

	private static int[] parseDate(String s) {
		if (s == null)
			return null;
		String[] p = s.trim().split("[-/. ]");
		if (p.length < 3)
			return null;
		try {
			return new int[] { Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]) };
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static int parse(String s, int otherwise) {
		try {
			return Integer.parseInt(String.valueOf(s).trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private static String decimal(double v, int places) {
		return new BigDecimal(v).setScale(places, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	private static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("Fail", "0");
		return o;
	}

	private static JsonObject fail(String mess) {
		JsonObject o = new JsonObject();
		o.addProperty("Fail", "1");
		o.addProperty("mess", mess);
		return o;
	}
}
