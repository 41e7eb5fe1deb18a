package fendelor.graphics.ui;

/**
 * Base of the record screen's buttons: the image says what the button does; the label is for
 * screen readers.
 */
abstract class RecordButton extends javax.microedition.widget.hvnq
{
    final RecordScreen owner;

    RecordButton(RecordScreen owner, String normalImage, String activeImage, String label)
    {
        super(normalImage, activeImage);
        this.owner = owner;
        ilgi().setContentDescription(label);
    }
}
