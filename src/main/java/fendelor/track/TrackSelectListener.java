/*
 * Command listener that asks the owning menu to generate a track name from the current map center.
 * It needs both a net map and a known center, and otherwise only logs a hint naming which one is
 * missing.
 */
package fendelor.track;

import javax.microedition.widget.Command;
import javax.microedition.widget.DisplayItem;
import javax.microedition.widget.SelectionListener;

import fendelor.apps.commands.MapRegistry;
import fendelor.coord.GeoPoint;
import fendelor.lang.Messages;
import fendelor.app.util.Logger;

/**
	Command listener which generates a track name from the current position.
*/
class TrackSelectListener implements SelectionListener
{
final TrackMenu owner;


TrackSelectListener(TrackMenu menu)
{
	owner = menu;
}


@Override
public void onSelect(Command sel, DisplayItem origin)
{
	if (!MapRegistry.hasNetMap()) {
		Logger.logHint(Messages.nameNeedsNetMap);
	} else {
		GeoPoint ptc = MapRegistry.getCurrentMap().getCommandHost().getCenter();
		if (ptc != null) {
			owner.autoGenerateTrackName(ptc);
		} else {
			Logger.logHint(Messages.noPosition);
		}
	}
}
}
