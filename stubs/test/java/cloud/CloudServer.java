/*
 * Stand-in for the game's cloud: a small HTTP server on 127.0.0.1, one GET a call, the reply body
 * being the data. Players, scores, names, used codes and claimed mails live in memory; the
 * notice, gift codes, mails and sales offers come from cloud.properties.
 */
package cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CloudServer implements HttpHandler {
	private final Properties data = new Properties();
	private final HttpServer server;
	private final Map<String, String> players = new HashMap<>();
	private final Map<String, Map<String, JSONObject>> boards = new HashMap<>();
	private final Map<String, String> names = new HashMap<>();
	private final Set<String> used = new HashSet<>();

	public CloudServer(int port) throws IOException {
		try (Reader in = new InputStreamReader(CloudServer.class.getResourceAsStream("/cloud.properties"),
				StandardCharsets.UTF_8)) {
			data.load(in);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			String value = kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
			if (!value.isEmpty()) {
				query.put(kv[0], value);
			}
		}
		String reply;
		try {
			reply = answer(exchange.getRequestURI().getPath().substring(1), query);
		} catch (Exception e) {
			reply = null;
		}
		byte[] body = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The reply body to one call, or null for 404. */
	private String answer(String call, Map<String, String> q) throws Exception {
		String device = q.get("device");
		switch (call) {
		case "signin":
			return device == null ? null : players.computeIfAbsent(device, d -> UUID.randomUUID().toString());
		case "notice":
			return data.getProperty("notice", "");
		case "time":
			return String.valueOf(System.currentTimeMillis());
		case "more":
			return "<html><body>More games</body></html>";
		case "score": {
			if (device == null || !q.containsKey("board") || !q.containsKey("name")) {
				return "FAILURE";
			}
			int score = Integer.parseInt(q.get("score"));
			Map<String, JSONObject> board = boards.computeIfAbsent(q.get("board"), b -> new HashMap<>());
			JSONObject best = board.get(device);
			if (best == null || best.getInt("score") < score) {
				board.put(device, new JSONObject().put("name", q.get("name")).put("score", score));
			}
			return "SUCCESS";
		}
		case "board": {
			if (!q.containsKey("board")) {
				return null;
			}
			List<JSONObject> places = new ArrayList<>(boards.getOrDefault(q.get("board"), new HashMap<>()).values());
			places.sort((a, b) -> b.optInt("score") - a.optInt("score"));
			return slice(new JSONArray(places), q).toString();
		}
		case "name": {
			String name = q.get("name");
			if (device == null || name == null) {
				return "FAILURE";
			}
			if (names.containsKey(name) && !names.get(name).equals(device)) {
				return "DUPLICATE";
			}
			names.values().remove(device);
			names.put(name, device);
			return "SUCCESS";
		}
		case "code":
			return String.valueOf(device != null && Arrays.asList(data.getProperty("codes").split(",")).contains(q.get("code"))
					&& used.add("code " + q.get("code") + " " + device));
		case "mail": {
			if (device == null) {
				return null;
			}
			JSONArray mails = new JSONArray(data.getProperty("mails")), left = new JSONArray();
			for (int i = 0; i < mails.length(); i++) {
				if (!used.contains("mail " + mails.getJSONObject(i).getInt("id") + " " + device)) {
					left.put(mails.get(i));
				}
			}
			return slice(left, q).toString();
		}
		case "claim": {
			JSONArray mails = new JSONArray(data.getProperty("mails"));
			boolean exists = false;
			for (int i = 0; i < mails.length(); i++) {
				exists |= String.valueOf(mails.getJSONObject(i).getInt("id")).equals(q.get("mail"));
			}
			return String.valueOf(device != null && exists && used.add("mail " + q.get("mail") + " " + device));
		}
		case "sales":
			return data.getProperty("sales." + q.get("index"));
		default:
			return null;
		}
	}

	/** Places from..to of the list, both counted from 0 and included. */
	private static JSONArray slice(JSONArray all, Map<String, String> q) throws Exception {
		JSONArray part = new JSONArray();
		int to = Math.min(Integer.parseInt(q.get("to")), all.length() - 1);
		for (int i = Integer.parseInt(q.get("from")); i <= to; i++) {
			part.put(all.get(i));
		}
		return part;
	}
}
