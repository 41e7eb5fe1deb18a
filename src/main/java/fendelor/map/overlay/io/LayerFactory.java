/*
 * Opens an overlay file as a feature source chosen by its suffix, after finding a style source for
 * it. Styles are looked up beside the file first and then as directory defaults, with a plain
 * DefaultStyleSource when none is found.
 */
package fendelor.map.overlay.io;

import fendelor.coord.Disposable;
import fendelor.archive.FileTask;
import fendelor.map.overlay.style.DefaultStyleSource;
import fendelor.map.overlay.style.StyleSource;

public class LayerFactory {

	public static FeatureSource open(String path, Disposable projection) throws Exception {
		StyleSource ss = findStyle(path);
		
		if (ss == null) {
			ss = new DefaultStyleSource();
		}

		String ext = path.toLowerCase();
		FeatureSource layer;
		
		// Suffixes are matched on the lowercased path, so "ROUTE.SHP" opens as a shapefile, and an
		// unrecognised suffix yields null.
		if (ext.endsWith(".ovl")) {
			layer = new OverlayReader(ss, path, projection);
		} else if (ext.endsWith(".kml")) {
			layer = new KmlLayer(ss, path, projection);
		} else if (ext.endsWith(".oeamtc.xml")) {
			layer = new OeamtcLayer(ss, path, projection);
		} else if (ext.endsWith(".shp")) {
			layer = new ShapefileLayer(ss, path, projection);
		} else {
			layer = null;
		}

		return layer;
	}

	public static boolean isSupported(String path) {
		String ext = path.toLowerCase();

		// Keep this list in step with the suffix checks in open.
		return (ext.endsWith(".ovl") || ext.endsWith(".kml") || ext.endsWith(".shp") || ext.endsWith(".oeamtc.xml"));
	}

	/**
	 * Tries <base>.style.mf, <base>.style.kml, then default.style.mf and default.style.kml in the
	 * file's directory, stopping at the first readable one and returning null if none is readable.
	 */
	private static StyleSource findStyle(String path) throws Exception {
		StyleSource result = loadStyle(FileTask.stripExtension(path) + ".style.mf");

		if (result == null) {
			result = loadStyle(FileTask.stripExtension(path) + ".style.kml");

			if (result == null) {
				String dir = FileTask.getParentPath(path);
				result = loadStyle(FileTask.joinPath(dir, "default.style.mf"));

				if (result == null) {
					result = loadStyle(FileTask.joinPath(dir, "default.style.kml"));
				}
			}
		}
		return result;
	}

	private static StyleSource loadStyle(String path) throws Exception {
		StyleSource result = null;

		if (FileTask.isAccessible(path)) {
			String ext = path.toLowerCase();

			if (ext.endsWith(".mf")) {
				result = new DefaultStyleSource(path);
			} else if (ext.endsWith(".kml")) {
				result = new KmlLayer(null, path, null);
			}
		}
		return result;
	}
}
