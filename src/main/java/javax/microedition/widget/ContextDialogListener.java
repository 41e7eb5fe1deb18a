/*
 * Dialog click handler for an n5oz that chooses by the size of ch5e. With no command it dismisses
 * gka2 and fires Screen.defaultItem. With one it dismisses and fires that command. With more it
 * opens a context menu on zla8.y82u.
 */
package javax.microedition.widget;

import android.content.DialogInterface;

class ContextDialogListener implements android.content.DialogInterface.OnClickListener
{
	final n5oz owner;

	ContextDialogListener (n5oz owner)
	{
		this.owner = owner;
	}
	
	public void onClick(DialogInterface dialog, int which) 
	{
		if (owner.ch5e.size() == 0)
		{
			owner.gka2.dismiss();
			owner.fire(Screen.defaultItem, owner.zla8);
		}
		else if (owner.ch5e.size() == 1)
		{
			owner.gka2.dismiss();
			owner.fire((Command)owner.ch5e.lastElement(), owner.zla8);
		}
		else
		{
			owner.gka2.openContextMenu(owner.zla8.y82u);
		}
	}
}
