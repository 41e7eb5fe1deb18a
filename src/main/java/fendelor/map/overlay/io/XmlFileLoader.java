/*
 * A file task that passes the opened file's stream to OeamtcLayer.parse3, which parses it and
 * builds the layer's features.
 */
package fendelor.map.overlay.io;

import java.io.InputStream;
import java.io.OutputStream;

import fendelor.archive.FileTask;

class XmlFileLoader extends FileTask {

	final OeamtcLayer layer;
	
	XmlFileLoader(OeamtcLayer parent, String path) {
		super(path);
		this.layer = parent;
	}

	@Override
	protected void transferData(InputStream in, OutputStream buff, Object param) {
		this.layer.parse3(in);
	}

}
