/*
 * A label that turns tracking on in the parent form's model when it is selected.
 */
package fendelor.track;

import onyx.ui.view.ActionLabel;

class SettingItem extends ActionLabel {	
	final TrackSettingsForm parent;
	
	SettingItem(TrackSettingsForm ss, String s) {
		super(s);
		parent = ss;
	}
	
	@Override
	protected void onSelectAction() {
		parent.model.setTrackingEnabled(true);
	}
	
}
