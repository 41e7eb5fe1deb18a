/*
 * Reads one cell file for MediaPlayerControl.loadAround, parsing its points into the owner's
 * track.
 */
package fendelor.poi;

import java.io.InputStream;
import java.io.OutputStream;

import fendelor.archive.FileTask;

class PurchaseTask extends FileTask {
    final MediaPlayerControl owner;
    final MediaPlayerControl observer;

    PurchaseTask(MediaPlayerControl owner, String nm, int access, int flags, MediaPlayerControl observer) {
        super(nm, access, flags);
        this.owner = owner;
        this.observer = observer;
    }

    @Override
    protected void transferData(InputStream in, OutputStream out, Object param) {
        // observer is passed to the parse as its route observer.
        owner.track.parseStream(in, false, observer, false);
    }
}
