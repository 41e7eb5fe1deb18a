/*
 * Runnable that shows or hides a single progress toast on the app canvas. Enabling creates a toast
 * only if none is cached. Disabling clears the canvas's toast and the cache. Nothing happens
 * without an app instance and canvas.
 */
package fendelor.ui;

final class ProgressToggle implements Runnable {
    final boolean enabled;
    final String message;

    ProgressToggle(boolean flag, String s) {
        super();
        enabled = flag;
        message = s;
    }

    public void run() {
        if (AppController.instance == null || AppController.instance.canvas == null) {
            return;
        }
        if (enabled && AppController.cachedHandle == null) {
            AppController.cachedHandle = new javax.microedition.widget.ProgressToast(message);
            AppController.instance.canvas.ges8(AppController.cachedHandle);
        }
        if (!enabled && AppController.cachedHandle != null) {
            AppController.instance.canvas.ges8((javax.microedition.widget.ProgressToast) null);
            AppController.cachedHandle = null;
        }
    }
}
