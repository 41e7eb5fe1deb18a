package fendelor.graphics.ui;

import fendelor.track.Track;

/**
 * Shows a track handed to the record screen: its name goes into the name field, and the controls
 * show recording while the track is live, otherwise they are ready for a new recording.
 */
final class TrackUiUpdate implements Runnable
{
    final RecordScreen owner;
    final Track track;

    TrackUiUpdate(RecordScreen owner, Track track)
    {
        this.owner = owner;
        this.track = track;
    }

    @Override
    public void run()
    {
        if (track == null)
        {
            owner.resetControls();
            return;
        }
        owner.trackNameField.getEditText().setText(track.getDisplayName());
        if (track.isLiveMode() && !track.isPaused())
        {
            owner.setRecordingUi();
        }
        else
        {
            owner.resetControls();
        }
        owner.run();
    }
}
