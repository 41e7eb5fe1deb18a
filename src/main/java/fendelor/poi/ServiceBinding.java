/*
 * Writes one point into a cell file for MediaPlayerControl, either as a new track file or as an
 * appended line.
 */
package fendelor.poi;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import fendelor.archive.FileTask;
import fendelor.track.Track;
import fendelor.track.TrackPoint;

class ServiceBinding extends FileTask {
    final MediaPlayerControl owner;
    final String name;
    final TrackPoint point;

    ServiceBinding(MediaPlayerControl owner, String nm, int access, String name, TrackPoint point) {
        super(nm, access);
        this.owner = owner;
        this.name = name;
        this.point = point;
    }

    @Override
    protected void transferData(InputStream in, OutputStream out, Object param) {
        try {
            // An empty file gets a complete track holding only this point, written with argument
            // 4, the value removePoint also saves with. A non-empty file gets the point's
            // describe(4) text in ISO-8859-1, ending with CR LF.
            if (getSize() == 0L) {
                Track t;
                (t = new Track(false, name)).getSegments().add(point);
                t.writeTrack(out, 4);
            } else {
                OutputStreamWriter w = new OutputStreamWriter(out, "ISO-8859-1");
                w.write(point.describe(4));
                w.write("\r\n", 0, 2);
                w.flush();
            }
        } catch (Throwable e) {
            // Checked exceptions from writing leave transferData unwrapped, though it declares
            // none.
            throw rethrow(e);
        }
    }

    // Passes checked exceptions on without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
