/*
 * Dialog click handler that ignores which button was pressed: it dismisses the owner's gka2 first,
 * then fires Screen.defaultItem with the owner's zla8.
 */
package javax.microedition.widget;

import android.content.DialogInterface;

/** 
 * Dismisses the owner's dialog with the default command.
 */
class DialogButtonListener
    implements DialogInterface.OnClickListener
{
	final n5oz owner;

	DialogButtonListener(n5oz owner) {
		this.owner = owner;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.gka2.dismiss();
        owner.fire(Screen.defaultItem, owner.zla8);
    }
}
