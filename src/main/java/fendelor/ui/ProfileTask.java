/*
 * Loads profile.txt from the current map's "app" directory into ConfigSections on the executor.
 * Afterwards, success rebuilds the map screen's NMS menu and shows a message with the profile
 * path, while a failure is logged with the recorded error.
 */
package fendelor.ui;

import app.map.MapScreen;

import fendelor.apps.commands.MapRegistry;
import fendelor.lang.Messages;
import fendelor.app.util.ConfigSections;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;
import fendelor.app.util.StringUtil;

class ProfileTask extends ExecutorBound {
    String profilePath;
    final PropertyViewer owner;

    ProfileTask(PropertyViewer ui) {
        this.owner = ui;
    }

    @Override
    public void execute() {
        fendelor.apps.commands.AppHost registry = MapRegistry.getCurrentMap();
        // The trailing slash guarantees a separator before the file name whatever translate
        // returns.
        profilePath = StringUtil.withTrailingSlash(registry.translate("app")) +
            "profile.txt";
        ConfigSections.loadSection(profilePath);
    }

    @Override
    public void onFinished() {
        // A non-null error from the base class means execute did not complete.
        if (error == null) {
            // the profile's NMS templates are stored now: the map's NMS menu lists them
            ((MapScreen) MapRegistry.getCurrentMap().getMainView()).rebuildNmsMenu();
            Dialogs.showMessage(Messages.ysll, profilePath);
        }
        else {
            Logger.logException2(Messages.cgvh, error);
        }
    }
}
