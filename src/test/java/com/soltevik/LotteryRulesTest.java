/*
 * Checks the rules beneath the buying jobs directly on the pick, slip and pay screens: how many
 * bets each 11选5 play counts from the balls chosen, that 排列3 machine picks cover all ten digits,
 * how points offset the price, and when payment is refused. Screens are started with show(...)
 * where the launcher path adds nothing, and elevenFive builds the Intent the lottery grid would
 * send. payScreenOffline points the HTTP proxy at a closed local port only while the pay screen
 * starts, so that screen's balance request fails and it works from the points known since sign-in.
 */
package com.soltevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.example.welloffconvenient.R;
import com.soltevik.activity.ArrangeThreeActivity;
import com.soltevik.activity.BetListActivity;
import com.soltevik.activity.ConvenientLottery;
import com.soltevik.activity.ElectionFiveActivity;
import com.soltevik.activity.LotteryPay2Activity;
import com.soltevik.activity.LotteryPayActivity;
import com.soltevik.activity.LotteryPaySuccessActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import standin.backend.Draws;
import standin.backend.LotteryApi;
import standin.backend.Store;

/** The rules the lottery jobs rest on: bet counts of each play, machine picks, the points offset, the refusals. */
public class LotteryRulesTest extends LotteryTestBase {

	/** The 11选5 screen of a lottery as the 购彩 grid opens it. */
	private static ElectionFiveActivity elevenFive(int lotteryType) {
		// The LotteryType extra picks the lottery; 5 opens Anhui, as the slip's title below shows.
		return show(ElectionFiveActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ElectionFiveActivity.class).putExtra("LotteryType", lotteryType));
	}

	private static String bets(int frag) {
		// The count and money shown by fragment frag, e.g. "4注8元".
		return text(frag(frag), R.id.tv_num) + "注" + text(frag(frag), R.id.tv_money) + "元";
	}

	@Test
	public void betCountOfEachPlay() {
		signIn(0, 0, "10:03");
		ElectionFiveActivity pick = elevenFive(5);
		// 任选N: C(n, N); fewer than N balls make no bet and 下一步 is refused
		int[][] anyN = { { 0, 4, 6 }, { 1, 4, 4 }, { 2, 5, 5 }, { 4, 7, 7 }, { 5, 8, 8 }, { 6, 9, 9 }, { 6, 8, 1 } };
		for (int[] c : anyN) {
			play(pick, c[0]);
			// Choosing all eleven balls and then emptying the trash makes each play start empty,
			// whatever the previous play left.
			balls(frag(0), R.id.gv_el_red1, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11);
			click(frag(0).findViewById(R.id.image_trash));
			for (int b = 1; b <= c[1]; b++)
				balls(frag(0), R.id.gv_el_red1, b);
			assertEquals("play " + c[0], c[2] + "注" + 2 * c[2] + "元", bets(0));
		}
		// Play 3 needs five balls, so four give no bet.
		play(pick, 3);
		balls(frag(0), R.id.gv_el_red1, 2, 4, 6, 8);
		assertEquals("0注0元", bets(0));
		click(frag(0).findViewById(R.id.btn_next));
		assertNull(shadowOf(pick).getNextStartedActivity());
		assertFalse(pick.isFinishing());

		// 前一直选 n, 前二组选 C(n,2), 前三组选 C(n,3)
		play(pick, 7);
		balls(frag(0), R.id.gv_el_red1, 1, 2, 3);
		assertEquals("3注6元", bets(0));
		play(pick, 10);
		balls(frag(0), R.id.gv_el_red1, 1, 2, 3, 4);
		assertEquals("6注12元", bets(0));
		play(pick, 11);
		balls(frag(0), R.id.gv_el_red1, 1, 2, 3, 4, 5);
		assertEquals("10注20元", bets(0));

		// 前二直选: |A|·|B|, a number sits in one position only
		play(pick, 8);
		balls(frag(1), R.id.ef_gridView1, 1, 2);
		balls(frag(1), R.id.ef_gridView2, 3, 4, 5);
		assertEquals("6注12元", bets(1));
		// Picking 1 in the second position removes it from the first: 1×4 = 4 bets.
		balls(frag(1), R.id.ef_gridView2, 1);
		assertEquals("4注8元", bets(1));
		// 前三直选: |A|·|B|·|C|
		play(pick, 9);
		balls(frag(2), R.id.three_gridView1, 1);
		balls(frag(2), R.id.three_gridView2, 2, 3);
		balls(frag(2), R.id.three_gridView3, 4, 5, 6);
		// 1×2×3 = 6 bets.
		assertEquals("6注12元", bets(2));

		// 任五胆拖: C(拖, 5-胆), at most 4 胆
		play(pick, 12);
		balls(frag(3), R.id.ef_gridView2, 1, 2);
		balls(frag(3), R.id.ef_gridView1, 3, 4, 5, 6);
		// Two 胆 with four 拖 give C(4, 5-2) = 4 bets.
		assertEquals("4注8元", bets(3));
		// Three more 胆 pass the limit of four: the toast names it and the count reads 0.
		balls(frag(3), R.id.ef_gridView2, 7, 8, 9);
		assertEquals("0注0元", bets(3));
		assertEquals("最多选择4个胆码", toast());
		balls(frag(3), R.id.ef_gridView2, 9, 8, 7);
		// the trash icon clears the picks
		click(frag(3).findViewById(R.id.image_trash));
		assertEquals("0注0元", bets(3));
		balls(frag(3), R.id.ef_gridView2, 1, 2);
		balls(frag(3), R.id.ef_gridView1, 3, 4, 5, 6);
		// the bet goes to 安徽's slip
		click(frag(3).findViewById(R.id.btn_next));
		BetListActivity slip = next(pick, BetListActivity.class);
		assertEquals("安徽11选5", text(slip, R.id.touzhu_type));
		// The 胆 come before # and the 拖 after it.
		assertEquals(List.of("01,02#03,04,05,06 任五胆拖4注 共8元"), rows((ListView) slip.findViewById(R.id.betlist_listView)));
	}

	@Test
	public void arrangeThreeMachinePicksTakeAnyDigit() {
		signIn(0, 0, "10:03");
		ArrangeThreeActivity pick = show(ArrangeThreeActivity.class);
		digits(pick, R.id.three_gridView1, 5);
		digits(pick, R.id.three_gridView2, 5);
		digits(pick, R.id.three_gridView3, 5);
		click(pick, R.id.btn_next);
		BetListActivity slip = next(pick, BetListActivity.class);
		for (int i = 0; i < 10; i++)
			click(slip, R.id.rl_add2);
		List<String> rows = rows((ListView) slip.findViewById(R.id.betlist_listView));
		// One hand-picked row plus 10 clicks that add five machine picks each: 51 rows.
		assertEquals(51, rows.size());
		StringBuilder all = new StringBuilder();
		for (String r : rows.subList(0, 50)) {
			assertTrue(r, r.matches("\\d\\|\\d\\|\\d 排列3直选1注 共2元"));
			// The first five characters of a row are its three digits with their separators.
			all.append(r, 0, 5);
		}
		// Some machine pick holds a 0, so the picks draw from the full 0–9 range.
		assertTrue(all.toString(), all.indexOf("0") >= 0);
	}

	/**
	 * From 陕西's picker (one 任选五 bet, 2 元) through the slip to the pay screen, which opens while the
	 * network is down: its balance request fails.
	 */
	private LotteryPayActivity payScreenOffline(ConvenientLottery lottery) throws Exception {
		BetListActivity slip = slip(lottery, 0, 3, 1, 2, 3, 4, 5);
		click(slip, R.id.btn_sure);
		Intent intent = shadowOf(slip).getNextStartedActivity();
		// The proxy port in use is saved so it can be put back in the finally block.
		String port = System.getProperty("http.proxyPort");
		int dead;
		// Binding port 0 gets a free loopback port; once the socket closes nothing listens there.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			dead = s.getLocalPort();
		}
		System.setProperty("http.proxyPort", String.valueOf(dead));
		try {
			return show(LotteryPayActivity.class, intent);
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void pointsOffsetAHundredToTheYuanWithinPointsAndPrice() throws Exception {
		LotteryPayActivity pay = payScreenOffline(openLottery(10000, 300, "10:03"));
		// The balance request failed, so the points field shows nothing from the server.
		assertEquals("", text(pay, R.id.tv_jifen));
		// the points known since sign-in (300) cap the field, and then the 2 元 price does (200)
		type(pay, R.id.et_jifen, "500");
		assertEquals("200", text(pay, R.id.et_jifen));
		assertEquals("0", text(pay, R.id.zhifu_money));
		// 350 raises two toasts, one saying 200 already covers the price and one saying points are
		// short, and the field goes back to 200.
		type(pay, R.id.et_jifen, "350");
		assertTrue(ShadowToast.showedToast("200积分已够支付此次交易"));
		assertEquals("您的可用积分不足", toast());
		assertEquals("200", text(pay, R.id.et_jifen));
		// 50 points take 0.5 元 off the 2 元 price, leaving 1.5; an empty field takes nothing off.
		type(pay, R.id.et_jifen, "50");
		assertEquals("1.5", text(pay, R.id.zhifu_money));
		type(pay, R.id.et_jifen, "");
		assertEquals("2.0", text(pay, R.id.zhifu_money));

		type(pay, R.id.et_jifen, "200");
		click(pay, R.id.btn_sure);
		LotteryPay2Activity pay2 = next(pay, LotteryPay2Activity.class);
		assertEquals("0.0", text(pay2, R.id.zhifu_money));
		click(pay2, R.id.btn_sure);
		next(pay2, LotteryPaySuccessActivity.class);
		// Points paid the whole price: the balance is untouched and the points drop from 300 to
		// 100.
		assertEquals(10000, Store.byUser(USER).money);
		assertEquals(100, Store.byUser(USER).credit);
	}

	@Test
	public void payingIsRefusedOverTheBalanceOrAfterTheIssueCloses() {
		// without the agreement box the slip does not go on
		BetListActivity slip = slip(openLottery(150, 0, "10:03"), 0, 3, 1, 2, 3, 4, 5);
		// The agreement box starts ticked; this click unticks it.
		click(slip, R.id.btn_checkbox);
		click(slip, R.id.btn_sure);
		assertEquals("请先同意便民购彩协议", toast());
		assertNull(shadowOf(slip).getNextStartedActivity());
		click(slip, R.id.btn_checkbox);
		click(slip, R.id.btn_sure);
		LotteryPayActivity pay = next(slip, LotteryPayActivity.class);
		click(pay, R.id.btn_sure);
		LotteryPay2Activity pay2 = next(pay, LotteryPay2Activity.class);

		// 2 元 over a balance of 1.50 元
		click(pay2, R.id.btn_sure);
		assertEquals("账户余额不足", toast());
		assertFalse(pay2.isFinishing());
		// A refused payment takes no money and leaves the order unpaid.
		assertEquals(150, Store.byUser(USER).money);
		String user = userId();
		assertEquals(LotteryApi.UNPAID, LotteryApi.orders(user).get(0).state);

		// topped up, but the issue has drawn meanwhile
		test("balance", "user", USER, "money", "10000");
		String issue = LotteryApi.orders(user).get(0).issue;
		test("lottery/advance", "minutes", "10");
		click(pay2, R.id.btn_sure);
		assertEquals("第" + issue + "期已截止销售，请重新投注", toast());
		assertEquals(10000, Store.byUser(USER).money);
		// The issue the order was placed on has drawn by the time of the second attempt.
		assertTrue(Draws.draw(0, issue) != null);
	}
}
