/*
 * Connects a TrackManagementDialog to the NavBrowser: its overridden callbacks save, load, show
 * and redraw tracks and open maps, some through the browser field and some through the static
 * NavBrowser.instance. A save goes straight to a SaveTrackTask unless the browser's route track
 * holds more than two points; in that case a question dialog with a FileOpenCallback comes first.
 */
package fendelor.apps.navBrowser;

import fendelor.apps.commands.AppHost;
import fendelor.apps.commands.CommandRegistry;
import fendelor.apps.commands.FlagValue;
import fendelor.coord.GeoPoint;
import fendelor.lang.Messages;
import app.map.MapDescriptor;
import app.map.MapItem;
import app.map.MapScreen;
import app.map.MapType;
import fendelor.track.Track;
import fendelor.track.TrackEditor;
import fendelor.track.TrackManagementDialog;
import fendelor.ui.Dialogs;

class BrowserMapController extends TrackManagementDialog {

 final NavBrowser browser;
  BrowserMapController(NavBrowser navBrowser, CommandRegistry cmdHandler, AppHost mainHost, TrackEditor editor) {
        super(cmdHandler, mainHost, editor);
      browser=navBrowser;
    }


    @Override
    public void saveTrackAs(String filename, Track track) {
        // A null track is replaced by a new Track named after the file, so later steps always get
        // one.
        if (track == null) {
            track = new Track(true, filename);
        }
        // For example, a route track of 3 points asks first, while 0 to 2 points, or no route
        // track, saves at once with overwrite false.
        if (browser.routeTrack != null && browser.routeTrack.getTotalCount() > 2) {
            FileOpenCallback importCallback = new FileOpenCallback(this,filename, track);
            Dialogs.showAlertWithListener(Messages.saveTrackTitle, Messages.saveTrackQuestion, importCallback);

        } else {
            startDownload(filename, track, false);
        }
    }

    public void startDownload(String name, Track location, boolean overwrite) {
        (new SaveTrackTask(this,Messages.savingTrack, location, overwrite)).start();

    }

    @Override
    public void prepareUi() {
        browser.refreshAll();
    }

    @Override
    public void showMessage(String msg) {
        // Only runs with a ready map. msg becomes the name of the pending track, then ParentTask
        // starts, position flag 64 is cleared and the map is redrawn; otherwise the call does
        // nothing.
        if (browser.currentMap != null && browser.currentMap.isReady()) {
            browser.pendingTrack = new Track(true, msg);
            (new ParentTask(this,Messages.loadingTrack)).start();
            MapScreen.positionItem.removeFlag(64);
            refresh();
        }
    }

    @Override
    public void openTrack(Track track) {
        browser.openTrack(track, true, FlagValue.TRUE);
    }

    @Override
    public void showTrack(Track track) {
        // Without a map the request is ignored; the track is shown as one handed to the app.
        if (browser.currentMap != null) {
            browser.showTrack(track, false, FlagValue.TRUE);
        }
    }

    @Override
    public void refresh() {
        // The map draws its tracks again.
        if (browser.currentMap != null) {
            browser.currentMap.repaint();
        }
    }

    @Override
    public boolean handleRequest(MapDescriptor maps, GeoPoint coord) {
        return NavBrowser.instance.openMap(maps, MapItem.create(coord), MapType.MAP_TYPE_2D);
    }

    @Override
    public MapDescriptor getMapView() {
        // Expects a current map; unlike refresh and showTrack, this method has no null check.
        return NavBrowser.instance.currentMap.getDescriptor();
    }
}
