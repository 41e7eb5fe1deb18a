package fendelor.archive;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

import fendelor.app.util.Logger;
import fendelor.app.util.ConfigTable;
import fendelor.app.util.StringUtil;

/**
 * Light weight HTTP client on top of a plain socket connection.
 * It differs from the j2me http implementation as it keeps the connection
 * alive between requests (HTTP keep-alive).
 *
 * re-establishing the connection is done by calling close() or reset();
 * The next call to request will go automatically through a new connection
 */
public class HttpConnection {
	public static HttpConnection instance;

	/** The current socket instance, no matter if open or not! */
	private SocketConnection socket;

	/** current input stream, or null */
	private DataInputStream input;

	/** current output stream or null */
	private OutputStream output;

	/** The host which is connected to */
	private String host;

	/** The port in use */
	private int port = 8080;

	/**
	 * Setting this aborts the current body read; doRequest clears it before each request.
	 */
	public static boolean cancelled;
	private ProgressListener progressListener;

	/** the session key, cleared by reset() */
	private static String sessionKey;
	private String[] extraHeaders = new String[4];
	private String[] responseHeaders = new String[4];

	static StringBuffer debugLog = new StringBuffer();

	/**
	 * Sends a GET request (post data null) or a POST request, retrying once after a failure.
	 *
	 * @return the response body, or null when both attempts failed
	 * @throws Exception when cancelled or when the server answered with a status other than 200
	 */

	public synchronized byte[] request(String fullUrl, byte[] when_postDataNullForGet, String[] extraHeaders, final TargetHolder holder) throws Exception
	{
		byte[] retVal = null;

		// Any other failure closes the socket, so the second try reconnects; after two failures
		// null is returned.
		for (int i = 0; i < 2; i++)
		{
			try
			{
				return doRequest(fullUrl,when_postDataNullForGet,extraHeaders,holder);
			}
			catch (InterruptedException e)
			{
				// A cancelled read leaves the stream mid-body, so it is closed before rethrowing.
				close();
				throw e;
			}
			catch (HttpStatusException ex)
			{
				// A status error keeps the connection open, since the response head was fully
				// read.
				throw ex;
			}
			catch(Exception e)
			{
				close();
			}
		}
		return retVal;
	}

	public void setProgressListener (ProgressListener listener)
	{
		progressListener = listener;
	}

	/**
	 * @return the shared HttpConnection, created on first use
	 */
	public static HttpConnection getInstance ()
	{
		if (instance == null)
		{
			instance = new HttpConnection();
		}
		return instance;
	}

	/**
	 * closes the connection and forces next call to request to reopen a new connection,
	 * also clears the session key
	 */
	public static void reset ()
	{
		if (instance != null)
		{
			// Dropping the instance makes the next getInstance build a new one with no host.
			instance.close();
			instance = null;
		}
		sessionKey = null;
	}

	private byte[] readBlock (final InputStream stream, final int size)
			throws Exception
	{
		byte ret[] = null;
		if (stream != null)
		{
			if (size < 0)
				throw new IOException("invalid block size " + size);

			// Reads go through at most 8192 bytes at a time; a size of 0 returns an empty array.
			final ByteArrayOutputStream collected = new ByteArrayOutputStream(Math.min(size, 8192));
			final byte b[] = new byte[Math.min(size, 8192)];
			int current = 0;
			// One report step is 1% of size, e.g. size 5000 gives 50, so 1000 bytes read is
			// progress 20.
			int reportIndex = size / 100;
			if (reportIndex <= 0)
				reportIndex = 1;
			int lastProgress = 0;
			// Capping each read at a tenth of the block yields several progress updates; below 10
			// bytes there is no cap.
			final int MAX_BLOCK = size / 10;
			int readwaiting = 0;

			while (!cancelled && current < size)
			{
				int val = 0;
				int readLen = size - current;
				if (MAX_BLOCK > 0 && readLen > MAX_BLOCK)
				readLen = MAX_BLOCK;
				if (readLen > b.length)
				readLen = b.length;
				val = stream.read(b, 0, readLen);

				if (val < 0)
				throw new EOFException("count err");

				collected.write(b, 0, val);
				current += val;

				final int progressIndex = current / reportIndex;
				// Listeners hear only every fifth step, not every read.
				if (progressIndex >= lastProgress + 5)
				{
					lastProgress = progressIndex;
					if (progressListener != null)
					progressListener.setProgress(lastProgress);
				}

				// Zero-byte reads do not end the loop; more than 1000 of them abort it.
				if (val == 0)
				readwaiting++;
				
				if (readwaiting > 1000)
				{
					if (progressListener != null)
					progressListener.setProgress(0);
					
					final String msg = "readBlockFromStream - Ermergeny exit, read 0 bytes to often!";
					throw new Exception(msg);
				}

			}
			if (progressListener != null)
			progressListener.setProgress(100);

			// The flag is cleared here so the next request starts uncancelled.
			if (cancelled)
			{
				cancelled = false;
				throw new InterruptedException();
			}
			ret = collected.toByteArray();
		}
		return ret;
	}

	/**
	 * @param fullUrl
	 *           full or only last part of the url to be requested use "" for an empty url
	 * @param postData
	 *           when null then get request, otherwise post request with these data.
	 * @param holder
	 *           receives the response headers, may be null
	 * @return the response body
	 * @throws Exception
	 *           when the request failed
	 */
	private synchronized byte[] doRequest (final String fullUrl, final byte[] postData, final String[] extraHeaders,
			TargetHolder holder) throws Exception
	{
		cancelled = false;
		// One-element array used as an out parameter for Content-Length.
		final int[] contentLength = new int[1];
		// Without a caller holder the headers still need a place, because the body reader checks
		// Transfer-Encoding.
		final TargetHolder responseHeaders = holder != null ? holder : new TargetHolder();
		final DataInputStream in = sendAndOpen(fullUrl, postData, extraHeaders, contentLength, responseHeaders);
		return readResponseBody(in, contentLength[0], responseHeaders.target);
	}

	private byte[] readResponseBody (final InputStream in, final int contentLength, final ConfigTable responseHeaders)
			throws Exception
	{
		if (in == null)
			return null;

		final String transfeStr = responseHeaders.getString("Transfer-Encoding").toLowerCase();
		// Each chunk starts with a hex size line, e.g. "1a" is 26 bytes; size 0 ends the body.
		if (transfeStr.equals("chunked"))
		{
			final ByteArrayOutputStream b = new ByteArrayOutputStream();

			while (!cancelled)
			{
				final String chunkHeader = readLine(in);
				final int chunkLen = StringUtil.parseHex(chunkHeader);

				if (chunkLen == 0)
				{
					// Trailer lines up to the closing empty line end the body.
					while (readLine(in).length() != 0)
						;
					break;
				}

				final byte[] chunk = readBlock(in, chunkLen);
				b.write(chunk, 0, chunk.length);

				// Chunk data is followed by a CRLF that must be consumed before the next size
				// line.
				if (!cancelled)
					readLine(in);	// empty line at end of block
			}
			if (cancelled)
			{
				cancelled = false;
				throw new InterruptedException();
			}
			return b.toByteArray();
		}
		return readBlock(in, contentLength);
	}

	private synchronized DataInputStream sendAndOpen (final String fullUrl, final byte[] postData,
			final String[] extraHeaders, final int[] ret_contentLength, final TargetHolder target) throws Exception
	{
		String url = fullUrl;

		// An absolute URL switches host and port; a relative path reuses the last host.
		if (url.startsWith("http://"))
		{
			final String[] res = splitUrl(url);
			updateHost(res[0]);
			url = res[1];
		}

		if (host == null)
			throw new Exception("No Host specified, either pass a fully http url, or specify a server during construction!");

		final OutputStream out = getOutputStream();
		DataInputStream in = getInputStream();

		// Both streams are null when the socket could not be opened; the caller then gets null.
		if (out != null && in != null)
		{
			writeRequest(out, host, url, extraHeaders, postData);

			final ConfigTable entry = readResponse(in);

			if (target != null)
				target.target = entry;

			final int content_length = entry.getInt("Content-Length");

			String feedbackUrl = (String) entry.get("FeedbackUrl");

			// The request echoes its path in a FeedbackUrl header; a response naming another path
			// is rejected.
			if (feedbackUrl != null && feedbackUrl.length() > 0 && !url.equals(feedbackUrl))
				throw new Exception("FeedbackUrl check failed: requested URL: " + "\"" + url + "\" got-feedback: \"" + feedbackUrl + "\"!");

			if (!entry.get("responsecode").equals("200"))
			{
				// Reads the rest of the body before throwing so the connection stays usable.
				readResponseBody(in, content_length, entry);
				throw new HttpStatusException (entry.getInt("responsecode"), "Failed: " + entry.get("responsecode") + " " + entry.get("responseinfo") + " \"" + host + url + "\"");
			}

			if (ret_contentLength == null || ret_contentLength.length != 1)
				throw new Exception("ret_contentLength must not be null and size must be 1!");

			ret_contentLength[0] = content_length;
		} else
		{
			in = null;
		}

		return in;
	}

	/**
	 * Close errors are ignored; nulling the fields makes the next request open a new socket.
	 */
	public synchronized void close ()
	{
		if (input != null)
		try
		{
			input.close();
		} catch (final Exception e)
		{}
		if (output != null)
		try
		{
			output.close();
		} catch (final Exception e)
		{}
		if (socket != null)
		try
		{
			socket.y82u();
		} catch (final Exception e)
		{}
		output = null;
		input = null;
		socket = null;

	}

	private DataInputStream getInputStream () throws IOException
	{
		if (input == null)
		{
			connect();
			if (socket != null)
			input = socket.ghm7();
		}
		return input;
	}

	private OutputStream getOutputStream () throws IOException
	{
		if (output == null)
		{
			connect();
			if (socket != null)
			output = socket.ges8();
		}
		return output;
	}

	private synchronized SocketConnection connect ()
	{
		if (socket == null)
		try
		{
			// On failure the error is only logged and socket stays null.
			socket = (SocketConnection) Connector.open("socket://" + host + ":" + port, Connector.READ_WRITE, true);
			if (socket != null)
			socket.setSocketOption((byte) 100, 3000);
		} catch (final Exception e)
		{
			Logger.logException("Socket Err", e);
		}

		return socket;
	}

	private boolean updateHost (String newHost)
	{
		// A host without ":" means port 80, e.g. "host:8081" gives port 8081 and host "host".
		int newPort = 80;
		boolean changes = false;

		final int idx = newHost.indexOf(":");
		if (idx >= 0)
		{
			newPort = Integer.valueOf(newHost.substring(idx + 1)).intValue();
			newHost = newHost.substring(0, idx);
		}

		if (port != newPort)
		{
			port = newPort;
			changes = true;
		}

		if (host == null || !host.equals(newHost))
		{
			host = newHost;
			changes = true;
		}

		// Any change of host or port drops the open socket so the next connect uses the new
		// address.
		if (changes)
		close();

		return changes;
	}

	/**
	 *
	 * @param url
	 *           an url starting with http://
	 * @return returns an array with host and rest (url) of given url. uses http:// prefix to find the host end.
	 * @throws Exception
	 *           when the url does not start with http:// or contains no host
	 */
	private static String[] splitUrl (final String url) throws Exception
	{
		if (!url.startsWith("http://"))
		throw new Exception("Unkown protcol, must start with http://!");

		String[] ret_hostUrlPair = null;

		final int idx = url.indexOf("/", 7);
		if (idx > 0)
		ret_hostUrlPair = new String[] { url.substring(7, idx).toLowerCase(), url.substring(idx) };
		else
		throw new Exception("Could not extract host from url \"" + url + "\"");

		return ret_hostUrlPair;
	}

	private static void writeRequest (final OutputStream out, final String host, final String url, final String[] extraHeaders,
			final byte[] postData) throws IOException
	{
		final StringBuffer b = new StringBuffer();
		if (postData == null)
		b.append("GET ");
		else
		b.append("POST ");

		b.append(url);
		b.append(" HTTP/1.1\r\n");
		b.append("Host: ");
		b.append(host);
		b.append("\r\n");

		// Only POST sends Content-Length; the body follows the blank line that ends the header.
		if (postData != null)
		{
			b.append("Content-Length: ");
			b.append(String.valueOf(postData.length));
			b.append("\r\n");
		}

		// Each entry must be a complete "Name: value" header line.
		if (extraHeaders != null)
		for (int i = 0; i < extraHeaders.length; i++)
		{
			b.append(extraHeaders[i]);
			b.append("\r\n");
		}

		b.append("User-agent: ape\r\n");
		b.append("Accept: text/html, image/png, image/jpeg, image/gif, */*;q=0.1\r\n");
		b.append("Connection: keep-alive\r\n");
		b.append("FeedbackUrl: ");
		b.append(url);
		b.append("\r\n");
		b.append("\r\n");

		final byte[] buf = b.toString().getBytes();

		out.write(buf);

		if (postData != null)
		out.write(postData);

		out.flush();
	}

	/**
	 * read one response line, end of line is \r\n
	 *
	 * @param res
	 *           the stream to read from
	 * @return the line without line end characters
	 * @throws Exception
	 *           when reading fails or no line end is found within 1000 bytes
	 */
	private String readLine (final InputStream res) throws Exception
	{
		final StringBuffer b = new StringBuffer();
		char lastChar = ' ';

		int c;
		// A line ends only at CR LF; every CR is dropped, and a bare LF is dropped without ending
		// the line. End of stream returns what was read.
		for (int i = 1000; (c = res.read()) >= 0; i--)
		{
			final char currentChar = (char) c;
			if (currentChar == '\n')
			{
				if (lastChar == '\r')
				break;
			} else if (currentChar != (char) 13)
			b.append(currentChar);

			if (i < 0)
			throw new Exception("No valid header line found within 1000 bytes.");

			lastChar = currentChar;
		}

		return b.toString();
	}

	private ConfigTable readResponse (final InputStream res) throws Exception
	{
		final ConfigTable retVal = new ConfigTable ();

		int mode = 0;
		final String line = readLine (res);

		if (line.startsWith("HTTP/1.1"))
		mode = 11;
		else if (line.startsWith("HTTP/1.0"))
		mode = 10;

		if (mode == 0)
			throw new Exception("Response does not start with HTTP/1.X: \"" + line + "\" EE:" + debugLog);

		// Status line "HTTP/1.1 404 Not Found" gives code 404 from characters 9 to 11 and info
		// "Not Found" from 13 on.
		final int code = Integer.valueOf(line.substring(9, 12)).intValue();
		final String codeInfo = line.length() > 13 ? line.substring(13) : "";

		retVal.put("responsecode", String.valueOf(code));
		retVal.put("responseinfo", codeInfo);
		retVal.put("httpversion", String.valueOf(mode));

		String hdrLine;
		// Header lines run until the empty line; values are trimmed, names kept as sent.
		for (; (hdrLine = readLine(res)) != null && hdrLine.length() != 0;)
		{
			final int sep = hdrLine.indexOf(":");
			retVal.put(hdrLine.substring(0, sep), hdrLine.substring(sep + 1).trim());
		}

		return retVal;
	}
}
