package fendelor.track;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;

import fendelor.apps.commands.MapRegistry;
import fendelor.coord.GeoPoint;
import fendelor.lang.Messages;
import fendelor.app.util.Logger;

/**
	Command listener which generates a track name from the current position.
*/
class TrackSelectListener implements ItemCommandListener
{
final TrackMenu owner;


TrackSelectListener(TrackMenu menu)
{
	owner = menu;
}


@Override
public void commandAction(Command sel, Item origin)
{
	// Naming needs a network map and a known position; if either is missing, only a hint is
	// logged.
	if (!MapRegistry.hasNetMap()) {
		Logger.logHint(Messages.nameNeedsNetMap);
	} else {
		GeoPoint ptc = MapRegistry.getCurrentMap().getCommandHost().getPosition();
		if (ptc != null) {
			owner.autoGenerateTrackName(ptc);
		} else {
			Logger.logHint(Messages.noPosition);
		}
	}
}
}
