/*
 * A text field for a property, backed by an ItemCommandHandler: the select command opens a
 * ValueEditItem on the current text, and getChecked asks for confirmation through a NameAction
 * whose message names the key.
 */
package fendelor.ui;

import fendelor.app.util.ResourceFilter;
import fendelor.app.util.StringUtil;

class NameItem extends javax.microedition.widget.TextFieldItem implements javax.microedition.widget.SelectionListener, Refreshable {
    ItemCommandHandler filterHandler;

    NameItem(PropertyViewer viewer, ResourceFilter filter, String key, String label, String text) {
        super(label, text, 999, ((filter.flags & 4) != 0 ? 0 : 1));
        this.filterHandler = new ItemCommandHandler(viewer, filter, key, label, text);
        this.ges8(((javax.microedition.widget.SelectionListener)this));
        if(filter != null) {
            if(filter.mode == 3) {
                // Filter mode 3 sets 12290 on the field here and makes the editor below use 4098
                // instead of 1.
                this.ges8(12290);
            }
        }

        this.filterHandler.register(this, false);
        // Both bits 4 and 16 of the flags must be set for the select command to be added.
        if((filter.flags & 20) == 20) {
            this.ges8(PropertyViewer.cmdSelect);
        }
    }

    @Override
    public void ges8(javax.microedition.widget.Command command, javax.microedition.widget.DisplayItem item) {
        // The handler sees each command first; only a command it leaves unhandled can open the
        // editor.
        if(!this.filterHandler.handleSelect(command, item)) {
            if(command == PropertyViewer.cmdSelect) {
                int constraints = this.filterHandler.filter == null || this.filterHandler.filter.mode != 3 ? 1 : 4098;
                new ValueEditItem(this, fendelor.lang.Messages.EDIT_TITLE, "Name", this.ot3q(), 128, constraints).show();
            }
        }
    }

    @Override
    public void getChecked() {
        new NameAction(this, StringUtil.format(fendelor.lang.Messages.CONFIRM_MESSAGE, new String[]{this.filterHandler.key})).show();
    }
}
