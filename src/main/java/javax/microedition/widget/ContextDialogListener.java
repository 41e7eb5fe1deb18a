package javax.microedition.widget;

import android.content.DialogInterface;

class ContextDialogListener implements android.content.DialogInterface.OnClickListener
{
	final n5oz owner;

	ContextDialogListener (n5oz owner)
	{
		this.owner = owner;
	}
	
	/**
	 * With no options this resolves with Screen.defaultItem. With one option it resolves with that
	 * option. With several it opens a context menu on the list to choose.
	 */
	public void onClick(DialogInterface dialog, int which) 
	{
		if (owner.items.size() == 0)
		{
			owner.dialogView.dismiss();
			owner.dismissWith(Screen.defaultItem, owner.self);
		}
		else if (owner.items.size() == 1)
		{
			owner.dialogView.dismiss();
			owner.dismissWith((av5z)owner.items.lastElement(), owner.self);
		}
		else
		{
			owner.dialogView.openContextMenu(owner.self.listView);
		}
	}
}
