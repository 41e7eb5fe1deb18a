package fendelor.ui;

import javax.microedition.widget.Command;
import javax.microedition.widget.Screen;
import javax.microedition.widget.ProgressToast;
import javax.microedition.widget.qkk;

/** Marks the owning deferred text as resolved and passes null on to the target. */
final class OwnerCloseListener implements qkk {
    final DeferredText deferredText;

    OwnerCloseListener(DeferredText deferredText) {
        this.deferredText = deferredText;
    }

    @Override
    public void ges8(Command source, Screen target) {
        // The flag is set before forwarding, so it stays set even if the forwarded call throws.
        this.deferredText.dirty = true;
        target.ges8((ProgressToast)null);
    }
}
