// Stands in for the parcel tracking server http://www.kuaidi100.com/query: the events of a parcel, by
// company code (type) and tracking number (postid). Replies: status ("200" = found), message, data[]
// of {time, context}, newest first.
// Test-only call: /__test/parcel (register a parcel's event).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ParcelApi {

	static final String TEST = TestApi.PREFIX + "parcel";

	/** company code + "|" + number -> events {time, context}, as registered */
	private static final Map<String, List<String[]>> parcels = new LinkedHashMap<String, List<String[]>>();

	private ParcelApi() {
	}

	static void register(BackendServer s) {
		s.route("http://www.kuaidi100.com/query", ParcelApi::query);
		s.match((host, path) -> path.equals(TEST), ParcelApi::test);
		Store.onReset(() -> {
			synchronized (ParcelApi.class) {
				parcels.clear();
			}
		});
	}

	/** type (company code), postid, id, valicode, temp -> status, message, data[] {time, context} newest first */
	private static void query(BackendServer.Request r) throws IOException {
		String type = r.param("type");
		JsonObject o = new JsonObject();
		JsonArray data = new JsonArray();
		List<String[]> events;
		synchronized (ParcelApi.class) {
			events = parcels.get(type + "|" + r.param("postid"));
			events = events == null ? null : new ArrayList<String[]>(events);
		}
		if (type == null || type.isEmpty()) {
			o.addProperty("status", "400");
			o.addProperty("message", "快递公司参数异常：请选择快递公司");
		} else if (events == null) {
			o.addProperty("status", "201");
			o.addProperty("message", "单号不存在或者已经过期");
		} else {
			// "yyyy-MM-dd HH:mm:ss" sorts by time as text
			events.sort((a, b) -> b[0].compareTo(a[0]));
			for (String[] e : events) {
				JsonObject item = new JsonObject();
				item.addProperty("time", e[0]);
				item.addProperty("context", e[1]);
				data.add(item);
			}
			o.addProperty("status", "200");
			o.addProperty("message", "ok");
		}
		o.add("data", data);
		r.json(o);
	}

	/** com (company code), number, time ("yyyy-MM-dd HH:mm:ss"), context -> adds one event to the parcel */
	private static void test(BackendServer.Request r) throws IOException {
		String com = r.param("com");
		String number = r.param("number");
		String time = r.param("time");
		String context = r.param("context");
		if (com == null || number == null || time == null || !time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")
				|| context == null) {
			r.json(BackendServer.fail("com, number, time (yyyy-MM-dd HH:mm:ss) and context required"));
			return;
		}
		synchronized (ParcelApi.class) {
			parcels.computeIfAbsent(com + "|" + number, k -> new ArrayList<String[]>()).add(new String[] { time, context });
		}
		r.json(BackendServer.ok());
	}
}
