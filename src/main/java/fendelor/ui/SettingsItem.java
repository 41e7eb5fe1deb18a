/*
 * A colour item for a property: the stored string is parsed by ColorPalette into its colour, and
 * getChecked writes the colour back as hex through the ItemCommandHandler and PropertyManager.
 */
package fendelor.ui;

import fendelor.app.util.Logger;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.ResourceFilter;
import app.colorpicker.ColorItem;
import app.colorpicker.ColorPalette;

class SettingsItem extends ColorItem implements Refreshable {
    ItemCommandHandler handler;

    SettingsItem(PropertyViewer viewer, ResourceFilter filter, String key, String label, String value) {
        super(label, null);
        this.setColor(ColorPalette.getInstance().parseColor(value));
        this.handler = new ItemCommandHandler(viewer, filter, key, label, value);
        this.handler.register(this, true);
    }

    @Override
    public void ges8(javax.microedition.widget.Command command, javax.microedition.widget.DisplayItem item) {
        // The colour item's own handling runs first, then the shared handler, for every command.
        super.ges8(command, item);
        this.handler.handleSelect(command, item);
    }

    @Override
    public void getChecked() {
        String value = this.getColor().getHex();
        try {
            // If runCommand throws, nothing is saved and the error is logged with the key and
            // value.
            this.handler.runCommand(value);
            PropertyManager.getInstance().setString(this.handler.key, value);
        }
        catch(Exception e) {
            Logger.logFormatted(fendelor.lang.Messages.SAVE_ERROR, new String[]{this.handler.key, value}, e);
        }
    }
}
