/*
 * Builds and shows an n5oz titled messageName when a display is available. It adds
 * AppController.defaultStyle through ilgi, then one entry per target, passing listener with each,
 * then the callback when present. targets must be non-null, since its length is read.
 */
package fendelor.ui;

final class SendMessageTask implements Runnable {
    final String messageName;
    final String[] targets;
    final javax.microedition.widget.Image listener;
    final javax.microedition.widget.qkk callback;

    SendMessageTask(String messageName, String[] targets, javax.microedition.widget.Image listener,
                    javax.microedition.widget.qkk callback) {
        this.messageName = messageName;
        this.targets = targets;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (AppController.getDisplay() != null) {
            javax.microedition.widget.n5oz ml = new javax.microedition.widget.n5oz(messageName, 3);
            ml.ilgi(AppController.defaultStyle);
            for (int i = 0; i < targets.length; i++)
                ml.ges8(targets[i], listener);
            if (callback != null) ml.ges8(callback);
            AppController.getDisplay().show(ml);
        }
    }
}
