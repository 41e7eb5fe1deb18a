/*
 * Calls the display's ges8 with owner.self2, then reloads maps with value. The last argument to
 * reloadMaps is true only when the chosen command is Dialogs.nextCommand.
 */
package app.map;

import fendelor.ui.AppController;
import fendelor.ui.Dialogs;

class ToggleListener implements javax.microedition.widget.qkk {

    final MapManagementDialog owner;
    final boolean value;

    ToggleListener(MapManagementDialog owner, boolean value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void ges8(javax.microedition.widget.Command option, javax.microedition.widget.Screen screen) {
        AppController.getDisplay().ges8(owner.self2);
        if (option == Dialogs.nextCommand) {
            owner.reloadMaps(value, true, true, true);
        } else {
            owner.reloadMaps(value, true, true, false);
        }
    }
}
