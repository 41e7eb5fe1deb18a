package fendelor.ui;

import fendelor.lang.Messages;

/**
 * Wakes threads waiting on this object when a result arrives or when the target is released.
 */
public class ModalWaiter {
    private javax.microedition.nqy2.d5cl target = null;
    private javax.microedition.nqy2.av5z result = null;
    private javax.microedition.nqy2.d5cl previous = null;

    private boolean autoRelease = true;

    public ModalWaiter(javax.microedition.nqy2.d5cl keypad, boolean flush) {
        target = keypad;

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

        // Acts only while target is the current screen. Otherwise nothing is restored and no
        // waiter is woken.
        if (disp.getCurrent() == target) {
            disp.setCurrent(previous);
            previous = null;

            synchronized (this) {
                notifyAll();
            }
        }
    }

    public void onResult(javax.microedition.nqy2.av5z value) {
        result = value;

        // Waiters are notified below even when autoRelease is off.
        if (autoRelease)
            release();

        synchronized (this) {
            notifyAll();
        }
    }
}
