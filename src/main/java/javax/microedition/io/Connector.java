package javax.microedition.io;

import java.io.IOException;

import javax.microedition.io.nqy2.rm;

/**
 * Opens connections by URL: "file://" (and plain absolute paths) give a FileConnection,
 * "http://" and "https://" an HttpConnection, "socket://host:port" a SocketConnection,
 * "btspp://address:channel" a Bluetooth serial stream and "comm:port;baudrate=n" a serial port.
 * Modes: READ, WRITE, READ_WRITE and 4, a read whose data stream can seek back (files only).
 */
public class Connector {

	public static final int READ = 1;
	public static final int WRITE = 2;
	public static final int READ_WRITE = 3;

	public static Connection open(String name) throws IOException {
		return open(name, READ_WRITE, false);
	}

	public static Connection open(String name, int mode) throws IOException {
		return open(name, mode, false);
	}

	/**
	 * @param timeouts true when the caller wants reads and connects to give up after a while
	 */
	public static Connection open(String name, int mode, boolean timeouts) throws IOException {
		if (name == null)
			throw new IllegalArgumentException("null URL");
		if (name.startsWith("/"))
			return new rm(name, mode);
		int colon = name.indexOf(':');
		if (colon <= 0)
			throw new IllegalArgumentException("Not a URL: " + name);
		String scheme = name.substring(0, colon).toLowerCase();
		String rest = name.substring(colon + 1);
		if (scheme.equals("file"))
			return new rm(name, mode);
		if (scheme.equals("http") || scheme.equals("https"))
			return new d8ax(name, timeouts);
		if (scheme.equals("socket")) {
			String address = rest.startsWith("//") ? rest.substring(2) : rest;
			int port = address.lastIndexOf(':');
			if (port <= 0)
				throw new IllegalArgumentException("No host or port: " + name);
			return new javax.microedition.io.socket.SocketConnection(address.substring(0, port),
					Integer.parseInt(address.substring(port + 1)));
		}
		if (scheme.equals("btspp"))
			return new javax.nqy2.SppConnection(name);
		if (scheme.equals("comm"))
			return new CommConnection(rest);
		throw new IOException("No connection for " + name);
	}
}
