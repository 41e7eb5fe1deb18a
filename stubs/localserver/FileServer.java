package localserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the outside map servers: the tile server (setting "tile server url", default
 * http://lic.tiles.example/net) and the prepared-maps server (setting "prepared maps url", default
 * https://lic.mapvendor.example/net/preparedmaps/). It serves the files of one folder over
 * HTTP/1.1 on 127.0.0.1: GET and HEAD, Content-Length, 404 for a missing file, and
 * "Range: bytes=N-" (any case) for resumed downloads (206 with Content-Range). Each connection
 * carries one request (Connection: close).
 *
 * Start: java -cp target/classes localserver.FileServer <folder> [port]  (port 0 picks a free one;
 * the bound port is printed).
 */
public class FileServer implements Runnable {

	private final File root;
	private final ServerSocket server;
	private volatile boolean running = true;
	/** When set, the next response is cut after this many body bytes (a broken connection). */
	private volatile long breakAfter = -1;
	/** Requests answered from an offset (206). */
	private volatile int ranges;

	public FileServer(File root, int port) throws IOException {
		this.root = root;
		this.server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(this, "FileServer");
		t.setDaemon(true);
		t.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** Base address, e.g. "http://127.0.0.1:8080". */
	public String getUrl() {
		return "http://127.0.0.1:" + getPort();
	}

	/** Cuts the next response after the given number of body bytes, as a dropped link would. */
	public void breakNextAfter(long bytes) {
		breakAfter = bytes;
	}

	/** How many requests asked for the rest of a file from an offset. */
	public int rangeRequests() {
		return ranges;
	}

	public void stop() {
		running = false;
		try {
			server.close();
		} catch (IOException e) {
		}
	}

	@Override
	public void run() {
		while (running) {
			try {
				Socket s = server.accept();
				try {
					serve(s);
				} finally {
					s.close();
				}
			} catch (IOException e) {
				// closed by stop(), or the client went away
			}
		}
	}

	private void serve(Socket s) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
		String request = in.readLine();
		if (request == null) {
			return;
		}
		long from = -1;
		String line;
		while ((line = in.readLine()) != null && line.length() > 0) {
			int colon = line.indexOf(':');
			if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Range")) {
				String v = line.substring(colon + 1).trim();
				int eq = v.indexOf('=');
				int dash = v.indexOf('-');
				if (eq > 0 && dash > eq && v.substring(0, eq).trim().equalsIgnoreCase("bytes")) {
					from = Long.parseLong(v.substring(eq + 1, dash).trim());
				}
			}
		}
		String[] parts = request.split(" ");
		String method = parts[0];
		String path = parts.length > 1 ? parts[1] : "/";
		int q = path.indexOf('?');
		if (q >= 0) {
			path = path.substring(0, q);
		}
		path = URLDecoder.decode(path, "UTF-8");
		OutputStream out = s.getOutputStream();
		File f = new File(root, path);
		if (path.contains("..") || !f.isFile()) {
			byte[] body = "not found".getBytes(StandardCharsets.ISO_8859_1);
			out.write(("HTTP/1.1 404 Not Found\r\nContent-Length: " + body.length
					+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
			out.write(body);
			out.flush();
			return;
		}
		long size = f.length();
		long start = from >= 0 && from < size ? from : 0;
		if (start > 0) {
			ranges++;
		}
		String head = start > 0
				? "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes " + start + "-" + (size - 1) + "/" + size + "\r\n"
				: "HTTP/1.1 200 OK\r\n";
		out.write((head + "Content-Length: " + (size - start) + "\r\nContent-Type: application/octet-stream\r\nConnection: close\r\n\r\n")
				.getBytes(StandardCharsets.ISO_8859_1));
		if (!method.equals("HEAD")) {
			long limit = breakAfter;
			breakAfter = -1;
			try (InputStream fin = new FileInputStream(f)) {
				fin.skip(start);
				byte[] buf = new byte[8192];
				long sent = 0;
				int n;
				while ((n = fin.read(buf)) > 0) {
					if (limit >= 0 && sent + n > limit) {
						out.write(buf, 0, (int) (limit - sent));
						out.flush();
						s.setSoLinger(true, 0); // reset: the download breaks here
						return;
					}
					out.write(buf, 0, n);
					sent += n;
				}
			}
		}
		out.flush();
	}

	public static void main(String[] args) throws Exception {
		File root = new File(args.length > 0 ? args[0] : ".");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
		FileServer fs = new FileServer(root, port);
		System.out.println("serving " + root.getAbsolutePath() + " on " + fs.getUrl());
		Thread.currentThread().join();
	}
}
