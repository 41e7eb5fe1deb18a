/*
 * Selection listener tied to one MapNode. Whatever Command or DisplayItem arrives in ges8, it
 * opens an alert whose title is the node's label and whose text is the node's description.
 */
package fendelor.apps.commands;

import javax.microedition.widget.Command;
import javax.microedition.widget.SelectionListener;
import javax.microedition.widget.DisplayItem;

import fendelor.ui.Dialogs;

class CommandListener implements SelectionListener {

    final CommandView owner;
    final MapNode command;

    CommandListener(CommandView owner, MapNode command) {
        this.owner = owner;
        this.command = command;
    }

    @Override
    public void ges8(Command v, DisplayItem le) {
        Dialogs.showAlert(command.getBounds().getLabel(), command.getBounds()
                .getDescription());
    }

}
