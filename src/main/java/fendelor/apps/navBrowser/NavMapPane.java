/*
 * A map screen bound to a browser: hiding it shows the browser's map screen and clears its current
 * map, and showing it refreshes the info panel.
 */
package fendelor.apps.navBrowser;

import app.map.MapScreen;
import fendelor.ui.AppController;

class NavMapPane extends MapScreen {
	final NavBrowser owner;

	NavMapPane(NavBrowser owner) {
		this.owner = owner;
	}

	public void hide() {
		AppController.getDisplay().setCurrent(owner.mapScreen.getScreen());
		owner.currentMap = null;
	}

	public void setVisible(boolean hasBezel) {
		super.setVisible(hasBezel);
		if (hasBezel && infoPanel != null)
			infoPanel.refreshView();
	}
}
