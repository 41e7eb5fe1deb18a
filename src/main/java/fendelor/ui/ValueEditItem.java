/*
 * Handles the commands of a text edit dialog. It reads the entered text and hides the dialog; for
 * commands other than AppController.defaultStyle, and only when a filter exists, an accepted value
 * is run, stored under the key and shown on the owner.
 */
package fendelor.ui;

import javax.microedition.widget.Command;
import javax.microedition.widget.Screen;

import fendelor.app.util.Logger;
import fendelor.app.util.PropertyManager;

class ValueEditItem extends TitledItem {
    final NameItem owner;

    ValueEditItem(NameItem owner, String label, String content, String Hint, int layout,
        int constraints) {
        super(label, content, Hint, layout, constraints);
        this.owner = owner;
    }

    @Override
    public void commandAction(Command cmd, Screen screen) {
        String newValue = ((TitledItem) screen).getTitle();
        hide();

        if ((cmd != AppController.defaultStyle) && (owner.filterHandler.filter != null)) {
            try {
                if (owner.filterHandler.filter.accepts(newValue)) {
                    owner.filterHandler.runCommand(newValue);

                    PropertyManager.getInstance().setString(owner.filterHandler.key,
                        newValue);
                    // Shows the value read back from PropertyManager rather than newValue, so the
                    // owner displays what was actually stored.
                    owner.setString(PropertyManager.getInstance().getString(owner.filterHandler.key));
                }
            }
            catch (Exception e) {
                // Any failure while running or storing is reported and leaves the owner's text
                // unchanged.
                Logger.logException2("Ändern fehlgeschlagen!", e);
            }
        }
    }
}
