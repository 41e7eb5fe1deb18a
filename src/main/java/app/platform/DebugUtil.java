/*
 * Static debug helpers for Android: info logging with a stdout fallback, toasts that can be held
 * on screen by showing them repeatedly, stack-trace text, a system property lookup with one
 * special name, and fixed platform and country answers.
 */
package app.platform;

import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.microedition.midlet.MIDlet;
import javax.microedition.widget.DisplayManager;

public class DebugUtil {

    public static PlatformType getPlatform() {
        return PlatformType.Android;
    }

    /**
     * Logs at info level under the tag WHIN; if Log.i throws, the text goes to standard output
     * instead.
     */
    public static void print(final String format) {
        try {
            Log.i("WHIN", format);
        } catch (Exception ignore) {
            System.out.println(format);
        }
    }

    public static boolean isEnabled() {
        return true;
    }

    public static boolean supportsToast() {
        // GINGERBREAD is API level 9, so toasts count as supported from that level up.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    public static void showToast(String title, String message, boolean show_this_long) {
        // Both parts are joined with a newline; a null message leaves the title alone, and a null
        // title leaves the message alone.
        if (message != null) {
            if (title != null) {
                message = title + "\n" + message;
            }
        } else {
            message = title;
        }
        // One Toast kept on DisplayManager.instance is reused, created only the first time and
        // otherwise given new text; both paths use LENGTH_LONG whatever show_this_long says.
        if (DisplayManager.instance.toast != null) {
            DisplayManager.instance.toast.setText(message);
            DisplayManager.instance.toast.setDuration(Toast.LENGTH_LONG);
        } else {
            DisplayManager.instance.toast = Toast.makeText(MIDlet.ges8, message, Toast.LENGTH_LONG);
        }

        // keeps re-showing the toast every second to extend its display time
        if (show_this_long) {
            // The timer runs 8000 ms in 1000 ms steps, so onTick shows the toast about eight
            // times.
            new ToastTimer(5000 + 3000, 1000).start();
        } else
            DisplayManager.instance.toast.show();
    }


    public static String stackTraceToString(Throwable throwable) {
        String result;
        // A null throwable yields the text throwable==null; otherwise the trace follows a
        // StackTrace: header line, and if writing it throws, only the message is returned.
        if (throwable == null) {
            result = "throwable==null";
        } else {
            final StringWriter sw = new StringWriter();
            try {
                final PrintWriter pw = new PrintWriter(sw);
                pw.println("StackTrace:"); // here, we "handcraft" a little the stack...
                throwable.printStackTrace(pw);// we ask this Throwable instance to write all the stack info into pw
                result = sw.toString();
            } catch (Exception e) {
                result = "\nno stack: " + throwable.getMessage();
            }
        }
        return result;

    }

    public static String getSystemProperty(final String name) {
        String str;
        // Only microedition.platform is answered from the MIDlet's Platform app property, giving
        // null when there is no MIDlet; any other name goes to System.getProperty.
        if ("microedition.platform".equals(name)) {
            MIDlet midlet = (MIDlet) (MIDlet.ges8());
            str = midlet != null ? midlet.getAppProperty("Platform") : null;
        } else
            str = System.getProperty(name);
        return str;
    }

    public static String identity(final String s) {
        return s;
    }

    public static String lookupNull(final String s) {
        return null;
    }

    public static String getNullValue() {
        return null;
    }

    public static String getCountryCode() {
        return "DE";
    }

    public static String getLanguage() {
        // The device language as a two-letter code, e.g. "it"; LanguageSwitcher loads its table.
        return java.util.Locale.getDefault().getLanguage();
    }
}
