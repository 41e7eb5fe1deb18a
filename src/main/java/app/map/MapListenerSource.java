package app.map;

import org.oscim.multisource.MultiSourceDataSource;

/**
 * The multi-source tile source of the vector map view: online base tiles merged with the offline
 * .map files of the maps folder, kept together with the view that opened it.
 */
class MapListenerSource extends MultiSourceDataSource {
	final VtmMapView view;

	MapListenerSource(VtmMapView view) {
		this.view = view;
	}

	/** Whether the source has its layer open (set up by open, dropped on close). */
	boolean isReady() {
		return ges8() != null;
	}
}
