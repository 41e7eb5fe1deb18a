package fendelor.graphics.ui;

/**
 * Record screen button that ends the recording: the track management dialog decides what happens
 * to the track.
 */
class StopButton extends javax.microedition.widget.hvnq
{
    final RecordScreen owner;

    StopButton(RecordScreen owner, String normalImage, String activeImage, String label, String activeLabel,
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
        owner.stopTracking();
    }
}
