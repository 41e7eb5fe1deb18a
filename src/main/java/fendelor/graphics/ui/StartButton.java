package fendelor.graphics.ui;

import fendelor.apps.commands.MapRegistry;
import fendelor.track.Track;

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
        // A pause leaves the statistics running (StatsManager.shutdown) and finishes the track; a
        // start or resume makes the track the unfinished route.
        Track track = MapRegistry.getCurrentMap().getPositionController().getEndPosition();
        if (track != null && !track.isFinished())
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
