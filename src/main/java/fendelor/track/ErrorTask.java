package fendelor.track;

import fendelor.ui.PropertyViewer;
import fendelor.lang.Messages;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;

/**
	Task which refreshes a property viewer in the background.
*/
class ErrorTask extends ExecutorBound
{
final TrackManagementDialog owner;
PropertyViewer counter = new PropertyViewer();


ErrorTask(TrackManagementDialog panel)
{
	owner = panel;
}


@Override
public void execute()
{
	// Refreshes the viewer in the executor before it is shown.
	counter.rebuildMenu();
}


@Override
public void onFinished()
{
	// On success the viewer opens its Track page titled Messages.r, as from its menu; an error from refreshMenu is shown
	// instead.
	if (error == null) {
		counter.showPageWith(2, false, Messages.r);
	} else {
		Logger.logException2(Messages.viewerError, error);
	}
}
}
