/*
 * Gathers the points shown on the map layer into poiTrack: the points of the current start and end
 * position tracks, plus stored points of interest loaded around the map center through a
 * MediaPlayerControl. refresh checks on the calling thread whether the center, the map or either
 * track changed, and if so it runs updateTask through TaskExecutor. accept then calls refreshPois,
 * which rebuilds the list and records the state it compared against. Adds and removes arrive as
 * CallbackTasks whose first array element is an action code, and accept dispatches on that code.
 * One instance is shared through getInstance until reset is called.
 */
package fendelor.poi;

import fendelor.apps.commands.AppHost;
import fendelor.apps.commands.MapController;
import fendelor.apps.commands.MapRegistry;
import fendelor.apps.commands.PositionController;
import fendelor.apps.commands.TaskRunner;
import fendelor.app.util.CallbackTask;
import fendelor.app.util.Logger;
import fendelor.app.util.ObjectConsumer;
import fendelor.app.util.ObjectList;
import fendelor.app.util.TaskExecutor;
import fendelor.coord.GeoPoint;
import fendelor.track.RouteClipper;
import fendelor.track.Track;
import fendelor.track.TrackManagementDialog;
import fendelor.track.TrackPoint;
import fendelor.ui.AppController;
import app.map.MapDescriptor2;
import app.map.PoiLayer;

public class PoiManager
        implements TaskRunner, ObjectConsumer {
    /**
     * Command host that accept resets; it is fetched from the current map the first time it is
     * needed.
     */
    private MapController mapController;
    /**
     * Stays null when the constructor fails to create it; refresh then decides on track changes
     * alone.
     */
    private MediaPlayerControl poiStorage;
    /**
     * These fields hold the state recorded by the last rebuild in refreshPois, which isChanged
     * compares against; a null lastMap means nothing has been built since construction or start.
     */
    private MapDescriptor2 lastMap;
    private Track lastStartTrack;
    private Track lastEndTrack;
    private int lastStartSize;
    private int lastEndSize;
    /**
     * Action code 3: rebuild the point list.
     */
    private CallbackTask updateTask;
    /**
     * Action code 4: reset the map controller.
     */
    private CallbackTask mapTask;
    private RouteClipper clipper;
    private Track poiTrack;
    private int searchRadius;
    /**
     * Counts the labels given to added points without extras; it is never reset, so labels keep
     * rising for the life of the instance.
     */
    private int waypointCount;
    private static PoiManager instance;

    public PoiManager() {
        updateTask = new CallbackTask(this, new Object[]{
                    new Integer(3)});
        mapTask = new CallbackTask(this, new Object[]{
                    new Integer(4)});
        clipper = new RouteClipper();
        poiTrack = new Track(true, null);
        searchRadius = 10000;
        waypointCount = 0;

        try {
            poiStorage = 
                new MediaPlayerControl(
                    MapRegistry.getCurrentMap().translate("pois"));
        } catch (Exception e) {
            Logger.error("ERROR: Creating Global Poi Storage! " + e);
        }

    }

    @Override
    public void accept(Object o_o) {

        // Each task passes an Object array: element 0 is the action code, and for codes 1 and 2
        // element 1 is the point and element 2 an optional Runnable posted to the display
        // afterwards.
        Object[] arr_o = (Object[]) o_o;
        int i_action = 0;

        try {
            i_action = ((Integer) arr_o[0]).intValue();

            switch (i_action) {
                case 3: {
                    // The first build after construction or start, or a change in the point count,
                    // posts mapTask so the controller is reset; a rebuild with the same count
                    // posts nothing.
                    boolean bl_reset = lastMap == null;
                    int i_size = poiTrack.getSegments().getSize();

                    refreshPois();
                    if (bl_reset || i_size != poiTrack.getSegments().getSize()) {
                        AppController.postToDisplay(this.mapTask);
                    }
                    break;
                }
                case 2: {
                    addWaypoint((TrackPoint) arr_o[1]);
                    if (arr_o[2] != null) {
                        AppController.postToDisplay((Runnable) arr_o[2]);
                    }
                    break;
                }
                case 1: {
                    removePoint((TrackPoint) arr_o[1]);
                    if (arr_o[2] != null) {
                        AppController.postToDisplay((Runnable) arr_o[2]);
                    }
                    // A removal always posts mapTask and also resets the controller directly.
                    AppController.postToDisplay(this.mapTask);
                    if (mapController != null) {
                        mapController.reset2();
                    } else {
                        mapController = MapRegistry.getCurrentMap().getCommandHost();
                        if (mapController != null) {
                            mapController.reset2();
                        }
                    }
                    break;
                }
                case 4: {
                    if (mapController != null) {
                        mapController.reset2();
                    } else {
                        mapController = MapRegistry.getCurrentMap().getCommandHost();
                        if (mapController != null) {
                            mapController.reset2();
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {

            // Any failure, including an array element of the wrong type, is logged with the action
            // code and goes no further.
            Logger.error("ERROR: Action " + i_action + " " + e);

        }

    }

    @Override
    public Track getHandler() {
        return poiTrack;
    }

    @Override
    public void start() {
        // Clearing lastMap makes isChanged report a change, so refresh schedules a rebuild and
        // case 3 then posts mapTask.
        lastMap = null;
        refresh();
    }

    @Override
    public void postAt(TrackPoint dh_point, Runnable command) {
        Object[] arr_o = {new Integer(1), dh_point, command};
        CallbackTask task = new CallbackTask(this, arr_o);
        TaskExecutor.execute(task);
    }

    public Track refresh() {
        AppHost dm_dest = MapRegistry.getCurrentMap();

        // Without a command host or position controller nothing is scheduled, and the current
        // poiTrack is returned unchanged.
        if (dm_dest != null && dm_dest.getCommandHost() != null &&
            dm_dest.getPositionController() != null) {
            MapController mapController = dm_dest.getCommandHost();
            PositionController posController = 
                MapRegistry.getCurrentMap().getPositionController();
            GeoPoint geoPoint = mapController.getCenter();
            Track startTrack = posController.getStartPosition();
            MapDescriptor2 map = mapController.getMap();
            Track endTrack = posController.getEndPosition();

            // Checks the same conditions as refreshPois but records nothing; the state is stored
            // only when updateTask runs refreshPois.
            if (((poiStorage != null && poiStorage.needsUpdate(geoPoint)) ||
                 isChanged(startTrack, this.lastStartTrack, this.lastStartSize, 
                           map) ||
                 isChanged(endTrack, this.lastEndTrack, this.lastEndSize, map))) {
                TaskExecutor.execute(this.updateTask);
            }
        }
        return this.poiTrack;
    }

    @Override
    public void postTo(TrackPoint dh_point, Runnable command) {
        Object[] arr_o = {new Integer(2), dh_point, command};
        CallbackTask task = new CallbackTask(this, arr_o);
        // The point is added to poiTrack at once so it shows before the task files it; the next
        // rebuild replaces this list.
        this.poiTrack.getSegments().add(dh_point);
        TaskExecutor.execute(task);
    }

    @Override
    public void post(Runnable command) {
        TrackManagementDialog.showDialogWindow((TrackManagementDialog) null, 
                                               command);
    }

    @Override
    public boolean isQueued(TrackPoint dh_point) {
        return PoiLayer.showPoi(dh_point);
    }

    private boolean removePoint(TrackPoint dh_point) {
        // Storage removal sets dirty and clears lastCenter, so the refreshPois call that follows
        // passes needsUpdate and rebuilds.
        boolean z_return = poiStorage.removePoint(dh_point);

        refreshPois();
        return z_return;
    }

    private void addWaypoint(TrackPoint dh_point) {

        // Each point without extras gets a numbered label; the third such point gets 3 after the
        // label text.
        if (!dh_point.hasExtras()) {

            this.waypointCount += 1;
            dh_point.setExtras(
                ("Wegpunkt " + waypointCount));
        }

        // When an end position track exists the point joins that route and is not stored; only
        // without one does it go to poiStorage.
        Track handler = MapRegistry.getCurrentMap().getPositionController().getEndPosition();

        if (handler != null) {
            handler.addPoint((GeoPoint) dh_point);
        } else {
            poiStorage.
                addPoint(dh_point);
        }

        refreshPois();

    }

    public boolean isChanged(Track dh_startTrack, Track dh_lastStartTrack, 
                             int i_startSize, MapDescriptor2 dm_model) {
        // Any map change, including a null map, counts as changed before the tracks are examined.
        if ((dm_model == null) || (dm_model != lastMap)) {
            return true;
        }
        // One null and one non-null track is a change; two nulls are not.
        if ((dh_lastStartTrack == null) || (dh_startTrack == null)) {
            if (dh_lastStartTrack != dh_startTrack) {
                return true;
            }
        } else if (i_startSize != 
                   dh_startTrack
                   .getSegments()
                   .getSize()) {
            return true;
        }
        return false;
    }

    private Track refreshPois() {
        try {
            AppHost dm_dest = MapRegistry.getCurrentMap();

            if (dm_dest == null) {
                return poiTrack;
            }

            MapController mapController = dm_dest.getCommandHost();

            if (mapController == null) {
                return poiTrack;
            }

            GeoPoint geoPoint = mapController.getCenter();
            Track startTrack = 
                MapRegistry.getCurrentMap().getPositionController().getStartPosition();
            MapDescriptor2 map = mapController.getMap();
            Track endTrack = 
                MapRegistry.getCurrentMap().getPositionController().getEndPosition();

            if (poiStorage.needsUpdate(geoPoint) ||
                (this.isChanged(startTrack, this.lastStartTrack, 
                                this.lastStartSize, map) || 
                 this.isChanged(endTrack, this.lastEndTrack, 
                                this.lastEndSize, map))) {

                // Records what was compared, so the next isChanged and needsUpdate calls measure
                // from this rebuild.
                lastStartTrack = startTrack;
                lastStartSize = 
                        lastStartTrack != null ? 
                        lastStartTrack.getSegments().getSize() : 0;
                lastMap = map;

                lastEndTrack = endTrack;
                lastEndSize = 
                        lastEndTrack != null ? 
                        lastEndTrack.getSegments().getSize() : 0;

                // A new list is built and swapped in at the end, so poiTrack keeps its old points
                // until the rebuild completes.
                ObjectList segments = new ObjectList();

                poiTrack.setMapModel(map);
                if (startTrack != null) {
                    // The recorded points of the start track come first; its segments are added
                    // too unless its source URL contains ".pk".
                    addTrackPoints(startTrack, segments);
                    String sourceUrl = startTrack.getSourceUrl();
                    if (sourceUrl != null && sourceUrl.indexOf(".pk") == -1) {
                        ObjectList startSegments = startTrack.getSegments();
                        Object[] a = startSegments.getBackingArray();
                        int size = startSegments.getSize();
                        for (int idx = 0; idx < size; idx++) {
                            segments.add(a[idx]);
                        }
                    }
                }

                if (endTrack != null) {
                    ObjectList endSegments = endTrack.getSegments();
                    Object[] a = endSegments.getBackingArray();
                    int size = endSegments.getSize();
                    for (int idx = 0; idx < size; idx++) {
                        segments.add(a[idx]);
                    }
                }
                // loadAround appends stored points after the route points. When the center has not
                // moved, it appends the points from the last load instead, and after a load
                // failure it appends none.
                poiStorage.
                    loadAround(geoPoint, searchRadius, 
                               segments);
                {
                    int size = segments.getSize();
                    Object[] a = segments.getBackingArray();
                    for (int idx = 0; idx < size; idx++) {
                        // Each collected point, route and stored alike, is marked on poiTrack
                        // before the list is installed.
                        poiTrack.markPoint((TrackPoint) a[idx]);
                    }
                }
                poiTrack.setSegments(segments);
            }
        } catch (Exception e) {
            // Errors are logged, and the previous poiTrack is returned.
            Logger.error("ERROR: getPois(...) " + e);
            e.printStackTrace();
        }
        return this.poiTrack;
    }

    private static void addTrackPoints(Track t, ObjectList segments) {
        // Reads the recorder's backing array directly, so the replacement below changes the first
        // point held by the start track itself.
        Object[] points = t.recorder.points.getBackingArray();
        int size = t.recorder.points.getSize();
        if (size > 0) {
            TrackPoint p = (TrackPoint) points[0];
            // Only a first point that is not already a document gets the prefix; with a doc value
            // of 7, its label becomes "doc=7;" followed by its document or name.
            if (!p.isDocument()) {
                if (t.getDescription() != null) {
                    String doc = t.getDescription().getString("doc");
                    if (doc != null && doc.length() > 0) {
                        String docNr = "doc=" + doc + ";";
                        points[0] = 
                                new TrackPoint(p, 
                                        (docNr +
                                         p.getDocumentOrName()), 
                                               t.getSourceUrl());
                    }
                }
            }
            for (int idx = 0; idx < size; idx++) {
                segments.add(points[idx]);
            }
        }
    }

    public static void reset() {
        // The next getInstance call builds a new manager with new storage and a counter starting
        // again from zero.
        instance = null;
    }

    public static PoiManager getInstance() {
        if (instance == null) {
            instance = new PoiManager();
        }
        return instance;
    }

}
