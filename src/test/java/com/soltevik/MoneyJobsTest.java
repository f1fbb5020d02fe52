/*
 * Drives the money screens reached from the My tab: bank cards, withdrawal, transaction and points
 * records, buying points, recharge and the referral QR code. Each test makes an account, signs in
 * with signIn, then walks screens with open and close, which keep each shown screen's controller
 * in the opened map so that a finished screen can hand its result back and be destroyed. Money is
 * set in 分 and checked as 元 on screen, so 50000 shows as "500.00元". Requests the app sends are
 * checked through sent, and lists are compared as joined row texts built by fields.
 */
package com.soltevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.welloffconvenient.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.soltevik.activity.BankAddActivity;
import com.soltevik.activity.BankAdressActivity;
import com.soltevik.activity.BankEditActivity;
import com.soltevik.activity.BankListActivity;
import com.soltevik.activity.BankSelectActivity;
import com.soltevik.activity.BuyJiFenActivity;
import com.soltevik.activity.JiFenBtRecordsActivity;
import com.soltevik.activity.MyQRActivity;
import com.soltevik.activity.OnlineEchargeActivity;
import com.soltevik.activity.SettingActivity;
import com.soltevik.activity.SureIdCardActivity;
import com.soltevik.activity.TransactionBtRecordsActivity;
import com.soltevik.activity.WithdrawalApplicationsActivity;
import com.soltevik.adapter.FragAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Store;

/** The money jobs from the My tab: bank cards, withdrawal, records, points, recharge, my QR code. */
public class MoneyJobsTest extends AppTestBase {

	static final String USER = "13800000001";
	static final String PW = "pw123456";
	/**
	 * Address as the server stores it after the branch: province, city and district joined by "|",
	 * as picked at positions 1, 0, 3 of the address list.
	 */
	static final String XIAN = "陕西省|西安市|雁塔区";

	/**
	 * Controller of each screen shown by open, keyed by its activity; close looks the screen up
	 * here to pause, stop and destroy it.
	 */
	private final Map<Activity, ActivityController<?>> opened = new HashMap<Activity, ActivityController<?>>();

	/** A new account, signed in through the login form, with the My tab shown. */
	private void signIn(String name, long money, long credit) {
		account(USER, PW, name, money, credit);
		login(USER, PW);
		click(home, R.id.layout_mycenter_hall);
	}

	/** The screen {@code from} started last, shown as Android shows it. */
	private <T extends Activity> T open(Activity from, Class<T> type) {
		// Only the next started intent is read, so the screen must be opened right after the tap
		// that started it; a missing intent compares null against the expected class name and
		// fails.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
		// setup runs create, start and resume with the app's own intent, so the screen sees the
		// same extras it would on a device.
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		opened.put(c.get(), c);
		idle();
		return c.get();
	}

	/** A screen that finished itself: its result goes to {@code parent} (if any), and it is destroyed. */
	private void close(Activity child, Activity parent) {
		// The child must have finished itself by now and must have come from open, because its
		// controller is removed from opened below.
		assertTrue(child.getClass().getSimpleName() + " closed", child.isFinishing());
		if (parent != null) {
			// Hands the child's result to the parent's onActivityResult, which is how a picked
			// card, bank or address reaches the screen below.
			deliverResult(parent, child);
		}
		opened.remove(child).pause().stop().destroy();
		idle();
	}

	/** My tab → 设置 → 银行卡. */
	private BankListActivity bankList() {
		// Grid position 8 of the My tab is taken to be 设置.
		tapMyGrid(8);
		SettingActivity settings = open(home, SettingActivity.class);
		click(settings, R.id.bank_card);
		return open(settings, BankListActivity.class);
	}

	/** Picks province, city and district (positions in res/raw/city) on the address screen {@code from} opens. */
	private void pickAddress(Activity from, int... positions) {
		// Positions are tapped in order, one level per tap; giving two positions picks a two-level
		// address, as 0, 0, 3 does for 北京市|海淀区.
		click(from, R.id.ray_bank_adress);
		BankAdressActivity a = open(from, BankAdressActivity.class);
		for (int p : positions) {
			tapItem((AdapterView<?>) a.findViewById(R.id.bankadress_listview), p);
		}
		close(a, null);
	}

	/** Adds a card through 添加银行卡: number, bank (position in the server's list), branch, address. */
	private void addCard(BankListActivity list, String number, int bank, String branch, int... address) {
		click(list, R.id.ll_addbank);
		BankAddActivity add = open(list, BankAddActivity.class);
		// The holder's name is filled from the account, not typed, so it must equal the name given
		// to signIn.
		assertEquals("张三", text(add, R.id.et_user_name));
		type(add, R.id.et_bank_id, number);
		click(add, R.id.ray_bank_name);
		BankSelectActivity select = open(add, BankSelectActivity.class);
		AdapterView<?> banks = (AdapterView<?>) select.findViewById(R.id.listView1);
		// scrolled into view, so that the check marks below include its row
		banks.setSelection(bank);
		idle();
		tapItem(banks, bank);
		// Exactly one visible row may show its check mark: child i stands for row
		// getFirstVisiblePosition() + i, and only that row equal to bank may be visible.
		for (int i = 0; i < banks.getChildCount(); i++) {
			View check = banks.getChildAt(i).findViewById(R.id.imageview_check);
			int row = banks.getFirstVisiblePosition() + i;
			assertEquals("check mark on row " + row, row == bank, check.getVisibility() == View.VISIBLE);
		}
		click(select, R.id.btn_sure);
		close(select, add);
		type(add, R.id.et_kaihuhang, branch);
		pickAddress(add, address);
		click(add, R.id.btn_bangding_bank);
		// The toast is read before close, because close expects the add screen to have finished
		// after a successful save.
		assertEquals("添加成功", toast());
		close(add, list);
	}

	/** Taps a card of the list and 编辑 in its dialog. */
	private BankEditActivity editCard(BankListActivity list, int row) {
		tapItem((AdapterView<?>) list.findViewById(R.id.lv_banklist), row);
		// Dialog item 0 is 编辑; item 1 deletes, as bankCardsAreAddedEditedAndDeleted shows.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		return open(list, BankEditActivity.class);
	}

	/** The rows' texts of a list, one string per row (its visible name, account, number, kind, money and points joined by "|"). */
	private static List<String> fields(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// Each row is built fresh from the adapter with no recycled view, so rows off screen
			// are included too.
			View row = list.getAdapter().getView(i, null, list);
			StringBuilder s = new StringBuilder();
			for (int id : new int[] { R.id.bankname, R.id.account, R.id.banknum, R.id.type, R.id.money, R.id.credit }) {
				View v = row.findViewById(id);
				// Only visible TextViews count, so a row kind that hides the points or the account
				// gives a shorter string, such as "签到|5".
				if (v instanceof TextView && v.getVisibility() == View.VISIBLE)
					s.append(s.length() == 0 ? "" : "|").append(((TextView) v).getText());
			}
			rows.add(s.toString());
		}
		return rows;
	}

	/** A tab's list in 交易记录 (0 未完成, 1 已完成). */
	private static ListView tab(TransactionBtRecordsActivity records, int tab) {
		// Reads the tab's fragment from the pager adapter; the fragment's view must already exist,
		// or getView gives null.
		ViewPager pager = (ViewPager) records.findViewById(R.id.bt_vp);
		return (ListView) ((FragAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.fragment_bettingrecord_listview);
	}

	@Test
	public void bankCardsAreAddedEditedAndDeleted() {
		signIn("张三", 0, 0);
		BankListActivity list = bankList();
		// Bank 13 of the server's list is 兴业银行 and 3 is 中国建设银行, as the assertion below expects; a
		// card row shows the bank, the holder and the last four digits, "7890" of
		// 6222021234567890.
		addCard(list, "6222021234567890", 13, "雁塔支行", 1, 0, 3);
		// The branch field is sent as branch, "-", then the picked address joined by "|".
		assertEquals("雁塔支行-" + XIAN, sent("userBankInfo/add/Do.ashx").get("branch"));
		addCard(list, "6217001111222233", 3, "海淀支行", 0, 0, 3);
		assertEquals("海淀支行-北京市|海淀区", sent("userBankInfo/add/Do.ashx").get("branch"));
		ListView cards = (ListView) list.findViewById(R.id.lv_banklist);
		assertEquals("[兴业银行|张三|7890, 中国建设银行|张三|2233]", fields(cards).toString());

		// edit: the card's own values are shown; a new number is saved with the card's own address
		BankEditActivity edit = editCard(list, 0);
		assertEquals("6222021234567890", text(edit, R.id.et_bank_id));
		assertEquals("兴业银行", text(edit, R.id.bank_name_detail));
		assertEquals("雁塔支行", text(edit, R.id.et_kaihuhang));
		// The edit screen shows the stored address without the "|" separators.
		assertEquals("陕西省西安市雁塔区", text(edit, R.id.kaihu_adress_detail));
		type(edit, R.id.et_bank_id, "6222029876543210");
		click(edit, R.id.btn_bangding_bank);
		close(edit, list);
		assertEquals("雁塔支行-" + XIAN, sent("userBankInfo/update/Do.ashx").get("branch"));
		assertEquals("[兴业银行|张三|3210, 中国建设银行|张三|2233]", fields(cards).toString());

		// an address picked anew is saved instead of the card's own
		edit = editCard(list, 0);
		pickAddress(edit, 2, 0, 2);
		assertEquals("浙江省杭州市西湖区", text(edit, R.id.kaihu_adress_detail));
		click(edit, R.id.btn_bangding_bank);
		close(edit, list);
		assertEquals("雁塔支行-浙江省|杭州市|西湖区", sent("userBankInfo/update/Do.ashx").get("branch"));

		// delete after the dialog; a new list from the stand-in agrees
		tapItem(cards, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		idle();
		assertEquals("删除成功", toast());
		assertEquals("[兴业银行|张三|3210]", fields(cards).toString());
		click(list, R.id.btn_back);
		close(list, null);
		BankListActivity again = bankList();
		assertEquals("[兴业银行|张三|3210]", fields((ListView) again.findViewById(R.id.lv_banklist)).toString());
	}

	@Test
	public void addingACardAsksForEachEmptyFieldInOrder() {
		signIn("张三", 0, 0);
		BankListActivity list = bankList();
		click(list, R.id.ll_addbank);
		BankAddActivity add = open(list, BankAddActivity.class);
		click(add, R.id.btn_bangding_bank);
		// Each tap reports only the first missing field, in the order number, bank, branch,
		// address, and nothing is sent while any is missing.
		assertEquals("请输入您的银行卡号", toast());
		type(add, R.id.et_bank_id, "6222021234567890");
		click(add, R.id.btn_bangding_bank);
		assertEquals("请选择银行卡所属银行", toast());
		click(add, R.id.ray_bank_name);
		BankSelectActivity select = open(add, BankSelectActivity.class);
		tapItem((AdapterView<?>) select.findViewById(R.id.listView1), 0);
		click(select, R.id.btn_sure);
		close(select, add);
		click(add, R.id.btn_bangding_bank);
		assertEquals("请输入开户行", toast());
		type(add, R.id.et_kaihuhang, "雁塔支行");
		click(add, R.id.btn_bangding_bank);
		assertEquals("请选择开户地址", toast());
		assertNull(sent("userBankInfo/add/Do.ashx"));
	}

	@Test
	public void unverifiedUserIsOfferedIdentityInsteadOfAddingACard() {
		// An empty real name makes the account unverified, so adding a card shows the identity
		// dialog instead of the add screen.
		signIn("", 0, 0);
		BankListActivity list = bankList();
		click(list, R.id.ll_addbank);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您未实名认证,是否立即实名认证？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// open fails unless the positive button started SureIdCardActivity.
		open(list, SureIdCardActivity.class);
	}

	@Test
	public void withdrawalToANewCardRefreshesTheHeaderAndIsListedPending() {
		signIn("张三", 50000, 0);
		BankListActivity cards = bankList();
		addCard(cards, "6222021234567890", 2, "雁塔支行", 1, 0, 3);
		BankEditActivity edit = editCard(cards, 0);
		// The branch is changed after adding, so the withdrawal must carry the edited branch 小寨支行
		// rather than the one first saved.
		type(edit, R.id.et_kaihuhang, "小寨支行");
		click(edit, R.id.btn_bangding_bank);
		close(edit, cards);
		tapMyGrid(1);
		WithdrawalApplicationsActivity w = open(home, WithdrawalApplicationsActivity.class);
		// 50000 分 shows as 500.00元.
		assertEquals("500.00元", text(w, R.id.user_money));
		click(w, R.id.my_bank);
		BankListActivity pick = open(w, BankListActivity.class);
		tapItem((AdapterView<?>) pick.findViewById(R.id.lv_banklist), 0);
		close(pick, w);
		assertEquals("中国银行(6222021234567890)", text(w, R.id.my_bank));
		type(w, R.id.application_money_et, "123.45");
		click(w, R.id.btn_sure);
		assertEquals("申请提现成功！", toast());
		close(w, null);
		// The home header shows the balance after the request: 500.00 − 123.45 = 376.55元.
		assertTrue(screenText(home).contains("余额：376.55元"));
		String comment = sent("userMoney/withdraw/Do.ashx").get("comment");
		assertTrue(comment, comment.contains("\"branch\":\"小寨支行\",\"address\":\"陕西省西安市雁塔区\""));

		tapMyGrid(2);
		TransactionBtRecordsActivity records = open(home, TransactionBtRecordsActivity.class);
		// A withdrawal is listed under 未完成 (tab 0) as a negative amount with no points.
		assertEquals("[提现|-123.45元|0积分]", fields(tab(records, 0)).toString());
	}

	@Test
	public void withdrawalChecksCardAndAmountBeforeSending() {
		// 1500000 分 is 15000元, so 15000.01 is over the balance while 10000.01 fails only the
		// 10..10000 range.
		signIn("张三", 1500000, 0);
		test("money/card", "user", USER, "number", "6222021234567890", "bank", "中国银行", "branch", "雁塔支行-" + XIAN);
		tapMyGrid(1);
		WithdrawalApplicationsActivity w = open(home, WithdrawalApplicationsActivity.class);
		click(w, R.id.btn_sure);
		assertEquals("请选择你的银行卡", toast());
		click(w, R.id.my_bank);
		BankListActivity pick = open(w, BankListActivity.class);
		tapItem((AdapterView<?>) pick.findViewById(R.id.lv_banklist), 0);
		close(pick, w);
		click(w, R.id.btn_sure);
		assertEquals("请输入你的提款金额", toast());
		String[][] refused = { { "15000.01", "您的账户余额不足" }, { "9.99", "提现金额10至10000元" },
				{ "10000.01", "提现金额10至10000元" }, { "12.345", null }, { ".", "请输入你的提款金额" } };
		for (String[] r : refused) {
			ShadowToast.reset();
			type(w, R.id.application_money_et, r[0]);
			click(w, R.id.btn_sure);
			assertEquals(r[0], r[1], toast());
		}
		assertNull(sent("userMoney/withdraw/Do.ashx"));
		assertFalse(w.isFinishing());
		type(w, R.id.application_money_et, "10.07");
		click(w, R.id.btn_sure);
		// 10.07元 is sent in 分 as "1007.0".
		assertEquals("1007.0", sent("userMoney/withdraw/Do.ashx").get("amount"));
	}

	@Test
	public void transactionRecordsListPendingAndDoneAPageAtATime() {
		signIn("张三", 0, 0);
		// One pending 话费 record of −4980 分 shows under tab 0 as −49.8元; the twelve done records go
		// under tab 1.
		test("money/record", "user", USER, "kind", "话费", "money", "-4980", "text", "13800000001", "pending", "1");
		for (int i = 1; i <= 12; i++) {
			test("money/record", "user", USER, "kind", i == 12 ? "充值" : "投注", "money", i == 12 ? "10000" : "-200",
					"credit", "0", "text", "第" + i + "期");
		}
		tapMyGrid(2);
		TransactionBtRecordsActivity records = open(home, TransactionBtRecordsActivity.class);
		assertEquals("[话费|-49.8元|0积分]", fields(tab(records, 0)).toString());
		click(records, R.id.bt_rb_h_reword);
		ListView done = tab(records, 1);
		assertEquals(10, done.getCount());
		// The newest record comes first, so 充值 (the twelfth, +10000 分 = +100.0元) is row 0 ahead of
		// the 投注 rows of −200 分 each.
		assertEquals("充值|+100.0元|0积分", fields(done).get(0));
		assertEquals("投注|-2.0元|0积分", fields(done).get(1));
		View pullView = (View) done.getParent();
		pull(pullView, done, true);
		// The pull loads the next page from offset 10, adding the last two of twelve records.
		assertEquals(12, done.getCount());
		assertEquals("limit 10,10", "10,10", sent("AccountApi/charges/Do.ashx").get("limit"));
		ShadowToast.reset();
		pull(pullView, done, true);
		// A further pull finds nothing more, shows this toast and leaves the count at 12.
		assertEquals("已加载全部信息", toast());
		assertEquals(12, done.getCount());
	}

	@Test
	public void pointsRecordsPageAfterAPullDown() {
		signIn("张三", 0, 0);
		for (int i = 1; i <= 11; i++) {
			test("money/record", "user", USER, "kind", "签到", "credit", "5");
		}
		tapMyGrid(3);
		JiFenBtRecordsActivity points = open(home, JiFenBtRecordsActivity.class);
		ListView list = (ListView) points.findViewById(R.id.jifen_bettingrecord_listview);
		// Eleven records come in pages of ten, so one is left for the paging pull.
		assertEquals(10, list.getCount());
		assertEquals("签到|5", fields(list).get(0));
		View pullView = points.findViewById(R.id.main_pull_refresh_view);
		// The refresh pull must leave paging working, so the next pull still adds the eleventh
		// row.
		pull(pullView, list, false);
		pull(pullView, list, true);
		assertEquals(11, list.getCount());
		ShadowToast.reset();
		pull(pullView, list, true);
		assertEquals("已加载全部信息", toast());
	}

	@Test
	public void buyingPointsTakesTheMoneyAndAddsPoints() {
		signIn("张三", 10000, 3);
		tapMyGrid(4);
		BuyJiFenActivity buy = open(home, BuyJiFenActivity.class);
		// At 1元=10分, 100元 buys 1000 points.
		assertEquals("1元=10分", text(buy, R.id.tv_duihuan));
		// The larger choice costs more than the 100元 balance (10000 分), so the balance check
		// refuses it.
		click(buy, R.id.jifen_btn4);
		click(buy, R.id.btn_sure);
		assertEquals("您的账户余额不足", toast());
		type(buy, R.id.et_jifen, "12345678901");
		// An eleven-digit count shows a price of 0 and 0 points, and buying is refused as not
		// above zero.
		assertEquals("支付金额：0（获取0积分）", text(buy, R.id.tv_zhifu));
		click(buy, R.id.btn_sure);
		assertEquals("所兑换积分数要大于0", toast());
		click(buy, R.id.jifen_btn1);
		assertEquals("支付金额：100元（获取1000积分）", text(buy, R.id.tv_zhifu));
		click(buy, R.id.btn_sure);
		assertEquals("购买成功！", toast());
		close(buy, null);
		String header = screenText(home);
		// The balance falls from 100.00 to 0.00元 and points rise from 3 to 3 + 1000 = 1003.
		assertTrue(header, header.contains("余额：0.00元\n积分：1003"));
		tapMyGrid(3);
		JiFenBtRecordsActivity points = open(home, JiFenBtRecordsActivity.class);
		assertEquals("[购买积分|1000]", fields((ListView) points.findViewById(R.id.jifen_bettingrecord_listview)).toString());
	}

	@Test
	public void rechargeWaitsForThePaymentThenAddsToTheBalance() {
		signIn("张三", 0, 0);
		tapMyGrid(0);
		OnlineEchargeActivity charge = open(home, OnlineEchargeActivity.class);
		type(charge, R.id.et_charge_money, "50");
		click(charge, R.id.ray_xk);
		// Before the payment is marked paid, the check only toasts and keeps the screen open with
		// the balance unchanged.
		assertTrue(toast(), toast().contains("尚未支付"));
		assertFalse(charge.isFinishing());
		assertEquals(0, Store.byUser(USER).money);

		// Marks the recharge as paid on the server, so the next check credits 50元.
		test("pay/paid", "user", USER);
		click(charge, R.id.ray_xk);
		assertEquals("充值成功", toast());
		close(charge, null);
		assertTrue(screenText(home).contains("余额：50.00元"));
		tapMyGrid(2);
		TransactionBtRecordsActivity records = open(home, TransactionBtRecordsActivity.class);
		// A finished recharge is listed under 已完成 (tab 1) as a positive amount.
		assertEquals("[充值|+50.0元|0积分]", fields(tab(records, 1)).toString());
	}

	@Test
	public void myQrCodeDecodesToTheReferralLink() throws Exception {
		signIn("张三", 0, 0);
		tapMyGrid(5);
		MyQRActivity qr = open(home, MyQRActivity.class);
		assertEquals(USER, text(qr, R.id.tv_qr_user));
		Bitmap b = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.image_qr)).getDrawable()).getBitmap();
		// Pixels are read row by row into one ARGB array, the form RGBLuminanceSource takes for
		// ZXing's QR decoder.
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
		// The decoded text must end with the account's server id as the referrer.
		assertEquals("http://portal.example/img/register.html?refer=" + Store.byUser(USER).id, link);
	}
}
