/*
 * Stand-in for the online reverse-geocoding web service that fendelor.coord.Geocoder asks for
 * automatic track names (GET <geocode url>?latlng=lat,lon..., answer XML GeocodeResponse/result with
 * formatted_address, geometry/location lat and lng, and address_component of type country). It runs
 * on this machine only and names the nearest place of a small place file, one place a line:
 * name;latitude;longitude;country code (lines starting with '#' are skipped). Runs point the
 * setting "geocoder url" at getBaseUrl().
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

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class PlaceNamingService {

	private static final class Place {
		String name, country;
		double lat, lon;
	}

	private final List<Place> places = new ArrayList<>();
	private final HttpServer server;

	/** Reads the place file and starts the service on 127.0.0.1 and the given port (0 picks one). */
	public PlaceNamingService(int port, InputStream placeFile) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(placeFile, StandardCharsets.UTF_8));
		String line;
		while ((line = reader.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split(";");
			Place p = new Place();
			p.name = f[0];
			p.lat = Double.parseDouble(f[1]);
			p.lon = Double.parseDouble(f[2]);
			p.country = f.length > 3 ? f[3] : "";
			places.add(p);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	/** The address of the service, for the setting "geocoder url". */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/maps/api/geocode/xml";
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		double[] at = latlng(exchange.getRequestURI().getRawQuery());
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<GeocodeResponse>\n");
		Place best = null;
		if (at != null) {
			double bestDistance = Double.MAX_VALUE;
			for (Place p : places) {
				double dLat = p.lat - at[0];
				double dLon = (p.lon - at[1]) * Math.cos(Math.toRadians(at[0]));
				double d = dLat * dLat + dLon * dLon;
				if (d < bestDistance) {
					bestDistance = d;
					best = p;
				}
			}
		}
		if (best == null) {
			xml.append(" <status>ZERO_RESULTS</status>\n");
		} else {
			xml.append(" <status>OK</status>\n <result>\n  <type>locality</type>\n")
				.append("  <formatted_address>").append(escape(best.name)).append("</formatted_address>\n")
				.append("  <address_component>\n   <long_name>").append(escape(best.country))
				.append("</long_name>\n   <short_name>").append(escape(best.country))
				.append("</short_name>\n   <type>country</type>\n  </address_component>\n")
				.append("  <geometry>\n   <location>\n    <lat>").append(best.lat).append("</lat>\n    <lng>")
				.append(best.lon).append("</lng>\n   </location>\n  </geometry>\n </result>\n");
		}
		xml.append("</GeocodeResponse>\n");
		byte[] body = xml.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static double[] latlng(String query) {
		if (query == null) {
			return null;
		}
		for (String pair : query.split("&")) {
			if (pair.startsWith("latlng=")) {
				String[] ll = URLDecoder.decode(pair.substring(7), StandardCharsets.UTF_8).split(",");
				try {
					return new double[] { Double.parseDouble(ll[0]), Double.parseDouble(ll[1]) };
				} catch (RuntimeException e) {
					return null;
				}
			}
		}
		return null;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
