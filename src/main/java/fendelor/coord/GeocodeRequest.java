package fendelor.coord;

import java.io.ByteArrayInputStream;

import fendelor.archive.HttpConnection;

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
		try {
			body = HttpConnection.getInstance().request(url, null, null, null);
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
