/*
 * Command that also carries a receiver and an arbitrary data object; the label and both ints go to
 * Command.
 */
package fendelor.ui;

import fendelor.apps.commands.Receiver;

class ReceiverOption extends javax.microedition.widget.Command {

    public Receiver receiver;
    public Object data;

    public ReceiverOption(String label, int next, int pos, Receiver reciver, Object data) {
        super(label, next, pos);
        this.receiver = reciver;
        this.data = data;
    }
}
