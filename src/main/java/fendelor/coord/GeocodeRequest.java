package fendelor.coord;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * One reverse-geocoding request: fetches the geocoder's XML answer and lets the Geocoder parse
 * its results into the sink.
 */
class GeocodeRequest {
	final Geocoder geocoder;
	final String url;
	final ProviderList sink;

	GeocodeRequest(Geocoder geocoder, String url, ProviderList sink) {
		this.geocoder = geocoder;
		this.url = url;
		this.sink = sink;
	}

	/**
	 * Runs the request on the calling thread; failures reach the caller, and an empty answer adds
	 * nothing.
	 */
	public void execute() {
		byte[] body;
		// Through the app's HTTP connections (as the online place search), which read the
		// answer's header names in any case.
		try {
			HttpConnection conn = (HttpConnection) Connector.open(url, 1, true);
			try {
				if (conn.a64() != 200) {
					throw new java.io.IOException("Failed: " + conn.a64() + " \"" + url + "\"");
				}
				InputStream in = conn.ghm7();
				try {
					body = in.readAllBytes();
				} finally {
					in.close();
				}
			} finally {
				conn.y82u();
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e.toString());
		}
		if (body != null) {
			geocoder.parseXml(new ByteArrayInputStream(body), null, sink);
		}
	}
}
