/*
 * FileTask that fills its file with BrowserInfo's report using "\n" line ends, then records "6"
 * under the property "navbr.info version".
 */
package fendelor.apps.navBrowser;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import fendelor.archive.FileTask;
import fendelor.app.util.PropertyManager;

class InfoWriter extends FileTask {
    final BrowserInfo info;
    InfoWriter(BrowserInfo info,String filename, int access) {
        super(filename, access);
        this.info=info;
    }
    @Override
    protected void transferData(InputStream i, OutputStream os, Object extra) {
        try {

            OutputStreamWriter outc = new OutputStreamWriter(os);
            info.writeInfo(outc, "\n");
            outc.flush();
            // This is stored only after the flush, so a failed write leaves the recorded version
            // unchanged.
            PropertyManager.getInstance().setString("navbr.info version", Integer.toString(6));
        } catch (Throwable ex) {
            // Any Throwable, checked ones included, leaves unchecked through rethrow.
            throw rethrow(ex);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
