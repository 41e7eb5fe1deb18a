/*
 * Answers the delete confirmation: the confirm command runs the deletion in an ActionRunner task,
 * and any other command redisplays the owner's list.
 */
package fendelor.ui;

import javax.microedition.widget.Command;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Screen;

import fendelor.app.util.TaskExecutor;

class DeleteConfirmation implements qkk {
    final Choice owner;
    final ItemDescriptor item;

    DeleteConfirmation(Choice widget, ItemDescriptor item) {
        this.owner = widget;
        this.item = item;
    }

    @Override
    public void commandAction(Command cmd, Screen screen) {
        if (cmd == Dialogs.nextCommand) {
            TaskExecutor.execute(new ActionRunner(this));
        }
        else {
            // setVisible(true) rebuilds and reloads the list instead of only showing it.
            owner.self.setVisible(true);
        }
    }
}
