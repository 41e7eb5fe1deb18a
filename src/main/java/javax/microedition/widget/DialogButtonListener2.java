/*
 * Treats every dialog button alike and ignores which one was pressed. With one or two ButtonBar
 * choices it reports the first to the selection listener, with more it only requests the
 * delegate's view, and with none it does nothing.
 */
package javax.microedition.widget;

import android.content.DialogInterface;

class DialogButtonListener2 implements DialogInterface.OnClickListener {

	final ButtonBar model;

	DialogButtonListener2(ButtonBar choiceGroup) {
		this.model = choiceGroup;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (model.choices.size()!=0) {
			if (model.choices.size()<=2) {
				if (model.selectionListener != null) {
					model.selectionListener.onSelect((Command)model.choices.firstElement(), model.resolveDelegate());
				}
			}
			else {
				model.resolveDelegate().getView();
			}
		}
	}
}
