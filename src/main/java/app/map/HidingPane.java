/*
 * A map download screen that, when hidden, switches the display back to the main view of the
 * registry's current map.
 */
package app.map;

import fendelor.apps.commands.MapRegistry;
import fendelor.ui.AppController;

class HidingPane extends MapDownloadScreen {
	final MapManagementDialog dialog;

	HidingPane(MapManagementDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void hide() {
		AppController.getDisplay().setDisplay(MapRegistry.getCurrentMap().getMainView());
	}
	@Override
	public void onDownloadFinished(boolean success) {
		super.onDownloadFinished(success);
	}
}
