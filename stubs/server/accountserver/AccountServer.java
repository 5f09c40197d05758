/*
 * Plain stand-in for the game platform's account server, a sign-in and billing service that can't
 * be had here; for the tests and the example only. It keeps the accounts it is given, sessions,
 * orders and questions in memory, and answers /index.php and /payment/bank/purchase.php on a free
 * loopback port. start() points the JVM's HTTP proxy at it, so every address the SDK names reaches
 * it. It takes no money: a balance payment always answers unpaid.
 */
package accountserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountServer {

	/** Each {user, type, content, replyer}; the question's id is its place in the list, from 1. */
	public final List<String[]> questions = new ArrayList<String[]>();
	private final Map<String, String[]> accounts = new HashMap<String, String[]>();
	private final Map<String, String> sessions = new HashMap<String, String>();
	private final String[][] feedbackTypes = { { "1", "游戏问题" }, { "2", "充值问题" }, { "3", "账号问题" } };
	private final String homeUrl, bbs;
	private final HttpServer server;
	private int orders;

	/**
	 * @param accounts each {user, password, email, phone, balance}; "" for no email or phone
	 */
	public AccountServer(String homeUrl, String bbs, String[]... accounts) throws IOException {
		this.homeUrl = homeUrl;
		this.bbs = bbs;
		for (String[] account : accounts) {
			this.accounts.put(account[0], new String[] { account[1], account[2], account[3], account[4],
					String.valueOf(10001 + this.accounts.size()) });
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/index.php", this::handle);
		server.createContext("/payment/bank/purchase.php", this::handle);
	}

	public AccountServer start() {
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return this;
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	private static Map<String, String> form(String body) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body == null ? new String[0] : body.split("&")) {
			String[] nameValue = pair.split("=", 2);
			form.put(nameValue[0], nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
		}
		return form;
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] body;
		try {
			body = (exchange.getRequestURI().getPath().endsWith("purchase.php")
					? new JSONObject().put("tn", form(exchange.getRequestURI().getRawQuery()).get("order_no") + System.nanoTime())
					: answer(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))))
					.toString().getBytes(StandardCharsets.UTF_8);
		} catch (JSONException e) {
			throw new IOException(e);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private static JSONObject refuse(String errorCode) throws JSONException {
		return new JSONObject().put("status", "1").put("error_code", errorCode);
	}

	private synchronized JSONObject answer(Map<String, String> f) throws JSONException {
		String c = f.get("c"), t = f.get("t"), u = f.get("u");
		JSONObject reply = new JSONObject().put("status", "0");
		if ("game".equals(c)) {
			return reply.put("homeUrl", homeUrl).put("bbs", bbs);
		}
		if ("comment".equals(c) && "1".equals(t)) {
			JSONArray list = new JSONArray();
			for (String[] type : feedbackTypes) {
				list.put(new JSONObject().put("id", type[0]).put("name", type[1]));
			}
			return reply.put("list", list);
		}
		String[] account = accounts.get(u);
		if (account == null) {
			return refuse("1001");
		}
		if ("login".equals(c) && "1".equals(t)) {
			if (!account[0].equals(f.get("p"))) {
				return refuse("1002");
			}
			sessions.put(u, UUID.randomUUID().toString());
			return reply.put("sessionid", sessions.get(u)).put("uin", account[4])
					.put("email_status", account[1].isEmpty() ? "0" : "1")
					.put("tel_status", account[2].isEmpty() ? "0" : "1");
		}
		if ("member".equals(c)) {
			boolean mismatch = "5".equals(t) ? !account[1].equals(f.get("e")) : "6".equals(t) && !account[2].equals(f.get("p"));
			return mismatch ? refuse("1004") : reply;
		}
		if (f.get("s") == null || !f.get("s").equals(sessions.get(u))) {
			return refuse("1003");
		}
		if ("login".equals(c)) {
			return reply.put("money", account[3]);
		} else if ("order".equals(c)) {
			return reply.put("o", String.valueOf(++orders));
		} else if ("payment".equals(c)) {
			return refuse("1005");
		} else if ("2".equals(t)) {
			questions.add(new String[] { u, f.get("type"), f.get("content"), null });
			return reply;
		} else if ("3".equals(t)) {
			JSONArray list = new JSONArray();
			for (int i = 0; i < questions.size(); i++) {
				if (questions.get(i)[0].equals(u)) {
					list.put(new JSONObject().put("id", String.valueOf(i + 1)).put("content", questions.get(i)[2]));
				}
			}
			return reply.put("list", list);
		}
		int id = f.get("id") == null || !f.get("id").matches("\\d+") ? 0 : Integer.parseInt(f.get("id"));
		if (id < 1 || id > questions.size()) {
			return refuse("1006");
		}
		String[] question = questions.get(id - 1);
		if ("4".equals(t)) {
			return reply.put("content", question[2]);
		}
		question[3] = "5".equals(t) ? u : null;
		return "5".equals(t) ? reply.put("replyer", u) : reply;
	}
}
