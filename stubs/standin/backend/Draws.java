// Stands in for the lottery server's issue clock and draw machine (lottery.shopapp.example): issues on a
// clock per lottery, and the numbers each issue draws, made from a seed so a test knows them. The clock is
// the machine's time plus an offset that test calls move forward. Test-only calls under /__test/lottery/.
//
// Lotteries (the app's lotteryID / LotteryType codes):
//   0 陕西11选5  79 issues a day, 09:00 … 22:00 every 10 minutes; issue yyMMddNN; 5 of 01-11
//   5 安徽11选5  81 a day, 08:50 … 22:10;                    issue yyMMddNN; 5 of 01-11
//   6 浙江11选5  80 a day, 08:30 … 21:40;                    issue yyMMddNN; 5 of 01-11
//   1 排列3 and 2 排列5: daily at 20:30; 3 七星彩: Tue/Fri/Sun 20:30; 4 大乐透: Mon/Wed/Sat 20:30;
//     issue yyNNN (NNN = the draw's number within the year); digits 0-9 (3, 5, 7 of them), 大乐透 5 of
//     01-35 + 2 of 01-12.
// Sales of an issue stop at its draw time. No lottery draws on the days of the closure window (lotteryStop),
// which a test sets; 11选5 issue numbers skip those days, the others' yearly numbers skip them too.
// Times are in the JVM's time zone, as the app (same JVM) parses them.
package standin.backend;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class Draws {

	/** The issue on sale: sales stop (and it draws) at stopTime; then nextIssue goes on sale, stopping at nextTime. */
	public static final class Issue {
		public final String issue;
		public final long stopTime;
		public final long nextTime;
		public final String nextIssue;

		Issue(String issue, long stopTime, long nextTime, String nextIssue) {
			this.issue = issue;
			this.stopTime = stopTime;
			this.nextTime = nextTime;
			this.nextIssue = nextIssue;
		}
	}

	/** A drawn issue: its draw time (ms) and numbers in draw order. */
	public static final class Draw {
		public final String issue;
		public final long time;
		public final int[] numbers;

		Draw(String issue, long time, int[] numbers) {
			this.issue = issue;
			this.time = time;
			this.numbers = numbers;
		}
	}

	/** how far back history() reaches */
	public static final int HISTORY_DAYS = 60;
	public static final long DEFAULT_SEED = 1;
	static final String TEST = TestApi.PREFIX + "lottery/";
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final DateTimeFormatter DAY_ISSUE = DateTimeFormatter.ofPattern("yyMMdd");
	private static final LocalTime EVENING = LocalTime.of(20, 30);

	// guarded by Draws.class
	private static long offset;
	private static long seed = DEFAULT_SEED;
	private static LocalDate closeBegin;
	private static LocalDate closeEnd;
	/** numbers a test fixed for "lottery:issue" */
	private static final Map<String, int[]> fixed = new HashMap<String, int[]>();

	private Draws() {
	}

	static void register(BackendServer s) {
		Store.onReset(Draws::reset);
		s.match((host, path) -> path.startsWith(TEST), Draws::test);
	}

	/** The stand-in's clock in ms: the machine's time plus the offset the test calls set. */
	public static synchronized long now() {
		return System.currentTimeMillis() + offset;
	}

	/** The issue on sale now, or null for an unknown lottery. */
	public static Issue current(int lotteryID) {
		if (!known(lotteryID))
			return null;
		long now = now();
		String[] found = new String[2];
		long[] times = new long[2];
		int n = 0;
		LocalDate day = day(now);
		for (int d = 0; d < 800 && n < 2; d++, day = day.plusDays(1)) {
			for (Slot s : slots(lotteryID, day)) {
				if (s.time > now && n < 2) {
					found[n] = s.issue;
					times[n++] = s.time;
				}
			}
		}
		return new Issue(found[0], times[0], times[1], found[1]);
	}

	/** Every issue drawn up to now(), oldest first, from HISTORY_DAYS days back; empty for an unknown lottery. */
	public static List<Draw> history(int lotteryID) {
		List<Draw> out = new ArrayList<Draw>();
		if (!known(lotteryID))
			return out;
		long now = now();
		LocalDate today = day(now);
		for (LocalDate day = today.minusDays(HISTORY_DAYS); !day.isAfter(today); day = day.plusDays(1)) {
			for (Slot s : slots(lotteryID, day)) {
				if (s.time <= now)
					out.add(new Draw(s.issue, s.time, numbers(lotteryID, s.issue)));
			}
		}
		return out;
	}

	/** The draw time (ms) of an issue of the lottery, or -1 if the lottery holds no such issue. */
	public static long time(int lotteryID, String issue) {
		if (!known(lotteryID) || issue == null || !issue.matches("\\d+"))
			return -1;
		LocalDate day;
		if (elevenFive(lotteryID)) {
			if (issue.length() != 8)
				return -1;
			try {
				day = LocalDate.parse(issue.substring(0, 6), DAY_ISSUE);
			} catch (RuntimeException e) {
				return -1;
			}
		} else {
			if (issue.length() != 5)
				return -1;
			int year = 2000 + Integer.parseInt(issue.substring(0, 2));
			int nth = Integer.parseInt(issue.substring(2));
			day = nthDrawDay(lotteryID, year, nth);
			if (day == null)
				return -1;
		}
		for (Slot s : slots(lotteryID, day)) {
			if (s.issue.equals(issue))
				return s.time;
		}
		return -1;
	}

	/** The draw of an issue if it has been drawn by now(), else null. */
	public static Draw draw(int lotteryID, String issue) {
		long t = time(lotteryID, issue);
		if (t < 0 || t > now())
			return null;
		return new Draw(issue, t, numbers(lotteryID, issue));
	}

	/** The closure window as {beginDate, endDate} "yyyy-MM-dd HH:mm:ss", or null when none is set. */
	public static synchronized String[] closure() {
		if (closeBegin == null)
			return null;
		return new String[] { closeBegin.atStartOfDay().format(TIME), closeEnd.atTime(23, 59, 59).format(TIME) };
	}

	/** The numbers as the draw lists show them: 11选5 "03,11,…", digits "1,2,3", 大乐透 "01,…,05+06,07". */
	public static String format(int lotteryID, int[] numbers) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < numbers.length; i++) {
			if (i > 0)
				b.append(lotteryID == 4 && i == 5 ? "+" : ",");
			b.append(twoDigits(lotteryID) ? String.format("%02d", numbers[i]) : String.valueOf(numbers[i]));
		}
		return b.toString();
	}

	/** format() of the numbers in ascending order (大乐透: each zone sorted). */
	public static String formatSorted(int lotteryID, int[] numbers) {
		int[] sorted = numbers.clone();
		if (lotteryID == 4) {
			Arrays.sort(sorted, 0, 5);
			Arrays.sort(sorted, 5, 7);
		} else if (twoDigits(lotteryID)) {
			Arrays.sort(sorted);
		}
		return format(lotteryID, sorted);
	}

	/** A time (ms) as "yyyy-MM-dd HH:mm:ss" in the JVM's zone. */
	public static String formatTime(long ms) {
		return LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault()).format(TIME);
	}

	static boolean known(int lotteryID) {
		return lotteryID >= 0 && lotteryID <= 6;
	}

	static boolean elevenFive(int lotteryID) {
		return lotteryID == 0 || lotteryID == 5 || lotteryID == 6;
	}

	private static boolean twoDigits(int lotteryID) {
		return elevenFive(lotteryID) || lotteryID == 4;
	}

	private static final class Slot {
		final String issue;
		final long time;

		Slot(String issue, long time) {
			this.issue = issue;
			this.time = time;
		}
	}

	/** The issues a lottery draws on a day, in order. */
	private static List<Slot> slots(int lotteryID, LocalDate day) {
		List<Slot> out = new ArrayList<Slot>();
		if (!drawDay(lotteryID, day))
			return out;
		if (elevenFive(lotteryID)) {
			int count = lotteryID == 0 ? 79 : lotteryID == 5 ? 81 : 80;
			LocalTime first = lotteryID == 0 ? LocalTime.of(9, 0) : lotteryID == 5 ? LocalTime.of(8, 50) : LocalTime.of(8, 30);
			String prefix = day.format(DAY_ISSUE);
			for (int i = 1; i <= count; i++)
				out.add(new Slot(prefix + String.format("%02d", i), ms(day.atTime(first).plusMinutes(10L * (i - 1)))));
		} else {
			int nth = 0;
			for (LocalDate d = day.withDayOfYear(1); !d.isAfter(day); d = d.plusDays(1)) {
				if (drawDay(lotteryID, d))
					nth++;
			}
			out.add(new Slot(String.format("%02d%03d", day.getYear() % 100, nth), ms(day.atTime(EVENING))));
		}
		return out;
	}

	private static LocalDate nthDrawDay(int lotteryID, int year, int nth) {
		int n = 0;
		for (LocalDate d = LocalDate.of(year, 1, 1); d.getYear() == year; d = d.plusDays(1)) {
			if (drawDay(lotteryID, d) && ++n == nth)
				return d;
		}
		return null;
	}

	private static boolean drawDay(int lotteryID, LocalDate day) {
		synchronized (Draws.class) {
			if (closeBegin != null && !day.isBefore(closeBegin) && !day.isAfter(closeEnd))
				return false;
		}
		DayOfWeek w = day.getDayOfWeek();
		if (lotteryID == 3)
			return w == DayOfWeek.TUESDAY || w == DayOfWeek.FRIDAY || w == DayOfWeek.SUNDAY;
		if (lotteryID == 4)
			return w == DayOfWeek.MONDAY || w == DayOfWeek.WEDNESDAY || w == DayOfWeek.SATURDAY;
		return true;
	}

	/** The numbers an issue draws: fixed by a test, else made from the seed, the lottery and the issue. */
	private static int[] numbers(int lotteryID, String issue) {
		long s;
		synchronized (Draws.class) {
			int[] f = fixed.get(lotteryID + ":" + issue);
			if (f != null)
				return f.clone();
			s = seed;
		}
		Random r = new Random((s * 31 + lotteryID) * 1000000007L + Long.parseLong(issue));
		if (elevenFive(lotteryID))
			return pick(r, 11, 5);
		if (lotteryID == 4) {
			int[] front = pick(r, 35, 5);
			int[] back = pick(r, 12, 2);
			return new int[] { front[0], front[1], front[2], front[3], front[4], back[0], back[1] };
		}
		int[] digits = new int[lotteryID == 1 ? 3 : lotteryID == 2 ? 5 : 7];
		for (int i = 0; i < digits.length; i++)
			digits[i] = r.nextInt(10);
		return digits;
	}

	/** count distinct numbers of 1..max in the order drawn */
	private static int[] pick(Random r, int max, int count) {
		List<Integer> balls = new ArrayList<Integer>();
		for (int i = 1; i <= max; i++)
			balls.add(i);
		int[] out = new int[count];
		for (int i = 0; i < count; i++)
			out[i] = balls.remove(r.nextInt(balls.size()));
		return out;
	}

	private static LocalDate day(long ms) {
		return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate();
	}

	private static long ms(LocalDateTime t) {
		return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	private static synchronized void reset() {
		offset = 0;
		seed = DEFAULT_SEED;
		closeBegin = null;
		closeEnd = null;
		fixed.clear();
	}

	/**
	 * advance?minutes=N moves the clock N minutes on; advance?to=HH:mm moves it on to the next such time of
	 * day. seed?value=N makes the draws anew from seed N. stop?begin=yyyy-MM-dd&end=yyyy-MM-dd sets the
	 * closure window (no begin: none). draw?lotteryID=&issue=&numbers=1,2,3,4,5 fixes what an issue not yet
	 * drawn will draw. Each replies fail "0" and now (the clock).
	 */
	private static void test(BackendServer.Request r) throws IOException {
		String call = r.path.substring(TEST.length());
		synchronized (Draws.class) {
			switch (call) {
			case "advance":
				if (r.param("to") != null) {
					LocalDateTime now = LocalDateTime.ofInstant(Instant.ofEpochMilli(now()), ZoneId.systemDefault());
					LocalDateTime to = now.toLocalDate().atTime(LocalTime.parse(r.param("to")));
					if (!to.isAfter(now))
						to = to.plusDays(1);
					offset += ms(to) - ms(now);
				} else {
					offset += Long.parseLong(r.param("minutes")) * 60000L;
				}
				break;
			case "seed":
				seed = Long.parseLong(r.param("value"));
				break;
			case "stop":
				String begin = r.param("begin");
				closeBegin = begin == null || begin.isEmpty() ? null : LocalDate.parse(begin);
				closeEnd = closeBegin == null ? null : LocalDate.parse(r.param("end"));
				break;
			case "draw": {
				int lotteryID = Integer.parseInt(r.param("lotteryID"));
				String issue = r.param("issue");
				long t = time(lotteryID, issue);
				if (t < 0 || t <= now()) {
					r.json(BackendServer.fail("not an issue still to draw: " + lotteryID + ":" + issue));
					return;
				}
				String[] parts = r.param("numbers").split("[,+]");
				int[] nums = new int[parts.length];
				for (int i = 0; i < parts.length; i++)
					nums[i] = Integer.parseInt(parts[i].trim());
				fixed.put(lotteryID + ":" + issue, nums);
				break;
			}
			default:
				r.notFound();
				return;
			}
		}
		r.json(BackendServer.ok("now", formatTime(now())));
	}
}
