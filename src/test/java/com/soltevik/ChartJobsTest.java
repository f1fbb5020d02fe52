/*
 * Drives the chart screens, reached from Home's tile 7 and a province's cell, and compares what
 * they show with values the test works out itself from Draws.history. Draws.history holds the same
 * draws the backend serves, oldest first. Each test moves the backend clock past the day's last
 * draw, seeds and signs in an account, and opens ChartsActivity. Helpers rebuild each list row as
 * its shown text, and recount hits, intervals and misses, so every comparison is exact. The form
 * posted to the chart address is read back with sent() and requests() to check each query's kind
 * and values.
 */
package com.soltevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.welloffconvenient.R;
import com.soltevik.activity.ChartMovesDetailActivity;
import com.soltevik.activity.ChartsActivity;
import com.soltevik.activity.LotteryChartActivity;
import com.soltevik.activity.PlanSettingActivity;
import com.soltevik.fragment.ChartMovesFragment1;
import com.soltevik.fragment.ChartMovesFragment2;
import com.soltevik.fragment.ChartMovesFragment3;
import com.soltevik.fragment.ChartMovesFragment4;
import com.soltevik.fragment.ChartMovesFragment5;
import com.soltevik.view.FlowRadioGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import standin.backend.BackendServer;
import standin.backend.Draws;

/** The chart hub: Home tile 走势 → a province's 11选5 → the four tabs, against the stand-in's draws. */
public class ChartJobsTest extends AppTestBase {

	/** The chart server's one address: every chart request posts its kind ("t") and values to it. */
	private static final String CHART_API = "http://203.0.113.25:8889/api.ashx";

	/**
	 * The results tab opens on today, newest draw first. The day before holds a full 79 draws.
	 * Three days back, the backend is told the lottery stopped, so the list empties and a toast
	 * says so. Province 2 must show the same toast on its own.
	 */
	@Test
	public void drawResultsOfADayTheDatePickerAndNoDraws() {
		ChartsActivity charts = openCharts(0);
		View tab = fragment(charts, R.id.fragment_lottery_results);
		assertEquals("陕西11选5", text(tab, R.id.tv_title));
		Calendar day = Calendar.getInstance();
		assertEquals(dayText(day), text(tab, R.id.btn_date));
		// drawsOn rebuilds each row as "issue numbers HH:mm", newest first.
		assertEquals(drawsOn(0, day), rows(list(tab)));

		day.add(Calendar.DATE, -1);
		pickDate(tab, day);
		assertEquals(dayText(day), text(tab, R.id.btn_date));
		List<String> rows = rows(list(tab));
		assertEquals(79, rows.size());
		assertEquals(drawsOn(0, day), rows);

		// no draws that day (the lottery stopped): the list empties and says so
		day.add(Calendar.DATE, -2);
		// %tF formats the Calendar as year-month-day with padded fields.
		test("lottery/stop", "begin", String.format("%tF", day), "end", String.format("%tF", day));
		pickDate(tab, day);
		assertEquals(0, list(tab).getAdapter().getCount());
		assertEquals("暂时没有该天的开奖号码", toast());

		// a province without a draw server says the same
		ShadowToast.reset();
		// Without the reset above, the earlier toast would still be the latest one, and this
		// assertion could pass with no toast from the new screen.
		charts = charts(2);
		assertEquals("广东11选5", text(fragment(charts, R.id.fragment_lottery_results), R.id.tv_title));
		assertEquals("暂时没有该天的开奖号码", toast());
	}

	/**
	 * Grid positions 6 and 2 are balls 07 and 03. The request sends them sorted as "03,07". Popup
	 * row 1 sets the window to 500 draws.
	 */
	@Test
	public void searchByNumbersCountsHitsAndIntervals() {
		ChartsActivity charts = openCharts(1);
		click(charts, R.id.layout_data_search);
		View page = page(charts, R.id.tv_jiange);

		// no balls picked
		click(page.findViewById(R.id.search_btn));
		assertEquals("请选择号码", toast());

		tapItem((AdapterView<?>) page.findViewById(R.id.number_gridview), 6);
		tapItem((AdapterView<?>) page.findViewById(R.id.number_gridview), 2);
		click(page.findViewById(R.id.ray_qihao));
		tapItem((AdapterView<?>) popup().findViewById(R.id.lv_luck_zhuiqi), 1);
		assertEquals("500", text(page, R.id.et_qishu));
		click(page.findViewById(R.id.search_btn));

		assertEquals("t=Number num=03,07 count=500 lotteryType=ah115", lastChartRequest());
		List<Draws.Draw> window = last(Draws.history(5), 500);
		List<String> expected = new ArrayList<String>();
		int run = 0;
		long sum = 0;
		// Walks the window oldest first. run counts the draws since the last hit. A hit prepends
		// its row, so rows come out newest first, each carrying the draws missed before it. For
		// example, runs 4, 0 and 8 over 3 hits give an average of 12/3, shown as "4".
		for (Draws.Draw d : window) {
			if (has(d, 3) && has(d, 7)) {
				expected.add(0, d.issue + " " + value(d) + " " + run);
				sum += run;
				run = 0;
			} else {
				run++;
			}
		}
		// With no hits there would be no average to compare, so the test insists on at least one.
		assertTrue("some hits in 500 draws", expected.size() > 0);
		assertEquals("查询结果数：" + expected.size(), text(page, R.id.tv_total));
		assertEquals("平均间隔：" + oneDecimal((double) sum / expected.size()), text(page, R.id.tv_jiange));
		assertEquals(expected, rows(list(page)));
	}

	/**
	 * Row 1 of the analysis grid opens a popup. Its 大 button and confirm set a filter that leaves
	 * 181 bets. Leaving with layout_result closes PlanSettingActivity and labels the page's
	 * button. Popup row 3 gives a window of 2000 draws. The posted "nums" must hold all 181 bets,
	 * separated by semicolons.
	 */
	@Test
	public void planFromPlanSettingIsSearchedOverTheIssues() {
		ChartsActivity charts = openCharts(4);
		click(charts, R.id.layout_data_search);
		click(fragment(charts, R.id.fragment_data_srearch).findViewById(R.id.bt_rb_h_reword));
		View page = page(charts, R.id.btn_fanan_setting);

		// no plan yet
		click(page.findViewById(R.id.search_btn));
		assertEquals("请先设置方案", toast());

		click(page.findViewById(R.id.btn_fanan_setting));
		PlanSettingActivity plan = next(charts, PlanSettingActivity.class);
		tapItem((AdapterView<?>) plan.findViewById(R.id.lotteryalyzed_gridview1), 1);
		click(popup().findViewById(R.id.btn_big));
		click(popup().findViewById(R.id.sure_btn));
		click(plan, R.id.layout_guolv);
		assertEquals("共过滤得到181注", text(plan, R.id.tv_guolv_result));
		click(plan, R.id.layout_result);
		assertTrue(plan.isFinishing());
		assertEquals("方案生成共181注", text(page, R.id.btn_fanan_setting));

		click(page.findViewById(R.id.ray_qihao));
		tapItem((AdapterView<?>) popup().findViewById(R.id.lv_luck_zhuiqi), 3);
		click(page.findViewById(R.id.search_btn));

		String[] bets = sent(CHART_API).get("nums").split(";");
		assertEquals(181, bets.length);
		for (String bet : bets) {
			// big counts numbers above 6, that is 07 to 11. Each bet must carry at least three of
			// them.
			assertTrue(bet, big(bet.split(",")) >= 3);
		}
		// a hit is a draw of 平衡指数 大: at least three of its numbers above 06
		List<Draws.Draw> window = last(Draws.history(6), 2000);
		List<String> expected = new ArrayList<String>();
		int run = 0, max = 0;
		long sum = 0;
		for (Draws.Draw d : window) {
			if (big(d) >= 3) {
				expected.add(0, d.issue + " " + value(d) + " " + run);
				sum += run;
				run = 0;
			} else {
				max = Math.max(max, ++run);
			}
		}
		// max grows only on misses, so it is the longest run of misses in a row. run left after
		// the loop is the number of misses since the newest hit.
		assertEquals("号码最大遗漏：" + max + "期", text(page, R.id.tv_zuidayilou));
		assertEquals("历史开奖次数：" + expected.size() + "次", text(page, R.id.tv_history_cishu));
		assertEquals("号码当前遗漏：" + run + "期", text(page, R.id.tv_current_yilou));
		assertEquals("号码平均遗漏：" + oneDecimal((double) sum / expected.size()) + "期", text(page, R.id.tv_average_yilou));
		assertEquals(expected, rows(list(page)));
	}

	/**
	 * The first trend kind opens on the 五码分布 page with 50 rows. Footer refreshes on page 1 and
	 * then page 2 fetch pages 2 and 3 of one series. That works because the rows live in the
	 * static ChartMovesDetailActivity.chartMovesInfos, which every tab reads. So all five tabs
	 * then show 150 rows, newest first.
	 */
	@Test
	public void trendChartsShowMissCountsAndPageTogether() {
		ChartsActivity charts = openCharts(0);
		click(charts, R.id.layout_chart_moves);
		FlowRadioGroup kinds = (FlowRadioGroup) fragment(charts, R.id.fragment_chart_moves).findViewById(R.id.ef_pop_rp);
		click(kinds.getRadioButton(0));
		ChartMovesDetailActivity detail = next(charts, ChartMovesDetailActivity.class);
		assertEquals("五码分布", text(detail, R.id.touzhu_type));
		ViewPager pager = (ViewPager) detail.findViewById(R.id.bt_vp);
		assertEquals(0, pager.getCurrentItem());

		List<Draws.Draw> draws = Draws.history(0);
		ListView list = list(fragmentOf(detail, ChartMovesFragment1.class).getView());
		List<String> rows = rows(list);
		assertEquals(50, rows.size());
		assertEquals(trendRow(draws, draws.size() - 1, 0), rows.get(0));
		assertEquals(trendRow(draws, draws.size() - 50, 0), rows.get(49));

		// pull up on 五码分布, then on 大小奇偶: pages 2 and 3 of one shared list
		fragmentOf(detail, ChartMovesFragment1.class).onFooterRefresh(null);
		idle();
		pager.setCurrentItem(1);
		idle();
		assertEquals("大小奇偶", text(detail, R.id.touzhu_type));
		fragmentOf(detail, ChartMovesFragment2.class).onFooterRefresh(null);
		idle();
		List<String> pages = new ArrayList<String>();
		for (BackendServer.Recorded r : requests(CHART_API)) {
			if ("Trend".equals(r.form.get("t")))
				pages.add(r.form.get("index") + "/" + r.form.get("size"));
		}
		assertEquals(Arrays.asList("1/50", "2/50", "3/50"), pages);
		assertEquals(150, ChartMovesDetailActivity.chartMovesInfos.size());
		Class<?>[] tabs = { ChartMovesFragment1.class, ChartMovesFragment2.class, ChartMovesFragment3.class,
				ChartMovesFragment4.class, ChartMovesFragment5.class };
		for (int kind = 0; kind < 5; kind++) {
			pager.setCurrentItem(kind);
			idle();
			List<String> shown = rows(list(((Fragment) fragmentOf(detail, tabs[kind])).getView()));
			assertEquals(150, shown.size());
			assertEquals(trendRow(draws, draws.size() - 1, kind), shown.get(0));
			assertEquals(trendRow(draws, draws.size() - 120, kind), shown.get(119));
		}
		// The shared list holds the newest 150 issues, in order and without gaps.
		for (int i = 0; i < 150; i++)
			assertEquals(draws.get(draws.size() - 1 - i).issue, ChartMovesDetailActivity.chartMovesInfos.get(i).getLotteryIssue());
	}

	/**
	 * Tapping a header before any query gives a toast. Balls 03, 07 and 11 make 7 combinations:
	 * 2^3 - 1. Each expected row is counted over the whole history, with the rate as
	 * hits*100/draws to two decimals. Tapping the same header twice turns the sort from descending
	 * to ascending.
	 */
	@Test
	public void missingNumbersPerCombinationSortByHeaders() {
		ChartsActivity charts = openCharts(1);
		click(charts, R.id.layout_missing_data);
		View tab = fragment(charts, R.id.fragment_missing_data);
		click(tab.findViewById(R.id.lay_current));
		assertEquals("请先查询数据", toast());

		tapItem((AdapterView<?>) tab.findViewById(R.id.number_gridview), 2);
		tapItem((AdapterView<?>) tab.findViewById(R.id.number_gridview), 6);
		tapItem((AdapterView<?>) tab.findViewById(R.id.number_gridview), 10);
		click(tab.findViewById(R.id.search_btn));
		assertEquals("组合总数：7", text(tab, R.id.tv_total));

		List<Draws.Draw> draws = Draws.history(5);
		List<String> expected = new ArrayList<String>();
		for (int[] combo : new int[][] { { 3 }, { 7 }, { 11 }, { 3, 7 }, { 3, 11 }, { 7, 11 }, { 3, 7, 11 } }) {
			int run = 0, max = 0, hits = 0;
			for (Draws.Draw d : draws) {
				boolean hit = true;
				for (int n : combo)
					hit &= has(d, n);
				if (hit) {
					hits++;
					run = 0;
				} else {
					max = Math.max(max, ++run);
				}
			}
			StringBuilder name = new StringBuilder();
			for (int n : combo)
				name.append(name.length() == 0 ? "" : ",").append(String.format("%02d", n));
			// 号码, 当前遗漏, 几率, 最大遗漏, 历史次数
			expected.add(name + " " + run + " " + twoDecimals(hits * 100.0 / draws.size()) + "% " + max + " " + hits);
		}
		assertEquals(expected, rows(list(tab)));

		click(tab.findViewById(R.id.lay_current));
		assertDescending(rows(list(tab)), 1);
		click(tab.findViewById(R.id.lay_current));
		assertAscending(rows(list(tab)), 1);
		click(tab.findViewById(R.id.lay_jilv));
		assertDescending(rows(list(tab)), 2);
		click(tab.findViewById(R.id.lay_maxmissing));
		assertDescending(rows(list(tab)), 3);
		click(tab.findViewById(R.id.lay_maxmissing));
		assertAscending(rows(list(tab)), 3);
	}

	// --- helpers

	/** a trend tab's columns: {feature, value}; feature -1 = ball value drawn */
	private static final int[][][] TREND = {
			{ { -1, 1 }, { -1, 2 }, { -1, 3 }, { -1, 4 }, { -1, 5 }, { -1, 6 }, { -1, 7 }, { -1, 8 }, { -1, 9 }, { -1, 10 }, { -1, 11 } },
			{ { 0, 0 }, { 0, 1 }, { 0, 2 }, { 0, 3 }, { 0, 4 }, { 0, 5 }, { 1, 0 }, { 1, 1 }, { 1, 2 }, { 1, 3 }, { 1, 4 }, { 1, 5 } },
			{ { 4, 4 }, { 4, 5 }, { 4, 6 }, { 4, 7 }, { 4, 8 }, { 4, 9 }, { 4, 10 }, { 5, 0 }, { 5, 1 }, { 5, 2 }, { 5, 3 }, { 5, 4 }, { 5, 5 } },
			{ { 2, 0 }, { 2, 1 }, { 2, 2 }, { 2, 3 }, { 2, 4 }, { 2, 5 }, { 3, 0 }, { 3, 1 }, { 3, 2 }, { 3, 3 }, { 3, 4 } },
			{ { 6, 0 }, { 6, 1 }, { 6, 2 }, { 6, 3 }, { 7, 0 }, { 7, 1 }, { 7, 2 }, { 7, 3 }, { 8, 0 }, { 8, 1 }, { 8, 2 }, { 8, 3 } } };

	/**
	 * A trend row as shown: the issue's last two digits, then per column its label where the draw hits
	 * it, else the draws since it last hit (999 past three digits).
	 */
	private static String trendRow(List<Draws.Draw> draws, int at, int kind) {
		// Each row opens with the issue's last two digits.
		String issue = draws.get(at).issue;
		StringBuilder b = new StringBuilder(issue.substring(issue.length() - 2));
		// For each column, counts back from at until a draw hits the column. A miss of 0 shows the
		// label. A miss of 4 means the column last hit four draws earlier.
		for (int[] column : TREND[kind]) {
			int miss = 0;
			// The at - miss >= 0 guard stops at the oldest draw. A column that never hit then
			// shows at + 1, capped as "999".
			while (at - miss >= 0 && !(column[0] < 0 ? has(draws.get(at - miss), column[1])
					: features(draws, at - miss)[column[0]] == column[1]))
				miss++;
			// Ball columns show a two-digit label, for example "03". Feature columns show the
			// feature's value, so column {0, 4} shows "4" on a draw with four numbers of 06 or
			// more.
			String label = column[0] < 0 ? String.format("%02d", column[1]) : String.valueOf(column[1]);
			b.append(' ').append(miss == 0 ? label : miss > 999 ? "999" : String.valueOf(miss));
		}
		return b.toString();
	}

	/** 大 (06-11), 奇, 质 (01 02 03 05 07 11), consecutive pairs, span, repeats of the draw before, 0/1/2路 counts */
	private static int[] features(List<Draws.Draw> draws, int at) {
		// The slots hold, in order: numbers of 06 or more, odd numbers, primes, consecutive pairs,
		// span, numbers repeated from the draw before (none for the first draw), then counts by n
		// % 3 in slots 6 to 8. min and max start at the opposite ends, so the first number sets
		// both. For example, 01 02 03 08 10 gives two pairs (01-02 and 02-03), a span of 9, and n
		// % 3 counts of 1, 2 and 2.
		int[] f = new int[9];
		int min = 11, max = 1;
		for (int n : draws.get(at).numbers) {
			f[0] += n >= 6 ? 1 : 0;
			f[1] += n % 2;
			f[2] += Arrays.asList(1, 2, 3, 5, 7, 11).contains(n) ? 1 : 0;
			f[3] += has(draws.get(at), n + 1) ? 1 : 0;
			f[5] += at > 0 && has(draws.get(at - 1), n) ? 1 : 0;
			f[6 + n % 3]++;
			min = Math.min(min, n);
			max = Math.max(max, n);
		}
		f[4] = max - min;
		return f;
	}

	/** After the day's draws: logs in and opens the province's charts. */
	private ChartsActivity openCharts(int province) {
		// past the day's last draw, so no draw falls between a request and the test's own reckoning
		test("lottery/advance", "to", "23:00");
		account("13800000002", "pw123456", "李四", 10000, 0);
		login("13800000002", "pw123456");
		return charts(province);
	}

	/** Taps Home's 走势 tile and the province's cell of the 11选5 page. */
	private ChartsActivity charts(int province) {
		// Tile 7 is the 走势 tile. The hub must finish once a province is picked.
		tapHomeTile(7);
		LotteryChartActivity hub = next(home, LotteryChartActivity.class);
		tapItem((AdapterView<?>) hub.findViewById(R.id.lotterychart_gridview), province);
		assertTrue(hub.isFinishing());
		return next(hub, ChartsActivity.class);
	}

	private static void pickDate(View tab, Calendar day) {
		click(tab.findViewById(R.id.btn_date));
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar.MONTH and updateDate both count months from 0, so the month passes through
		// unchanged.
		d.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static String dayText(Calendar c) {
		// The month is unpadded and the day is padded to two digits: month 3, day 5 ends "-3-05".
		return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + new DecimalFormat("00").format(c.get(Calendar.DATE));
	}

	/** "issue numbers HH:mm" of the lottery's draws on that day, newest first */
	private static List<String> drawsOn(int lotteryID, Calendar day) {
		List<String> out = new ArrayList<String>();
		Calendar c = Calendar.getInstance();
		for (Draws.Draw d : Draws.history(lotteryID)) {
			c.setTimeInMillis(d.time);
			// Matches draws to the day by year and day of year, in the default time zone.
			// Prepending turns the oldest-first history into newest first.
			if (c.get(Calendar.YEAR) == day.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR))
				out.add(0, d.issue + " " + value(d) + " " + String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)));
		}
		return out;
	}

	private static View fragment(ChartsActivity a, int id) {
		return a.getSupportFragmentManager().findFragmentById(id).getView();
	}

	/** the page of the 数据 tab's pager that holds the view id */
	private static View page(ChartsActivity a, int id) {
		return pageWith(fragment(a, R.id.fragment_data_srearch).findViewById(R.id.bt_vp), id);
	}

	private static <T> T fragmentOf(ChartMovesDetailActivity a, Class<T> type) {
		for (int i = 0; i < 5; i++) {
			// The pager's fragment adapter tags each page "android:switcher:<pager
			// id>:<position>". Only pages that have been created are found, so asking for a page
			// never built ends in the AssertionError.
			Object f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.bt_vp + ":" + i);
			if (type.isInstance(f))
				return type.cast(f);
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	private static ListView list(View root) {
		return (ListView) root.findViewById(R.id.result_listview);
	}

	private static String lastChartRequest() {
		Map<String, String> r = sent(CHART_API);
		return "t=" + r.get("t") + " num=" + r.get("num") + " count=" + r.get("count") + " lotteryType=" + r.get("lotteryType");
	}

	private static List<Draws.Draw> last(List<Draws.Draw> draws, int n) {
		// Returns a view of the newest n draws. It throws if the history holds fewer than n.
		return draws.subList(draws.size() - n, draws.size());
	}

	private static boolean has(Draws.Draw d, int n) {
		for (int x : d.numbers) {
			if (x == n)
				return true;
		}
		return false;
	}

	private static int big(Draws.Draw d) {
		int big = 0;
		for (int x : d.numbers)
			big += x > 6 ? 1 : 0;
		return big;
	}

	private static int big(String[] numbers) {
		int big = 0;
		for (String x : numbers)
			big += Integer.parseInt(x) > 6 ? 1 : 0;
		return big;
	}

	private static String value(Draws.Draw d) {
		StringBuilder b = new StringBuilder();
		for (int n : d.numbers)
			b.append(b.length() == 0 ? "" : ",").append(String.format("%02d", n));
		return b.toString();
	}

	private static String oneDecimal(double v) {
		// BigDecimal(double) keeps the exact binary value before rounding half up.
		// stripTrailingZeros drops a bare ".0", so 4.0 gives "4" and 4.25 gives "4.3".
		return new java.math.BigDecimal(v).setScale(1, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	private static String twoDecimals(double v) {
		return new java.math.BigDecimal(v).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	/**
	 * Column indexes a space-split row: 1 is the current miss, 2 the rate with its % removed, 3
	 * the maximum miss. Ties are allowed.
	 */
	private static void assertDescending(List<String> rows, int column) {
		for (int i = 1; i < rows.size(); i++)
			assertTrue(rows.toString(), number(rows.get(i - 1), column) >= number(rows.get(i), column));
	}

	private static void assertAscending(List<String> rows, int column) {
		for (int i = 1; i < rows.size(); i++)
			assertTrue(rows.toString(), number(rows.get(i - 1), column) <= number(rows.get(i), column));
	}

	private static double number(String row, int column) {
		return Double.parseDouble(row.split(" ")[column].replace("%", ""));
	}
}
