/*
 * Tests the everyday service screens started from the home screen: phone top-up, a water bill,
 * parcel tracking and the web pages behind banners and menu tiles. Each test seeds the server
 * through test, signs in, walks screens with next and deliverResult, then checks the balance in
 * the My tab and the records the server keeps. Contacts supplies a contact to the phone picker,
 * barcodeFrame supplies a camera frame to the scanner, and tapBanner and page open and check the
 * web screen.
 */
package com.soltevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.example.welloffconvenient.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.soltevik.activity.ChongzhiAdress2Activity;
import com.soltevik.activity.ChongzhiAdressActivity;
import com.soltevik.activity.ConvenientLottery;
import com.soltevik.activity.CourierCompanyActivity;
import com.soltevik.activity.CourierDetailActivity;
import com.soltevik.activity.CourierSqueryActivity;
import com.soltevik.activity.HuaFeiZhifuActivity;
import com.soltevik.activity.MipcaActivityCapture;
import com.soltevik.activity.ShuiFeiZhifuActivity;
import com.soltevik.activity.WebViewActivity;
import com.soltevik.config.SoltevikApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

/** The everyday services, each driven from the launcher: phone top-up, bills, parcels, web pages. */
public class ServicesJobsTest extends AppTestBase {

	static final String USER = "13900000009";

	/** The signed-in user's finished transactions, as the records screen gets them (JSON). */
	static String charges() {
		// Asks for the first ten records, signed with the current session ID, so it must run while
		// the user is signed in.
		return post("http://papi.shopapp.example/AccountApi/charges/Do.ashx", "userid",
				SoltevikApplication.getInstance().getNowUser().getId(), "limit", "0,10", "signature",
				SoltevikApplication.getInstance().getNowUser().getSessionID());
	}

	/** Serves one contact (id 7) with the number "138-0013 8000", as the contacts app would. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Phone queries return the number only for a selection of exactly contact id 7, and an
			// empty cursor otherwise.
			if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
				MatrixCursor c = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER });
				if ((ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=7").equals(selection)) {
					c.addRow(new Object[] { "138-0013 8000" });
				}
				return c;
			}
			// Any other URI, such as the picked contact's own URI, gets one contact row, id 7,
			// marked as having a phone number.
			MatrixCursor c = new MatrixCursor(
					new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER });
			c.addRow(new Object[] { 7, 1 });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void phoneTopUp() throws Exception {
		// 20000 分 is a balance of 200元.
		account(USER, "pw123456", "张三", 20000, 0);
		login(USER, "pw123456");
		tapHomeTile(0);
		HuaFeiZhifuActivity pay = next(home, HuaFeiZhifuActivity.class);
		assertEquals("话费充值", text(pay, R.id.tv_title));

		// the number picked from contacts
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		click(pay, R.id.iv_local_phone);
		Intent pick = shadowOf(pay).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(pay).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		idle();
		// The picked number "138-0013 8000" is shown with its dash and space removed.
		assertEquals("13800138000", text(pay, R.id.telphone_number_et));
		assertEquals("中国移动", text(pay, R.id.tv_phone_type));
		assertEquals("优惠价:49.75元", text(pay, R.id.youhui_money));

		// 100元 from the amount list
		click(pay, R.id.ray_money_spinner);
		// Row 1 of the amount popup is 100元.
		tapItem((ListView) popup().findViewById(R.id.lv_luck_zhuiqi), 1);
		assertEquals("100元", text(pay, R.id.chongzhi_money));
		assertEquals("优惠价:99.50元", text(pay, R.id.youhui_money));

		click(pay, R.id.btn_chongzhi);
		assertTrue(toast(), toast().startsWith("充值成功"));
		assertTrue(pay.isFinishing());
		click(home, R.id.layout_mycenter_hall);
		// 200.00 − 99.50 = 100.50元: the discounted price is taken, not the face value.
		assertEquals("余额：100.50元", text(home, R.id.user_money));
		String records = charges();
		// The record keeps the price in 分, −9950, with the number and face value in its comment.
		assertTrue(records, records.contains("\"comment\":\"话费充值-13800138000 100元\"") && records.contains("\"money\":\"-9950\""));
	}

	@Test
	public void waterBill() throws Exception {
		account(USER, "pw123456", "张三", 20000, 0);
		test("topup/bill", "city", "广州", "type", "水费", "account", "440100123456", "name", "李四", "owe", "86.50");
		login(USER, "pw123456");
		tapHomeTile(1);
		ShuiFeiZhifuActivity bill = next(home, ShuiFeiZhifuActivity.class);
		assertEquals("水费充值", text(bill, R.id.tv_title));

		click(bill, R.id.ray_diqu);
		ChongzhiAdressActivity provinces = next(bill, ChongzhiAdressActivity.class);
		ListView list = (ListView) provinces.findViewById(R.id.bankadress_listview);
		// The four provinces and two cities are the lists the server returns for this test.
		assertEquals(List.of("北京", "上海", "广东", "浙江"), rows(list));
		tapItem(list, 2);
		ChongzhiAdress2Activity cities = next(provinces, ChongzhiAdress2Activity.class);
		list = (ListView) cities.findViewById(R.id.bankadress_listview);
		assertEquals(List.of("广州", "深圳"), rows(list));
		tapItem(list, 0);
		// Picking a city closes both lists and fills the bill screen's area and company.
		assertEquals("广东广州", text(bill, R.id.cz_adress));
		assertEquals("广州自来水公司", text(bill, R.id.cz_danwei));

		type(bill, R.id.cz_huhao, "440100123456");
		click(bill, R.id.btn_chaxun);
		assertEquals("李四", text(bill, R.id.tv_huming));
		assertEquals("86.50元", text(bill, R.id.qianfei_money));
		// Paying needs the account number that was queried; after a change the screen asks for a
		// new query, and typing the queried number back lets it pay.
		type(bill, R.id.cz_huhao, "440100123457");
		click(bill, R.id.btn_sure);
		assertEquals("请先查询账单", toast());
		type(bill, R.id.cz_huhao, "440100123456");

		click(bill, R.id.btn_sure);
		assertTrue(toast(), toast().startsWith("缴费成功"));
		assertTrue(bill.isFinishing());
		click(home, R.id.layout_mycenter_hall);
		// 200.00 − 86.50 = 113.50元.
		assertEquals("余额：113.50元", text(home, R.id.user_money));
		// After paying, the server reports nothing owed on the account.
		assertTrue(test("topup/owe", "city", "广州", "type", "水费", "account", "440100123456").contains("\"owe\":\"0.00\""));
		assertTrue(charges().contains("\"comment\":\"水费缴费-户号440100123456\""));
	}

	/** An NV21 camera frame showing {@code text} as a CODE 128 barcode. */
	static byte[] barcodeFrame(String text, int w, int h) {
		// The code fills the frame less a 20-pixel margin on every side; for 480×240 that is
		// 440×200.
		BitMatrix code = new Code128Writer().encode(text, BarcodeFormat.CODE_128, w - 40, h - 40);
		// NV21 holds a full luminance plane of w*h bytes followed by half as many chroma bytes,
		// 172800 bytes in all for 480×240.
		byte[] frame = new byte[w * h * 3 / 2];
		// 128 is neutral chroma, so the frame stays grey and only the luminance loop below draws
		// the code.
		java.util.Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				boolean dark = x >= 20 && y >= 20 && x - 20 < code.getWidth() && y - 20 < code.getHeight()
						&& code.get(x - 20, y - 20);
				// Dark bars get 16 and everything else 235, the ends of the video luminance range,
				// giving the decoder strong contrast.
				frame[y * w + x] = (byte) (dark ? 16 : 235);
			}
		}
		return frame;
	}

	@Test
	public void parcelTracking() {
		account(USER, "pw123456", "张三", 0, 0);
		// The events are seeded out of time order, so the detail list must sort them newest first.
		test("parcel", "com", "shunfeng", "number", "773012345678", "time", "2024-05-01 09:10:00", "context", "已揽收");
		test("parcel", "com", "shunfeng", "number", "773012345678", "time", "2024-05-02 18:30:00", "context", "已签收");
		test("parcel", "com", "shunfeng", "number", "773012345678", "time", "2024-05-02 08:00:00", "context", "派送中");
		login(USER, "pw123456");
		tapService(4);
		CourierSqueryActivity query = next(home, CourierSqueryActivity.class);

		// backing out of the scanner leaves the screen as it was; a scanned code fills the number
		click(query, R.id.iv_saomiao);
		MipcaActivityCapture scanner = next(query, MipcaActivityCapture.class);
		click(scanner, R.id.btn_back);
		// Backing out hands back no number, so the number field stays empty.
		deliverResult(query, scanner);
		assertEquals("", text(query, R.id.courier_number));
		click(query, R.id.iv_saomiao);
		scanner = next(query, MipcaActivityCapture.class);
		// handleFrame returns true once it decodes the frame; its result then fills the number.
		assertTrue(scanner.handleFrame(barcodeFrame("773012345678", 480, 240), 480, 240));
		deliverResult(query, scanner);
		assertEquals("773012345678", text(query, R.id.courier_number));

		click(query, R.id.ray_courier_company);
		CourierCompanyActivity companies = next(query, CourierCompanyActivity.class);
		// Row 2 of the company list is 顺丰速运.
		tapItem((ListView) companies.findViewById(R.id.courier_listview), 2);
		deliverResult(query, companies);
		assertEquals("顺丰速运", text(query, R.id.courier_company));

		click(query, R.id.btn_squery);
		CourierDetailActivity detail = next(query, CourierDetailActivity.class);
		// The company name is split over two views, so they are joined before the check.
		assertEquals("顺丰速运", text(detail, R.id.tv_type1) + text(detail, R.id.tv_type2));
		assertEquals("773012345678", text(detail, R.id.courier_number));
		// Each event shows its time, with two spaces between day and clock, then its text.
		assertEquals(List.of("2024-05-02  18:30:00 已签收", "2024-05-02  08:00:00 派送中", "2024-05-01  09:10:00 已揽收"),
				rows((ListView) detail.findViewById(R.id.courier_detail_listview)));
	}

	/** Taps the banner page that shows. */
	static void tapBanner(View banner) {
		// A down and an up at the same point 10 ms apart make a tap on whichever page shows.
		banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		banner.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
		idle();
	}

	/** The page the web screen shows, checked against its title and address; returns its HTML. */
	static String page(Activity from, String title, String url) {
		WebViewActivity web = next(from, WebViewActivity.class);
		assertEquals(title, text(web, R.id.tv_title));
		ShadowWebView.LoadDataWithBaseURL shown = shadowOf((WebView) web.findViewById(R.id.webview))
				.getLastLoadDataWithBaseURL();
		assertNotNull(shown);
		// The page is loaded as data with a base address, so the address is checked on that call
		// rather than on a URL load.
		assertEquals(url, shown.baseUrl);
		return shown.data;
	}

	@Test
	public void webPages() {
		account(USER, "pw123456", "张三", 0, 0);
		login(USER, "pw123456");
		click(home, R.id.layout_hall);
		tapBanner(home.findViewById(R.id.banner1));
		// Each page's HTML must name its own address, on top of the base address checked in page.
		assertTrue(page(home, "携手银联", "http://portal.example/img/020.html").contains("portal.example/img/020.html"));

		tapHomeTile(6);
		ConvenientLottery hall = next(home, ConvenientLottery.class);
		tapBanner(hall.findViewById(R.id.banner1));
		assertTrue(page(hall, "购彩协议", "http://banner-host.example/img/xieyi.html").contains("banner-host.example/img/xieyi.html"));

		click(home, R.id.layout_mycenter_hall);
		// Grid position 7 of the My tab opens the 联系客服 page.
		tapMyGrid(7);
		assertTrue(page(home, "联系客服", "http://service.example/img/kefu.html").contains("service.example/img/kefu.html"));
	}
}
