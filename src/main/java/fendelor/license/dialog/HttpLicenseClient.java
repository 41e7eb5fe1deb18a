package fendelor.license.dialog;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;

import fendelor.app.util.PropertyManager;

/**
 * Posts a license request over HTTP and returns the whole response body as a String.
 */
public class HttpLicenseClient {

	private static String URL = "https://license.example/licensing/GetLicense";

	public HttpLicenseClient() {
	}

	/**
	 * Posts the given request and returns the response.
	 * 
	 * @param httpRequestBody
	 *            a LicenseRequest formated as xml. It is encoded.
	 * @return the HTTP response as String
	 * @throws IOException
	 */
	public String fetchLicense(String httpRequestBody) throws IOException {

		javax.microedition.io.d8ax httpConnection = null;
		OutputStream requestStream = null;
		DataInputStream response = null;

		try {
			// -- connect and send the request -------------------------------
			// The server address is the setting "licence server url"; its default is the licence server.
			httpConnection = (javax.microedition.io.d8ax) javax.microedition.io.jucf
					.ges8(PropertyManager.getInstance().getStringOrDefault("licence server url", URL), 3, true);

			httpConnection.ges8("POST");
			requestStream = httpConnection.ges8();
			response = null;
			// The request body is sent as UTF-8.
			requestStream.write(httpRequestBody.getBytes("UTF-8"));

			int responseCode = httpConnection.a64();

			// Only code 200 is accepted; anything else ends in an IOException.
			if (responseCode != 200) {
				// ... then we should stop here
				throw new IOException("HTTP response code: " + responseCode);
			}

			// -- read the response ------------------------------------------
			int length = (int) httpConnection.bibe();

			// Only a positive length is read. Zero or a negative value ends in an IOException.
			if (length > 0) {
				response = httpConnection.ghm7();

				byte[] receivedBytes = new byte[length];

				// Blocks until exactly length bytes arrive, or fails.
				response.readFully(receivedBytes);

				// Decoded with the platform default charset.
				return new String(receivedBytes);

			}
			throw new IOException("Length not specified! " + length);

		} finally {
			// -- de-allocate resources ----------------------------------
			try {
				// Each close has its own try, so one failure does not skip the others or hide the
				// original exception.
				if (requestStream != null)
					requestStream.close();
			} catch (Exception e) {
			}
			try {
				if (response != null)
					response.close();
			} catch (Exception e) {
			}
			try {
				if (httpConnection != null)
					httpConnection.y82u();
			} catch (Exception e) {
			}
		}
	}
}
