package com.soltevik;

import static org.junit.Assert.assertEquals;

import com.soltevik.model.AvanListInfo;
import com.soltevik.util.AssistUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules of AssistUtil that the lottery jobs rest on: the 智能追号 plan (getAvanList), the
 * chase issue list of the pay screens (getIssueList), and bet counts, random picks and slip
 * ordering.
 */
public class AssistUtilTest {

	/** One plan row as 期号/倍/当期投入/累计投入/当期奖金/盈利/盈利率. */
	private static String row(AvanListInfo info) {
		// For example "15093078 3x 6/6 prize 18 profit 12 200%".
		return info.getQihao() + " " + info.getBS() + "x " + info.getCztzje() + "/" + info.getZztzje()
				+ " prize " + info.getBeqiShouyi() + " profit " + info.getYlje() + " " + info.getYlbl() + "%";
	}

	@Test
	public void chasePlanRaisesMultipleUntilRateAndAmountAreMetAndNumbersIssuesAcrossDays() {
		// 1 bet (2 元 per multiple), prize 6 元, at least 50% and 10 元 profit on all staked so far;
		// 陕西 (79 draws a day), the days from 2015-10-01 to 2015-10-07 closed.
		List<AvanListInfo> plan = AssistUtil.getAvanList(15093078, 3, 1, 1, 999, 6, 50, 10,
				"2015-10-01 00:00:00", "2015-10-07 23:59:59", 79);
		// Issue numbers are yymmdd plus a two-digit draw: 150930 and 78 give 15093078. After draw
		// 79 the next open day starts at 01.
		assertEquals(Arrays.asList(
				// ×1 and ×2 profit 4 and 8 元; ×3 costs 6, wins 18: profit 12 (200%)
				"15093078 3x 6/6 prize 18 profit 12 200%",
				// ×3 leaves 6 元; ×4 costs 8 (14 in all), wins 24: profit 10 (71%)
				"15093079 4x 8/14 prize 24 profit 10 71%",
				// ×6 would give 10 元 but only 38%; ×7 costs 14 (28 in all), wins 42: 14 元, 50%.
				// After draw 79 the next day is the first open one, 10-08.
				"15100801 7x 14/28 prize 42 profit 14 50%"),
				rows(plan));
	}

	@Test
	public void chasePlanStopsAtTheFirstPeriodNeedingMoreThanTheMultipleCap() {
		// as above with the cap at ×5: period 3 needs ×7, so the plan ends after two periods
		List<AvanListInfo> plan = AssistUtil.getAvanList(15061201, 4, 1, 1, 5, 6, 50, 10, "", "", 79);
		// The plan stops at the cap; it never lowers a period to the cap.
		assertEquals(Arrays.asList("15061201 3x 6/6 prize 18 profit 12 200%",
				"15061202 4x 8/14 prize 24 profit 10 71%"), rows(plan));
		// a first period that would need ×1000 under a cap of 999: no plan at all
		assertEquals(0, AssistUtil.getAvanList(15061201, 1, 1, 1, 999, 4, 0, 2000, "", "", 79).size());
	}

	@Test
	public void issueListStartsAtCurrentIssueAndWrapsPastTheDailyCountSkippingClosedDays() {
		// 浙江 (80 a day), closure written with '/' as the server may send it
		assertEquals(Arrays.asList("15093079", "15093080", "15100801", "15100802"),
				AssistUtil.getIssueList("15093079", "2015/10/01 00:00:00", "2015/10/07 23:59:59", "4", 80));
		// 安徽 (81 a day), no closure (the pay screens pass "" when the server has none): new year
		assertEquals(Arrays.asList("15123180", "15123181", "16010101"),
				AssistUtil.getIssueList("15123180", "", "", "3", 81));
	}

	@Test
	public void betCountsRandomPicksAndSlipOrder() {
		// 任选五 with all 11 numbers, 任五 with 8 picked, 任八 with 11, too few picked, 定位 counts
		assertEquals(462, AssistUtil.getCnm(11, 5));
		assertEquals(56, AssistUtil.getCnm(8, 5));
		assertEquals(165, AssistUtil.getCnm(11, 8));
		// Fewer numbers than needed gives 0, not an error.
		assertEquals(0, AssistUtil.getCnm(4, 5));
		assertEquals(9, AssistUtil.getCnm(9, 1));
		// 胆拖: 2 胆 and 6 拖 for 任五 = C(6, 3)
		assertEquals(20, AssistUtil.getCnm(6, 5 - 2));

		// a machine pick of all 11 numbers holds each of 1..11 once
		int[] all = AssistUtil.randomArray(11, 11);
		// The picks come in random order, so they are sorted before comparing.
		Arrays.sort(all);
		assertEquals("[1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11]", Arrays.toString(all));
		int[] digits = AssistUtil.randomArray(9, 0, 10);
		Arrays.sort(digits);
		assertEquals("[0, 1, 2, 3, 4, 5, 6, 7, 8, 9]", Arrays.toString(digits));

		// the slip shows the numbers ascending and padded
		assertEquals("03,07,11", AssistUtil.betStringSort("11,3,7"));

		// un-ticking a ball removes that number, not the entry at that position
		ArrayList<Integer> checked = new ArrayList<Integer>(Arrays.asList(2, 0, 1));
		// Removes the Integer value 0. Removal by index would leave [0, 1] instead of [2, 1].
		AssistUtil.removeItem(checked, 0);
		assertEquals(Arrays.asList(2, 1), checked);
	}

	private static List<String> rows(List<AvanListInfo> plan) {
		List<String> rows = new ArrayList<String>();
		for (AvanListInfo info : plan) {
			rows.add(row(info));
		}
		return rows;
	}
}
