/*
 * Search handler for the browser: closing returns to the map screen, refreshing it when results
 * exist, and a picked result is shown on the open map or opens its own map.
 */
package fendelor.apps.navBrowser;

import fendelor.geo.Position;
import app.map.GeoPoints;
import app.map.MapDescriptor;
import app.map.MapItem;
import app.map.MapType;
import fendelor.poi.PoiManager;
import fendelor.search.SearchHandler;
import fendelor.search.SearchResult;
import fendelor.track.TrackPoint;
import fendelor.ui.AppController;

class NavViewListener extends SearchHandler {
	final NavBrowser owner;

	NavViewListener(NavBrowser browser) {
		owner = browser;
	}

	public void onClose() {
		if (SearchResult.hasResults())
			owner.mapScreen.refresh();
		AppController.getDisplay().setCurrent(owner.mapScreen.getScreen());
	}

	public boolean showResult(MapDescriptor view, SearchResult pk) {
		Position pt = pk.getPosition();
		// A result with a position is swapped for a TrackPoint carrying the result's name, so the
		// steps below show that added point.
		if (pt != null) {
			TrackPoint tmpPOI = new TrackPoint(GeoPoints.fromPosition(pt), pk.getName(), null);
			// Temporary: the POI list shows it until its next rebuild, it is not stored.
			PoiManager.getInstance().getHandler().getSegments().add(tmpPOI);
			pt = tmpPOI;
		}
		// Returning false means the result stays on the current map; otherwise openMap's result is
		// passed back.
		if (view == getTargetView()) {
			owner.mapScreen.showItem(GeoPoints.fromPosition(pt));
			return false;
		} else {
			return NavBrowser.instance
					.openMap(view, MapItem.create(GeoPoints.fromPosition(pt)), MapType.MAP_TYPE_2D);
		}
	}

	public MapDescriptor getTargetView() {
		return owner.currentMap == null ? null : owner.currentMap.getMap();
	}
}
