/*
 * A CountDownTimer that shows the shared DisplayManager toast again on every tick, keeping it
 * visible while the timer runs; finishing does nothing more.
 */
package app.platform;

import android.os.CountDownTimer;

import javax.microedition.widget.DisplayManager;

final class ToastTimer extends CountDownTimer {
    ToastTimer(final long milllis, final long millis_step) {
        super(milllis, millis_step);
    }

    @Override
    public void onTick(final long l) {
        DisplayManager.instance.toast.show();

    }

    @Override
    public void onFinish() {

    }
}
