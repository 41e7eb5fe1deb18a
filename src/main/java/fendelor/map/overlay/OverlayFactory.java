/*
 * Opens each named overlay file and returns one cell provider. Files that open as providers are
 * kept as they are, and all plain feature sources are merged into a single CachedOverlay.
 */
package fendelor.map.overlay;

import fendelor.coord.Disposable;
import fendelor.map.overlay.io.FeatureSource;
import fendelor.map.overlay.io.LayerFactory;
import fendelor.app.util.ObjectList;

/**
 * Factory for constructing overlay objects from different sources
 */
public class OverlayFactory {
	public static CellProvider createOverlay(String[] overlayList) {
		try {
			ObjectList overlays=new ObjectList();
			ObjectList sources=new ObjectList();
			for (int ii = 0; ii < overlayList.length; ii++) {
				String fileName = overlayList[ii];
				FeatureSource instance = LayerFactory.open(fileName, Disposable.DEFAULT);
				if (instance != null) {
					if (instance instanceof CellProvider) {
						CellProvider provider = (CellProvider) instance;
						overlays.add(provider);
					} else {
						sources.add(instance);
					}
				} else
					throw new Exception("Creating overlay reader for file \""
						+ fileName + "\" failed!");
			}
			// All non-provider sources share one CachedOverlay, so together they count as a single
			// overlay.
			if (sources.getSize()>0) {
				FeatureSource[] srcArray=(FeatureSource[]) sources.toArray(new FeatureSource[sources.getSize()]);
				CachedOverlay cells = new CachedOverlay(srcArray);
				overlays.add(cells);
			}
			// Exactly one overlay is accepted; an empty name list or several overlays end in an
			// exception.
			if (overlays.getSize() == 1) {
				return (CellProvider) overlays.get(0);
			} else
				throw new Exception("Multi overlay sources need to be implemented!");
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * Rethrows any throwable without declaring it
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast is unchecked, so any throwable leaves unchanged even when checked. The
		// RuntimeException return type only lets callers write throw rethrow(t).
		throw (T) thrown;
	}
}
