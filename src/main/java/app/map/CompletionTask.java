/*
 * A background task that saves the route overlay's track only when it has a source URL, and
 * afterwards posts the optional callback to the display.
 */
package app.map;

import fendelor.util.Task;

/**
 * Completion-Task.
 */
class CompletionTask extends Task
{
	final MapLayer2D owner;
	final Runnable onDone;

	CompletionTask( MapLayer2D owner, String request, Runnable onDone )
	{
		super(request);
		this.owner = owner;
		this.onDone = onDone;
	}

	@Override
	public void execute()
	{
		try
		{
			fendelor.track.Track trk = owner.routeOverlay.getTrack();
			if( trk.getSourceUrl() != null )
			{
				owner.routeOverlay.clearEndpoints();
				// A track with waypoints is handed to the location cache before saving; without a
				// cache this step is skipped.
				if( trk.hasWaypoints && owner.locationCache != null )
				{
					owner.locationCache.setTrack( trk );
				}
				trk.save( 4 );
				owner.routeOverlay.refreshTrack();
			}
		}
		finally
		{
			// Runs even when the save throws, so the callback always gets posted; a null callback
			// is skipped.
			if( onDone != null )
			{
				fendelor.ui.AppController.postToDisplay( onDone );
			}
		}
	}
}
