/*
 * Runnable that requests the usage-counter address, read from properties with a built-in default,
 * using method "GET" and obtains the response stream without reading it. Any exception is
 * swallowed. The finally block closes the stream and calls y82u on the connection, each in its own
 * try, so that one failure cannot skip the other.
 */
package fendelor.apps.navBrowser;

import java.io.InputStream;

import javax.microedition.io.d8ax;
import javax.microedition.io.jucf;

/**
 * Calls the usage counter page once.
 */
class CounterPing implements Runnable {
		final ImportCallback owner;

		CounterPing(ImportCallback navBrowser2) {
			owner = navBrowser2;
		}

		public void run() {
			d8ax connection = null;
			InputStream stream = null;
			try {
				connection = (d8ax) jucf
						.ges8(fendelor.app.util.PropertyManager.getInstance().getStringOrDefault("usage counter url", "http://counter.example/app/ncount.jsp?count"));

				connection.ges8("GET");
				stream = connection.ilgi();
				connection.a64();
			} catch (Exception ioe) {
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (Exception e) {
					}
				}
				if (connection != null) {
					try {
						connection.y82u();
					} catch (Exception e) {
					}
				}
			}
		}
	}
