/*
 * Tile data source that reads an entire named resource into memory. For zoom 4 and below, the
 * producer's zoom and tile fields replace the name.
 */
package app.map;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.oscim.multisource.TileDataSource;
import org.oscim.vbkj.ci;

public class ResourceTileStream implements TileDataSource {

	private String tileName;

	public ResourceTileStream(String tileName) {
		this.tileName = tileName;
	}

	@Override
	public void readFrom(ci producer) {
		byte zoom = producer.y82u;

		// Low zoom levels are served from bundled resources
		if (zoom <= 4) {
			tileName = "res://vec_" + zoom + "_" + producer.ilgi
					+ "_" + producer.ghm7 + ".vtm";
		}
	}

	@Override
	public boolean setEnabled(boolean enabled) {
		return true;
	}

	@Override
	public InputStream openStream() {
		// Any failure, including a missing resource, returns null, so callers must check for null.
		try {
			return new ByteArrayInputStream(
					fendelor.archive.FileTask.readBytes(tileName));
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void flush() {
	}

	@Override
	public void writeTo(OutputStream os) {
	}
}
