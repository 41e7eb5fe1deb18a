/*
 * Command listener for a screen. The exit command closes the current map with the stored flag, or
 * closes the NavBrowser instance when no map is open. Any other command switches the display back
 * to the screen given at construction, if there was one.
 */
package fendelor.ui;

import fendelor.apps.commands.MapRegistry;
import fendelor.apps.navBrowser.NavBrowser;

final class BillingServiceConnection
        implements javax.microedition.widget.qkk {
    final boolean enabled;
    final javax.microedition.widget.Screen screen;

    BillingServiceConnection(boolean flag, javax.microedition.widget.Screen previous) {
        super();
        enabled = flag;
        screen = previous;
    }

    public void ges8(final javax.microedition.widget.Command option, final javax.microedition.widget.Screen screen1) {
        if (option == Dialogs.exitCommand) {
            if (MapRegistry.getCurrentMap() != null) {
                MapRegistry.getCurrentMap().exit(enabled);
            } else if (NavBrowser.instance != null) {
                NavBrowser.instance.exit(enabled);
            }
            return;
        }
        // A null previous screen leaves the display unchanged for non-exit commands.
        if (screen != null) {
            AppController.getDisplay().ges8(screen);
        }
    }
}
