/*
 * Map source list that reacts to a change of the current map. For a non-null descriptor it runs a
 * MapLoadTask on the task executor, and for null it shows the current canvas again. The remaining
 * fields are set once in the constructor.
 */
package fendelor.apps.navBrowser;

import fendelor.apps.commands.FlagValue;
import fendelor.lang.Messages;
import app.map.MapSourceList;
import app.map.MapDescriptor;
import fendelor.ui.AppController;
import fendelor.app.util.Logger;
import fendelor.app.util.TaskExecutor;

class TileCallback  extends MapSourceList {
		final NavBrowser browser;
		final fendelor.track.Track track ;
		final NavBrowser b2 ;
		final boolean bool;
		final FlagValue flagValue;
		TileCallback(NavBrowser navBrowser,final fendelor.track.Track _track, final NavBrowser _b2, boolean _bool, FlagValue _flagValue) {
			super();
			browser = navBrowser;
			track = _track;
			b2 = _b2;
			bool = _bool;
			flagValue = _flagValue;
		}
		public void onCurrentChanged(int id, MapDescriptor current) {
			try {
				if (current != null) {
					TaskExecutor.execute(new MapLoadTask(this,current));
				} else {
					showError();
				}
			}
			catch (Exception e) {
				Logger.logException2(Messages.mapError, e);
			}

		}
		public void showError() {
			AppController.showCurrentCanvas();
		}
	}
