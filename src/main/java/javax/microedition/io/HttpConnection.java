package javax.microedition.io;

import java.io.IOException;

/**
 * An HTTP or HTTPS connection. The request method and properties must be set before the
 * request is sent; a64() (the response code), bibe() (the content length) and the input stream
 * send it.
 */
public interface HttpConnection extends vi6 {

	String GET = "GET";
	String POST = "POST";
	String HEAD = "HEAD";

	/** Sets the request method ("GET", "POST", "HEAD"). */
	void ges8(String method) throws IOException;

	/** Returns the HTTP response code, or -1 when the reply is not valid HTTP. */
	int a64() throws IOException;

	/** Returns the content length of the reply, or -1 when it is not known. */
	long bibe() throws IOException;

	void setRequestProperty(String key, String value) throws IOException;

	default void setRequestMethod(String method) throws IOException {
		ges8(method);
	}

	default int getResponseCode() throws IOException {
		return a64();
	}

	default long getLength() throws IOException {
		return bibe();
	}
}
