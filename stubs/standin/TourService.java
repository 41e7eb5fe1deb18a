/*
 * Stand-in for the online tour service that the tour search asks (fendelor.track.sport.ServiceBinding,
 * setting "tour search url", default SportTypes.demoUrl) and that fendelor.tkaz.sync.TourLoader
 * downloads the chosen tour from. It runs on this machine only and searches one folder of tour
 * files: tours "<name>.trk" (track text: "[track]", two corner lines, key=value lines, "--start--",
 * then one "(lon,lat[,alt[,time]])" line a point) and tour archives "<name>.pk" holding such a text
 * as "tour.trk". A tour's filter values come from its key=value lines: sport (row of the sport in
 * SportTypes.sportTypes), difficulty (1 to 3), surface (1 to 4) and premium (true for tours only
 * premium licences get); its length, duration and start come from its points.
 *
 * Search: GET <tour search url>?version=1&mode=&sort=&duration=&difficulty=&distance=&sports=
 * &premium=&query= (values percent-encoded bytes of ISO-8859-1 text). A tour is listed when it is not
 * longer than distance km and lasts no more than duration hours, has the difficulty, has the surface
 * given as sort (the search form fills sort from its surface list), its sport's bit (1 << sport) is
 * in sports, and is not a premium tour unless premium is true; 0 means any in every filter. Modes 0
 * and 1 search around the position "lat,lon" in query and list the nearest start first, the other
 * modes list the tours whose name holds the query text, by name. The answer:
 * <tours version="1"><tour name=".." path="<file>" url="<download address>" sport=".." lat=".."
 * lon=".."/>...</tours>.
 *
 * Download: GET /tours/<file> answers the tour file with its Content-Length, 404 for one that is
 * not in the folder.
 */
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class TourService {

	/** Answer format the app reads. */
	static final int VERSION = 1;

	private final File folder;
	private final HttpServer server;

	/** Starts the service on 127.0.0.1 and the given port (0 picks a free one) over a folder of tours. */
	public TourService(int port, File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	/** The address to put in the setting "tour search url". */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/app/TourSearch";
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if (path.startsWith("/tours/")) {
				download(exchange, path.substring(7));
			} else {
				search(exchange, parameters(exchange.getRequestURI().getRawQuery()));
			}
		} catch (RuntimeException e) {
			send(exchange, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
		}
	}

	private void download(HttpExchange exchange, String name) throws IOException {
		File file = new File(folder, name);
		if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.equals("..") || !file.isFile()) {
			send(exchange, 404, "text/plain", ("No tour " + name).getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
	}

	private void search(HttpExchange exchange, Map<String, String> p) throws IOException {
		int mode = number(p, "mode");
		int surface = number(p, "sort");
		int hours = number(p, "duration");
		int difficulty = number(p, "difficulty");
		int km = number(p, "distance");
		int sports = number(p, "sports");
		boolean premium = "true".equals(p.get("premium"));
		String query = p.getOrDefault("query", "");
		double[] around = mode == 0 || mode == 1 ? position(query) : null;
		String text = query.toLowerCase(Locale.ROOT);

		List<Tour> found = new ArrayList<>();
		File[] files = folder.listFiles();
		if (files != null) {
			for (File file : files) {
				String name = file.getName();
				if (!file.isFile() || !(name.endsWith(".trk") || name.endsWith(".pk"))) {
					continue;
				}
				Tour tour = read(file);
				if (tour == null
						|| km > 0 && tour.meters > km * 1000.0
						|| hours > 0 && tour.seconds > hours * 3600L
						|| difficulty > 0 && tour.difficulty != difficulty
						|| surface > 0 && tour.surface != surface
						|| sports != 0 && (tour.sport < 0 || tour.sport > 30 || (sports & (1 << tour.sport)) == 0)
						|| tour.premium && !premium
						|| around == null && !tour.name.toLowerCase(Locale.ROOT).contains(text)) {
					continue;
				}
				if (around != null) {
					tour.away = meters(around[0], around[1], tour.lat, tour.lon);
				}
				found.add(tour);
			}
		}
		found.sort(around != null ? Comparator.comparingDouble((Tour t) -> t.away)
				: Comparator.comparing((Tour t) -> t.name.toLowerCase(Locale.ROOT)));

		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/tours/";
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tours version=\"" + VERSION + "\">\n");
		for (Tour t : found) {
			xml.append("<tour name=\"").append(escape(t.name))
					.append("\" path=\"").append(escape(t.file))
					.append("\" url=\"").append(escape(base + encode(t.file)))
					.append("\" sport=\"").append(Math.max(t.sport, 0))
					.append("\" lat=\"").append(t.lat)
					.append("\" lon=\"").append(t.lon).append("\"/>\n");
		}
		xml.append("</tours>\n");
		send(exchange, 200, "text/xml; charset=UTF-8", xml.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** One tour file with the values the search filters by. */
	static class Tour {
		String file, name;
		int sport, difficulty, surface;
		boolean premium;
		double lat, lon, meters, away;
		long seconds;
	}

	/** Reads a tour's key=value lines and points; null for a file that holds no tour with points. */
	static Tour read(File file) throws IOException {
		byte[] data = Files.readAllBytes(file.toPath());
		if (file.getName().endsWith(".pk")) {
			data = archiveEntry(data, ".pk", "tour.trk");
			if (data == null) {
				return null;
			}
		}
		Tour tour = new Tour();
		tour.file = file.getName();
		tour.name = tour.file.substring(0, tour.file.lastIndexOf('.'));
		Map<String, String> keys = new HashMap<>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(data), StandardCharsets.ISO_8859_1));
		int corners = 0;
		boolean body = false;
		int points = 0;
		double lastLat = 0, lastLon = 0;
		long firstTime = 0, lastTime = 0;
		String line;
		while ((line = reader.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith(";") || line.startsWith("[")) {
				continue;
			}
			if (line.startsWith("(")) {
				if (!body) {
					corners++;
					continue;
				}
				String[] c = line.substring(1, line.indexOf(')')).split(",");
				double lon = Double.parseDouble(c[0].trim());
				double lat = Double.parseDouble(c[1].trim());
				long time = c.length > 3 ? Long.parseLong(c[3].trim()) : 0;
				if (points == 0) {
					tour.lat = lat;
					tour.lon = lon;
				} else {
					tour.meters += meters(lastLat, lastLon, lat, lon);
				}
				if (time > 0) {
					if (firstTime == 0) {
						firstTime = time;
					}
					lastTime = time;
				}
				lastLat = lat;
				lastLon = lon;
				points++;
			} else if (line.startsWith("--start--")) {
				body = corners >= 2;
			} else if (!body && line.indexOf('=') > 0) {
				keys.put(line.substring(0, line.indexOf('=')).trim(), line.substring(line.indexOf('=') + 1).trim());
			}
		}
		if (points == 0) {
			return null;
		}
		tour.seconds = lastTime - firstTime;
		tour.sport = integer(keys.get("sport"), 0);
		tour.difficulty = integer(keys.get("difficulty"), 0);
		tour.surface = integer(keys.get("surface"), 0);
		tour.premium = "true".equalsIgnoreCase(keys.get("premium"));
		return tour;
	}

	/**
	 * An entry of a ".pk" archive as fendelor.archive.FileDB finds it: the count and the (hash of the
	 * sub-archive path, offset) pairs of the index, then at that offset the count and the (hash of
	 * the file name, offset after the index, length) triples; names are hashed lowercase.
	 */
	static byte[] archiveEntry(byte[] archive, String subPath, String fileName) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(archive));
		int count = in.readInt();
		long dataStart = 4 + count * 8L;
		long subIndex = -1;
		for (int i = 0; i < count; i++) {
			int hash = in.readInt();
			long offset = in.readInt() & 0xFFFFFFFFL;
			if (hash == subPath.toLowerCase(Locale.ROOT).hashCode()) {
				subIndex = offset;
			}
		}
		if (subIndex < 0) {
			return null;
		}
		in = new DataInputStream(new ByteArrayInputStream(archive, (int) subIndex, archive.length - (int) subIndex));
		count = in.readInt();
		for (int i = 0; i < count; i++) {
			int hash = in.readInt();
			long offset = in.readInt() & 0xFFFFFFFFL;
			int length = in.readInt();
			if (hash == fileName.toLowerCase(Locale.ROOT).hashCode()) {
				int from = (int) (dataStart + offset);
				byte[] entry = new byte[length];
				System.arraycopy(archive, from, entry, 0, length);
				return entry;
			}
		}
		return null;
	}

	/** Great-circle distance in metres. */
	static double meters(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * 6371000.0 * Math.asin(Math.min(1.0, Math.sqrt(a)));
	}

	/** "lat,lon" as the search form writes a position (GeoPoint.format(3)), else null. */
	private static double[] position(String query) {
		String[] c = query.split(",");
		if (c.length != 2) {
			return null;
		}
		try {
			return new double[] { Double.parseDouble(c[0].trim()), Double.parseDouble(c[1].trim()) };
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static Map<String, String> parameters(String raw) {
		Map<String, String> p = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.ISO_8859_1));
				}
			}
		}
		return p;
	}

	private static int number(Map<String, String> p, String name) {
		String v = p.get(name);
		if (v == null || v.isEmpty()) {
			return 0;
		}
		try {
			return Integer.parseInt(v);
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Bad " + name + ": " + v);
		}
	}

	private static int integer(String v, int otherwise) {
		try {
			return v != null ? Integer.parseInt(v) : otherwise;
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private static String encode(String name) {
		StringBuilder sb = new StringBuilder();
		for (byte b : name.getBytes(StandardCharsets.UTF_8)) {
			char c = (char) (b & 0xFF);
			if (c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9' || "-_.~".indexOf(c) >= 0) {
				sb.append(c);
			} else {
				sb.append('%').append(String.format("%02X", (int) c));
			}
		}
		return sb.toString();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
