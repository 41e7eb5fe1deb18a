/*
 * A task started from PropertyViewer that builds a path to profile.txt in the directory of the
 * current map's "app" entry and passes it to ConfigSections.startSection with 3. onFinished shows
 * a message with that path on success, or logs the error. profilePath is only set in execute.
 */
package fendelor.ui;

import fendelor.apps.commands.MapRegistry;
import fendelor.app.util.ConfigSections;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;
import fendelor.app.util.StringUtil;
import fendelor.lang.Messages;

class ProfileSaver extends ExecutorBound {
    String profilePath;
    final PropertyViewer owner;

    ProfileSaver(PropertyViewer ox){
     this.owner=ox;
    }

    @Override
    public void execute() {
        profilePath = StringUtil.getDirectory(MapRegistry.getCurrentMap().translate("app"))+"profile.txt"; //$NON-NLS-1$ //$NON-NLS-2$
        ConfigSections.startSection(profilePath, 3);
    }

    @Override
    public void onFinished() {
        if(error==null){
            Dialogs.showMessage(Messages.ysll,profilePath);
        }else{
            Logger.logException2(Messages.cgvh, error);
        }
    }

}
