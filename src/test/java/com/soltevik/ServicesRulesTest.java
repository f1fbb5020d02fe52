/*
 * Checks the refusals behind the everyday service screens: a phone top-up that rejects a bad
 * number before any request and a price above the balance, a parcel query for an unknown number, a
 * bill query for an unknown account, and service tiles tapped while signed out. Each test seeds
 * the backend with account(...) and sometimes test(...), signs in, opens a service with
 * tapService(index), takes the screen it started with next(...), and checks the toast, the fields
 * and the recorded backend requests.
 */
package com.soltevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AdapterView;

import com.example.welloffconvenient.R;
import com.soltevik.activity.CourierCompanyActivity;
import com.soltevik.activity.CourierDetailActivity;
import com.soltevik.activity.CourierSqueryActivity;
import com.soltevik.activity.HuaFeiZhifuActivity;
import com.soltevik.activity.ShuiFeiZhifuActivity;
import com.soltevik.config.AppConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules and refusals the everyday services rest on. */
public class ServicesRulesTest extends AppTestBase {

	/**
	 * The same account number as ServicesJobsTest.
	 */
	static final String USER = ServicesJobsTest.USER;

	@Test
	public void phoneNumberCarrierAndBalance() {
		// The balance is given in 分: 1000 分 shows as 10.00元 in the user centre below.
		account(USER, "pw123456", "张三", 1000, 0);
		login(USER, "pw123456");
		tapService(0);
		HuaFeiZhifuActivity pay = next(home, HuaFeiZhifuActivity.class);

		type(pay, R.id.telphone_number_et, "12345678901");
		// The number check finishes only after idle(), so the toast and the carrier text are read
		// after it.
		idle();
		assertEquals("该手机号码不存在！", toast());
		assertEquals("", text(pay, R.id.tv_phone_type));
		click(pay, R.id.btn_chongzhi);
		assertEquals("手机号码格式不正确", toast());
		// The malformed number is refused on the screen itself, so no getPhoneRecharge request
		// reaches the backend.
		assertEquals(0, requests("getPhoneRecharge").size());

		type(pay, R.id.telphone_number_et, "13012345678");
		idle();
		assertEquals("中国联通", text(pay, R.id.tv_phone_type));
		// Each carrier gets its own discounted price: 49.50元 for 中国联通 here, 49.25元 for 中国电信 below.
		assertEquals("优惠价:49.50元", text(pay, R.id.youhui_money));
		type(pay, R.id.telphone_number_et, "18912345678");
		idle();
		assertEquals("中国电信", text(pay, R.id.tv_phone_type));
		assertEquals("优惠价:49.25元", text(pay, R.id.youhui_money));

		// 49.25元 from a balance of 10元
		click(pay, R.id.btn_chongzhi);
		assertEquals("余额不足，请先充值", toast());
		// Refusing for the balance keeps the pay screen open.
		assertFalse(pay.isFinishing());
		click(home, R.id.layout_mycenter_hall);
		// Still 1000 分 → 10.00元: the refused payment took nothing from the balance.
		assertEquals("余额：10.00元", text(home, R.id.user_money));
	}

	@Test
	public void unknownParcel() {
		account(USER, "pw123456", "张三", 0, 0);
		login(USER, "pw123456");
		// Index 4 is the 快递 tile, the fifth in the home grid.
		tapService(4);
		CourierSqueryActivity query = next(home, CourierSqueryActivity.class);
		type(query, R.id.courier_number, "1000000001");
		click(query, R.id.ray_courier_company);
		CourierCompanyActivity companies = next(query, CourierCompanyActivity.class);
		// Chooses the second courier company in the list.
		tapItem((AdapterView<?>) companies.findViewById(R.id.courier_listview), 1);
		// Hands the company screen's result back to the query screen, which needs a company before
		// it queries.
		deliverResult(query, companies);
		click(query, R.id.btn_squery);
		CourierDetailActivity detail = next(query, CourierDetailActivity.class);
		// The detail screen still opens; the server's refusal arrives as a toast, and the list
		// stays empty.
		assertEquals("单号不存在或者已经过期", toast());
		assertEquals(0, ((AdapterView<?>) detail.findViewById(R.id.courier_detail_listview)).getCount());
	}

	@Test
	public void unknownBillAccount() {
		account(USER, "pw123456", "张三", 20000, 0);
		// Seeds one 电费 bill for account 11010001 in 北京, so the query for 11010002 below finds
		// none.
		test("topup/bill", "city", "北京", "type", "电费", "account", "11010001", "name", "王五", "owe", "120.00");
		// the region chosen earlier in this run
		AppConfig.cz_province = "北京";
		AppConfig.cz_city = "北京";
		AppConfig.cz_provinceId = "1";
		AppConfig.cz_cityId = "101";
		login(USER, "pw123456");
		tapService(2);
		ShuiFeiZhifuActivity bill = next(home, ShuiFeiZhifuActivity.class);
		// The paying unit follows the region set in AppConfig before the screen opened.
		assertEquals("北京供电局", text(bill, R.id.cz_danwei));
		type(bill, R.id.cz_huhao, "11010002");
		click(bill, R.id.btn_chaxun);
		assertEquals("未查询到户号11010002的账单", toast());
		// With no bill found, the account holder's name stays blank.
		assertEquals("", text(bill, R.id.tv_huming));
	}

	@Test
	public void signedOutTilesAskToSignIn() {
		startApp();
		tapHomeTile(0);
		assertEquals("请先登录!", toast());
		// Signed out, the tap starts no screen.
		assertNull(shadowOf(home).getNextStartedActivity());
		// Clears the first toast so the next check can't pass on it.
		ShadowToast.reset();
		tapService(4);
		assertEquals("请先登录!", toast());
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
