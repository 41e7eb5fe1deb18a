package fendelor.track;

import onyx.ui.view.ButtonItem;

class SettingItem extends ButtonItem {	
	final TrackSettingsForm parent;
	
	SettingItem(TrackSettingsForm ss, String s) {
		super(s);
		parent = ss;
	}
	
	@Override
	protected void onPress() {
		parent.model.setChanged(true);
	}
	
}
