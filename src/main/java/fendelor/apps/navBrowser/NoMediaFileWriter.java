/*
 * FileTask that writes the single word "nomedia" into its file; any failure leaves unchecked
 * through rethrow.
 */
package fendelor.apps.navBrowser;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import fendelor.archive.FileTask;

class NoMediaFileWriter extends FileTask {
    final NavBrowser browser;
    NoMediaFileWriter(NavBrowser browser, String file, int mode) {
        super(file, mode);
        this.browser=browser;
    }

    @Override
    protected void transferData(InputStream is, OutputStream os, Object args) {
        try {
            OutputStreamWriter outc = new OutputStreamWriter(os);
            outc.write("nomedia");
            // The writer buffers and is never closed here, so without this flush the text could
            // stay in the writer and never reach os.
            outc.flush();
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
