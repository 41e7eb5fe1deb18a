package fendelor.apps.navBrowser;

import fendelor.apps.common.ViewMode;
import fendelor.geo.Position;
import fendelor.geo.PositionHandler;
import app.map.GeoPoints;
import app.map.MapType;
import app.map.MapView;
import fendelor.ui.AppController;

class MapViewListener extends PositionHandler {
	final LocationSearchTask owner;

	MapViewListener(LocationSearchTask owner) {
		this.owner = owner;
	}

	/**
	 * On the main view the position is shown in place and false is returned; any other view is
	 * handed to the current browser as a 2D map.
	 */
	public boolean showPosition(MapView view, Position pt) {
		if (view == owner.browser.viewManager.getMainView()) {
			owner.browser.viewManager.showAt(ViewMode.LOCATION, pt);
			return false;
		} else {
			return NavBrowser.current.showOnMap(view, GeoPoints.fromPosition(pt), MapType.MAP_TYPE_2D);
		}
	}

	public MapView getMapView() {
		return owner.browser.viewManager.getSearchView();
	}

	/**
	 * With no active position handler the search layer is removed if present; otherwise it is
	 * added. The map canvas is made current in both cases.
	 */
	public void hide() {
		if (PositionHandler.getActive() == null) {
			if (owner.browser.layers.contains(NavBrowser.searchLayer)) {
				owner.browser.layers.remove(NavBrowser.searchLayer);
				owner.browser.layers.repaint();
			}
		} else {
			owner.browser.layers.add(NavBrowser.searchLayer);
			owner.browser.layers.repaint();
		}
		AppController.getDisplay().setCurrent(owner.browser.mapCanvas.getDisplayable());
	}
}
