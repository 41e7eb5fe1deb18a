package fendelor.graphics.ui;

/**
 * Record screen button that ends the recording: the track management dialog decides what happens
 * to the track.
 */
class StopButton extends RecordButton
{
    StopButton(RecordScreen owner, String normalImage, String activeImage, String label, String activeLabel,
            boolean toggle, boolean checked)
    {
        super(owner, normalImage, activeImage, label);
    }

    @Override
    public void ges8()
    {
        owner.stopTracking();
    }
}
