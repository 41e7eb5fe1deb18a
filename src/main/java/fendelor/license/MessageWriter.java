/*
 * A FileTask that writes one message line, stamped with the current date and time, to the task's
 * output stream and also to the Android log.
 */
package fendelor.license;

import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Date;

import fendelor.app.util.DateUtils;
import fendelor.archive.FileTask;

final class MessageWriter extends FileTask {
    final String message;

    MessageWriter(String id, int mode, String message) {
        super(id, mode);
        this.message = message;
    }

    @Override
    protected void transferData(InputStream is, OutputStream os, Object parameter) {
        PrintStream printStream = new PrintStream(os);
        // The "MESSAGE(" prefix is what MessageStore.readAll uses to find where each message
        // starts.
        String msg = "MESSAGE(" + DateUtils.formatDateTime(new Date()) + ") - " + message;
        Log.i("WHIN", msg);

        printStream.println(msg);
        // Flushes so the text reaches the output stream; the stream is not closed here.
        printStream.flush();
    }
}
