/*
 * File task that reads only the first line of the source and reports its finding through the
 * shared types array, which the caller keeps and reads afterward.
 */
package fendelor.apps.navBrowser;

import java.io.InputStream;
import java.io.OutputStream;
import fendelor.archive.FileTask;
import fendelor.archive.LineReader;

/**
 * Marks the file as GPX unless its first line contains "[track]".
 */
class GpxTypeDetector extends FileTask {
		final FileReceiver browser;
		final String[] types;
		GpxTypeDetector(final FileReceiver navBrowser,String uri, final String[] types) {
			super(uri);
			browser = navBrowser;
			this.types = types;
		}
		

		protected void transferData(InputStream in, OutputStream out, Object option) {
			LineReader reader = new LineReader(in);
			// The header is trimmed before the test, and slot 0 is left as given when "[track]" is
			// present.
			String header = reader.readLine().trim();
			if (!header.contains("[track]")) {
				types[0] = ".gpx";
			}
			
		}
	}
