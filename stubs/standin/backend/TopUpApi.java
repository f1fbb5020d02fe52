// Stands in for the top-up server at http://juhe.shopapp.example/index.php/apix/ (the app's "IP4"): phone
// credit (carrier rate, recharge paid from the account balance) and water/electricity/gas bills (regions,
// bill types, billing units, products, the bill of an account number, paying it from the balance).
// Replies: Code ("0" = ok), Msg, and Data (a JSON object) on success.
// Payments go into the account's ledger (MoneyApi). Test-only calls: /__test/topup/bill (add a bill),
// /__test/topup/owe (read one).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TopUpApi {

	static final String IP4 = "http://juhe.shopapp.example/index.php/apix/";
	static final String TEST = TestApi.PREFIX + "topup/";

	/** face values the phone top-up sells, in 元 */
	private static final int[] FACES = { 50, 100, 200, 300, 500 };
	/** bill types: TypeId -> TypeName (the app's screen types) */
	private static final String[][] TYPES = { { "1", "水费" }, { "2", "电费" }, { "3", "燃气费" } };
	private static final String[] UNIT_SUFFIX = { "自来水公司", "供电局", "燃气公司" };
	/** provinces: ProvinceId, ProvinceName, then CityId, CityName pairs */
	private static final String[][] REGIONS = {
			{ "1", "北京", "101", "北京" },
			{ "2", "上海", "201", "上海" },
			{ "3", "广东", "301", "广州", "302", "深圳" },
			{ "4", "浙江", "401", "杭州", "402", "宁波" } };

	/** a bill held for an account number of a billing unit */
	private static final class Bill {
		final String name;
		/** amount owed in 分 */
		long owe;

		Bill(String name, long owe) {
			this.name = name;
			this.owe = owe;
		}
	}

	/** unitId + "|" + account -> bill */
	private static final Map<String, Bill> bills = new LinkedHashMap<String, Bill>();

	private TopUpApi() {
	}

	static void register(BackendServer s) {
		s.route(IP4 + "getPhoneTypeRatio", TopUpApi::phoneTypeRatio);
		s.route(IP4 + "getPhoneRecharge", TopUpApi::phoneRecharge);
		s.route(IP4 + "getProvince", TopUpApi::province);
		s.route(IP4 + "getCity", TopUpApi::city);
		s.route(IP4 + "getRechargeType", TopUpApi::rechargeType);
		s.route(IP4 + "getJiaoFeiDanWei", TopUpApi::units);
		s.route(IP4 + "getProductInfo", TopUpApi::product);
		s.route(IP4 + "getQueryOwe", TopUpApi::queryOwe);
		s.route(IP4 + "getUtilityRecharge", TopUpApi::utilityRecharge);
		s.match((host, path) -> path.startsWith(TEST), TopUpApi::test);
		Store.onReset(() -> {
			synchronized (TopUpApi.class) {
				bills.clear();
			}
		});
	}

	// ---- phone credit

	/** The carrier of a mobile number by its first three digits, or null. */
	static String carrier(String phone) {
		if (phone == null || !phone.matches("1\\d{10}"))
			return null;
		int p = Integer.parseInt(phone.substring(0, 3));
		if ((p >= 134 && p <= 139) || p == 147 || (p >= 150 && p <= 152) || (p >= 157 && p <= 159) || p == 178
				|| (p >= 182 && p <= 184) || p == 187 || p == 188)
			return "中国移动";
		if ((p >= 130 && p <= 132) || p == 145 || p == 155 || p == 156 || p == 176 || p == 185 || p == 186)
			return "中国联通";
		if (p == 133 || p == 153 || p == 177 || p == 180 || p == 181 || p == 189)
			return "中国电信";
		return null;
	}

	/** The carrier's rate in thousandths of the face value. */
	private static int rate(String carrier) {
		return "中国移动".equals(carrier) ? 995 : "中国联通".equals(carrier) ? 990 : 985;
	}

	/** A face value the top-up sells, or -1. */
	private static int face(String price) {
		for (int f : FACES) {
			if (String.valueOf(f).equals(price))
				return f;
		}
		return -1;
	}

	/** phone ("" before a number is entered: the face value is quoted), price (元) -> Data.Inprice (元) */
	private static void phoneTypeRatio(BackendServer.Request r) throws IOException {
		String phone = r.param("phone") == null ? "" : r.param("phone");
		int face = face(r.param("price"));
		if (face < 0) {
			r.json(refuse("不支持该充值面额"));
			return;
		}
		String carrier = carrier(phone);
		if (!phone.isEmpty() && carrier == null) {
			r.json(refuse("手机号码格式不正确"));
			return;
		}
		JsonObject data = new JsonObject();
		data.addProperty("Inprice", MoneyApi.yuan(carrier == null ? face * 100L : cost(face, carrier)));
		r.json(ok("查询成功", data));
	}

	private static long cost(int face, String carrier) {
		return Math.round(face * rate(carrier) / 10.0);
	}

	/** userId, app, phone, price (元) -> the discounted price is taken from the balance; Code, Msg */
	private static void phoneRecharge(BackendServer.Request r) throws IOException {
		Store.Account a = Store.account(r.param("userId"));
		String phone = r.param("phone");
		String carrier = carrier(phone);
		int face = face(r.param("price"));
		if (a == null) {
			r.json(refuse("用户不存在"));
		} else if (carrier == null) {
			r.json(refuse("手机号码格式不正确"));
		} else if (face < 0) {
			r.json(refuse("不支持该充值面额"));
		} else {
			long cost = cost(face, carrier);
			String refused = pay(a, cost, "话费充值", phone + " " + face + "元");
			r.json(refused != null ? refuse(refused)
					: ok("充值成功：" + phone + " 充值" + face + "元，扣款" + MoneyApi.yuan(cost) + "元", null));
		}
	}

	/**
	 * Takes cost (分) from the balance and records it in the account's ledger (MoneyApi) as "kind-text";
	 * the refusal message, or null when paid.
	 */
	private static String pay(Store.Account a, long cost, String kind, String text) {
		synchronized (Store.class) {
			if (a.money < cost)
				return "余额不足，请先充值";
			a.money -= cost;
			MoneyApi.record(a, kind, -cost, 0, text);
		}
		return null;
	}

	// ---- regions and bills

	private static String[] provinceRow(String provinceId) {
		for (String[] p : REGIONS) {
			if (p[0].equals(provinceId))
				return p;
		}
		return null;
	}

	/** The city's name if cityId is a city of provinceId, else null. */
	private static String cityName(String provinceId, String cityId) {
		String[] p = provinceRow(provinceId);
		for (int i = 2; p != null && i < p.length; i += 2) {
			if (p[i].equals(cityId))
				return p[i + 1];
		}
		return null;
	}

	/** The index in TYPES of typeId, or -1. */
	private static int typeIndex(String typeId) {
		for (int i = 0; i < TYPES.length; i++) {
			if (TYPES[i][0].equals(typeId))
				return i;
		}
		return -1;
	}

	/** ok with Data.<kind>[] {<kind>Id: row[0], <kind>Name: row[1]} */
	private static JsonObject idNames(String kind, String[][] rows) {
		JsonArray list = new JsonArray();
		for (String[] row : rows) {
			JsonObject o = new JsonObject();
			o.addProperty(kind + "Id", row[0]);
			o.addProperty(kind + "Name", row[1]);
			list.add(o);
		}
		JsonObject data = new JsonObject();
		data.add(kind, list);
		return ok("查询成功", data);
	}

	/** -> Data.Province[] {ProvinceId, ProvinceName} */
	private static void province(BackendServer.Request r) throws IOException {
		r.json(idNames("Province", REGIONS));
	}

	/** provinceId -> Data.City[] {CityId, CityName} */
	private static void city(BackendServer.Request r) throws IOException {
		String[] p = provinceRow(r.param("provinceId"));
		if (p == null) {
			r.json(refuse("省份不存在"));
			return;
		}
		String[][] cities = new String[p.length / 2 - 1][];
		for (int i = 0; i < cities.length; i++)
			cities[i] = new String[] { p[2 + 2 * i], p[3 + 2 * i] };
		r.json(idNames("City", cities));
	}

	/** provinceId, cityId -> Data.Type[] {TypeId, TypeName} */
	private static void rechargeType(BackendServer.Request r) throws IOException {
		if (cityName(r.param("provinceId"), r.param("cityId")) == null) {
			r.json(refuse("地区不存在"));
			return;
		}
		r.json(idNames("Type", TYPES));
	}

	/** The unit id of a city's bill type, or null when the region or type is unknown. One unit each. */
	private static String unitId(String provinceId, String cityId, String typeId) {
		return cityName(provinceId, cityId) == null || typeIndex(typeId) < 0 ? null : cityId + typeId;
	}

	/** provinceId, cityId, typeId -> Data.Unit[] {UnitId, UnitName} */
	private static void units(BackendServer.Request r) throws IOException {
		String unitId = unitId(r.param("provinceId"), r.param("cityId"), r.param("typeId"));
		if (unitId == null) {
			r.json(refuse("地区或缴费类型不存在"));
			return;
		}
		r.json(idNames("Unit", new String[][] {
				{ unitId, cityName(r.param("provinceId"), r.param("cityId")) + UNIT_SUFFIX[typeIndex(r.param("typeId"))] } }));
	}

	/** The billing unit the request names (region, type, unitId), or null. */
	private static String unit(BackendServer.Request r) {
		String unitId = unitId(r.param("provinceId"), r.param("cityId"), r.param("typeId"));
		return unitId != null && unitId.equals(r.param("unitId")) ? unitId : null;
	}

	/** provinceId, cityId, typeId, unitId -> Data.ProductId */
	private static void product(BackendServer.Request r) throws IOException {
		String unitId = unit(r);
		if (unitId == null) {
			r.json(refuse("收费单位不存在"));
			return;
		}
		JsonObject data = new JsonObject();
		data.addProperty("ProductId", "P" + unitId);
		r.json(ok("查询成功", data));
	}

	/** The bill the request names (unit, productId, account), or null. */
	private static Bill bill(BackendServer.Request r) {
		String unitId = unit(r);
		if (unitId == null || !("P" + unitId).equals(r.param("productId")))
			return null;
		synchronized (TopUpApi.class) {
			return bills.get(unitId + "|" + r.param("account"));
		}
	}

	private static String noBill(BackendServer.Request r) {
		return "未查询到户号" + r.param("account") + "的账单";
	}

	/** the unit's fields, productId, account -> Data.Name, Data.Owe (元) */
	private static void queryOwe(BackendServer.Request r) throws IOException {
		Bill b = bill(r);
		if (b == null) {
			r.json(refuse(noBill(r)));
			return;
		}
		JsonObject data = new JsonObject();
		synchronized (TopUpApi.class) {
			data.addProperty("Name", b.name);
			data.addProperty("Owe", MoneyApi.yuan(b.owe));
		}
		r.json(ok("查询成功", data));
	}

	/** the bill's fields, userId, app, price (元, at most what is owed) -> taken from the balance; Code, Msg */
	private static void utilityRecharge(BackendServer.Request r) throws IOException {
		Store.Account a = Store.account(r.param("userId"));
		Bill b = bill(r);
		long price = fen(r.param("price"));
		if (a == null) {
			r.json(refuse("用户不存在"));
			return;
		}
		if (b == null) {
			r.json(refuse(noBill(r)));
			return;
		}
		synchronized (TopUpApi.class) {
			if (price <= 0 || price > b.owe) {
				r.json(refuse(b.owe == 0 ? "该户号没有欠费" : "缴费金额不正确"));
				return;
			}
			String refused = pay(a, price, TYPES[typeIndex(r.param("typeId"))][1] + "缴费", "户号" + r.param("account"));
			if (refused != null) {
				r.json(refuse(refused));
				return;
			}
			b.owe -= price;
		}
		r.json(ok("缴费成功：户号" + r.param("account") + " 缴费" + MoneyApi.yuan(price) + "元", null));
	}

	// ---- replies and money

	private static JsonObject ok(String msg, JsonObject data) {
		JsonObject o = new JsonObject();
		o.addProperty("Code", "0");
		o.addProperty("Msg", msg);
		if (data != null)
			o.add("Data", data);
		return o;
	}

	private static JsonObject refuse(String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("Code", "1");
		o.addProperty("Msg", msg);
		return o;
	}

	/** "49.75" (元, up to 2 decimals) -> 4975 分; -1 when not such an amount */
	private static long fen(String yuan) {
		return yuan == null || !yuan.trim().matches("\\d+(\\.\\d{1,2})?") ? -1 : MoneyApi.fen(yuan);
	}

	// ---- test-only calls

	/** The billing unit of a city (by name) and bill type (by name), or null. */
	private static String unitOf(String city, String type) {
		for (String[] p : REGIONS) {
			for (int i = 2; i < p.length; i += 2) {
				for (String[] t : TYPES) {
					if (p[i + 1].equals(city) && t[1].equals(type))
						return p[i] + t[0];
				}
			}
		}
		return null;
	}

	private static void test(BackendServer.Request r) throws IOException {
		String call = r.path.substring(TEST.length());
		String unitId = unitOf(r.param("city"), r.param("type"));
		if (unitId == null || r.param("account") == null) {
			r.json(BackendServer.fail("city (" + r.param("city") + "), type (" + r.param("type") + ") and account required"));
			return;
		}
		String key = unitId + "|" + r.param("account");
		synchronized (TopUpApi.class) {
			if (call.equals("bill")) { // city, type (水费/电费/燃气费), account, name, owe (元) -> adds or replaces the bill
				long owe = fen(r.param("owe"));
				if (r.param("name") == null || owe < 0) {
					r.json(BackendServer.fail("name and owe (元) required"));
					return;
				}
				bills.put(key, new Bill(r.param("name"), owe));
				r.json(BackendServer.ok());
			} else if (call.equals("owe")) { // city, type, account -> name, owe (元)
				Bill b = bills.get(key);
				if (b == null) {
					r.json(BackendServer.fail("no bill " + key));
					return;
				}
				JsonObject o = BackendServer.ok();
				o.addProperty("name", b.name);
				o.addProperty("owe", MoneyApi.yuan(b.owe));
				r.json(o);
			} else {
				r.notFound();
			}
		}
	}
}
