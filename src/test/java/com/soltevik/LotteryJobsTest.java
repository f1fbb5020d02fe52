/*
 * Walks the everyday buying jobs through the UI under Robolectric: picking numbers on the 11选5,
 * 排列3 and 排列5 screens by tapping balls or by shaking, editing the bet slip, paying with points and
 * balance, and reading draw results. The @Before method makes sure an accelerometer exists, so
 * that shake() can send readings to whatever listener a pick screen registers. Tests compare
 * screen text with values read from the Draws and LotteryApi backend, and several move the backend
 * clock forward so that issues are drawn and orders settled.
 */
package com.soltevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.soltevik.activity.ArrangeFiveActivity;
import com.soltevik.activity.ArrangeThreeActivity;
import com.soltevik.activity.BetListActivity;
import com.soltevik.activity.ConvenientLottery;
import com.soltevik.activity.DrawRecordsActivity;
import com.soltevik.activity.ElectionFiveActivity;
import com.soltevik.activity.LotteryPay2Activity;
import com.soltevik.activity.LotteryPayActivity;
import com.soltevik.activity.LotteryPaySuccessActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

import standin.backend.Draws;
import standin.backend.LotteryApi;
import standin.backend.Store;

/** Lottery buying, driven from the launcher: pick numbers, the bet slip, pay, latest draws and draw history. */
public class LotteryJobsTest extends LotteryTestBase {

	@Before
	public void accelerometer() {
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// The sensor is added only if the shadow has none, so each test sees exactly one default
		// accelerometer.
		if (sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null)
			shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	/** Shakes the phone: two accelerometer readings 100 ms apart, far enough apart to count as a shake. */
	static void shake() {
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor s = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// The x axis jumps from 0 to 60 between the two readings, while z holds gravity at 9.8.
		for (float x : new float[] { 0f, 60f }) {
			shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(s, new float[] { x, 0f, 9.8f }).build());
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				// An interrupt during the pause becomes a test failure.
				throw new AssertionError(e);
			}
		}
		// idle() runs the UI work the listener posted, so that the asserts see the shaken picks.
		idle();
	}

	// ---- the jobs ----

	@Test
	public void pickElevenFiveNumbersIntoTheSlip() {
		ConvenientLottery lottery = openLottery(10000, 0, "10:03");
		// Grid choice 1 opens Zhejiang, whose draws Draws holds as type 6.
		ElectionFiveActivity pick = elevenFive(lottery, 1);
		String issue = Draws.current(6).issue;
		assertEquals("浙江11选5", text(pick, R.id.tv_el_title));
		assertEquals("任选五", text(pick, R.id.el_tv_title_type));
		View page = pick.findViewById(R.id.el_view_page);
		// Issues are a yyMMdd prefix plus a sequence number, so substring(6) leaves just the
		// number, e.g. "01期".
		assertEquals(issue.substring(6) + "期", text(page, R.id.show_issue));
		// The time left to close is shown as minutes and seconds and may carry a minus sign.
		assertTrue(text(page, R.id.stop_time), text(page, R.id.stop_time).matches("-?\\d+:\\d\\d"));

		// 任选三: C(4,3) bets
		play(pick, 1);
		assertEquals("任选三", text(pick, R.id.el_tv_title_type));
		assertEquals("猜中开奖号码任意3个数字即中奖19元", text(frag(0), R.id.win_dec));
		// Four balls give C(4,3) = 4 bets at 2 元 each, so 8 元.
		balls(frag(0), R.id.gv_el_red1, 7, 2, 11, 5);
		assertEquals("4", text(frag(0), R.id.tv_num));
		assertEquals("8", text(frag(0), R.id.tv_money));

		// a shake picks three balls instead: one bet
		shake();
		assertEquals("1", text(frag(0), R.id.tv_num));

		// After the trash clears the shaken pick, the same four balls are chosen again so the slip
		// gets a known row.
		click(frag(0).findViewById(R.id.image_trash));
		assertEquals("0", text(frag(0), R.id.tv_num));
		balls(frag(0), R.id.gv_el_red1, 7, 2, 11, 5);
		click(frag(0).findViewById(R.id.btn_next));
		BetListActivity slip = next(pick, BetListActivity.class);
		// Moving on to the slip finishes the pick screen.
		assertTrue(pick.isFinishing());
		assertEquals("浙江11选5", text(slip, R.id.touzhu_type));
		// The slip lists the balls sorted and zero-padded.
		assertEquals(List.of("02,05,07,11 任选三4注 共8元"), rows((ListView) slip.findViewById(R.id.betlist_listView)));
		assertEquals("4注X1倍X1期", text(slip, R.id.touzhu_detail));
		assertEquals("8", text(slip, R.id.betlist_money));
	}

	@Test
	public void pickArrangeThreeNumbersIntoTheSlip() {
		ConvenientLottery lottery = openLottery(10000, 0, "10:03");
		tapItem((AdapterView<?>) lottery.findViewById(R.id.goucai_gridview), 3);
		ArrangeThreeActivity pick = next(lottery, ArrangeThreeActivity.class);
		String issue = Draws.current(1).issue;
		View page = pick.findViewById(R.id.el_view_page);
		// 排列3 shows only the last three characters of its issue.
		assertEquals(issue.substring(issue.length() - 3) + "期", text(page, R.id.show_issue));
		// 排列3 counts down in days, hours and minutes:seconds, unlike the 11选5 screens.
		assertTrue(text(page, R.id.stop_time), text(page, R.id.stop_time).matches("\\d+天\\d+小时\\d+:\\d\\d"));

		shake();
		assertEquals("1", text(pick, R.id.tv_num));
		// the shake toggle turns off, and its label grey
		click(pick, R.id.layout_shake);
		assertEquals(pick.getResources().getColor(R.color.tv_gray), ((TextView) pick.findViewById(R.id.tv_shake)).getCurrentTextColor());
		click(pick, R.id.image_trash);
		// Bets are the product of the digits picked per position: 2×1×0 = 0 until the third
		// position gets two digits, then 2×1×2 = 4, so 8 元.
		digits(pick, R.id.three_gridView1, 1, 2);
		digits(pick, R.id.three_gridView2, 3);
		assertEquals("0", text(pick, R.id.tv_num));
		digits(pick, R.id.three_gridView3, 0, 9);
		assertEquals("4", text(pick, R.id.tv_num));
		assertEquals("8", text(pick, R.id.tv_money));

		click(pick, R.id.btn_next);
		BetListActivity slip = next(pick, BetListActivity.class);
		assertEquals("排列3", text(slip, R.id.touzhu_type));
		// Positions are separated by | and the digits within a position by commas.
		assertEquals(List.of("1,2|3|0,9 排列34注 共8元"), rows((ListView) slip.findViewById(R.id.betlist_listView)));
		// The 排列3 slip hides the smart-chase button.
		assertEquals(View.GONE, slip.findViewById(R.id.btn_avan).getVisibility());
	}

	/** Nothing in the app starts 排列5's screen (the 购彩 grid's 排列5 is 开发中); it is built as Android would start it. */
	@Test
	public void arrangeFiveScreenShakes() {
		// The account has no balance and no points; this test only needs a signed-in user.
		account(USER, PW, "张三", 0, 0);
		login(USER, PW);
		ArrangeFiveActivity five = show(ArrangeFiveActivity.class);
		shake();
		assertEquals("1", text(five, R.id.tv_num));

		// the toggle turns shaking off (and its label grey), and on again
		click(five, R.id.layout_shake);
		assertEquals(five.getResources().getColor(R.color.tv_gray), ((TextView) five.findViewById(R.id.tv_shake)).getCurrentTextColor());
		// With shaking off, a shake after the trash adds nothing.
		click(five, R.id.image_trash);
		shake();
		assertEquals("0", text(five, R.id.tv_num));
		// The second toggle turns shaking back on, and one shake makes one bet again.
		click(five, R.id.layout_shake);
		shake();
		assertEquals("1", text(five, R.id.tv_num));
	}

	@Test
	public void betSlipMachinePicksDeleteClearAndTotals() {
		// Six balls for 任选五 give C(6,5) = 6 bets.
		BetListActivity slip = slip(openLottery(10000, 0, "10:03"), 0, 3, 1, 2, 3, 4, 5, 6);
		ListView list = (ListView) slip.findViewById(R.id.betlist_listView);
		assertEquals("6注X1倍X1期", text(slip, R.id.touzhu_detail));

		// The two buttons add six one-bet machine picks between them, all above the original row,
		// which stays last at index 6.
		click(slip, R.id.rl_add1);
		click(slip, R.id.rl_add2);
		List<String> rows = rows(list);
		assertEquals(7, rows.size());
		for (int i = 0; i < 6; i++)
			assertTrue(rows.get(i), rows.get(i).matches("(\\d\\d,){4}\\d\\d 任选五1注 共2元"));
		// Six picked bets plus six machine bets make 12, so 24 元.
		assertEquals("12注X1倍X1期", text(slip, R.id.touzhu_detail));
		assertEquals("24", text(slip, R.id.betlist_money));

		// delete the newest machine pick
		click(list.getAdapter().getView(0, null, list).findViewById(R.id.imageView1));
		assertEquals(6, rows(list).size());
		assertEquals("11注X1倍X1期", text(slip, R.id.touzhu_detail));

		// multiples and periods, with their caps
		click(slip, R.id.b_add1);
		click(slip, R.id.b_add1);
		click(slip, R.id.b_add);
		assertEquals("11注X3倍X2期", text(slip, R.id.touzhu_detail));
		assertEquals("132", text(slip, R.id.betlist_money));
		assertTrue(((android.widget.CheckBox) slip.findViewById(R.id.checkBox1)).isChecked());
		// A multiple over the cap is clamped to 999, with a toast.
		type(slip, R.id.et_beishu, "1200");
		assertEquals("999", text(slip, R.id.et_beishu));
		assertEquals("最大投注倍数999", toast());
		// Periods over the cap are clamped to 158.
		type(slip, R.id.et_zhuiqi, "300");
		assertEquals("158", text(slip, R.id.et_zhuiqi));
		assertEquals("11注X999倍X158期", text(slip, R.id.touzhu_detail));
		// 22 元 per multiple and issue (11 bets × 2 元) × 999 × 158 = 3472524.
		assertEquals(String.valueOf(22 * 999 * 158), text(slip, R.id.betlist_money));

		// clear all after the dialog
		click(slip, R.id.rl_list_clear);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog's positive click does its clearing on the main looper, which idle() runs.
		idle();
		assertEquals(0, rows(list).size());
		// Clearing keeps the multiple and periods; only the bets go.
		assertEquals("0注X999倍X158期", text(slip, R.id.touzhu_detail));
		click(slip, R.id.btn_sure);
		assertEquals("没有选定的投注号码，请先投注!", toast());
		assertNull(shadowOf(slip).getNextStartedActivity());
	}

	@Test
	public void payOneIssueWithPointsAndBalanceThenItIsSettled() {
		// 10000 fen shows as 100.00 元; the 300 points appear next to it.
		ConvenientLottery lottery = openLottery(10000, 300, "10:03");
		String issue = Draws.current(0).issue;
		// The winning numbers are fixed in advance; they are drawn only when the clock passes the
		// issue.
		test("lottery/draw", "lotteryID", "0", "issue", issue, "numbers", "08,03,11,01,06");
		// One 任选五 bet on 1, 3, 6, 8 and 11, the same five balls the draw has in another order.
		BetListActivity slip = slip(lottery, 0, 3, 1, 3, 6, 8, 11);
		click(slip, R.id.btn_sure);
		LotteryPayActivity pay = next(slip, LotteryPayActivity.class);
		assertEquals("陕西11选5", text(pay, R.id.lotteytype));
		assertEquals("第" + issue + "期", text(pay, R.id.lottey_issue));
		assertEquals("一共1笔，1注X1倍X1期", text(pay, R.id.zhifu_detail));
		assertEquals("2.0", text(pay, R.id.zhifu_money));
		assertEquals("100.00", text(pay, R.id.tv_yuerdetail));
		assertEquals("300", text(pay, R.id.tv_jifen));
		type(pay, R.id.et_jifen, "150");
		// 150 points take 1.5 元 off the 2 元 price, leaving 0.5.
		assertEquals("0.5", text(pay, R.id.zhifu_money));

		click(pay, R.id.btn_sure);
		LotteryPay2Activity pay2 = next(pay, LotteryPay2Activity.class);
		assertEquals("陕西11选5 第" + issue + "期", text(pay2, R.id.tv_type));
		assertEquals("0.5", text(pay2, R.id.zhifu_money));
		// Leaving the first pay screen has already made an unpaid order.
		LotteryApi.Order order = LotteryApi.orders(userId()).get(0);
		assertEquals(LotteryApi.UNPAID, order.state);

		click(pay2, R.id.btn_sure);
		LotteryPaySuccessActivity done = next(pay2, LotteryPaySuccessActivity.class);
		String shown = screenText(done);
		assertTrue(shown, shown.contains("站点类型：体育彩票投注站\n便民彩票西安雁塔站\n营业时间：08:30-22:30\n陕西省西安市雁塔区长安南路88号"));
		// The balance pays the 50 fen left over and the points balance drops from 300 to 150.
		assertEquals(9950, Store.byUser(USER).money);
		assertEquals(150, Store.byUser(USER).credit);
		assertEquals(LotteryApi.WAITING, order.state);
		assertEquals(issue, order.issue);
		// The order keeps the full price of 200 fen, whatever part of it points paid.
		assertEquals(200, order.money);

		// the issue draws 08,03,11,01,06: the 任选五 bet wins 540 元
		test("lottery/advance", "minutes", "10");
		order = LotteryApi.order(order.id);
		assertEquals(LotteryApi.WON, order.state);
		assertEquals("08,03,11,01,06", order.runNumbers);
		assertEquals(54000, order.winMoney);
		// The 54000 fen prize is credited to the balance at once.
		assertEquals(9950 + 54000, Store.byUser(USER).money);
	}

	@Test
	public void payAChaseOverTheClosureWindow() {
		ConvenientLottery lottery = openLottery(10000, 0, "21:55");
		// no draws tomorrow
		test("lottery/stop", "begin", day(1, "yyyy-MM-dd"), "end", day(1, "yyyy-MM-dd"));
		// At 21:55 the issue on sale is issue(79), the one the chase starts from.
		assertEquals(issue(79), Draws.current(0).issue);
		BetListActivity slip = slip(lottery, 0, 3, 1, 2, 3, 4, 5, 6);
		// Two clicks of b_add make 3 periods and one of b_add1 makes multiple 2: 6 bets × 2 元 × 2
		// × 3 = 72 元.
		click(slip, R.id.b_add);
		click(slip, R.id.b_add);
		click(slip, R.id.b_add1);
		assertEquals("6注X2倍X3期", text(slip, R.id.touzhu_detail));
		click(slip, R.id.btn_sure);
		LotteryPayActivity pay = next(slip, LotteryPayActivity.class);
		assertEquals("72.0", text(pay, R.id.zhifu_money));
		pay(pay);

		LotteryApi.Chase chase = LotteryApi.chases(userId()).get(0);
		assertEquals(LotteryApi.CHASE_RUNNING, chase.state);
		assertTrue(chase.stopOnWin);
		List<String> issues = new ArrayList<String>();
		for (LotteryApi.ChaseIssue ci : chase.issues)
			issues.add(ci.issue + "x" + ci.multiple + ":" + ci.state);
		// The chase skips the stopped day; each issue keeps multiple 2 and carries its own state
		// code.
		assertEquals(List.of(issue(79) + "x2:1", day(2, "yyMMdd") + "01x2:13", day(2, "yyMMdd") + "02x2:13"), issues);
		// All three issues are charged at payment: 7200 fen.
		assertEquals(10000 - 7200, Store.byUser(USER).money);
	}

	@Test
	public void latestDrawsAndADrawHistoryPagedByTen() {
		ConvenientLottery lottery = openLottery(0, 0, "10:03");
		click(lottery, R.id.layout_centerhall);
		List<String> latest = rows((ListView) lottery.findViewById(R.id.server_listview));
		// One row for each of the seven lottery types, in the order of names, which is also the
		// type number Draws uses.
		assertEquals(7, latest.size());
		String[] names = { "陕西11选5", "排列3", "排列5", "七星彩", "大乐透", "安徽11选5", "浙江11选5" };
		for (int t = 0; t < 7; t++) {
			List<Draws.Draw> h = Draws.history(t);
			Draws.Draw last = h.get(h.size() - 1);
			assertTrue(latest.get(t), latest.get(t).startsWith(names[t] + " 第" + last.issue + "期 " + Draws.formatTime(last.time)));
			// The row shows the numbers with commas and plus signs turned into spaces.
			assertTrue(latest.get(t), latest.get(t).contains(Draws.format(t, last.numbers).replaceAll("[,+]", " ")));
		}

		// Row 5 is Anhui, so its history screen opens.
		tapItem((AdapterView<?>) lottery.findViewById(R.id.server_listview), 5);
		DrawRecordsActivity records = next(lottery, DrawRecordsActivity.class);
		assertEquals("安徽11选5历史开奖", text(records, R.id.tv_title));
		ListView list = (ListView) records.findViewById(R.id.transaction_listview);
		List<Draws.Draw> h = Draws.history(5);
		assertEquals(10, rows(list).size());
		// A pull up adds the second page of 10.
		pull(records.findViewById(R.id.main_pull_refresh_view), list, true);
		List<String> shown = rows(list);
		assertEquals(20, shown.size());
		for (int i = 0; i < 20; i++) {
			// Rows run newest first: row i is the i-th draw counting back from the end of the
			// history.
			Draws.Draw d = h.get(h.size() - 1 - i);
			assertTrue(shown.get(i), shown.get(i).startsWith("第" + d.issue + "期 " + Draws.formatTime(d.time) + " "
					+ Draws.format(5, d.numbers).replace(',', ' ')));
		}
	}
}
