/*
 * Plain pair of a CommandGroup and an ObjectList handler, with no behaviour.
 */
package fendelor.apps.commands;

import fendelor.app.util.ObjectList;

class CommandHolder {
    public CommandGroup info;
    ObjectList handler;
}
