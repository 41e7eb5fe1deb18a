/*
 * Shows a searching message on the display when run; LicenseLoader posts one from onPreExecute.
 */
package fendelor.license.dialog;

import fendelor.ui.AppController;

class LicenseSearchTask implements Runnable {
	final LicenseLoader loader;

	LicenseSearchTask(LicenseLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		AppController.getDisplay().showMessage("Suche Lizenzen...");
	}
}
