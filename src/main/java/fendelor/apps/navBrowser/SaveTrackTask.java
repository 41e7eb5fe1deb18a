/*
 * Task shown with the given text that, when executed, passes its track and overwrite flag to the
 * browser's setTrack through the controller.
 */
package fendelor.apps.navBrowser;

import fendelor.track.Track;
import fendelor.util.Task;

class SaveTrackTask extends Task {
    final BrowserMapController controller;
    final Track location;
    final boolean overwrite;
    SaveTrackTask(BrowserMapController controller,String s, Track track, boolean flag) {
        super(s);
        this.controller=controller;
        location=track;
        overwrite = flag;
    }

    @Override
    public void execute() {
        controller.browser.setTrack( location,  overwrite);
    }
}
