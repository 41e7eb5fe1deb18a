package app.map;

import fendelor.apps.commands.CommandList;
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
	 * Querying the state toggles the command list. A visible list is dismissed and dropped.
	 * Otherwise a new one is built for the current map's source and made current, so an invisible
	 * list is replaced without dismissing it. The result is always true.
	 */
	@Override
	public boolean isOn() {
		if(screen.guiListener != null && screen.guiListener.isShown()) {
			screen.guiListener.refresh2();
			screen.guiListener = null;
		} else {

			screen.guiListener = new CommandList(Messages.overlayTitle, screen.currentMap.getListener().getOverlays());
			AppController.getDisplay().setCurrent(screen.guiListener);
		}
		return true;
	}

}
