/*
 * Dialog action that resolves both key and value through getParam and saves the pair to the
 * settings store, with the save-error message as its detail text.
 */
package fendelor.license.dialog;

import fendelor.lang.Messages;
import fendelor.messaging.SettingsStore;

class StoreSettingTask extends DialogAction {

	private String key;

	private String value;

	public StoreSettingTask(String title, String key, String value) {
		this.title = title;
		this.key = key;
		this.value = value;
		this.detail = Messages.SAVE_ERROR;
	}

	@Override
	public void execute() {
		SettingsStore.getInstance().put(getParam(key), getParam(value), false);
	}
}
