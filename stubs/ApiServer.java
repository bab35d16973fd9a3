// Stand-in for the app's own server, which cannot be had here: a small HTTPS server that answers the
// app's POST requests from the plain data files in stubs/data, which a run may edit.
//   setup.php   -> data/setup.json (versioncode, updatedon, updatelink, updatenotice)
//   setting.php -> data/setting.json (telegramlink)
//   a request with the form params table1 and table2 -> {"Table 1": data/<table1>.json, "Table 2": data/<table2>.json}
// Usage: java stubs/ApiServer.java KEYSTORE.p12 PASSWORD [PORT]   (serves on 127.0.0.1, port 443 by default)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {

	static final Path DATA = Path.of(System.getProperty("stubs.data", "stubs/data"));

	public static void main(String[] args) throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(args[0])) {
			keys.load(in, args[1].toCharArray());
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, args[1].toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(factory.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", args.length > 2 ? Integer.parseInt(args[2]) : 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/", ApiServer::answer);
		server.start();
		System.out.println("ApiServer: serving " + DATA + " on " + server.getAddress());
	}

	static void answer(HttpExchange exchange) throws IOException {
		Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String path = exchange.getRequestURI().getPath();
		String body = null;
		String what;
		if (path.endsWith("/setup.php") || path.endsWith("/setting.php")) {
			what = path.substring(path.lastIndexOf('/') + 1);
			body = read(what.replace(".php", ""));
		}
		else if (form.containsKey("table1") && form.containsKey("table2")) {
			what = "tables " + form.get("table1") + ", " + form.get("table2") + " for " + form.get("email");
			String table1 = read(form.get("table1"));
			String table2 = read(form.get("table2"));
			if (table1 != null && table2 != null) {
				body = "{\"Table 1\": " + table1 + ", \"Table 2\": " + table2 + "}";
			}
		}
		else {
			what = "an unknown request";
		}
		System.out.println("ApiServer: " + exchange.getRequestMethod() + " " + what + (body == null ? " -> 404" : ""));
		byte[] bytes = (body == null ? "{}" : body).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	// A record or table is the file data/NAME.json; names are plain words, so no path leaves data/.
	static String read(String name) throws IOException {
		if (name == null || !name.matches("\\w+") || !Files.isRegularFile(DATA.resolve(name + ".json"))) {
			return null;
		}
		return Files.readString(DATA.resolve(name + ".json"));
	}

	static Map<String, String> form(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}
}
