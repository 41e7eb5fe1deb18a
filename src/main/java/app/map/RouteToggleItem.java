package app.map;

import fendelor.apps.main.CommandList;
import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.ui.ImageItem;

/* Opens or closes the command list of the current map.
 */
class RouteToggleItem extends ImageItem {
	final MapScreen screen;

	RouteToggleItem(MapScreen screen, int entryID, String title, String help, boolean b, Object onCommand) {
		super(entryID, title, help, b, onCommand);
		this.screen = screen;
	}

	/**
	 * Querying the state toggles the command list. A visible list is closed and dropped. Otherwise
	 * a new one is built for the current map's source and shown with the current menu, so an
	 * invisible list is replaced without close(). The result is always true.
	 */
	@Override
	public boolean isOn() {
		if(screen.guiListener != null && screen.guiListener.isVisible()) {
			screen.guiListener.close();
			screen.guiListener = null;
		} else {

			screen.guiListener = new CommandList(Messages.mapCommandsTitle, screen.currentMap.getListener().getOverlays());
			screen.guiListener.show(AppController.getInstance().canvas, screen.menuState.getCurrentMenu());
		}
		return true;
	}

}
