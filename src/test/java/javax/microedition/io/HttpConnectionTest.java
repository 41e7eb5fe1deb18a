/*
 * Starts a JDK HttpServer on a free loopback port before each test and stops it after, so every
 * test gets a fresh server. The handler echoes the method, the path and the request body back as
 * one UTF-8 line. It answers 404 for /missing and 200 for any other path. The tests check that
 * GET, POST and an error reply come through Connector with the expected status, length and body.
 */
package javax.microedition.io;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** HTTP requests through Connector against a server on 127.0.0.1. */
public class HttpConnectionTest {

	private HttpServer server;
	private String base;

	@Before
	public void start() throws Exception {
		// Port 0 lets the system pick a free port, and base is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] request = exchange.getRequestBody().readAllBytes();
			String path = exchange.getRequestURI().getPath();
			// The reply is method, space, path, space, body; with an empty body it ends in a
			// space, as in "GET /tour.trk ".
			byte[] reply = (exchange.getRequestMethod() + " " + path + " " + new String(request, StandardCharsets.UTF_8))
					.getBytes(StandardCharsets.UTF_8);
			// Sending the exact length is what lets the client report it through getLength.
			exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void getReadsTheReply() throws Exception {
		HttpConnection con = (HttpConnection) Connector.open(base + "/tour.trk", Connector.READ_WRITE, true);
		con.setRequestMethod(HttpConnection.GET);
		assertEquals(200, con.getResponseCode());
		// "GET /tour.trk " is 3 + 1 + 9 + 1 = 14 bytes.
		assertEquals(14, con.getLength());
		InputStream in = con.openInputStream();
		assertEquals("GET /tour.trk ", new String(in.readAllBytes(), StandardCharsets.UTF_8));
		con.close();
	}

	@Test
	public void postSendsTheBody() throws Exception {
		d8ax con = (d8ax) jucf.ges8(base + "/licensing", 3, true);
		con.ges8("POST");
		OutputStream out = con.ges8();
		out.write("<request/>".getBytes(StandardCharsets.UTF_8));
		assertEquals(200, con.a64());
		// The buffer is sized from bibe, so readFully only succeeds if bibe equals the reply
		// length: "POST /licensing <request/>" is 4 + 1 + 10 + 1 + 10 = 26 bytes.
		byte[] body = new byte[(int) con.bibe()];
		DataInputStream in = con.ghm7();
		in.readFully(body);
		assertEquals("POST /licensing <request/>", new String(body, StandardCharsets.UTF_8));
		con.y82u();
	}

	@Test
	public void errorReplyKeepsItsBody() throws Exception {
		HttpConnection con = (HttpConnection) Connector.open(base + "/missing");
		con.setRequestMethod("GET");
		assertEquals(404, con.getResponseCode());
		// A 404 still delivers the handler's body through openInputStream.
		assertEquals("GET /missing ", new String(con.openInputStream().readAllBytes(), StandardCharsets.UTF_8));
		con.close();
	}
}
