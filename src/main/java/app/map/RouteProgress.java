package app.map;

import fendelor.ui.AppController;

/**
 * Progress message of the routing and undo steps of a track pane, shown on the application canvas.
 */
class RouteProgress {

	/**
	 * Shows the text as the progress message; null shows nothing and leaves the message as it is.
	 */
	void setMessage(String text) {
		if (text != null) {
			AppController.showProgressMessage(true, text);
		}
	}

	/**
	 * Takes the progress message down; without one shown nothing happens.
	 */
	void hide() {
		AppController.showProgressMessage(false, null);
	}
}
