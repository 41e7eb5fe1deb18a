/*
 * Executor job that hands the loaded track's points and the map view to a map source list. When it
 * finishes, it shows the restart hint, or prints and logs the error if execute failed.
 */
package fendelor.track;

import fendelor.lang.Messages;
import app.map.MapSourceList;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;

/**
	Task which passes the track points to a tile set.
*/
class TileSourceTask extends ExecutorBound
{
final TrackLoadTask owner;
final MapSourceList callback;


TileSourceTask(TrackLoadTask owner, MapSourceList callback)
{
	this.owner = owner;
	this.callback = callback;
}


@Override
public void execute()
{
	callback.setTileSource(owner.track.getPoints(), owner.owner.owner.getMapView());
}


@Override
public void onFinished()
{
	if (error == null) {
		callback.showRestartHint();
	} else {
		error.printStackTrace();
		Logger.logException2(Messages.MAP_LOAD_ERROR, error);
	}
}
}
