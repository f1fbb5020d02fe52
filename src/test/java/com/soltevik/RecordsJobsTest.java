/*
 * Drives the lottery records screens end to end. Tickets are bought through the bet slip, draws
 * are set and time advanced on the test backend, then the 我的彩票 records screens are opened and
 * their rows and detail texts compared with expected strings. Balances are checked in 分 against
 * Store, so each refund or purchase shows up as an exact difference. The chase test also pulls a
 * PullToRefreshView and ends by loading a tab while requests fail, to show that leaving the screen
 * then raises no toast.
 */
package com.soltevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.welloffconvenient.R;
import com.soltevik.activity.BetListActivity;
import com.soltevik.activity.BettingHeMaiRecordsActivity;
import com.soltevik.activity.BettingRecordsActivity;
import com.soltevik.activity.BettingZhuihaoRecordsActivity;
import com.soltevik.activity.CollaborateBuyActivity;
import com.soltevik.activity.ConvenientLottery;
import com.soltevik.activity.HemaiOrderDetailActivity;
import com.soltevik.activity.LotteryPayActivity;
import com.soltevik.activity.MyBettingHeMaiRecordsActivity;
import com.soltevik.activity.PaymentActivity;
import com.soltevik.activity.ZhuiHaoOrderDetailActivity;
import com.soltevik.activity.ZiGouOrderDetailActivity;
import com.soltevik.view.FlowRadioGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.List;

import standin.backend.Draws;
import standin.backend.JointApi;
import standin.backend.Store;

/** Records, driven from the launcher → 彩票 → 我的彩票: bet records and order detail, chase records with cancelling, joint-buy records. */
public class RecordsJobsTest extends LotteryTestBase {

	// ---- driving the screens ----

	/** Buys 陕西11选5 任选五 of the balls for {@code periods} issues, paid from the balance, through the bet slip. */
	static void buy(ConvenientLottery lottery, int periods, int... numbers) {
		// Slip for lottery 0, play 3, holding the given balls.
		BetListActivity slip = slip(lottery, 0, 3, numbers);
		// Runs periods - 1 times, so the slip starts at one issue; 4 periods gives 3 clicks.
		for (int i = 1; i < periods; i++)
			click(slip, R.id.b_add);
		click(slip, R.id.btn_sure);
		pay(next(slip, LotteryPayActivity.class));
	}

	/** 我的彩票 row (0 投注记录, 1 合买记录, 2 追号记录, 3 发起的合买) → its records screen. */
	static <T extends Activity> T records(ConvenientLottery lottery, int row, Class<T> type) {
		// Switches to the 我的彩票 tab first, so mycenter_listview is the one tapped; next then checks
		// the class of the started screen.
		click(lottery, R.id.layout_mylotteryhall);
		tapItem((AdapterView<?>) lottery.findViewById(R.id.mycenter_listview), row);
		return next(lottery, type);
	}

	// ---- the jobs ----

	@Test
	public void betRecordsListTheOrdersAndOpenTheirDetail() {
		ConvenientLottery lottery = openLottery(10000, 0, "10:03");
		String first = Draws.current(0).issue;
		// The draw is set before buying; the first ticket 1,3,6,8,11 matches all five numbers.
		test("lottery/draw", "lotteryID", "0", "issue", first, "numbers", "08,03,11,01,06");
		buy(lottery, 1, 1, 3, 6, 8, 11);
		// Ten minutes on moves Draws.current to a new issue, so the first order can settle as won
		// while the second stays 等待开奖.
		test("lottery/advance", "minutes", "10");
		String second = Draws.current(0).issue;
		test("lottery/draw", "lotteryID", "0", "issue", second, "numbers", "08,03,11,01,06");
		buy(lottery, 1, 2, 4, 5, 7, 9);

		BettingRecordsActivity records = records(lottery, 0, BettingRecordsActivity.class);
		View all = tab(records, 0);
		List<String> shown = rows(list(all));
		// Newest first: row 0 is the second issue. Each \S+ skips one unchecked field; one bet
		// costs 2.00元.
		assertEquals(2, shown.size());
		assertTrue(shown.get(0), shown.get(0).matches("第" + second + "期 \\S+ \\S+ 2.00元 等待开奖"));
		assertTrue(shown.get(1), shown.get(1).matches("第" + first + "期 \\S+ \\S+ 2.00元 已中奖"));

		tapItem(list(all), 1);
		ZiGouOrderDetailActivity detail = next(records, ZiGouOrderDetailActivity.class);
		String text = screenText(detail);
		// The detail lists the drawn numbers in draw order but the bet numbers sorted,
		// 01,03,06,08,11.
		assertTrue(text, text.contains("陕西11选5\n第" + first + "期\n方案金额：\n2.00元\n中奖金额：\n540.00元\n开奖号码：\n08,03,11,01,06\n"));
		assertTrue(text, text.contains("已投注\n已出票\n已中奖\n等待派奖\n投注内容\n普通投注\n01,03,06,08,11\n"));
	}

	@Test
	public void chaseRecordsCancelOneIssueThenStopTheChase() throws Exception {
		ConvenientLottery lottery = openLottery(10000, 0, "10:03");
		// The issues the four-period chase is expected to list, in order.
		String[] issues = { issue(8), issue(9), issue(10), issue(11) };
		buy(lottery, 4, 1, 2, 3, 4, 5);
		// 4 issues × 200 分 are taken up front.
		assertEquals(10000 - 800, Store.byUser(USER).money);

		BettingZhuihaoRecordsActivity records = records(lottery, 2, BettingZhuihaoRecordsActivity.class);
		assertEquals("追号记录", text(records, R.id.touzhu_type));
		// Tab 1 holds running chases; tab 2 has none yet, and its fragment_bettingrecord_ray view
		// is visible.
		View running = tab(records, 1);
		List<String> shown = rows(list(running));
		assertEquals(1, shown.size());
		assertTrue(shown.get(0), shown.get(0).matches("第" + issues[0] + "期 \\S+ \\S+ 8.00元 追号继续"));
		View ended = tab(records, 2);
		assertEquals(View.VISIBLE, ended.findViewById(R.id.fragment_bettingrecord_ray).getVisibility());

		tapItem(list(running), 0);
		ZhuiHaoOrderDetailActivity detail = next(records, ZhuiHaoOrderDetailActivity.class);
		String text = screenText(detail);
		assertTrue(text, text.contains("彩种：\n陕西11选5\n当前期号：\n第" + issues[0] + "期\n方案状态：\n追号继续\n已追期数：\n1/4\n"));
		ListView plan = (ListView) detail.findViewById(R.id.zhuihao_listview);
		// Only the current issue waits for its draw; later ones are 等待出单.
		assertEquals(List.of("第" + issues[0] + "期 --------------------- 1 等待开奖", "第" + issues[1] + "期 --------------------- 1 等待出单",
				"第" + issues[2] + "期 --------------------- 1 等待出单", "第" + issues[3] + "期 --------------------- 1 等待出单"), rows(plan));

		// cancel the third issue from its dialog
		tapItem(plan, 2);
		Dialog dialog = ShadowDialog.getLatestDialog();
		String shownInDialog = screenText(dialog.getWindow().getDecorView());
		assertTrue(shownInDialog, shownInDialog.startsWith("撤销追号\n期号：\n" + issues[2] + "\n注数：\n1注\n倍数：\n1倍\n金额：\n2元\n"));
		click(dialog.findViewById(R.id.btn_sure));
		// One bet at one multiple refunds 2.0元.
		assertEquals("您成功撤单，已返还2.0元和0积分", toast());
		assertTrue(rows(plan).get(2), rows(plan).get(2).endsWith("已撤销"));

		// stop: the other issues after the current one are cancelled
		click(detail, R.id.stop_zhuihao);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Stopping cancels issues[1] and issues[3], since issues[2] is already cancelled: 4.0元.
		// 10000 - 800 + 200 + 400 = 9800, so only the current issue stays paid.
		assertEquals("您成功撤单，已返还4.0元和0积分", toast());
		assertEquals(10000 - 200, Store.byUser(USER).money);
		List<String> after = rows(plan);
		assertTrue(after.toString(), after.get(0).endsWith("等待开奖") && after.get(1).endsWith("已撤销") && after.get(3).endsWith("已撤销"));

		// the current issue draws: the chase is over, and the first screen shows it once pulled down
		test("lottery/advance", "minutes", "10");
		// Pulls down from y 100: the first 40 px move starts the drag, and the jump to 1200 clamps
		// the header margin at its maximum, so release refreshes.
		pull(ended.findViewById(R.id.main_pull_refresh_view), list(ended), false);
		assertEquals(1, rows(list(ended)).size());
		// The refreshing text stays until waitSecond lets a second pass on the main looper.
		assertEquals("正在刷新...", text(ended, R.id.pull_to_refresh_text));
		waitSecond();
		assertEquals("下拉刷新", text(ended, R.id.pull_to_refresh_text));
		// A reopened screen shows the ended chase as 追号完成.
		records = records(lottery, 2, BettingZhuihaoRecordsActivity.class);
		shown = rows(list(tab(records, 2)));
		assertEquals(1, shown.size());
		assertTrue(shown.get(0), shown.get(0).endsWith("追号完成"));

		// leaving while the 追号结束 tab's first load fails: nothing is shown, and nothing breaks
		click(lottery, R.id.layout_mylotteryhall);
		tapItem((AdapterView<?>) lottery.findViewById(R.id.mycenter_listview), 2);
		// Built by hand from the started intent so the test can drive this screen's lifecycle.
		ActivityController<BettingZhuihaoRecordsActivity> leaving = Robolectric.buildActivity(BettingZhuihaoRecordsActivity.class,
				shadowOf(lottery).getNextStartedActivity()).setup();
		idle();
		String before = toast();
		// The port is closed when the try block ends, so requests sent through the proxy at that
		// port fail from here on in this test.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		leaving.get().findViewById(R.id.bt_rb_h_reword).performClick();
		// The screen is destroyed before idle lets the failing request finish; the unchanged toast
		// shows no error was reported after leaving.
		leaving.pause().stop().destroy();
		idle();
		assertEquals(before, toast());
	}

	@Test
	public void jointBuyRecordsListTheSchemesJoinedAndLaunched() {
		// Time is set before OTHER launches, so that scheme and Draws.current share the issue.
		test("lottery/advance", "to", "10:03");
		String issue = Draws.current(0).issue;
		otherLaunches(0, 4, 8, "0", "一起中");
		ConvenientLottery lottery = openLottery(10000, 0, "10:04");
		String joined = JointApi.launchedBy(Store.byUser(OTHER).id).get(0).ID;
		// This user buys 4元 of the joined scheme directly; 400 分 shows up at 907.
		postLottery("LotteryJoint/buyIn", "userID", Store.byUser(USER).id, "id", joined, "money", "4");

		// launch one through the slip: 任选五 of 06..11, all 12 元 bought by the launcher
		BetListActivity slip = slip(lottery, 0, 3, 6, 7, 8, 9, 10, 11);
		// Five of six balls makes 6 bets × 2元 = 12元, all bought by this user.
		click(slip, R.id.btn_collaboratebuy);
		CollaborateBuyActivity launch = next(slip, CollaborateBuyActivity.class);
		type(launch, R.id.hemai_biaoti, "自己来");
		type(launch, R.id.rengou_money, "12");
		((FlowRadioGroup) launch.findViewById(R.id.public_type_rg)).getRadioButton(0).performClick();
		click(launch, R.id.btn_sure);
		click(next(launch, PaymentActivity.class), R.id.btn_sure);
		// 400 分 for the joined share plus 1200 分 for the launched scheme.
		assertEquals(10000 - 400 - 1200, Store.byUser(USER).money);

		// the issue draws 01..05: the joined scheme wins, the launched one does not
		test("lottery/draw", "lotteryID", "0", "issue", issue, "numbers", "01,02,03,04,05");
		test("lottery/advance", "minutes", "10");
		// The joined row shows this user's 4.00元 share, the launched row its 12.00元.
		String won = "第" + issue + "期 \\S+ \\S+ 4.00元 已中奖", lost = "第" + issue + "期 \\S+ \\S+ 12.00元 未中奖";
		BettingHeMaiRecordsActivity joinedRecords = records(lottery, 1, BettingHeMaiRecordsActivity.class);
		List<String> all = rows(list(tab(joinedRecords, 0)));
		assertEquals(2, all.size());
		// Tab 0 lists both schemes in either order; the ternary accepts both orderings.
		assertTrue(all.toString(), all.get(0).matches(won) ? all.get(1).matches(lost) : all.get(0).matches(lost) && all.get(1).matches(won));
		// Tab 2 holds the losing scheme and tab 1 the winning one.
		assertTrue(rows(list(tab(joinedRecords, 2))).toString(), rows(list(tab(joinedRecords, 2))).get(0).matches(lost));
		View wonTab = tab(joinedRecords, 1);
		assertEquals(1, rows(list(wonTab)).size());
		assertTrue(rows(list(wonTab)).get(0), rows(list(wonTab)).get(0).matches(won));
		tapItem(list(wonTab), 0);
		String shown = screenText(next(joinedRecords, HemaiOrderDetailActivity.class));
		assertTrue(shown, shown.contains("一起中") && shown.contains("方案状态：\n已中奖\n"));

		MyBettingHeMaiRecordsActivity launched = records(lottery, 3, MyBettingHeMaiRecordsActivity.class);
		// Row 3 lists only schemes this user launched: the one that lost, so the won tab is empty
		// and the lost tab matches tab 0.
		List<String> mine = rows(list(tab(launched, 0)));
		assertEquals(1, mine.size());
		assertTrue(mine.get(0), mine.get(0).matches(lost));
		assertEquals(View.VISIBLE, tab(launched, 1).findViewById(R.id.fragment_bettingrecord_ray).getVisibility());
		View lostTab = tab(launched, 2);
		assertEquals(mine, rows(list(lostTab)));
		tapItem(list(lostTab), 0);
		shown = screenText(next(launched, HemaiOrderDetailActivity.class));
		assertTrue(shown, shown.contains("自己来") && shown.contains("方案状态：\n未中奖\n"));
	}
}
