/*
 * Background job that asks the app's geocode source for descriptions of a position and, when at
 * least one comes back, posts them to the display thread through a LoadRunnable. A progress
 * message is shown during the lookup and cleared in the finally block, even when geocoding throws.
 */
package fendelor.track;

import onyx.services.AppServices;
import fendelor.coord.Describable;
import fendelor.coord.GeoPoint;
import fendelor.coord.GeocodeSource;
import fendelor.ui.AppController;
import fendelor.lang.Messages;
import fendelor.app.util.Logger;

/**
	Task which looks up descriptions for a position in the background.
*/
class AutoNameTask implements Runnable
{
final TrackMenu owner;
final GeoPoint track;


AutoNameTask(TrackMenu menu, GeoPoint track)
{
	this.owner = menu;
	this.track = track;
}


@Override
public void run()
{
	GeocodeSource gc = AppServices.getInstance().getGeocodeSource();
	// With no geocode source there is nothing to look up, and returning here also skips the
	// progress message.
	if (gc == null) {
		return;
	}

	AppController.showProgressMessage(true, Messages.generatingName);
	try {
		Describable[] mds = gc.geocode(track);
		if (mds != null  &&  mds.length > 0) {
			AppController.postToDisplay(new LoadRunnable(this, mds));
		}
	} catch (Exception err) {
		Logger.logException("autoGenerateTrackName", err);
	} finally {
		AppController.showProgressMessage(false, null);
	}
}
}
