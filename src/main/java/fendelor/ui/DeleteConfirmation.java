package fendelor.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import fendelor.app.util.TaskExecutor;

/**
 * Deletes the item on the confirming command. Any other command returns to the chooser, which is
 * rebuilt and reloaded.
 */
class DeleteConfirmation implements CommandListener {
    final Choice owner;
    final ItemDescriptor item;

    DeleteConfirmation(Choice widget, ItemDescriptor item) {
        this.owner = widget;
        this.item = item;
    }

    @Override
    public void commandAction(Command cmd, Displayable screen) {
        if (cmd == Dialogs.nextCommand) {
            TaskExecutor.execute(new ActionRunner(this));
        }
        else {
            owner.self.setVisible(true);
        }
    }
}
