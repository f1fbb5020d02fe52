/*
 * Runs three purchase flows through the launcher screens and checks both what the screens show and
 * what the backend stores. The flows are a smart chase plan built from profit limits, a joint buy
 * launched with a full guarantee, and a joint buy joined from the hall and then settled after a
 * winning draw. Each test sets the clock through openLottery or test(...) so the current issue is
 * fixed. Stored money is compared in hundredths of a yuan: a start of 10000 shows as 100.00.
 */
package com.soltevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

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

/** Smart chase and joint purchases, driven from the launcher: plan a chase, launch a joint buy, join one. */
public class JointJobsTest extends LotteryTestBase {

	@Test
	public void planASmartChaseAndPayIt() {
		ConvenientLottery lottery = openLottery(10000, 0, "10:03");
		String issue = Draws.current(0).issue;
		// At 10:03 the current issue is the one issue(8) builds, so the plan begins at 08.
		assertEquals(issue(8), issue);
		BetListActivity slip = slip(lottery, 0, 0, 3, 9);
		click(slip, R.id.btn_avan);
		AvanZhuihaoActivity avan = next(slip, AvanZhuihaoActivity.class);

		// the current issue and the prize of a 任选二 bet load into the form; a default plan of 10 issues is on tab 2
		View form = pageWith(avan.findViewById(R.id.bt_vp), R.id.et_qishu);
		View plan = pageWith(avan.findViewById(R.id.bt_vp), R.id.avan_listview);
		assertEquals(issue, text(form, R.id.tv_issue));
		assertEquals("6", text(form, R.id.tv_ylje));
		assertEquals("10期", text(plan, R.id.touzhu_qishu));
		assertEquals("08期", text(plan, R.id.show_issue));

		// 5 issues from ×1, at least 30% and 10 元 profit over all staked so far
		type(avan, R.id.et_qishu, "5");
		((TextView) form.findViewById(R.id.et_yll)).setText("30");
		((TextView) form.findViewById(R.id.et_ylmoney)).setText("10");
		click(form.findViewById(R.id.btn_sure));
		assertEquals(1, ((ViewPager) avan.findViewById(R.id.bt_vp)).getCurrentItem());
		// Each row is the issue, its multiple, that issue's stake, the profit and the rate. The
		// multiple is the smallest that meets both limits against the running stake, at 2 元 a unit
		// and a 6 元 prize a unit. Issue 08 at ×3 costs 6 and wins 18, a profit of 12 (×2 would
		// give only 8). Issue 09 at ×4 costs 8 for a total of 14 and wins 24, a profit of 10, and
		// 10/14 shows as 71%. Issue 12 at ×18 costs 36 for a total of 82 and wins 108, a profit of
		// 26, shown as 31%.
		assertEquals(List.of("08 3 6 12 200%", "09 4 8 10 71%", "10 6 12 10 38%", "11 10 20 14 30%", "12 18 36 26 31%"),
				rows((ListView) plan.findViewById(R.id.avan_listview)));
		assertEquals("5期", text(plan, R.id.touzhu_qishu));
		// 82 is the sum of the stakes: 6 + 8 + 12 + 20 + 36.
		assertEquals("82", text(plan, R.id.betlist_money));
		((CheckBox) plan.findViewById(R.id.checkBox1)).setChecked(true);

		click(plan.findViewById(R.id.btn_sure));
		LotteryPayActivity pay = next(avan, LotteryPayActivity.class);
		assertEquals("一共1笔，5期", text(pay, R.id.zhifu_detail));
		assertEquals("82.0", text(pay, R.id.zhifu_money));
		pay(pay);

		LotteryApi.Chase chase = LotteryApi.chases(userId()).get(0);
		List<String> issues = new ArrayList<String>();
		for (LotteryApi.ChaseIssue ci : chase.issues)
			issues.add(ci.issue.substring(6) + "x" + ci.multiple);
		// The stored chase keeps the plan's multiples issue by issue, and the checked box is
		// stored as stopOnWin.
		assertEquals(List.of("08x3", "09x4", "10x6", "11x10", "12x18"), issues);
		assertEquals(issue, chase.issues.get(0).issue);
		assertTrue(chase.stopOnWin);
		assertEquals(LotteryApi.CHASE_RUNNING, chase.state);
		// The 82 元 charged is 8200 in stored units.
		assertEquals(10000 - 8200, Store.byUser(USER).money);
	}

	@Test
	public void launchAJointBuy() {
		ConvenientLottery lottery = openLottery(10000, 0, "10:03");
		String issue = Draws.current(0).issue;
		BetListActivity slip = slip(lottery, 0, 3, 1, 2, 3, 4, 5, 6);
		click(slip, R.id.btn_collaboratebuy);
		CollaborateBuyActivity buy = next(slip, CollaborateBuyActivity.class);
		assertEquals("12", text(buy, R.id.hemai_totalmoney));
		assertEquals("1", text(buy, R.id.rengou_money));

		type(buy, R.id.hemai_biaoti, "稳中求胜");
		FlowRadioGroup take = (FlowRadioGroup) buy.findViewById(R.id.ticheng_bili);
		// The tenth commission button, later stored as take "10", raises the prefilled own share
		// from 1 to 2.
		take.getRadioButton(9).performClick();
		assertEquals("2", text(buy, R.id.rengou_money));
		type(buy, R.id.rengou_money, "4");
		click(buy, R.id.totalbaodi_checkbox);
		// The full guarantee covers what the launcher does not buy: 12 − 4 = 8 shares.
		assertEquals("8", text(buy, R.id.baodi_money));
		((FlowRadioGroup) buy.findViewById(R.id.public_type_rg)).getRadioButton(0).performClick();

		click(buy, R.id.btn_sure);
		PaymentActivity pay = next(buy, PaymentActivity.class);
		assertEquals("陕西11选5", text(pay, R.id.lotteytype));
		assertEquals("第" + issue + "期", text(pay, R.id.lottey_issue));
		assertEquals("一共1笔，每份1元，认购4份，保底8份", text(pay, R.id.zhifu_detail));
		// Only the 4 bought shares are paid on this screen, yet the balance later falls by 1200,
		// which covers the 8 guaranteed shares too.
		assertEquals("4.0", text(pay, R.id.zhifu_money));
		assertEquals("100.00", text(pay, R.id.tv_yuerdetail));
		click(pay, R.id.btn_sure);
		assertTrue(pay.findViewById(R.id.btn_backhome).isShown());
		assertTrue(screenText(pay).contains("恭喜您，支付成功！"));

		JointApi.Scheme s = JointApi.launchedBy(userId()).get(0);
		assertEquals(issue, s.issue);
		assertEquals("0", s.lotteryID);
		assertEquals("稳中求胜", s.schemeName);
		assertEquals(USER, s.launcher);
		assertEquals("12.00", s.money);
		assertEquals("4.00", s.launcherBuy);
		assertEquals("8.00", s.ensure);
		assertEquals("10", s.take);
		assertEquals("0", s.publicType);
		assertEquals("4", s.sell);
		assertEquals(JointApi.RAISING, s.state);
		assertEquals(10000 - 1200, Store.byUser(USER).money);
	}

	@Test
	public void joinAJointBuyThenItIsSettledAndSharesItsPrize() {
		test("lottery/advance", "to", "10:03");
		String issue = Draws.current(0).issue;
		// Another user launches a 12 元 scheme with 4 shares bought and 8 guaranteed. The hall row
		// shows this as 33 % progress and 保66%, with 8 left.
		assertEquals("{\"fail\":\"0\"}", otherLaunches(0, 4, 8, "0", "一起中"));
		ConvenientLottery lottery = openLottery(10000, 0, "10:04");
		click(lottery, R.id.layout_hemaihall);
		ListView list = (ListView) lottery.findViewById(R.id.hemailist);
		assertEquals(List.of("陕西11选5 发起人： 139 **** 0022 进度 33 % 保66% 总额： 12元 每份： 1元 剩余： 8"), rows(list));

		tapItem(list, 0);
		// The intent is kept so the same detail screen can be shown again after settlement.
		Intent toDetail = shadowOf(lottery).peekNextStartedActivity();
		HemaiOrderDetailActivity detail = next(lottery, HemaiOrderDetailActivity.class);
		String shown = screenText(detail);
		assertTrue(shown, shown.contains("陕西11选5\n" + issue + "期\n方案标题：\n一起中\n发起人：\n139\n****\n0022\n方案总额：\n12元\n"
				+ "进度：\n33\n%\n（保底\n8元,\n提成\n5%)\n剩余：\n8元\n方案状态：\n合买认筹\n"));
		assertEquals(Draws.formatTime(Draws.now()).substring(0, 11) + "10:03:00", text(detail, R.id.time));
		type(detail, R.id.hemai_money, "20");
		// An amount above the 8 元 left is cut to 8, and a toast is shown.
		assertEquals("8", text(detail, R.id.hemai_money));
		assertEquals("参与合买金额不能超过剩余金额", toast());
		type(detail, R.id.hemai_money, "4");
		click(detail, R.id.btn_sure);
		PaymentActivity pay = next(detail, PaymentActivity.class);
		assertEquals("合买认购4.0元", text(pay, R.id.zhifu_detail));
		assertEquals(issue + "期", text(pay, R.id.lottey_issue));
		click(pay, R.id.btn_sure);
		assertTrue(pay.findViewById(R.id.btn_backhome).isShown());
		assertEquals(10000 - 400, Store.byUser(USER).money);

		// back on the 合买 tab, a pull-down shows the scheme's progress
		pull(lottery.findViewById(R.id.hemai_pull_refresh_view), list, false);
		// After the 4 元 purchase, progress is 8 of 12 and 4 remain.
		assertTrue(rows(list).get(0), rows(list).get(0).contains("进度 66 %") && rows(list).get(0).endsWith("剩余： 4"));

		// the issue stops selling: the guarantee fills the last 4 元 (its other 4 refunded); the draw wins 540 元
		test("lottery/draw", "lotteryID", "0", "issue", issue, "numbers", "05,01,04,02,03");
		// Advancing ten minutes ends the issue's sale. The last 4 shares are filled from the
		// guarantee, so sell becomes 12, and the scheme is marked won.
		test("lottery/advance", "minutes", "10");
		JointApi.Scheme s = JointApi.launchedBy(Store.byUser(OTHER).id).get(0);
		assertEquals(JointApi.WON, s.state);
		assertEquals("12", s.sell);
		assertEquals("540.00", s.winMoney);
		// 5% commission (27 元) to the launcher, 513 元 by share: 4 元 of 12 each
		assertEquals(9600 + 17100, Store.byUser(USER).money);
		// OTHER's balance is the 1200 launch charge, 400 back from the unused guarantee, two
		// 4-share portions of 17100, and the 2700 commission.
		assertEquals(100000 - 1200 + 400 + 17100 * 2 + 2700, Store.byUser(OTHER).money);

		detail = show(HemaiOrderDetailActivity.class, toDetail);
		shown = screenText(detail);
		assertTrue(shown, shown.contains("进度：\n100\n%") && shown.contains("方案状态：\n已中奖\n中奖金额：\n540.00元\n开奖号码：\n05,01,04,02,03\n"));
		// Once the scheme has won, the bottom purchase bar is hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.Rl_bottom).getVisibility());
	}
}
