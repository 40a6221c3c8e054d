package com.galdalia.xiyou.utils;

import android.content.Context;

import com.galdalia.xiyou.data.Constant;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Talks to the game's server over HTTP GET at the addresses the game names, unless the system
 * property "xiyou.server" names another server (scheme, host and port): then every address goes
 * there, keeping its path.
 */
public class HttpUtil {
	/**
	 * Base of addresses built from it, such as Util's version check; the xiyou.server property
	 * still redirects them in get.
	 */
	static final String SERVER = "http://rank.example";

	/**
	 * Asks whether a player name is free. The answer is "use" (free, and now taken by this player),
	 * "repeat" (taken) or "sensitive" (has a banned word); no answer gives "".
	 */
	public static String nameCheck(Context context, String name) {
		try {
			// Trimming drops whitespace or a newline around the word, so callers can compare with
			// "use", "repeat" or "sensitive" exactly.
			return get(Constant.CHECKNAME, "name", name).trim();
		} catch (IOException e) {
			return "";
		}
	}

	/**
	 * Sends the player's name with a score and role to upload (both empty to only ask) and returns
	 * the rank rows the server answers, or null when there is no answer.
	 */
	public static JSONArray getDataFromServer(String url, Context context, String name, String score, String ptype) {
		try {
			// A body that is not a JSON array throws too, so a bad answer and no answer both give
			// null.
			return new JSONArray(get(url, "name", name, "score", score, "ptype", ptype));
		} catch (Exception e) {
			return null;
		}
	}

	/** GETs the url with the given name and value pairs as its query and returns the body. */
	static String get(String url, String... params) throws IOException {
		String server = System.getProperty("xiyou.server");
		StringBuilder query = new StringBuilder(server == null ? url : url.replaceFirst("^[a-z]+://[^/]+", server));
		// params must come in name, value pairs; an odd count reads past the end of the array.
		for (int i = 0; i < params.length; i += 2) {
			// Names go in as given and values are UTF-8 URL-encoded; a null value is sent as an
			// empty one.
			query.append(i == 0 ? '?' : '&').append(params[i]).append('=')
					.append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(query.toString()).openConnection();
		// Connecting and each read wait at most 5 s, so an unreachable server ends in an
		// IOException instead of hanging the caller.
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		try {
			// Any status but 200 becomes an IOException, which callers treat as no answer.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read gives -1 at the end of the body, which ends the loop.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			// Runs on success and on every failure above, so the connection is always released.
			connection.disconnect();
		}
	}
}
