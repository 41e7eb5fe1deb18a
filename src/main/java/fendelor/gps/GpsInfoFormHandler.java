/*
 * Links the form's visibility to MediaPlayerControl: hide clears the flag and reports false
 * through updateState, and show sets the flag and dispatches the form.
 */
package fendelor.gps;

import fendelor.ui.AppController;

class GpsInfoFormHandler extends GpsInfoForm {

	final MediaPlayerControl owner;

	GpsInfoFormHandler(MediaPlayerControl owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void hide() {
		setVisible(false);
		MediaPlayerControl.updateState(MediaPlayerControl.instance, false);
	}

	@Override
	public void show() {
		setVisible(true);
		AppController.getDisplay().dispatchEvent(this);
	}
}
