/*
 * Button row that, when pressed, calls GraphicsHelper.releaseCamera and opens navigation from the
 * map centre to the first point of the start-position track; any exception is logged.
 */
package app.renvevel;

import fendelor.app.util.Logger;
import fendelor.ui.Dialogs;
import fendelor.ui.GraphicsHelper;

class TrackErrorButton extends ButtonItem {
	final RenveVelView view;

	TrackErrorButton(RenveVelView view) {
		super();
		this.view = view;
	}

	protected void onPress() {
		try {
			GraphicsHelper.releaseCamera();
			Dialogs.openNavigation(RenveVelPlugin.appHost.getCommandHost().getCenter(),
					RenveVelPlugin.appHost.getPositionController().getStartPosition().getPoint(0));
		} catch (Exception ex) {
			Logger.logException("Fehlerhafter Track", ex);
		}
	}

}
