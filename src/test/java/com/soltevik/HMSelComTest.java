package com.soltevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soltevik.util.HMSelCom;

import org.junit.Test;

/**
 * The number filter of the 11选5 analysis screens: HMSelCom.GetResult on condition strings as
 * the screens encode them (last "|" stripped), each result worked out by hand from the 462
 * combinations of 01..11. The 平衡指数 (ddx) and 连号轨迹 (lhgj) big/small flags are not tested
 * for direction: which side writes them in which order is being settled elsewhere.
 */
public class HMSelComTest {

	private static String filter(String condition) {
		return new HMSelCom().GetResult(condition);
	}

	private static int count(String condition) {
		String result = filter(condition);
		// "".split("@") yields one empty element, so an empty result is counted as zero
		// combinations separately.
		return result.isEmpty() ? 0 : result.split("@").length;
	}

	/** The seven runs of five consecutive numbers. */
	private static final String RUNS = "01 02 03 04 05@02 03 04 05 06@03 04 05 06 07@04 05 06 07 08@"
			+ "05 06 07 08 09@06 07 08 09 10@07 08 09 10 11@";

	@Test
	public void sumKeepsOnlyCombinationsWithAListedSum() {
		// 15 = 01..05; 16 = 01 02 03 04 06; 17 = 01 02 03 04 07 or 01 02 03 05 06
		assertEquals("01 02 03 04 05@01 02 03 04 06@01 02 03 04 07@01 02 03 05 06@",
				filter("hz-15_16_17"));
		// 45 is the largest possible sum, 07+08+09+10+11, so only one combination can reach it.
		assertEquals("07 08 09 10 11@", filter("hz-45"));
	}

	@Test
	public void oddEvenAndSmallBigCounts() {
		// five odd: 5 of the six odd numbers 01 03 05 07 09 11
		assertEquals("01 03 05 07 09@01 03 05 07 11@01 03 05 09 11@01 03 07 09 11@01 05 07 09 11@"
				+ "03 05 07 09 11@", filter("jsgs-5"));
		// five even = no odd: the only five even numbers
		assertEquals("02 04 06 08 10@", filter("osgs-5"));
		// Zero odd numbers is the same set as five even ones, so both conditions must give the
		// same single combination.
		assertEquals("02 04 06 08 10@", filter("jsgs-0"));
		// no small number: 06 is not small, so five of 06..11
		assertEquals("06 07 08 09 10@06 07 08 09 11@06 07 08 10 11@06 07 09 10 11@06 08 09 10 11@"
				+ "07 08 09 10 11@", filter("xsgs-0"));
	}

	@Test
	public void spanConsecutiveAndLargestGap() {
		// span 4 and four consecutive pairs both mean five numbers in a row
		assertEquals(RUNS, filter("kd-4"));
		assertEquals(RUNS, filter("lhgs-4"));
		// span 10: 01 and 11 plus 3 of the 9 between = C(9,3)
		assertEquals(84, count("kd-10"));
		// no consecutive pair: C(11-5+1, 5) = C(7,5)
		assertEquals(21, count("lhgs-0"));
		// a gap of 7 between neighbours forces 01 and 11 with the other gaps 1
		assertEquals("01 02 03 04 11@01 02 03 10 11@01 02 09 10 11@01 08 09 10 11@",
				filter("zdlmkj-7"));
	}

	@Test
	public void danMaKeepsCombinationsHoldingAListedCountOfTheChosenNumbers() {
		// all four of 01..04 (count "4"): 01 02 03 04 plus one of 05..11
		assertEquals(7, count("dan-1-1_2_3_4-4"));
		// several 胆码 groups are all applied: ... and neither 05 nor 06
		assertEquals("01 02 03 04 07@01 02 03 04 08@01 02 03 04 09@01 02 03 04 10@01 02 03 04 11@",
				filter("dan-1-1_2_3_4-4|dan-1-5_6-0"));
		// none of 01..06 leaves only 07..11
		assertEquals("07 08 09 10 11@", filter("dan-1-1_2_3_4_5_6-0"));
		// several counts: one or two of 10, 11, together with span 4 (applied before the 胆码)
		assertEquals("06 07 08 09 10@07 08 09 10 11@", filter("kd-4|dan-1-10_11-1_2"));
	}

	@Test
	public void headAndTailPrimeCompositeAndOddEven() {
		// runs of five: heads/tails 01/05 03/07 07/11 are both prime (01 counts as 质 here),
		// 02/06 and 05/09 have exactly one prime end, 04/08 and 06/10 none
		assertEquals("01 02 03 04 05@03 04 05 06 07@07 08 09 10 11@", filter("zh-1_1_2|kd-4")); // 出现2个
		assertEquals("02 03 04 05 06@05 06 07 08 09@", filter("zh-1_1_1|kd-4")); // 出现1个
		assertEquals(5, count("zh-1_1_3|kd-4")); // 出现1个 or 2个: all but 04/08 and 06/10
		// 龙头双 凤尾双, both: runs starting on an even number
		assertEquals("02 03 04 05 06@04 05 06 07 08@06 07 08 09 10@", filter("ds-2_2_2|kd-4"));
	}

	@Test
	public void conditionsCombineAndNoMatchGivesEmptyResult() {
		// 15 and 45 are the extreme sums, and each is reached only by a run of five, so span 4
		// keeps both.
		assertEquals("01 02 03 04 05@07 08 09 10 11@", filter("hz-15_45|kd-4"));
		// 01..05 holds three odd numbers, so nothing survives; the screen shows 没有符合条件的注数
		assertEquals("", filter("hz-15|jsgs-5"));
		// a 龙头凤尾 pick with no 出现 toggle encodes no mode and filters nothing
		assertEquals(462, count("zh-1_0_"));
	}

	@Test
	public void balanceEqualKeepsCombinationsWithMiddleNumberSix() {
		// 等 alone: 06 in the middle, two of 01..05 below and two of 07..11 above = 10 x 10
		String result = filter("ddx-0_1_0");
		// split drops the trailing empty piece after the last "@", so the length is the
		// combination count.
		assertEquals(100, result.split("@").length);
		for (String combination : result.split("@")) {
			// Each combination is "NN NN NN NN NN", so characters 6..8 are the third, middle
			// number.
			assertTrue(combination, combination.substring(6, 8).equals("06"));
		}
	}
}
