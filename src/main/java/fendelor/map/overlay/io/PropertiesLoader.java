/*
 * A file task that reads a properties file into the given ConfigTable when run. ShapefileLayer
 * uses it for the optional .prop.mf file beside a shapefile.
 */
package fendelor.map.overlay.io;

import java.io.InputStream;
import java.io.OutputStream;

import fendelor.app.util.ConfigTable;
import fendelor.archive.FileTask;

class PropertiesLoader extends FileTask {

	final ShapefileLayer owner;
	final ConfigTable props;

	PropertiesLoader(ShapefileLayer parent, String path, ConfigTable props) {
		super(path);
		this.owner = parent;
		this.props = props;
	}

	@Override
	protected void transferData(InputStream in, OutputStream buff, Object param) {
		this.props.loadFrom(in);
	}

}
