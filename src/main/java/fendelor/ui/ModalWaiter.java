/*
 * Moves between a target screen and the screen that was current when the waiter was built.
 * onResult stores the chosen command and, unless autoRelease is off, calls release. release
 * restores the earlier screen only while the target is still current. Both wake threads waiting on
 * this object's monitor.
 */
package fendelor.ui;

import fendelor.lang.Messages;

public class ModalWaiter {
    private javax.microedition.widget.Screen target = null;
    private javax.microedition.widget.Command result = null;
    private javax.microedition.widget.Screen previous = null;

    private boolean autoRelease = true;

    public ModalWaiter(javax.microedition.widget.Screen keypad, boolean flush) {
        target = keypad;
        // The screen current at construction is the one release returns to.
        previous = AppController.getDisplay().getCurrent();

        // With flush, a ModalCommandHandler bound to this waiter is registered on the target.
        if (flush)
            target.ges8(new ModalCommandHandler(this, this));
    }

    void setAutoRelease(boolean flag) {
        autoRelease = flag;
    }

    public void release() {
        DisplayHolder disp = AppController.getDisplay();
        if (disp == null)
            throw new RuntimeException(Messages.noDisplayError);

        // Nothing happens when another screen is current; previous is cleared after one restore.
        if (disp.getCurrent() == target) {
            disp.setCurrent(previous);
            previous = null;

            synchronized (this) {
                notifyAll();
            }
        }
    }

    public void onResult(javax.microedition.widget.Command value) {
        result = value;

        if (autoRelease)
            release();

        synchronized (this) {
            notifyAll();
        }
    }
}
