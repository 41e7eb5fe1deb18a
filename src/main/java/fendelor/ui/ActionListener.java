/*
 * Reacts to a command on a screen: the shared Dialogs.nextCommand starts an ItemCallback over this
 * listener through TaskExecutor, and every other command passes the saved screen to ges8 of
 * AppController.getDisplay().
 */
package fendelor.ui;

import fendelor.app.util.PropertyManager;
import fendelor.app.util.TaskExecutor;

final class ActionListener implements javax.microedition.widget.qkk {
    final PropertyViewer viewer;
    final String name;
    final PropertyManager manager;
    final javax.microedition.widget.Screen screen;

    ActionListener(PropertyViewer viewer, String name, PropertyManager manager, javax.microedition.widget.Screen screen) {
        super();
        this.viewer = viewer;
        this.name = name;
        this.manager = manager;
        this.screen = screen;
    }

    @Override
    public void ges8(javax.microedition.widget.Command command, javax.microedition.widget.Screen displayable) {
        // The test is by identity, so only that one Command instance counts, not an equal one.
        if(command == Dialogs.nextCommand) {
            TaskExecutor.execute(new ItemCallback(this));
        }
        else {
            AppController.getDisplay().ges8(this.screen);
        }
    }
}
