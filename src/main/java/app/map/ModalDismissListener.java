/*
 * Command listener for a scale dialog that restores the display view captured when it was built.
 * The continue command also dismisses the owner and passes the target item's b_() value to the map
 * descriptor.
 */
package app.map;

import javax.microedition.widget.Command;
import javax.microedition.widget.Screen;
import javax.microedition.widget.TypedItem;
import javax.microedition.widget.qkk;

import fendelor.ui.AppController;
import fendelor.ui.Dialogs;

class ModalDismissListener implements qkk {
	final MapManagementDialog owner;
	final MapDescriptor callback;
	Screen savedState;
	final TypedItem target;

	ModalDismissListener(MapManagementDialog mapManagementDialog,
			MapDescriptor mapDescriptor2, TypedItem listInput) {
		owner = mapManagementDialog;
		callback = mapDescriptor2;
		target = listInput;
		// Captured at construction, so the view restored later is the one shown before the dialog,
		// not the one current when the command arrives.
		savedState = AppController.getDisplay().getNativeView();
	}

	@Override
	public void ges8(Command key, Screen display) {
		// Only continueCommand hides the owner and stores the chosen scale. Every other command
		// just restores the view.
		if (key == Dialogs.continueCommand) {
			this.owner.dismiss();
			this.callback.setBigScale(this.target.b_());
			AppController.getDisplay().setNativeView(
					savedState);
		} else {
			AppController.getDisplay().setNativeView(
					savedState);
		}
	}
}
