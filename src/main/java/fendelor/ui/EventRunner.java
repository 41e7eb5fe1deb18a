/*
 * Runs the wrapped action only when Dialogs.nextCommand arrives; any other command, or a null
 * action, does nothing.
 */
package fendelor.ui;

final class EventRunner implements javax.microedition.widget.qkk {
    final Runnable action;

    EventRunner(Runnable action) {
        this.action = action;
    }

    @Override
    public void ges8(javax.microedition.widget.Command c, javax.microedition.widget.Screen f) {
        if (c == Dialogs.nextCommand && action != null)
            action.run();
    }
}
