package com.soltevik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.welloffconvenient.R;
import com.soltevik.activity.BetListActivity;
import com.soltevik.activity.ConvenientLottery;
import com.soltevik.activity.ElectionFiveActivity;
import com.soltevik.activity.LotteryPay2Activity;
import com.soltevik.activity.LotteryPayActivity;
import com.soltevik.activity.LotteryPaySuccessActivity;
import com.soltevik.adapter.FragAdapter;
import com.soltevik.config.SoltevikApplication;
import com.soltevik.view.FlowRadioGroup;

import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import standin.backend.Draws;
import standin.backend.LotteryApi;
import standin.backend.Store;

/** Helpers of the lottery, joint-buy and records tests: 彩票 at a time of the draw clock, the 11选5 picker, paying, the records tabs. */
public abstract class LotteryTestBase extends AppTestBase {

	static final String USER = "13900000010";
	static final String OTHER = "13900000022";
	static final String PW = "pw123456";

	/** Signs USER in with a balance (分) and points, after moving the draw clock on to the next {@code time} of day. */
	void signIn(long money, long credit, String time) {
		// The account exists before the clock moves, and the clock moves before login, so the
		// session starts on that time of day.
		account(USER, PW, "张三", money, credit);
		test("lottery/advance", "to", time);
		login(USER, PW);
	}

	/** Signs in as {@link #signIn} does and opens 彩票 from Home. */
	ConvenientLottery openLottery(long money, long credit, String time) {
		signIn(money, credit, time);
		tapHomeTile(6);
		return next(home, ConvenientLottery.class);
	}

	/** 购彩 grid: 0 陕西, 1 浙江, 2 安徽 11选5. */
	static ElectionFiveActivity elevenFive(ConvenientLottery lottery, int position) {
		tapItem((AdapterView<?>) lottery.findViewById(R.id.goucai_gridview), position);
		return next(lottery, ElectionFiveActivity.class);
	}

	/** The view of ElectionFive's fragment i (0 任选/前一/组选, 1 前二直选, 2 前三直选, 3 胆拖). */
	static View frag(int i) {
		// mFragments is static. The view comes from whichever picker last filled it, not from any
		// activity passed in. i must be 0..3.
		return ElectionFiveActivity.mFragments[i].getView();
	}

	/** Picks play {@code position} (0 任选二 … 12 任五胆拖) from the title popup. */
	static void play(ElectionFiveActivity a, int position) {
		click(a, R.id.el_ll_title_type);
		FlowRadioGroup plays = (FlowRadioGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.ef_pop_rp);
		// Guards the 0..12 positions that play callers use.
		assertEquals(13, plays.getRadioButtonCount());
		plays.getRadioButton(position).performClick();
		// Lets the change of play land before any ball is tapped.
		idle();
	}

	/** Taps 11选5 balls (1..11) in a grid of a fragment view. */
	static void balls(View frag, int grid, int... numbers) {
		for (int n : numbers)
			tapItem((AdapterView<?>) frag.findViewById(grid), n - 1);
	}

	/** Taps digits (0..9) in a grid. */
	static void digits(Activity a, int grid, int... digits) {
		for (int d : digits)
			tapItem((AdapterView<?>) a.findViewById(grid), d);
	}

	/** An 11选5 of the 购彩 grid (0 陕西, 1 浙江, 2 安徽): play {@code play} (0 任选二 … 3 任选五, the one shown first) of the balls, into the slip. */
	static BetListActivity slip(ConvenientLottery lottery, int position, int play, int... balls) {
		ElectionFiveActivity pick = elevenFive(lottery, position);
		// Play 3 is the one shown first, so the popup is not opened for it.
		if (play != 3)
			play(pick, play);
		balls(frag(0), R.id.gv_el_red1, balls);
		click(frag(0).findViewById(R.id.btn_next));
		return next(pick, BetListActivity.class);
	}

	/** Pays from the balance: 确认 on both pay screens. */
	static LotteryPaySuccessActivity pay(LotteryPayActivity pay) {
		click(pay, R.id.btn_sure);
		LotteryPay2Activity pay2 = next(pay, LotteryPay2Activity.class);
		click(pay2, R.id.btn_sure);
		return next(pay2, LotteryPaySuccessActivity.class);
	}

	static String userId() {
		return SoltevikApplication.getInstance().getNowUser().getId();
	}

	/** The draw clock's day plus {@code days}, in a DateTimeFormatter pattern. */
	static String day(int days, String pattern) {
		// The first ten characters must parse as yyyy-MM-dd. day(1, "yyMMdd") gives the next day
		// in six digits.
		return LocalDate.parse(Draws.formatTime(Draws.now()).substring(0, 10)).plusDays(days)
				.format(DateTimeFormatter.ofPattern(pattern));
	}

	/** Today's 陕西11选5 issue number n on the draw clock. */
	static String issue(int n) {
		// n is padded to two digits: n=3 appends "03".
		return day(0, "yyMMdd") + String.format("%02d", n);
	}

	/** A POST to the lottery server, as the app sends it; the reply's body. */
	static String postLottery(String path, String... keyValues) {
		return post(LotteryApi.IP3 + path, keyValues);
	}

	/**
	 * OTHER launches a scheme of an 11选5 lottery on the issue on sale, as the app does: 任选五 01..06 (6 bets, 12 元),
	 * own share, guarantee, 5% commission, publicity. Returns the stand-in's reply.
	 */
	static String otherLaunches(int lotteryID, int own, int ensure, String publicType, String title) {
		// The OTHER account is created only on first use in a test; later launches reuse it.
		if (Store.byUser(OTHER) == null)
			account(OTHER, PW, "李四", 100000, 0);
		// The single text row asks for 6 bets at 12 元, C(6,5)=6 at 2 元 each, which matches "money"
		// 12.
		return postLottery("LotteryJoint/launch", "userID", Store.byUser(OTHER).id, "issue", Draws.current(lotteryID).issue,
				"multiple", "1", "text", "[[\"4\",\"1\",\"01,02,03,04,05,06\",\"6\",\"12\"]]", "lotteryID", String.valueOf(lotteryID),
				"money", "12", "userName", OTHER, "ensure", String.valueOf(ensure), "take", "5", "publicType", publicType,
				"launcherBuy", String.valueOf(own), "schemeName", title);
	}

	/** The view of a records screen's tab (0 全部, 1 已中奖/追号中, 2 未中奖/追号结束), after tapping the tab. */
	static View tab(FragmentActivity records, int tab) {
		// Maps tab 0..2 to its button. Any other index throws ArrayIndexOutOfBoundsException.
		click(records, new int[] { R.id.bt_rb_all, R.id.bt_rb_r_reword, R.id.bt_rb_h_reword }[tab]);
		ViewPager vp = (ViewPager) records.findViewById(R.id.bt_vp);
		return ((FragAdapter) vp.getAdapter()).getItem(tab).getView();
	}

	/** The list of a records tab. */
	static ListView list(View tab) {
		return (ListView) tab.findViewById(R.id.fragment_bettingrecord_listview);
	}
}
