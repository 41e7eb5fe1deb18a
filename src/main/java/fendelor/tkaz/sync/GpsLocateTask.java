/*
 * Location-search form used for nearby track searches: showOnMap takes the chosen location back to
 * the owner TrackSearchForm, rewrites the current query as mode 0 with that location formatted by
 * format(3), and starts the owner's search; hide instead restores the owner's command listener,
 * clears its ticker and shows it.
 */
package fendelor.tkaz.sync;

import javax.microedition.widget.qkk;
import javax.microedition.widget.ProgressToast;

import fendelor.coord.GeoPoint;
import fendelor.coord.LocationSearchForm;
import app.map.MapDescriptor;
import fendelor.track.sport.TrackQuery;
import fendelor.ui.AppController;

	class GpsLocateTask 
	extends LocationSearchForm 
	{
		final TrackSearchForm owner; 

		GpsLocateTask (TrackSearchForm owner, int mode, String title)
		{
			super (mode, title);
			this.owner = owner; 
		}
		
		@Override
		public void hide()
		{
			owner.screen.setCommandListener ((qkk) owner.screen);
			owner.screen.setTicker ((ProgressToast) null); 
			AppController.getInstance().setCurrent (owner.screen);
		}

		@Override
		public MapDescriptor getMap()
		{
			return null;
		}

		@Override
		public boolean showOnMap (MapDescriptor map, GeoPoint location)
		{
			AppController.getInstance().setCurrent (owner.screen);
			TrackQuery.current.searchMode = 0; 
			TrackQuery.current.query = location.format (3);
			owner.runSearch (); 
			return true;
		}

	}
