/*
 * Runs for each timer tick of a recording. It updates the progress gauge and the info text from
 * the elapsed time, and stops the recording once 30 seconds have passed.
 */
package fendelor.sound;

import fendelor.app.util.Logger;

class RecordTickUpdate implements Runnable {
    final RecordTimerTask timerTask;

    RecordTickUpdate(RecordTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        // A zero startTime means stopRecording has already run, so a tick still queued after the
        // stop changes nothing.
        if(this.timerTask.recordView.startTime > 0L) {
            long elapsed = System.currentTimeMillis() - this.timerTask.recordView.startTime;
            // The elapsed time is scaled against the 30 s limit; for example, 15000 ms gives 100 *
            // 15000 / 30000 = 50 percent.
            int percent = (int)(100L * elapsed / 30000L);
            this.timerTask.recordView.progressGauge.ges8(percent);
            this.timerTask.recordView.infoField.ilgi("Max. Aufnahmezeit 30 Sekunden, bisher: " + elapsed / 1000L + "s");
            // Reaching the limit stops the recording here; any failure is only logged, and the
            // tick ends normally.
            if(elapsed >= 30000L) {
                try {
                    this.timerTask.recordView.stopRecording();
                } catch (Exception e) {
                    Logger.log("SoundRecordView - Stop max.Time " + e);
                }
            }
        }

    }
}
