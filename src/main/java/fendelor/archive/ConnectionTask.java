/*
 * A file task whose transfer hands the url and input stream to a new ConnectionWorker and executes
 * it.
 */
package fendelor.archive;

import java.io.InputStream;
import java.io.OutputStream;

class ConnectionTask extends FileTask {
	final String url;

	ConnectionTask(String filename, String url) {
		super(filename);
		this.url = url;
	}

	@Override
	protected void transferData(InputStream in, OutputStream out, Object user_data) {
		new ConnectionWorker(this, url, 3, in).execute();
	}

}
