/*
 * Stand-in for the app's server (stubs/server): a small HTTP server on this machine that answers
 * the app's endpoints from its own seed data (Store) and what it is sent. GET paths are
 * /appename/u1/ssNN.aspx?ppN=..., POST paths /appename/m/ssNN.aspx with form fields, images
 * /appename/ssNN/.../name from stubs/server/img. Writes are kept in memory.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
	/** One endpoint: the request's parameters in, the body of the answer out. */
	public interface Route extends Function<Map<String, String>, String> {
	}

	static final Map<String, Route> routes = new HashMap<>();
	static final Pattern ENDPOINT = Pattern.compile("^(ss\\d+)(\\..*)?$");
	static File imageDir = new File(System.getProperty("stub.images", "stubs/server/img"));
	static HttpServer server;

	static {
		DrugRoutes.register();
		MessageRoutes.register();
		HospitalRoutes.register();
		CommunityRoutes.register();
		MemberRoutes.register();
	}

	/** Starts the server on the port unless something already answers there. */
	public static synchronized void ensureStarted(int port) throws IOException {
		try (Socket s = new Socket("127.0.0.1", port)) {
			return;
		} catch (IOException notUp) {
			start(port);
		}
	}

	public static synchronized void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		server.createContext("/", StubServer::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 18089);
		System.out.println("stub server on 127.0.0.1:" + server.getAddress().getPort());
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String[] segments = ex.getRequestURI().getPath().split("/");
			for (int i = 0; i < segments.length; i++) {
				Matcher m = ENDPOINT.matcher(segments[i]);
				if (!m.matches()) {
					continue;
				}
				if (i < segments.length - 1) {
					sendImage(ex, segments[segments.length - 1]);
					return;
				}
				Route route = routes.get(m.group(1));
				if (route == null) {
					break;
				}
				Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
				params.putAll(parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
				String body;
				synchronized (StubServer.class) {
					body = route.apply(params);
				}
				send(ex, 200, body.startsWith("<") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8",
						body.getBytes(StandardCharsets.UTF_8));
				return;
			}
			send(ex, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void sendImage(HttpExchange ex, String name) throws IOException {
		File f = new File(imageDir, name);
		if (!name.contains("..") && f.isFile()) {
			send(ex, 200, "image/png", Files.readAllBytes(f.toPath()));
		} else {
			send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static Map<String, String> parse(String query) {
		Map<String, String> params = new HashMap<>();
		if (query == null || query.isEmpty()) {
			return params;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return params;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	/** The value of a parameter, "" when it was not sent. */
	static String p(Map<String, String> params, String key) {
		String v = params.get(key);
		return v == null ? "" : v;
	}

	static int intParam(Map<String, String> params, String key, int fallback) {
		try {
			return Integer.parseInt(p(params, key).trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}
}
