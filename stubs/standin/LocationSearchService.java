/*
 * Stand-in for the online place search that fendelor.store.net.NetRecordEnumeration asks
 * (GET <location search url><query>, the query percent-encoded UTF-8; the answer is a line "OK"
 * followed by one line per place: name;(lat;lon)[;type], in ISO-8859-1). It runs on this machine
 * only and searches a small place file, one place a line: name;latitude;longitude[;type] (lines
 * starting with '#' are skipped); a place matches when its name starts with the query, case not
 * minded. Runs point the setting "location search url" at getBaseUrl().
 */
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class LocationSearchService {

	private final List<String[]> places = new ArrayList<>();
	private final HttpServer server;

	/** Reads the place file and starts the service on 127.0.0.1 and the given port (0 picks one). */
	public LocationSearchService(int port, InputStream placeFile) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(placeFile, StandardCharsets.UTF_8));
		String line;
		while ((line = reader.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			places.add(line.split(";"));
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	/** The address of the service, for the setting "location search url" (the query is appended). */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/maps/LocationSearch?key=";
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String raw = exchange.getRequestURI().getRawQuery();
		String query = "";
		if (raw != null && raw.startsWith("key=")) {
			query = URLDecoder.decode(raw.substring(4), StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
		}
		StringBuilder text = new StringBuilder("OK\n");
		for (String[] p : places) {
			if (p.length >= 3 && p[0].toLowerCase(Locale.ROOT).startsWith(query)) {
				text.append(p[0]).append(";(").append(p[1]).append(';').append(p[2]).append(')');
				if (p.length > 3) {
					text.append(';').append(p[3]);
				}
				text.append('\n');
			}
		}
		byte[] body = text.toString().getBytes(StandardCharsets.ISO_8859_1);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=ISO-8859-1");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
