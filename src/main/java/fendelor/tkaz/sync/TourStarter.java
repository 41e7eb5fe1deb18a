/*
 * Runs one tour request as a task. Before execution it marks the search form busy and shows a
 * search status. execute either reopens the last loaded tour in the document viewer, or loads the
 * tour, picks a map that holds its start and passes the track to the position controller.
 * Afterwards the status is cleared, and the form is either closed or, after an IOException, kept
 * open with a retry offer. The loader from the last completed load is kept in display.menuPopup,
 * and that is what lets a repeated request skip the download.
 */
package fendelor.tkaz.sync;

import java.io.IOException;

import javax.microedition.widget.Command;
import javax.microedition.widget.Screen;
import javax.microedition.widget.ProgressToast;

import onyx.ui.view.Visualisation;

import fendelor.apps.commands.DeviceInfo;
import fendelor.apps.commands.FlagValue;
import fendelor.apps.commands.MapRegistry;
import fendelor.lang.Messages;
import app.map.MapDescriptor;
import app.map.MapDescriptor2;
import app.map.MapItem;
import app.map.MapType;
import app.map.MapZone;
import app.map.OfflineMapManager;
import app.map.MapCatalog;
import fendelor.track.TrackPoint;
import fendelor.track.TrackUtils;
import fendelor.track.sport.SportTypes;
import fendelor.track.sport.TourRequest;
import fendelor.ui.AppController;
import fendelor.ui.Dialogs;
import fendelor.ui.viewer.DocumentViewer;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;

class TourStarter extends ExecutorBound {
    final TrackSearchForm display;
    final TourRequest request;
    final Command command;
    
    TourStarter(TrackSearchForm d, TourRequest r, Command command) {
        this.display = d;
        this.request = r;
        this.command = command;
    }
    /**
     * A null message clears the status and the busy flag. A device with flag 512 gets a ticker on
     * the given screen instead of the app-wide progress message.
     */
    private void showStatus(Screen s, String msg) {
        display.busy = msg != null;
        if(DeviceInfo.getInstance().hasFlag(512)) {
            if(msg != null) {
                s.setTicker(new ProgressToast(msg));
            }
            else {
                s.setTicker((ProgressToast) null);
            }
        } else {
            if(msg != null) {
                AppController.showProgressMessage(true, msg);
            }
            else AppController.showProgressMessage(false, null);
        }
    }
    @Override
    public void onPreExecute() {
        showStatus(TrackSearchModule.instance.menu, Messages.searchStatus);
    }
    @Override
    public void execute() throws IOException {
        TourLoader loader = new TourLoader(request);
        // The track is shown for the select command, when the menu is not displayed as a widget,
        // or when the menu is visible. The same value is passed to openTrack.
        boolean show = 
            this.command == TrackSearchForm.selectCommand ||
            !Visualisation.DISPLAY_AS_WIDGET.sameAs(TrackSearchModule.instance.menu.getViewFlags()) ||
            TrackSearchModule.instance.menu.isShown();
        
        // Requests are compared with equals, so repeating the last loaded request while show holds
        // reopens its document instead of downloading it again.
        if(show && display.menuPopup!=null && display.menuPopup.request.equals(request)) {
            // tour has already been downloaded, just relaunch viewer
         		DocumentViewer.open(TrackUtils.getDocumentPath(display.menuPopup.tour), 0, SportTypes.getIcon(display.menuPopup.tour.selectedIndex), SportTypes.getLabel(display.menuPopup.tour.selectedIndex));
        } else {
            if(loader.loadTour()) {
                TrackPoint first = loader.tour.getPoint(0);
                loader.tour.selectedIndex = request.selectedIndex;
                
                // If the progress message is still showing, nothing is opened and
                // display.menuPopup keeps its old loader.
                if(!AppController.isProgressShowing()) {
                    MapDescriptor2 map = TrackSearchModule.host.getCommandHost().getMap();
                    boolean good = map!=null && map.containsPoint(first);
                    MapDescriptor best = null;
                    
                    // Maps are tried in this order: the current map if it contains the first
                    // point, then an offline map whose zone covers the first and last points, then
                    // the first of the sorted maps filtered by the first point. best stays null
                    // when the current map fits, so openMap is skipped.
                    if(!good) {
                        MapZone zone = OfflineMapManager.findMapByBounds(loader.tour.getFirstPoint(), loader.tour.getLastPoint());
                        if(zone!=null) {
                            MapCatalog offlineMap = OfflineMapManager.loadMapSource(zone);
                            if(offlineMap !=null) {
                                best = offlineMap;
                                good = true;
                            }
                        }
                    
                        if(!good) {
                            MapDescriptor[] preferred = MapCatalog.filterByLocation(MapCatalog.getSortedMaps(3), first);
                            if(preferred!=null && preferred.length>0) {
                                best = preferred[0];
                                good = best!=null;
                            }
                        }
                    }
                    if(!good) {
                        // If this exception reaches onFinished as the error, it is not an
                        // IOException, so it is logged and the form closes with no retry offer.
                        throw rethrow(new Exception(Messages.noMapFound));
                    }

                    MapRegistry.getCurrentMap().getPositionController().setEnabled(false);
                    if(best!=null) MapRegistry.getCurrentMap().openMap(best, MapItem.create(first), MapType.MAP_TYPE_2D);

                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {}

                    loader.tour.setName(request.trackName);
                    // the track's map list is a screen: it is built on the display thread, not on this task's worker
                    AppController.callSerially(() -> TrackSearchModule.host.getPositionController().openTrack(loader.tour, show, FlagValue.TRUE));
                    // This is set only after the track open has been queued, so the reopen
                    // shortcut applies only to tours that got this far.
                    display.menuPopup = loader;
                    AppController.showProgressMessage(false, null);

                    AppController.instance.canvas.kfmz();
                }
            }
        }
    }
    @Override
    public void onFinished() {
        showStatus(TrackSearchModule.instance.menu, null);
        // Any error is logged. Only an IOException keeps the form open and shows the retry alert,
        // and that alert's listener closes the form whichever command is chosen.
        if(error != null) {
            Logger.logException(Messages.errorLogTitle, error);
        	error.printStackTrace();
            if(error instanceof IOException) {
                // The dialog resumes this same starter, so a retry reruns execute() with the same
                // request.
                Dialogs.showAlertWithListener(Messages.connectionErrorTitle, Messages.retryQuestion, new BackListener(this, this));
                return;
            }
        }
        display.hide();
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
