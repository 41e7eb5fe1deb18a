package fendelor.graphics.ui;

import app.stats.StatsManager;

/**
 * Record screen button that starts the recording, or pauses it while it runs; its active image
 * is the pause symbol.
 */
class StartButton extends javax.microedition.widget.hvnq
{
    final RecordScreen owner;

    StartButton(RecordScreen owner, String normalImage, String activeImage, String label, String activeLabel,
            boolean toggle, boolean checked)
    {
        super(normalImage, activeImage);
        this.owner = owner;
        // The image says what the button does; the label is for screen readers.
        ilgi().setContentDescription(label);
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
