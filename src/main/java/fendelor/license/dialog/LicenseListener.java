package fendelor.license.dialog;

import fendelor.app.util.ConfigTable;

/**
 * LicenseListener notifies about the state of the license dialog process.
 */
public interface LicenseListener {

	/**
	 * Reacts on a change of the dialog state.
	 * 
	 * @param state
	 * @param params
	 */
	void onLicenseStateChanged(int state, ConfigTable params);

}
