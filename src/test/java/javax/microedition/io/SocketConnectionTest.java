/*
 * Checks a socket connection against a loopback ServerSocket whose helper thread reads one byte
 * and answers with that byte plus one. The test writes 41 and expects 42 back, so the round trip
 * shows both directions work.
 */
package javax.microedition.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/** A "socket://" connection to a server on 127.0.0.1 carries bytes both ways. */
public class SocketConnectionTest {

	@Test
	public void talksToTheServer() throws Exception {
		// Port 0 picks a free port with a backlog of one; try-with-resources closes the server
		// even if an assertion fails.
		try (final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			Thread echo = new Thread() {
				@Override
				public void run() {
					try (Socket s = server.accept()) {
						int b = s.getInputStream().read();
						s.getOutputStream().write(b + 1);
					} catch (Exception e) {
						// the test then fails reading
					}
				}
			};
			echo.start();
			SocketConnection con = (SocketConnection) Connector.open("socket://127.0.0.1:" + server.getLocalPort(),
					Connector.READ_WRITE, true);
			con.setSocketOption((byte) 0, 1);
			con.setSocketOption((byte) 100, 3000);
			assertTrue(con.bibe().contains("127.0.0.1"));
			OutputStream out = con.ges8();
			out.write(41);
			// Flushing pushes the single byte out before the test blocks waiting for the reply.
			out.flush();
			DataInputStream in = con.ghm7();
			assertEquals(42, in.read());
			con.y82u();
			// Waits at most five seconds for the echo thread to end before the server socket is
			// closed.
			echo.join(5000);
		}
	}
}
