/*
 * Stand-in for the licence server that fendelor.license.dialog.HttpLicenseClient posts its
 * licence requests to (setting "licence server url", default
 * https://license.example/licensing/GetLicense; POST of an XML LicenseRequest, answer an XML dialog
 * document). It runs on this machine only and refuses every request: the answer carries the
 * property "error", the property "last" = "true" and one dialog that shows the refusal. It never
 * sends a licence.
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class LicenseServer {

	/** The text of the refusal, shown by the dialog the answer carries. */
	public static final String REFUSAL = "Licence refused: this server grants no licences.";

	private final HttpServer server;

	/** The number of requests answered so far. */
	private volatile int requests;

	/** The body of the last request. */
	private volatile String lastRequest;

	/** Starts the server on 127.0.0.1 and the given port (0 picks a free one). */
	public LicenseServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	/** The address to put in the setting "licence server url". */
	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/licensing/GetLicense";
	}

	public int getRequestCount() {
		return requests;
	}

	public String getLastRequest() {
		return lastRequest;
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		try (InputStream in = exchange.getRequestBody()) {
			lastRequest = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		requests++;
		byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<licenseresponse>"
				+ "<property name=\"error\" value=\"refused\"/>"
				+ "<property name=\"last\" value=\"true\"/>"
				+ "<dialog id=\"refused\" title=\"Licence\"><text text=\"" + REFUSAL + "\"/></dialog>"
				+ "</licenseresponse>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
