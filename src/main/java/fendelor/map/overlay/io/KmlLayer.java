/*
 * Fills both roles, feature source and style source, for one path, with style hints and a
 * projection given at construction.
 */
package fendelor.map.overlay.io;

import fendelor.coord.Disposable;
import fendelor.map.overlay.OverlayObject;
import fendelor.map.overlay.style.AreaStyle;
import fendelor.map.overlay.style.LineStyle;
import fendelor.map.overlay.style.Style;
import fendelor.map.overlay.style.StyleSource;

public class KmlLayer implements FeatureSource, StyleSource {

	public KmlLayer(StyleSource loadHints, String path, Disposable projection) throws Exception {
		throw new Exception("Not implemented!");
	}

	/**
	 * Checked throwables are rethrown through sneakyThrow, since next() declares none.
	 */
	@Override
	public OverlayObject next() {
		try {
			throw new Exception("Not implemented!");
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Reports no style for any name, so lookups through this source find nothing.
	 */
	@Override
	public Style getStyle(String name) {
		return null;
	}

	/**
	 * Every added style is rejected by returning false, and area styles below are handled the same
	 * way.
	 */
	@Override
	public boolean addLineStyle(LineStyle style) {
		return false;
	}

	@Override
	public boolean addAreaStyle(AreaStyle style) {
		return false;
	}

	// Rethrows any throwable unchanged, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
