package rankserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's server (not rebuilt): the player-name check, the top-ten rank list with
 * score upload and the newest version, at the paths the game asks for. It keeps every name and
 * best score it is sent in memory. Start: java -cp target/classes rankserver.RankServer PORT
 * [NEWEST_VERSION]; the newest version defaults to the app's versionCode (1), so no message shows.
 */
public class RankServer {
	private static final String[] SENSITIVE = { "admin", "gm", "fuck", "管理员", "客服", "官方" };
	/** Best score and role per name, in the order the names were taken. */
	private final Map<String, int[]> players = new LinkedHashMap<String, int[]>();
	private final int newest;

	private RankServer(int newest) {
		this.newest = newest;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 1);
	}

	/** Serves on 127.0.0.1 at the port (0 picks a free one) until stopped. */
	public static HttpServer start(int port, int newest) throws IOException {
		final RankServer server = new RankServer(newest);
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", exchange -> server.answer(exchange));
		http.start();
		return http;
	}

	private void answer(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		String path = exchange.getRequestURI().getPath(), body;
		if (path.endsWith("/top10/checkname.jsp")) {
			body = nameCheck(query.get("name"));
		} else if (path.endsWith("/top10/notify.jsp")) {
			body = rank(query.get("name"), query.get("score"), query.get("ptype"));
		} else if (path.endsWith("/version.jsp")) {
			body = String.valueOf(newest);
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** "sensitive" for a banned word or a sign that is no letter or digit, "repeat" for a taken name, else takes it: "use". */
	synchronized String nameCheck(String name) {
		for (String word : SENSITIVE) {
			if (name.toLowerCase().contains(word)) {
				return "sensitive";
			}
		}
		if (!name.matches("[\\p{L}\\p{N}_]+")) {
			return "sensitive";
		}
		if (players.containsKey(name)) {
			return "repeat";
		}
		players.put(name, new int[] { 0, 0 });
		return "use";
	}

	/**
	 * Keeps the score and role when above the name's best (no score only asks), then answers the
	 * top ten rows {id (place), name, score, ptype}, the name's own row when it is placed lower, and
	 * a last element with the number of players, which the game does not show.
	 */
	synchronized String rank(String name, String score, String ptype) {
		if (name != null && score != null && score.length() > 0) {
			int[] best = players.get(name);
			if (best == null) {
				players.put(name, best = new int[] { 0, 0 });
			}
			if (Integer.parseInt(score) > best[0]) {
				best[0] = Integer.parseInt(score);
				best[1] = ptype == null || ptype.length() == 0 ? 0 : Integer.parseInt(ptype);
			}
		}
		List<Map.Entry<String, int[]>> order = new ArrayList<Map.Entry<String, int[]>>(players.entrySet());
		order.sort((a, b) -> b.getValue()[0] - a.getValue()[0]);
		StringBuilder json = new StringBuilder("[");
		for (int i = 0; i < order.size(); i++) {
			Map.Entry<String, int[]> row = order.get(i);
			if (i < 10 || row.getKey().equals(name)) {
				json.append("{\"id\":").append(i + 1).append(",\"name\":\"").append(row.getKey().replace("\\", "\\\\").replace("\"", "\\\""))
						.append("\",\"score\":").append(row.getValue()[0]).append(",\"ptype\":").append(row.getValue()[1]).append("},");
			}
		}
		return json.append("{\"count\":").append(order.size()).append("}]").toString();
	}
}
