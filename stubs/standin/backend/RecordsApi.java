// Stands in for the lottery server's record lists and details (lottery.shopapp.example/index.php/api/):
// a user's paid orders (LotteryUser/lists, /detail), chases (LotteryChase/lists, /chaseDetail) and
// cancelling a chase's queued issues (LotteryChase/drops), and the joint buys joined and launched
// (LotteryJoint/myBuyInes, /launchs). Orders and chases are LotteryApi's, settled before they are read;
// joint buys are JointApi's. Lists are newest first, in pages: index (1-based) of pageSize rows.
// Amounts go out in 元 with six decimals ("4.000000", as the screens cut them at the "."); no win
// yet is "" and no win is "0.000000".
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RecordsApi {

	private RecordsApi() {
	}

	static void register(BackendServer s) {
		String ip3 = LotteryApi.IP3;
		s.route(ip3 + "LotteryUser/lists", RecordsApi::orderList);
		s.route(ip3 + "LotteryUser/detail", RecordsApi::orderDetail);
		s.route(ip3 + "LotteryChase/lists", RecordsApi::chaseList);
		s.route(ip3 + "LotteryChase/chaseDetail", RecordsApi::chaseDetail);
		s.route(ip3 + "LotteryChase/drops", RecordsApi::drops);
		s.route(ip3 + "LotteryJoint/myBuyInes", RecordsApi::joinedList);
		s.route(ip3 + "LotteryJoint/launchs", RecordsApi::launchedList);
	}

	/** userID, state ("3" won, "4" not won; absent: all), index, pageSize -> data [{ID, lotteryID, issue, money, createDate, state}] */
	private static void orderList(BackendServer.Request r) throws IOException {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		synchronized (Store.class) {
			for (LotteryApi.Order o : LotteryApi.orders(r.param("userID"))) {
				if (o.paid && stateMatches(r, o.state))
					rows.add(listRow(o, "issue", o.issue, o.state));
			}
		}
		r.json(page(r, rows));
	}

	/** userID, id -> data [{state, runNumbers, money, winMoney, text}] */
	private static void orderDetail(BackendServer.Request r) throws IOException {
		JsonObject d = new JsonObject();
		synchronized (Store.class) {
			LotteryApi.Order o = LotteryApi.order(r.param("id"));
			if (o == null || !o.userID.equals(r.param("userID"))) {
				r.json(BackendServer.fail("订单不存在"));
				return;
			}
			d.addProperty("state", o.state);
			d.addProperty("runNumbers", o.runNumbers);
			d.addProperty("money", yuan(o.money));
			d.addProperty("winMoney", won(o.state, o.winMoney));
			d.addProperty("text", o.text);
		}
		JsonArray data = new JsonArray();
		data.add(d);
		r.json(BackendServer.ok("data", data));
	}

	/** userID, state ("7" running, "6" done; absent: all), index, pageSize -> data [{ID, lotteryID, currentIssue, money, createDate, state}] */
	private static void chaseList(BackendServer.Request r) throws IOException {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		synchronized (Store.class) {
			for (LotteryApi.Chase c : LotteryApi.chases(r.param("userID"))) {
				if (stateMatches(r, c.state))
					rows.add(listRow(c, "currentIssue", c.currentIssue(), c.state));
			}
		}
		r.json(page(r, rows));
	}

	/**
	 * userID, id -> data {chase {ID, winMoney, money, currentIssue, state, text, issues [[issue, multiple, state]]},
	 * chasedlist [{issue, state, runNumbers, money, winMoney, beishu}] (the issues bought so far)}
	 */
	private static void chaseDetail(BackendServer.Request r) throws IOException {
		JsonObject data = new JsonObject();
		synchronized (Store.class) {
			LotteryApi.Chase c = LotteryApi.chase(r.param("id"));
			if (c == null || !c.userID.equals(r.param("userID"))) {
				r.json(BackendServer.fail("追号订单不存在"));
				return;
			}
			JsonArray issues = new JsonArray();
			JsonArray chased = new JsonArray();
			boolean drawn = false;
			for (LotteryApi.ChaseIssue ci : c.issues) {
				JsonArray plan = new JsonArray();
				plan.add(ci.issue);
				plan.add(String.valueOf(ci.multiple));
				plan.add(ci.state);
				issues.add(plan);
				boolean settled = ci.state.equals(LotteryApi.WON) || ci.state.equals(LotteryApi.LOST);
				drawn |= settled;
				if (settled || ci.state.equals(LotteryApi.WAITING)) {
					JsonObject row = new JsonObject();
					row.addProperty("issue", ci.issue);
					row.addProperty("state", ci.state);
					row.addProperty("runNumbers", ci.runNumbers);
					row.addProperty("money", yuan(ci.money));
					row.addProperty("winMoney", won(ci.state, ci.winMoney));
					row.addProperty("beishu", ci.multiple);
					chased.add(row);
				}
			}
			JsonObject chase = new JsonObject();
			chase.addProperty("ID", c.id);
			chase.addProperty("winMoney", drawn ? yuan(c.winMoney) : "");
			chase.addProperty("money", yuan(c.money));
			chase.addProperty("currentIssue", c.currentIssue());
			chase.addProperty("state", c.state);
			chase.addProperty("text", c.text);
			chase.add("issues", issues);
			data.add("chase", chase);
			data.add("chasedlist", chased);
		}
		r.json(BackendServer.ok("data", data));
	}

	/**
	 * userID, chaseID, issues (JSON array of issue strings) -> data {rebackMoney (分), return_credit (points)}: the
	 * named issues not yet on sale are cancelled and refunded as the chase was paid; refused if none can be.
	 */
	private static void drops(BackendServer.Request r) throws IOException {
		List<String> issues = new ArrayList<String>();
		try {
			for (JsonElement e : JsonParser.parseString(r.param("issues")).getAsJsonArray())
				issues.add(e.getAsString());
		} catch (RuntimeException e) {
			r.json(BackendServer.fail("期号有误"));
			return;
		}
		long[] back;
		synchronized (Store.class) {
			LotteryApi.Chase c = LotteryApi.chase(r.param("chaseID"));
			if (c == null || !c.userID.equals(r.param("userID"))) {
				r.json(BackendServer.fail("追号订单不存在"));
				return;
			}
			if (!c.paid) {
				r.json(BackendServer.fail("追号订单未支付"));
				return;
			}
			back = LotteryApi.drop(c, issues);
		}
		if (back[0] + back[1] == 0) {
			r.json(BackendServer.fail("没有可撤销的期号，已出票或已撤销的期号不能撤销"));
			return;
		}
		JsonObject d = new JsonObject();
		d.addProperty("rebackMoney", back[0]);
		d.addProperty("return_credit", back[1]);
		r.json(BackendServer.ok("data", d));
	}

	/**
	 * userID, state ("3" won, "4" not won; absent: all), index, pageSize -> data [{lotteryJointID, issue, lotteryID,
	 * money (the user's shares), stopRaiseTime, launchState}]: the schemes the user holds shares in, newest first
	 */
	private static void joinedList(BackendServer.Request r) throws IOException {
		String user = r.param("userID");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		synchronized (Store.class) {
			List<JointApi.Scheme> schemes = JointApi.joinedBy(user);
			Collections.reverse(schemes);
			for (JointApi.Scheme sc : schemes) {
				if (!stateMatches(r, sc.state))
					continue;
				long mine = 0;
				for (JointApi.Share sh : JointApi.sharesOf(sc, user))
					mine += sh.moneyFen;
				JsonObject row = new JsonObject();
				row.addProperty("lotteryJointID", sc.ID);
				row.addProperty("issue", sc.issue);
				row.addProperty("lotteryID", sc.lotteryID);
				row.addProperty("money", yuan(mine));
				row.addProperty("stopRaiseTime", sc.stopRaiseTime);
				row.addProperty("launchState", sc.state);
				rows.add(row);
			}
		}
		r.json(page(r, rows));
	}

	/** userID, state, index, pageSize -> data [{ID, lotteryID, issue, money (the scheme's), createDate, state}]: the schemes the user launched, newest first */
	private static void launchedList(BackendServer.Request r) throws IOException {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		synchronized (Store.class) {
			List<JointApi.Scheme> schemes = JointApi.launchedBy(r.param("userID"));
			Collections.reverse(schemes);
			for (JointApi.Scheme sc : schemes) {
				if (!stateMatches(r, sc.state))
					continue;
				JsonObject row = new JsonObject();
				row.addProperty("ID", sc.ID);
				row.addProperty("lotteryID", sc.lotteryID);
				row.addProperty("issue", sc.issue);
				row.addProperty("money", sc.money);
				row.addProperty("createDate", sc.createDate);
				row.addProperty("state", sc.state);
				rows.add(row);
			}
		}
		r.json(page(r, rows));
	}

	// ---- helpers ----

	private static boolean stateMatches(BackendServer.Request r, String state) {
		String wanted = r.param("state");
		return wanted == null || wanted.isEmpty() || wanted.equals(state);
	}

	/** An order's or chase's list row: {ID, lotteryID, <issueKey>, money, createDate, state} */
	private static JsonObject listRow(LotteryApi.Purchase p, String issueKey, String issue, String state) {
		JsonObject row = new JsonObject();
		row.addProperty("ID", p.id);
		row.addProperty("lotteryID", String.valueOf(p.lotteryID));
		row.addProperty(issueKey, issue);
		row.addProperty("money", yuan(p.money));
		row.addProperty("createDate", Draws.formatTime(p.createDate));
		row.addProperty("state", state);
		return row;
	}

	/** fail "0", data: the page of rows the request asks for (Request.page) */
	private static JsonObject page(BackendServer.Request r, List<JsonObject> rows) {
		JsonArray data = new JsonArray();
		for (JsonObject row : r.page(rows))
			data.add(row);
		return BackendServer.ok("data", data);
	}

	/** 分 as 元 with six decimals: 450 -> "4.500000" */
	private static String yuan(long fen) {
		return MoneyApi.yuan(fen) + "0000";
	}

	/** a settled purchase's prize ("0.000000" none), "" while undrawn */
	private static String won(String state, long winMoney) {
		return state.equals(LotteryApi.WON) || state.equals(LotteryApi.LOST) ? yuan(winMoney) : "";
	}
}
