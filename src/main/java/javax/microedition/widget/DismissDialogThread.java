/*
 * Thread that sleeps for the given milliseconds, then removes dialog 0 from the shared
 * DisplayManager's activity; any exception, including interruption, is swallowed.
 */
package javax.microedition.widget;

class DismissDialogThread
    extends Thread
{
    final uzv owner;

    DismissDialogThread(uzv owner, int duration) {
        this.owner = owner;
        delayMillis = duration;
    }

    final int delayMillis;

    public void run() {
        try {
            sleep(delayMillis);
            DisplayManager.instance.activity.removeDialog(0);
        } catch (Exception ex) {
        }
    }
}
