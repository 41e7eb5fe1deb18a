/*
 * Dialog action that finds the field named by key in its dialog and sets it to the value resolved
 * through getParam; nothing changes if there is no such field or it is not an input field.
 */
package fendelor.license.dialog;

class ResultUpdateTask extends DialogAction {
	private String key;

	private String value;

	public ResultUpdateTask(String title, String key, String value) {
		this.title = title;
		this.key = key;
		this.value = value;
	}

	@Override
	public void execute() {
		FormField formField = dialog.findField(key);

		if (formField != null && formField instanceof InputField) {
			((InputField) formField).setString(getParam(value));

		}
	}
}
