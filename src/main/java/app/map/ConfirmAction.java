/*
 * An executor-bound action: its work deletes everything under the popup's current path, and on
 * finishing it shows a confirmation dialog and hides the popup when the owner's hideOnEvent flag
 * is set.
 */
package app.map;

import fendelor.archive.FileTask;
import fendelor.lang.Messages;
import fendelor.ui.Dialogs;
import fendelor.app.util.ExecutorBound;

/**
 * UI-Bound-Action.
 */
class ConfirmAction extends ExecutorBound
{
	final MapCommandListener3 owner;

	ConfirmAction( MapCommandListener3 owner )
	{
		super();
		this.owner = owner;
	}

	/**
	 * OK.
	 */
	@Override
	public void execute()
	{
		FileTask.deleteAll( owner.popup.currentPath, Dialogs.createDisplay() );
	}

	/**
	 * Abbruch.
	 */
	@Override
	public void onFinished()
	{
		Dialogs.showConfirm( Messages.confirmTitle, Messages.confirmText, false );
		if( owner.hideOnEvent )
		{
			owner.popup.hide();
		}
	}
}
