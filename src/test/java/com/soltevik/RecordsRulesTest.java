/*
 * Drives the betting-records and chase-detail screens against a backend whose clock, draws and
 * balances the tests set, then checks the shown rows, the toasts and the Store balances. buy
 * places an order and pays it, and the returned order ID opens a chase detail screen. The first
 * test seeds eleven orders and checks the empty view, pages of ten, the loading footer, a reload
 * after a draw, and the won and lost tabs. The second pays a three-issue chase partly in points
 * and checks how single and stop cancels refund it. Draws are set before the orders and the clock
 * is advanced between steps, so the steps must keep their order.
 */
package com.soltevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.example.welloffconvenient.R;
import com.google.gson.JsonParser;
import com.soltevik.activity.BettingRecordsActivity;
import com.soltevik.activity.ZhuiHaoOrderDetailActivity;
import com.soltevik.activity.ZiGouOrderDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.backend.Draws;
import standin.backend.Store;

/** Rules the record jobs rest on: the tab filters, paging to the end and reloading, the chase cancel refund and its refusals. */
public class RecordsRulesTest extends LotteryTestBase {

	/** Buys and pays (points, 元 cash) 陕西11选5 任选五 of five balls: one issue, or a chase of the issues given. */
	static String buy(String balls, long credit, String cash, String... chaseIssues) {
		// The bet text is a one-entry JSON array with the five balls and fixed other fields, so
		// each issue costs 2 元, the single order's money of 2.
		String text = "[[\"4\",\"1\",\"" + balls + "\",\"1\",\"2\"]]";
		String reply;
		// The issue on sale is also sent when a chase is paid.
		String issue = Draws.current(0).issue;
		if (chaseIssues.length == 0) {
			reply = postLottery("lotteryUser1/add", "issue", issue, "lotteryID", "0", "text", text, "multiple", "1", "userID", userId(), "money", "2");
		} else {
			// Builds one ["issue","1"] pair per chase issue; the first pair opens the array and
			// the closing bracket is added in the call below, e.g. A and B give
			// [["A","1"],["B","1"]].
			StringBuilder issues = new StringBuilder();
			for (String i : chaseIssues)
				issues.append(issues.length() == 0 ? "[" : ",").append("[\"").append(i).append("\",\"1\"]");
			// Money is 2 元 per issue, so three chase issues send 6.
			reply = postLottery("LotteryChase1/add", "lotteryID", "0", "text", text, "userID", userId(), "money", String.valueOf(2 * chaseIssues.length),
					"issues", issues + "]", "multiple", "1", "isWinners", "1");
		}
		// A reply without data.ID throws here and fails the test.
		String id = JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("ID").getAsString();
		// Pay type 0 is a single order and 1 a chase; credit and cash say how the sum is split.
		String paid = postLottery("OrderPay/verify", "userID", userId(), "id", id, "type", chaseIssues.length == 0 ? "0" : "1", "lotteryID", "0",
				"issue", issue, "credit", String.valueOf(credit), "cash", cash);
		assertTrue(paid, paid.contains("\"fail\":\"0\""));
		return id;
	}

	@Test
	public void betRecordTabsFilterByStatePageByTenToTheEndAndReload() {
		// The records screen is opened before any order exists, so its empty view shows.
		signIn(10000, 0, "10:00");
		View empty = tab(show(BettingRecordsActivity.class), 0);
		assertEquals(View.VISIBLE, empty.findViewById(R.id.fragment_bettingrecord_ray).getVisibility());

		// 11 orders a minute apart: ten on issue 8 (three win), the newest on issue 9
		test("lottery/draw", "lotteryID", "0", "issue", issue(8), "numbers", "01,02,03,04,05");
		test("lottery/draw", "lotteryID", "0", "issue", issue(9), "numbers", "01,02,03,04,05");
		// A minute passes after each buy, so the orders stand at 10:00 to 10:10, and only the one
		// at 10:10 falls in issue 9.
		for (int i = 0; i < 11; i++) {
			buy(i < 3 ? "01,02,03,04,05" : "06,07,08,09,10", 0, "2");
			test("lottery/advance", "minutes", "1");
		}
		// the screen opened before the orders lists them once pulled down
		pull(empty.findViewById(R.id.main_pull_refresh_view), list(empty), false);
		assertEquals(View.GONE, empty.findViewById(R.id.fragment_bettingrecord_ray).getVisibility());
		assertEquals(10, rows(list(empty)).size());

		BettingRecordsActivity records = show(BettingRecordsActivity.class);
		View all = tab(records, 0);
		assertEquals(View.GONE, all.findViewById(R.id.fragment_bettingrecord_ray).getVisibility());
		List<String> shown = rows(list(all));
		assertEquals(10, shown.size());
		// Rows run newest first: row 0 is the 10:10 order, and rows 8 and 9 (10:02 and 10:01) are
		// winners, while the 10:00 winner is on page two.
		assertTrue(shown.get(0), shown.get(0).matches("第" + issue(9) + "期 \\S+ 10:10:\\S+ 2.00元 等待开奖"));
		for (int i = 1; i < 10; i++)
			assertTrue(shown.get(i), shown.get(i).matches("第" + issue(8) + "期 \\S+ 10:" + String.format("%02d", 10 - i) + ":\\S+ 2.00元 " + (i < 8 ? "未中奖" : "已中奖")));

		// A pull-up asks for page 2, which adds only the eleventh order.
		pull(all.findViewById(R.id.main_pull_refresh_view), list(all), true);
		assertEquals("2", sent("LotteryUser/lists").get("index"));
		assertEquals(11, rows(list(all)).size());
		// the page shows at once; the footer closes a second later, the main thread free meanwhile
		assertEquals("正在加载...", text(all, R.id.pull_to_load_text));
		waitSecond();
		assertEquals("上拉加载更多", text(all, R.id.pull_to_load_text));
		// After two more pull-ups the last request asks for page 3, and the list stays at eleven
		// rows.
		pull(all.findViewById(R.id.main_pull_refresh_view), list(all), true);
		pull(all.findViewById(R.id.main_pull_refresh_view), list(all), true);
		assertEquals("3", sent("LotteryUser/lists").get("index"));
		assertEquals(11, rows(list(all)).size());

		// issue 9 draws; pulling down reloads all eleven
		test("lottery/advance", "minutes", "10");
		pull(all.findViewById(R.id.main_pull_refresh_view), list(all), false);
		// The reload asks for as many rows as are shown, so one request fetches all eleven.
		assertEquals("11", sent("LotteryUser/lists").get("pageSize"));
		shown = rows(list(all));
		assertEquals(11, shown.size());
		assertTrue(shown.get(0), shown.get(0).endsWith("未中奖"));

		// The win and loss tabs split the eleven orders into 3 and 8.
		List<String> won = rows(list(tab(records, 1)));
		assertEquals(3, won.size());
		for (String row : won)
			assertTrue(row, row.endsWith("已中奖"));
		View lost = tab(records, 2);
		assertEquals(8, rows(list(lost)).size());
		for (String row : rows(list(lost)))
			assertTrue(row, row.endsWith("未中奖"));

		tapItem(list(lost), 0);
		ZiGouOrderDetailActivity detail = next(records, ZiGouOrderDetailActivity.class);
		assertEquals("未中奖", text(detail, R.id.zhongjiang_statue));
		assertEquals("未中奖", text(detail, R.id.tv_paijiang));
		assertEquals("01,02,03,04,05", text(detail, R.id.kaijiang_num));
	}

	@Test
	public void cancellingChaseIssuesRefundsPointsAndCashAsPaid() {
		signIn(10000, 300, "10:03");
		// 6 元: 300 points (3 元) and 3 元 cash
		String id = buy("01,02,03,04,05", 300, "3", issue(8), issue(9), issue(10));
		assertEquals(9700, Store.byUser(USER).money);
		assertEquals(0, Store.byUser(USER).credit);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhuiHaoOrderDetailActivity.class);
		intent.putExtra("orderId", id);
		intent.putExtra("lotteryId", "0");
		ZhuiHaoOrderDetailActivity detail = show(ZhuiHaoOrderDetailActivity.class, intent);
		ListView plan = (ListView) detail.findViewById(R.id.zhuihao_listview);

		// a queued issue: half its 2 元 back as points, as the chase was paid
		tapItem(plan, 2);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
		assertEquals("您成功撤单，已返还1.0元和100积分", toast());
		assertEquals(9800, Store.byUser(USER).money);
		assertEquals(100, Store.byUser(USER).credit);

		// the issue on sale is bought already: refused
		tapItem(plan, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("确定", ((Button) dialog.findViewById(R.id.btn_sure)).getText().toString());
		click(dialog.findViewById(R.id.btn_sure));
		assertEquals("没有可撤销的期号，已出票或已撤销的期号不能撤销", toast());
		assertEquals(9800, Store.byUser(USER).money);

		// stop: the last queued issue; then nothing is left to stop
		click(detail, R.id.stop_zhuihao);
		confirmStop(detail);
		// Only issue 9 is sent, as issue 10 is cancelled and issue 8 is bought.
		assertEquals("[\"" + issue(9) + "\"]", sent("LotteryChase/drops").get("issues"));
		assertEquals("您成功撤单，已返还1.0元和100积分", toast());
		assertEquals(9900, Store.byUser(USER).money);
		assertEquals(200, Store.byUser(USER).credit);
		List<String> after = rows(plan);
		assertTrue(after.toString(), after.get(1).endsWith("已撤销") && after.get(2).endsWith("已撤销"));
		// A second stop sends an empty list, is refused and leaves the money unchanged.
		confirmStop(detail);
		assertEquals("[]", sent("LotteryChase/drops").get("issues"));
		assertEquals("没有可撤销的期号，已出票或已撤销的期号不能撤销", toast());
		assertEquals(9900, Store.byUser(USER).money);
	}

	/**
	 * Clicks stop, presses the latest alert's positive button, then runs idle() so the request and
	 * toast finish before the caller checks them.
	 */
	static void confirmStop(ZhuiHaoOrderDetailActivity detail) {
		click(detail, R.id.stop_zhuihao);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}
}
