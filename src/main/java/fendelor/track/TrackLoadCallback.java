/*
 * Map source list that reacts to a map choice. A selected map dismisses the owning screen and
 * starts a LoadTask in the background, while a null selection just returns to the current canvas.
 * Any exception on the way is logged as a map load error.
 */
package fendelor.track;

import fendelor.ui.AppController;
import fendelor.lang.Messages;
import app.map.MapDescriptor;
import app.map.MapSourceList;
import fendelor.app.util.Logger;
import fendelor.app.util.TaskExecutor;

/**
	Tile set reacting to the selected map.
*/
class TrackLoadCallback extends MapSourceList
{
final TrackLoadTask owner;


TrackLoadCallback(TrackLoadTask owner)
{
	this.owner = owner;
}


@Override
public void onCurrentChanged(int selectedIndex, final MapDescriptor selected)
{
	try {
		if (selected != null) {
			owner.owner.owner.selfRef.dismissScreen();
	 		TaskExecutor.execute(new LoadTask(this, selected));
		} else {
			hasDialog();
		}
	} catch (Exception err) {
		Logger.logException2(Messages.MAP_LOAD_ERROR, err);
	}
}


/**
	Show the current canvas.
*/
public void hasDialog()
{
	AppController.showCurrentCanvas();
}
}
