/*
 * Drives the smart chase and the joint-buy screens end to end under Robolectric, against a backend
 * whose clock, sales stops and accounts the tests set through test(...) calls and the helpers of
 * LotteryTestBase. Each test signs in through openLottery with a balance, points and a clock time,
 * walks from a bet slip or the joint-buy hall to a pay screen, and then checks both the UI
 * (toasts, field values, list rows) and the backend records (chases, schemes, balances). Several
 * tests change backend state while a screen is already open, so the order of clicks and backend
 * calls matters: each refusal under test only arises because the state moved under the open
 * screen.
 */
package com.soltevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.example.welloffconvenient.R;
import com.soltevik.activity.AvanZhuihaoActivity;
import com.soltevik.activity.BetListActivity;
import com.soltevik.activity.CollaborateBuyActivity;
import com.soltevik.activity.ConvenientLottery;
import com.soltevik.activity.HemaiOrderDetailActivity;
import com.soltevik.activity.LotteryPayActivity;
import com.soltevik.activity.PaymentActivity;
import com.soltevik.view.FlowRadioGroup;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import standin.backend.Draws;
import standin.backend.JointApi;
import standin.backend.LotteryApi;
import standin.backend.Store;

/** The rules the smart chase and joint buys rest on: the plan rule, the joint-buy limits, publicity, closing, paging. */
public class JointRulesTest extends LotteryTestBase {

	@Test
	public void planRaisesTheMultipleUntilTheCapAndSkipsTheClosure() {
		ConvenientLottery lottery = openLottery(100000, 0, "10:03");
		BetListActivity slip = slip(lottery, 0, 0, 3, 9);
		click(slip, R.id.btn_avan);
		AvanZhuihaoActivity avan = next(slip, AvanZhuihaoActivity.class);
		View form = pageWith(avan.findViewById(R.id.bt_vp), R.id.et_qishu);
		View plan = pageWith(avan.findViewById(R.id.bt_vp), R.id.avan_listview);
		type(avan, R.id.et_qishu, "20");
		click(form.findViewById(R.id.btn_sure));
		assertEquals("共追20期,满足您的条件有12期,追期最大倍数不得超过999倍", toast());
		List<String> multiples = new ArrayList<String>();
		// Each plan row's second space-separated field is its multiple, so split(" ")[1] reads it.
		for (String row : rows((ListView) plan.findViewById(R.id.avan_listview)))
			multiples.add(row.split(" ")[1]);
		// Twelve of the twenty requested issues qualify, as the toast says: the list ends at 962,
		// the last multiple under the 999 cap.
		assertEquals(List.of("3", "4", "6", "10", "18", "32", "56", "99", "175", "309", "545", "962"), multiples);
		assertEquals("12期", text(plan, R.id.touzhu_qishu));

		// at the day's last issue, with no draws tomorrow: the plan goes on the day after
		test("lottery/advance", "to", "21:55");
		test("lottery/stop", "begin", day(1, "yyyy-MM-dd"), "end", day(1, "yyyy-MM-dd"));
		slip = slip(lottery, 0, 0, 3, 9);
		click(slip, R.id.btn_avan);
		avan = next(slip, AvanZhuihaoActivity.class);
		form = pageWith(avan.findViewById(R.id.bt_vp), R.id.et_qishu);
		plan = pageWith(avan.findViewById(R.id.bt_vp), R.id.avan_listview);
		type(avan, R.id.et_qishu, "3");
		click(form.findViewById(R.id.btn_sure));
		click(plan.findViewById(R.id.btn_sure));
		pay(next(avan, LotteryPayActivity.class));
		List<String> issues = new ArrayList<String>();
		// get(0) is the only chase this test has paid for this user.
		for (LotteryApi.ChaseIssue ci : LotteryApi.chases(Store.byUser(USER).id).get(0).issues)
			issues.add(ci.issue + "x" + ci.multiple);
		// The current issue issue(79) keeps multiple 3, then issues 01 and 02 of the day after
		// tomorrow (a yyMMdd prefix plus a two-digit number) follow with 4 and 6, the plan's next
		// multiples, and the stopped day is skipped.
		assertEquals(List.of(issue(79) + "x3", day(2, "yyMMdd") + "01x4", day(2, "yyMMdd") + "02x6"), issues);
	}

	@Test
	public void launchLimitsAndTheBalanceRefusal() {
		// The balance is in fen: 2000 is the 20 元 that the balance check below refers to.
		ConvenientLottery lottery = openLottery(2000, 0, "10:03");
		// 任选三 of 6 balls: 20 bets, 40 元
		BetListActivity slip = slip(lottery, 0, 1, 1, 2, 3, 4, 5, 6);
		click(slip, R.id.btn_collaboratebuy);
		CollaborateBuyActivity buy = next(slip, CollaborateBuyActivity.class);
		assertEquals("40", text(buy, R.id.hemai_totalmoney));
		// Before any commission is picked, the own share starts at 2.
		assertEquals("2", text(buy, R.id.rengou_money));
		click(buy, R.id.btn_sure);
		assertEquals("标题不能为空", toast());
		// A refused submit starts no activity.
		assertNull(shadowOf(buy).getNextStartedActivity());
		type(buy, R.id.hemai_biaoti, "小试");

		// each commission sets the own share to its minimum, ceil(total × rate)
		FlowRadioGroup take = (FlowRadioGroup) buy.findViewById(R.id.ticheng_bili);
		// On the 40 元 total, button 9 yields a minimum share of 4 and button 6 a minimum of 3; the
		// refusals below use that 3.
		take.getRadioButton(9).performClick();
		assertEquals("4", text(buy, R.id.rengou_money));
		take.getRadioButton(6).performClick();
		assertEquals("3", text(buy, R.id.rengou_money));
		// A share under the minimum is refused only on submit, and the field is reset to the
		// minimum 3.
		type(buy, R.id.rengou_money, "2");
		click(buy, R.id.btn_sure);
		assertEquals("认购金额不得低于3元", toast());
		assertEquals("3", text(buy, R.id.rengou_money));
		// A share over the total is refused as soon as it is typed and clamped to the 40 元 total.
		type(buy, R.id.rengou_money, "50");
		assertEquals("认购金额不得高于投注金额", toast());
		assertEquals("40", text(buy, R.id.rengou_money));

		// the guarantee: at most what the own share leaves; 全额保底 fills it, unticking sets 1
		type(buy, R.id.rengou_money, "10");
		type(buy, R.id.baodi_money, "35");
		assertEquals("保底金额不得大剩余金额", toast());
		assertEquals("30", text(buy, R.id.baodi_money));
		// The box toggles: the second click, an untick, drops the guarantee to 1, and the third, a
		// tick, fills it again to the 30 the share leaves.
		click(buy, R.id.totalbaodi_checkbox);
		click(buy, R.id.totalbaodi_checkbox);
		assertEquals("1", text(buy, R.id.baodi_money));
		click(buy, R.id.totalbaodi_checkbox);
		assertEquals("30", text(buy, R.id.baodi_money));

		// own share 10 + guarantee 30 is more than the 20 元 balance
		click(buy, R.id.btn_sure);
		PaymentActivity pay = next(buy, PaymentActivity.class);
		click(pay, R.id.btn_sure);
		assertEquals("账户余额不足", toast());
		// The pay button is still shown, so the user can retry from this screen.
		assertTrue(pay.findViewById(R.id.btn_sure).isShown());
		// The refusal is total: no scheme is launched and the 2000 fen balance is untouched.
		assertTrue(JointApi.launchedBy(Store.byUser(USER).id).isEmpty());
		assertEquals(2000, Store.byUser(USER).money);
	}

	@Test
	public void anAnhuiJointBuyGoesOnTheIssueOnSaleWhenPaid() {
		ConvenientLottery lottery = openLottery(10000, 0, "10:03");
		// The issue on sale for type 5 when the slip is made; the clock then moves past it.
		String picked = Draws.current(5).issue;
		BetListActivity slip = slip(lottery, 2, 3, 1, 2, 3, 4, 5, 6);
		// the issue picked on stops selling while the slip is open
		test("lottery/advance", "minutes", "10");
		click(slip, R.id.btn_collaboratebuy);
		CollaborateBuyActivity buy = next(slip, CollaborateBuyActivity.class);
		type(buy, R.id.hemai_biaoti, "安徽一期");
		click(buy, R.id.btn_sure);
		PaymentActivity pay = next(buy, PaymentActivity.class);
		click(pay, R.id.btn_sure);
		assertTrue(pay.findViewById(R.id.btn_backhome).isShown());
		// The scheme is saved on the issue on sale at payment, not on the one the slip was made
		// for.
		JointApi.Scheme s = JointApi.launchedBy(Store.byUser(USER).id).get(0);
		assertEquals("5", s.lotteryID);
		assertEquals(Draws.current(5).issue, s.issue);
		assertTrue(!picked.equals(s.issue));
	}

	@Test
	public void joiningIsCappedAtWhatRemainsAndEndsWhenRaisingStops() {
		test("lottery/advance", "to", "10:03");
		// The OTHER account launches a scheme at 10:03, before this user signs in at 10:04.
		assertEquals("{\"fail\":\"0\"}", otherLaunches(0, 4, 0, "0", "差一点"));
		ConvenientLottery lottery = openLottery(10000, 0, "10:04");
		click(lottery, R.id.layout_hemaihall);
		ListView list = (ListView) lottery.findViewById(R.id.hemailist);
		tapItem(list, 0);
		HemaiOrderDetailActivity detail = next(lottery, HemaiOrderDetailActivity.class);
		type(detail, R.id.hemai_money, "8");
		click(detail, R.id.btn_sure);
		PaymentActivity pay = next(detail, PaymentActivity.class);

		// someone else buys 4 元 meanwhile: 8 is more than remains
		String id = JointApi.launchedBy(Store.byUser(OTHER).id).get(0).ID;
		account("13900000023", PW, "王五", 1000, 0);
		// A third account buys 4 元 directly through the backend while the pay screen is open,
		// leaving 4 元 unsold.
		assertEquals("{\"fail\":\"0\"}", postLottery("LotteryJoint/buyIn", "userID", Store.byUser("13900000023").id,
				"money", "4", "id", id));
		click(pay, R.id.btn_sure);
		assertEquals("认购金额不得超过剩余金额4元", toast());
		// The refused join takes nothing from the user's 10000 fen.
		assertEquals(10000, Store.byUser(USER).money);

		// the issue stops selling with 4 元 unsold and no guarantee: the scheme fails, every share is refunded
		test("lottery/advance", "minutes", "10");
		click(pay, R.id.btn_sure);
		assertEquals("该方案已截止认购", toast());
		JointApi.Scheme s = JointApi.scheme(id);
		assertEquals(JointApi.FAILED, s.state);
		// OTHER is back to 100000 and the third account to 1000: both shares were returned when
		// the scheme failed.
		assertEquals(100000, Store.byUser(OTHER).money);
		assertEquals(1000, Store.byUser("13900000023").money);
		// A pull-down refresh reloads the hall, and the failed scheme is no longer listed.
		pull(lottery.findViewById(R.id.hemai_pull_refresh_view), list, false);
		assertEquals(0, rows(list).size());
	}

	@Test
	public void listPagesByTenAndARefreshStartsPagingAgain() {
		test("lottery/advance", "to", "10:03");
		for (int i = 1; i <= 12; i++)
			assertEquals("{\"fail\":\"0\"}", otherLaunches(0, 1, 0, "0", "方案" + i));
		ConvenientLottery lottery = openLottery(0, 0, "10:04");
		click(lottery, R.id.layout_hemaihall);
		ListView list = (ListView) lottery.findViewById(R.id.hemailist);
		View pullView = lottery.findViewById(R.id.hemai_pull_refresh_view);
		assertEquals(10, rows(list).size());
		// Two pulls up load the remaining two and then find nothing more: the list ends at 12 with
		// no duplicates.
		pull(pullView, list, true);
		pull(pullView, list, true);
		assertEquals(12, rows(list).size());
		// A refresh drops back to the first page of 10, and paging starts again from page two.
		pull(pullView, list, false);
		assertEquals(10, rows(list).size());
		pull(pullView, list, true);
		assertEquals(12, rows(list).size());
	}

	@Test
	public void schemesOfAnhuiAndZhejiangShowTheirNameAndBetLinesByPublicity() {
		test("lottery/advance", "to", "10:03");
		// The fourth argument is the publicity setting: as the checks below show, "0" lets anyone
		// see the bets and "2" only users who have bought in.
		assertEquals("{\"fail\":\"0\"}", otherLaunches(6, 4, 0, "0", "浙江公开"));
		assertEquals("{\"fail\":\"0\"}", otherLaunches(5, 4, 0, "2", "安徽跟单"));
		ConvenientLottery lottery = openLottery(10000, 0, "10:04");
		click(lottery, R.id.layout_hemaihall);
		ListView list = (ListView) lottery.findViewById(R.id.hemailist);
		List<String> shown = rows(list);
		// The Anhui scheme, launched second, is row 0.
		assertTrue(shown.get(0), shown.get(0).startsWith("安徽11选5 "));
		assertTrue(shown.get(1), shown.get(1).startsWith("浙江11选5 "));

		// 立即公开: anyone sees the bets
		tapItem(list, 1);
		HemaiOrderDetailActivity detail = next(lottery, HemaiOrderDetailActivity.class);
		click(detail, R.id.touzhu_neirong);
		assertEquals(List.of("01,02,03,04,05,06"), rowsOfLines(popup()));

		// 对跟单用户公开: only once the user has bought in
		tapItem(list, 0);
		detail = next(lottery, HemaiOrderDetailActivity.class);
		click(detail, R.id.touzhu_neirong);
		assertEquals("您不是跟单用户,不能观看", toast());
		type(detail, R.id.hemai_money, "1");
		click(detail, R.id.btn_sure);
		PaymentActivity pay = next(detail, PaymentActivity.class);
		// The pay screen names the scheme's lottery, not the one the user signed in on.
		assertEquals("安徽11选5", text(pay, R.id.lotteytype));
		click(pay, R.id.btn_sure);
		// After paying, the same user reopens the scheme and now sees its bet lines.
		tapItem(list, 0);
		detail = next(lottery, HemaiOrderDetailActivity.class);
		click(detail, R.id.touzhu_neirong);
		assertEquals(List.of("01,02,03,04,05,06"), rowsOfLines(popup()));
	}

	/** The bet lines a popup lists: each row's last text. */
	private static List<String> rowsOfLines(View popup) {
		List<String> out = new ArrayList<String>();
		for (String row : rows((ListView) popup.findViewById(R.id.touzhu_list)))
			out.add(row.substring(row.lastIndexOf(' ') + 1));
		return out;
	}
}
