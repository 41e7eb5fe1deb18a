/*
 * Background task for a point. execute looks up the point's index in the current map's route, if
 * there is one, and stores a positive index as the point's altitude. onFinished then shows a
 * notice with the formatted point followed by the text. When the lookup left the count at zero,
 * including when there is no route, it also queues a TileLoader that receives this task.
 */
package app.map;

import fendelor.coord.GeoPoint;
import fendelor.lang.Messages;
import fendelor.ui.Dialogs;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.TaskExecutor;

class DownloadTask extends ExecutorBound {

    final MapScreen screen;
    final GeoPoint file;
    final String url;
    int bytes;

    DownloadTask(MapScreen mapscreen, GeoPoint ageopoint, String s) {
        super();
        bytes = 0;
        screen = mapscreen;
        file = ageopoint;
        url = s;
    }

    @Override
    public void execute() {
        if (screen.currentMap.getRoute() != null) {
            bytes = screen.currentMap.getRoute().findIndex(file);
        }
        if (bytes > 0) {
            file.setAltitude(bytes);
        }
    }

    @Override
    public void onFinished() {
        Dialogs.showNotice(Messages.pointNotice, (new StringBuffer().append(file.format()).append(url)).toString());
        if (bytes == 0) {
            TaskExecutor.execute(new TileLoader(this), 124);
        }
    }
}
