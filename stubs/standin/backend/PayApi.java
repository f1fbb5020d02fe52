// Stands in for the pay host's billing pages, http://pay.shopapp.example/pay/xkpay/pay.php (小康卡) and
// /pay/unionpay/Pay.php (银联): a request opens a bill for the amount, which stays unpaid (listed as a
// pending recharge) until a test's own /__test/pay/paid call pays it; then the money is added to the
// balance, the recharge moves to the finished records, and the next request for that amount answers
// paid.
package standin.backend;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class PayApi {

	static final class Bill {
		final Store.Account account;
		final String channel;
		final long money;
		final MoneyApi.Entry entry;
		boolean paid;

		Bill(Store.Account account, String channel, long money, MoneyApi.Entry entry) {
			this.account = account;
			this.channel = channel;
			this.money = money;
			this.entry = entry;
		}
	}

	static final String TEST = TestApi.PREFIX + "pay/";

	/** bills not yet reported paid to the app; guarded by Store.class */
	private static final List<Bill> bills = new ArrayList<Bill>();

	private PayApi() {
	}

	static void register(BackendServer s) {
		Store.onReset(() -> {
			synchronized (Store.class) {
				bills.clear();
			}
		});
		s.route("http://pay.shopapp.example/pay/xkpay/pay.php", r -> pay(r, "小康卡"));
		s.route("http://pay.shopapp.example/pay/unionpay/Pay.php", r -> pay(r, "银联"));
		s.match((host, path) -> path.startsWith(TEST), PayApi::test);
	}

	/** userid, money (元, at most 2 decimals), signature -> fail ("0" = paid), mess */
	private static void pay(BackendServer.Request r, String channel) throws IOException {
		Store.Account a = AccountApi.signedInOrRefuse(r);
		if (a == null)
			return;
		long money;
		try {
			money = new BigDecimal(String.valueOf(r.param("money"))).movePointRight(2).longValueExact();
		} catch (RuntimeException e) {
			money = 0;
		}
		if (money <= 0) {
			r.json(BackendServer.fail("充值金额有误"));
			return;
		}
		synchronized (Store.class) {
			for (Bill b : bills) {
				if (b.account == a && b.channel.equals(channel) && b.money == money) {
					if (!b.paid) {
						r.json(BackendServer.fail("订单" + b.entry.orderID + "尚未支付，请在" + channel + "页面完成付款"));
						return;
					}
					bills.remove(b);
					r.json(BackendServer.ok("mess", "充值成功"));
					return;
				}
			}
			Bill b = new Bill(a, channel, money, MoneyApi.pending(a, "充值", money, 0, channel));
			bills.add(b);
			r.json(BackendServer.fail("订单" + b.entry.orderID + "尚未支付，请在" + channel + "页面完成付款"));
		}
	}

	/** paid?user= pays the user's oldest unpaid bill -> orderID, money (分) */
	private static void test(BackendServer.Request r) throws IOException {
		if (!r.path.equals(TEST + "paid")) {
			r.notFound();
			return;
		}
		synchronized (Store.class) {
			for (Bill b : bills) {
				if (!b.paid && b.account.user.equals(r.param("user"))) {
					b.paid = true;
					b.account.money += b.money;
					MoneyApi.finish(b.entry);
					JsonObject o = BackendServer.ok();
					o.addProperty("orderID", b.entry.orderID);
					o.addProperty("money", String.valueOf(b.money));
					r.json(o);
					return;
				}
			}
		}
		r.json(BackendServer.fail("no unpaid bill of " + r.param("user")));
	}
}
