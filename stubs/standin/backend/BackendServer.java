// Stands in for every server the app talks to (papi/lottery/juhe/pay/xk .shopapp.example,
// papi/xk .appserver.example, api.app.example, portal.example, service.example, banner-host.example,
// the chart host 203.0.113.25:8889, ...): one in-memory HTTP server on 127.0.0.1 that the app reaches
// as an HTTP proxy (http.proxyHost/http.proxyPort), so the request line carries the full URL and the
// server dispatches on host + path. Test-only calls live under /__test/ (TestApi).
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.BiPredicate;

public final class BackendServer {

	/** Handles one request; replies through the Request's json/html/bytes/png methods. */
	public interface Handler {
		void handle(Request r) throws IOException;
	}

	private static BackendServer running;
	private static final int KEEP = 200;
	private static final ArrayDeque<Recorded> recorded = new ArrayDeque<Recorded>();

	private final HttpServer server;
	private final Map<String, Handler> routes = new ConcurrentHashMap<String, Handler>();
	private final List<BiPredicate<String, String>> matchers = new CopyOnWriteArrayList<BiPredicate<String, String>>();
	private final List<Handler> matchHandlers = new CopyOnWriteArrayList<Handler>();

	private BackendServer() throws IOException {
		// one line per area
		StaticContent.register(this);
		AccountApi.register(this);
		MoneyApi.register(this);
		PayApi.register(this);
		TopUpApi.register(this);
		ParcelApi.register(this);
		ChartApi.register(this);
		Draws.register(this);
		LotteryApi.register(this);
		JointApi.register(this);
		RecordsApi.register(this);
		TestApi.register(this);

		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::dispatch);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "standin-backend");
			t.setDaemon(true);
			return t;
		}));
	}

	/**
	 * Starts the stand-in on a free port of 127.0.0.1, or returns the port of the one already running in
	 * this classloader. Sets nothing global: the caller sets http.proxyHost/http.proxyPort.
	 */
	public static synchronized int start() throws IOException {
		if (running == null) {
			BackendServer s = new BackendServer();
			// HttpServer's dispatcher thread inherits daemon-ness from the thread that starts it
			Thread starter = new Thread(s.server::start);
			starter.setDaemon(true);
			starter.start();
			try {
				starter.join();
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
			running = s;
			System.out.println("[backend] stand-in listening on 127.0.0.1:" + s.server.getAddress().getPort());
		}
		return running.server.getAddress().getPort();
	}

	/** Registers a route by the absolute URL the app uses, e.g. "http://papi.shopapp.example/Api/login/Do.ashx". */
	public void route(String url, Handler h) {
		URI u = URI.create(url);
		routes.put(hostKey(u.getHost(), u.getPort()) + u.getPath(), h);
	}

	/** Registers a handler for every request whose host ("host" or "host:port") and path pass the test; tried after exact routes, in order. */
	public void match(BiPredicate<String, String> hostAndPath, Handler h) {
		matchers.add(hostAndPath);
		matchHandlers.add(h);
	}

	/** A reply with "fail":"0". */
	public static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("fail", "0");
		return o;
	}

	/** ok() with one more key. */
	public static JsonObject ok(String key, JsonElement value) {
		JsonObject o = ok();
		o.add(key, value);
		return o;
	}

	public static JsonObject ok(String key, String value) {
		JsonObject o = ok();
		o.addProperty(key, value);
		return o;
	}

	/** A refusal in the papi/lottery style: "fail":"1" with the text under both "mess" and "Desc". */
	public static JsonObject fail(String mess) {
		JsonObject o = new JsonObject();
		o.addProperty("fail", "1");
		o.addProperty("mess", mess);
		o.addProperty("Desc", mess);
		return o;
	}

	/** The last requests the app made (test calls excluded), oldest first. */
	public static List<Recorded> requests() {
		synchronized (recorded) {
			return new ArrayList<Recorded>(recorded);
		}
	}

	static void clearRequests() {
		synchronized (recorded) {
			recorded.clear();
		}
	}

	private static String hostKey(String host, int port) {
		return port == -1 || port == 80 ? host : host + ":" + port;
	}

	private void dispatch(HttpExchange ex) throws IOException {
		Request r = null;
		try {
			r = new Request(ex);
			Handler h = routes.get(r.host + r.path);
			for (int i = 0; h == null && i < matchers.size(); i++) {
				if (matchers.get(i).test(r.host, r.path))
					h = matchHandlers.get(i);
			}
			if (h == null) {
				r.notFound();
			} else {
				h.handle(r);
				if (!r.replied)
					r.send(500, "text/plain; charset=UTF-8", "stand-in handler sent no reply".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Throwable t) {
			StringWriter sw = new StringWriter();
			t.printStackTrace(new PrintWriter(sw));
			System.out.println("[backend] handler error for " + ex.getRequestURI() + ": " + sw);
			if (r != null && !r.replied) {
				JsonObject o = fail("stand-in error: " + t);
				r.send(500, "application/json; charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			if (r != null)
				r.log();
			ex.close();
		}
	}

	/** One recorded request: method, full URL, form fields (body fields; file parts as "file:name:size"). */
	public static final class Recorded {
		public final String method;
		public final String url;
		public final Map<String, String> form;

		Recorded(String method, String url, Map<String, String> form) {
			this.method = method;
			this.url = url;
			this.form = Collections.unmodifiableMap(form);
		}

		@Override
		public String toString() {
			return method + " " + url + " " + form;
		}
	}

	/** An uploaded file part of a multipart body. */
	public static final class Part {
		public final String name;
		public final String filename;
		public final byte[] data;

		Part(String name, String filename, byte[] data) {
			this.name = name;
			this.filename = filename;
			this.data = data;
		}
	}

	/** A parsed request, with the reply helpers. */
	public static final class Request {
		public final HttpExchange exchange;
		public final String method;
		/** "host" or "host:port" when the port is not 80 */
		public final String host;
		public final String path;
		public final String url;
		public final byte[] body;
		public final Map<String, String> query = new LinkedHashMap<String, String>();
		/** url-encoded body fields, or the text fields of a multipart body */
		public final Map<String, String> form = new LinkedHashMap<String, String>();
		public final Map<String, Part> files = new LinkedHashMap<String, Part>();
		private boolean replied;
		private int status;

		Request(HttpExchange ex) throws IOException {
			exchange = ex;
			method = ex.getRequestMethod();
			URI u = ex.getRequestURI();
			if (u.getHost() != null) {
				host = hostKey(u.getHost(), u.getPort());
			} else {
				// called directly rather than as a proxy (e.g. a test's call to 127.0.0.1)
				String h = ex.getRequestHeaders().getFirst("Host");
				host = h == null ? "" : h.replaceAll(":\\d+$", "");
			}
			path = u.getPath() == null || u.getPath().isEmpty() ? "/" : u.getPath();
			url = "http://" + host + path + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery());
			decodeForm(u.getRawQuery(), query);
			body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.toLowerCase().startsWith("multipart/")) {
				parseMultipart(type);
			} else if (body.length > 0 && (type == null || type.toLowerCase().startsWith("application/x-www-form-urlencoded"))) {
				decodeForm(new String(body, StandardCharsets.UTF_8), form);
			}
		}

		/** A form field, else a query parameter, else null. */
		public String param(String name) {
			String v = form.get(name);
			return v != null ? v : query.get(name);
		}

		/** param(name) as an int; -1 when absent or not a number. */
		public int intParam(String name) {
			try {
				return Integer.parseInt(param(name).trim());
			} catch (RuntimeException e) {
				return -1;
			}
		}

		/** The page "index" (1-based) of "pageSize" items of all; none for pageSize 0 or a page past the end. */
		public <T> List<T> page(List<T> all) {
			int index = Math.max(1, intParam("index"));
			int size = Math.max(0, intParam("pageSize"));
			long from = (long) (index - 1) * size;
			if (from >= all.size())
				return Collections.emptyList();
			return all.subList((int) from, (int) Math.min(all.size(), (long) index * size));
		}

		public void json(JsonObject o) throws IOException {
			send(200, "application/json; charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
		}

		public void html(String page) throws IOException {
			send(200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
		}

		public void png(byte[] data) throws IOException {
			send(200, "image/png", data);
		}

		public void bytes(String contentType, byte[] data) throws IOException {
			send(200, contentType, data);
		}

		/** 404: an HTML page for .html/.htm paths, else JSON with fail/mess/Desc. */
		public void notFound() throws IOException {
			String text = "no stand-in route for " + method + " " + url;
			if (path.endsWith(".html") || path.endsWith(".htm")) {
				send(404, "text/html; charset=UTF-8", ("<html><head><title>404</title></head><body><h1>404</h1><p>" + text
						+ "</p></body></html>").getBytes(StandardCharsets.UTF_8));
			} else {
				JsonObject o = fail(text);
				o.addProperty("fail", "404");
				send(404, "application/json; charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
			}
		}

		public void send(int code, String contentType, byte[] data) throws IOException {
			replied = true;
			status = code;
			exchange.getResponseHeaders().set("Content-Type", contentType);
			exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
			if (data.length > 0) {
				OutputStream out = exchange.getResponseBody();
				out.write(data);
				out.close();
			}
		}

		private void log() {
			Map<String, String> fields = new LinkedHashMap<String, String>(form);
			for (Part p : files.values())
				fields.put(p.name, "file:" + p.filename + ":" + p.data.length);
			System.out.println("[backend] " + method + " " + url + " " + fields + " -> " + status
					+ (status == 404 ? " (no route)" : ""));
			if (!path.startsWith(TestApi.PREFIX)) {
				synchronized (recorded) {
					recorded.addLast(new Recorded(method, url, fields));
					while (recorded.size() > KEEP)
						recorded.removeFirst();
				}
			}
		}

		private static void decodeForm(String s, Map<String, String> into) {
			if (s == null || s.isEmpty())
				return;
			for (String pair : s.split("&")) {
				if (pair.isEmpty())
					continue;
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				String v = eq < 0 ? "" : pair.substring(eq + 1);
				into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
			}
		}

		private void parseMultipart(String type) {
			int b = type.indexOf("boundary=");
			if (b < 0)
				return;
			String boundary = type.substring(b + 9).split(";")[0].trim();
			if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1)
				boundary = boundary.substring(1, boundary.length() - 1);
			byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
			int pos = indexOf(body, delim, 0);
			while (pos >= 0) {
				int start = pos + delim.length;
				if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
					break; // closing delimiter
				start = skipCrlf(start);
				int next = indexOf(body, delim, start);
				if (next < 0)
					break;
				int end = next;
				if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n')
					end -= 2;
				int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
				if (headEnd >= 0 && headEnd < end) {
					String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
					byte[] data = new byte[end - (headEnd + 4)];
					System.arraycopy(body, headEnd + 4, data, 0, data.length);
					String name = attr(headers, "name");
					String filename = attr(headers, "filename");
					if (name != null) {
						if (filename != null)
							files.put(name, new Part(name, filename, data));
						else
							form.put(name, new String(data, StandardCharsets.UTF_8));
					}
				}
				pos = next;
			}
		}

		private int skipCrlf(int i) {
			return i + 1 < body.length && body[i] == '\r' && body[i + 1] == '\n' ? i + 2 : i;
		}

		private static String attr(String headers, String key) {
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
			return m.find() ? m.group(1) : null;
		}

		private static int indexOf(byte[] data, byte[] what, int from) {
			outer: for (int i = from; i <= data.length - what.length; i++) {
				for (int j = 0; j < what.length; j++) {
					if (data[i + j] != what[j])
						continue outer;
				}
				return i;
			}
			return -1;
		}

		private static byte[] readAll(InputStream in) throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			return out.toByteArray();
		}
	}
}
