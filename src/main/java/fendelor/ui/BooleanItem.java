/*
 * Edits a property that holds "true" or "false" as a two-entry choice, where index 0 means "true"
 * and index 1 "false". Command handling and registration go through an ItemCommandHandler, and
 * getChecked writes the selected value back.
 */
package fendelor.ui;

import fendelor.app.util.Logger;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.ResourceFilter;

class BooleanItem extends javax.microedition.widget.TypedItem implements javax.microedition.widget.SelectionListener, Refreshable {
    ItemCommandHandler handler;

    BooleanItem(PropertyViewer viewer, ResourceFilter filter, String key, String label, String value) {
        super(label, 4, fendelor.lang.Messages.CHECKBOX_LABEL, null);
        this.handler = new ItemCommandHandler(viewer, filter, key, label, value);
        // Only the exact string "true" selects index 0; "TRUE", "yes" or any other text shows as
        // false.
        if(value.equals("true")) {
            this.ges8(0, true);
        }
        else {
            this.ges8(1, true);
        }

        this.ges8(this);
        this.handler.register(this, true);
    }

    @Override
    public void ges8(javax.microedition.widget.Command command, javax.microedition.widget.DisplayItem item) {
        this.handler.handleSelect(command, item);
    }

    @Override
    public void getChecked() {
        String value;
        if(this.b_() == 0) {
            value = "true";
        }
        else {
            value = "false";
        }

        try {
            // The handler's command runs before the save, so if it throws, the property keeps its
            // old value and the failure is logged with the key and value.
            this.handler.runCommand(value);
            PropertyManager.getInstance().setString(this.handler.key, value);
        }
        catch(Exception e) {
            Logger.logFormatted(fendelor.lang.Messages.SAVE_ERROR, new String[]{this.handler.key, value}, e);
        }
    }
}
