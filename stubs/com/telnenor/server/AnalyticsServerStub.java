/*
 * Stand-in for the analytics server, which can't be had here: a small HTTP server on the loopback
 * address with the five endpoints that com.telnenor.analytics posts to. It keeps every post it
 * receives (the JSON bodies, and each uploaded file and its model part) for the run to read back,
 * and answers as the library expects. Registration decides whether a device may use the app, so
 * this stand-in always refuses it.
 */
package com.telnenor.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telnenor.analytics.constant.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsServerStub {

	/** Registration is always refused with this code. */
	public static final int REFUSED = 601;

	/** One post as it arrived: for an upload, the model part and the file saved from it. */
	public static class Post {
		public final String path;
		public final String body;
		public final File file;

		Post(String path, String body, File file) {
			this.path = path;
			this.body = body;
			this.file = file;
		}

		public JSONObject json() throws JSONException {
			return new JSONObject(body);
		}

		@Override
		public String toString() {
			return path + (file == null ? "" : " file=" + file) + " " + body;
		}
	}

	private final HttpServer server;
	private final File uploadDir;
	private final List<Post> received = new ArrayList<Post>();

	private AnalyticsServerStub(int port, File uploadDir) throws IOException {
		this.uploadDir = uploadDir;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/api/register", exchange -> {
			keep(exchange, readBody(exchange), null);
			answer(exchange, 200, code(REFUSED));
		});
		server.createContext("/api/event", exchange -> keyed(exchange, "AppKey"));
		server.createContext("/api/preference", exchange -> keyed(exchange, "AppKey"));
		server.createContext("/api/error", exchange -> keyed(exchange, "APPKEY"));
		server.createContext("/api/upload", this::upload);
	}

	/** Starts the server on the port of the library's server URL, keeping uploads in uploadDir. */
	public static AnalyticsServerStub start(File uploadDir) throws IOException {
		URI url = URI.create(Constants.SERVER_URL);
		AnalyticsServerStub stub = new AnalyticsServerStub(url.getPort(), uploadDir);
		stub.server.start();
		return stub;
	}

	public void stop() {
		server.stop(0);
	}

	/** The posts received on that path ("/api/event" and so on), oldest first. */
	public List<Post> received(String path) {
		List<Post> posts = new ArrayList<Post>();
		synchronized (received) {
			for (Post post : received) {
				if (post.path.equals(path)) {
					posts.add(post);
				}
			}
		}
		return posts;
	}

	public List<Post> received() {
		synchronized (received) {
			return new ArrayList<Post>(received);
		}
	}

	private void keep(HttpExchange exchange, String body, File file) {
		synchronized (received) {
			received.add(new Post(exchange.getRequestURI().getPath(), body, file));
		}
	}

	/** CODE 200 to a post that carries an app key under keyName, 600 to one without. */
	private void keyed(HttpExchange exchange, String keyName) throws IOException {
		String body = readBody(exchange);
		keep(exchange, body, null);
		String key;
		try {
			key = new JSONObject(body).optString(keyName);
		} catch (JSONException e) {
			answer(exchange, 400, "not JSON");
			return;
		}
		answer(exchange, 200, code(key.isEmpty() ? 600 : 200));
	}

	/** A multipart post of a "file" part and a "model" part whose model holds the app key. */
	private void upload(HttpExchange exchange) throws IOException {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] body = readAll(exchange.getRequestBody());
		String model = null;
		File file = null;
		int at = type == null ? -1 : type.indexOf("boundary=");
		if (at >= 0) {
			String delimiter = "--" + type.substring(at + 9).split(";")[0].trim();
			// ISO-8859-1 maps each byte to one char, so the file's bytes come back unchanged.
			String text = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
				int headerEnd = part.indexOf("\r\n\r\n");
				if (headerEnd < 0) {
					continue;
				}
				String headers = part.substring(0, headerEnd);
				String content = part.substring(headerEnd + 4, part.lastIndexOf("\r\n"));
				if (headers.contains("name=\"model\"")) {
					model = new String(content.getBytes(StandardCharsets.ISO_8859_1),
							StandardCharsets.UTF_8);
				} else if (headers.contains("name=\"file\"")) {
					String name = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
					file = new File(uploadDir, new File(name).getName());
					Files.write(file.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
				}
			}
		}
		keep(exchange, model, file);
		String key = "";
		try {
			key = new JSONObject(model).getJSONObject("model").optString("AppKey");
		} catch (JSONException | NullPointerException e) {
			// no model part, or not JSON: refused below
		}
		if (file == null || key.isEmpty()) {
			answer(exchange, 400, "Upload refused: a file and an app key are needed");
		} else {
			answer(exchange, 200, "Uploaded " + file.getName() + " (" + file.length() + " bytes)");
		}
	}

	private static String code(int code) {
		return "{\"CODE\":" + code + "}";
	}

	private static String readBody(HttpExchange exchange) throws IOException {
		return new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void answer(HttpExchange exchange, int status, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type",
				text.startsWith("{") ? "application/json" : "text/plain");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
