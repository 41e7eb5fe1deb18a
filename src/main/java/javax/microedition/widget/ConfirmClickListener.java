/*
 * Dialog button handler that dismisses the CommandList's screen first, then reports the list's
 * stored index and that screen to its listener, if one is set.
 */
package javax.microedition.widget;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener
{
	final CommandList commandList;
	
	ConfirmClickListener(CommandList commandList)
	{
		this.commandList = commandList;
	}
	
	public void onClick(DialogInterface dialog, int which) 
	{
		commandList.screen.dismiss();
		if (commandList.listener != null)
		{
			commandList.listener.onSelect(commandList.index, commandList.screen);
		}
	}
}
