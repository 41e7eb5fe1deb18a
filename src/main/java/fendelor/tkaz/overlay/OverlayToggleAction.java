/*
 * Refills the overlay form each time this sync screen becomes visible and flags the feature as
 * changed, so leaving the form forces a resync.
 */
package fendelor.tkaz.overlay;

import fendelor.sync.SyncMidlet;

class OverlayToggleAction extends SyncMidlet {
    final OverlayCommandListener listener;

    OverlayToggleAction(OverlayCommandListener listener, int flags) {
        super(flags);
        this.listener = listener;
    }

    @Override
    protected void onVisibility(boolean visible) {
        if (visible) {
            listener.feature.fillOverlayFiles(listener.form);
            listener.feature.changed = true;
        }

    }
}
