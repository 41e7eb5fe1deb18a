package fendelor.graphics.ui;

import app.stats.StatsManager;

/**
 * Record screen button that starts the recording, or pauses it while it runs; its active image
 * is the pause symbol.
 */
class StartButton extends RecordButton
{
    StartButton(RecordScreen owner, String normalImage, String activeImage, String label, String activeLabel,
            boolean toggle, boolean checked)
    {
        super(owner, normalImage, activeImage, label);
    }

    @Override
    public void ges8()
    {
        if (StatsManager.getInstance().isRunning())
        {
            owner.pauseRecording();
            y82u(false);
        }
        else
        {
            owner.saveTrack();
        }
    }
}
