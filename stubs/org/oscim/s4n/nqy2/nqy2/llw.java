/* Stand-in for the vector-map library's MapFileTileSource (obfuscated name org.oscim.s4n.nqy2.nqy2.llw),
 * which is not in the tree. It opens an offline .map file and reads the bounding box from its header
 * (magic "mapsforge binary OSM", header size, version, file size, date, then min/max latitude and
 * longitude in microdegrees); the file's way and POI blocks are not decoded, so a query ends FAILED. */
package org.oscim.s4n.nqy2.nqy2;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class llw extends org.oscim.s4n.vxvy {
	static final String MAGIC = "mapsforge binary OSM";

	private String mapFile;
	private MapInfo info;

	public static class MapInfo {
		/** bounding box */
		public final org.oscim.vbkj.rm ges8;

		MapInfo(org.oscim.vbkj.rm bbox) {
			ges8 = bbox;
		}
	}

	/** setMapFile */
	public boolean ilgi(String path) {
		mapFile = path;
		return path != null;
	}

	/** open */
	@Override
	public org.oscim.s4n.vpu ilgi() {
		if (mapFile == null)
			return new org.oscim.s4n.vpu("no map file set");
		DataInputStream in = null;
		try {
			in = new DataInputStream(new FileInputStream(mapFile));
			byte[] magic = new byte[MAGIC.length()];
			in.readFully(magic);
			if (!MAGIC.equals(new String(magic, "US-ASCII")))
				return new org.oscim.s4n.vpu("invalid magic byte");
			in.readInt(); // header size
			in.readInt(); // file version
			in.readLong(); // file size
			in.readLong(); // map date
			double minLat = in.readInt() / 1e6;
			double minLon = in.readInt() / 1e6;
			double maxLat = in.readInt() / 1e6;
			double maxLon = in.readInt() / 1e6;
			info = new MapInfo(new org.oscim.vbkj.rm(minLat, minLon, maxLat, maxLon));
			return org.oscim.s4n.vpu.ges8;
		} catch (IOException e) {
			return new org.oscim.s4n.vpu(e.toString());
		} finally {
			org.oscim.utils.vkzq.ges8(in);
		}
	}

	/** getMapInfo */
	public MapInfo y82u() {
		return info;
	}

	/** getDataSource */
	@Override
	public org.oscim.s4n.d8ax ges8() {
		return new org.oscim.s4n.d8ax() {
			public void ges8(org.oscim.u3v2.nqy2.vkzq tile, org.oscim.s4n.jucf sink) {
				sink.ges8(org.oscim.s4n.llw.FAILED);
			}

			public void ges8() {
			}
		};
	}

	/** close */
	@Override
	public void ghm7() {
		info = null;
	}
}
