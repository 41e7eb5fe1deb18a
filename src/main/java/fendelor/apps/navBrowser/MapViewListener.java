package fendelor.apps.navBrowser;

import fendelor.apps.commands.CommandKind;
import fendelor.coord.GeoPoint;
import fendelor.coord.LocationSearchForm;
import app.map.MapDescriptor;
import app.map.MapItem;
import app.map.MapType;
import fendelor.ui.AppController;

/**
 * The browser's place search: a picked place is shown on the map.
 */
class MapViewListener extends LocationSearchForm {
	final LocationSearchTask owner;

	MapViewListener(LocationSearchTask owner) {
		this.owner = owner;
	}

	/**
	 * On the open map the position is shown in place and false is returned; any other map is
	 * handed to the current browser as a 2D map.
	 */
	public boolean showOnMap(MapDescriptor view, GeoPoint pt) {
		if (view == getMap()) {
			owner.browser.currentMap.setCenter(CommandKind.MARKER, pt);
			owner.browser.mapScreen.showItem(pt);
			hide();
			return false;
		} else {
			return NavBrowser.instance.openMap(view, MapItem.create(pt), MapType.MAP_TYPE_2D);
		}
	}

	public MapDescriptor getMap() {
		return owner.browser.currentMap == null ? null : owner.browser.currentMap.getDescriptor();
	}

	/**
	 * The map screen is made current again.
	 */
	public void hide() {
		AppController.getDisplay().setCurrent(owner.browser.mapScreen.getScreen());
	}
}
