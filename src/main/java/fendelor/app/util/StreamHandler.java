/*
 * FileTask for a URL whose transferData ignores the output stream and attachment and hands the
 * input stream to the owner's lineHandler.
 */
package fendelor.app.util;

import java.io.InputStream;
import java.io.OutputStream;

class StreamHandler extends fendelor.archive.FileTask {

	StreamHandler(CommandHost o, String url) {
		super(url);
		owner = o;
	}
	@Override
	protected void transferData(InputStream in, OutputStream out, Object attach) {
		owner.lineHandler(in);
	}
	private final CommandHost owner;
}
