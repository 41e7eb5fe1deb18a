package fendelor.apps.navBrowser;

import fendelor.apps.common.ViewMode;
import fendelor.data.Poi;
import fendelor.geo.Position;
import app.map.GeoPoints;
import app.map.MapType;
import app.map.MapView;
import fendelor.overlay.PoiOverlay;
import fendelor.search.SearchHandler;
import fendelor.search.SearchResult;
import fendelor.ui.AppController;

class NavViewListener extends SearchHandler {
	final NavBrowser owner;

	NavViewListener(NavBrowser browser) {
		owner = browser;
	}

	/**
	 * The map canvas is reset only when search results exist; the canvas is shown either way.
	 */
	public void onClose() {
		if (SearchResult.hasResults())
			owner.mapCanvas.reset();
		AppController.getDisplay().setCurrent(owner.mapScreen.getScreen());
	}

	/**
	 * A result with a position becomes a temporary POI on the overlay, and that POI replaces the
	 * position passed on. A null position is passed on unchanged.
	 */
	public boolean showResult(MapView view, SearchResult pk) {
		Position pt = pk.getPosition();
		if (pt != null) {
			Poi tmpPOI = new Poi(pt, pk.getName(), null);
			tmpPOI.setTemporary(true);
			PoiOverlay.getInstance().addPoi(tmpPOI, null);
			pt = tmpPOI;
		}
		if (view == owner.viewManager.getMainView()) {
			owner.viewManager.showAt(ViewMode.SEARCH_RESULT, pt);
			return false;
		} else {
			return NavBrowser.instance
					.showOnMap(view, GeoPoints.fromPosition(pt), MapType.MAP_TYPE_2D);
		}
	}

	public MapView getTargetView() {
		return owner.viewManager.getMainView();
	}
}
