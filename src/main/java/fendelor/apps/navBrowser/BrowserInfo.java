/*
 * Builds a key=value report either as a String through buildInfo or as the file navbr.info through
 * InfoWriter. Every constructor call reloads the static deviceId from BlockCipher.loadKey, and
 * writeInfo then writes it hex-encoded, followed by zero map restrictions, the first line of
 * /patch.txt, AppInfo's build text and each name in propertyNames. Separately, getDeviceId keeps a
 * random integer under the property "id653" and creates it on first use.
 */
package fendelor.apps.navBrowser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.Random;

import app.platform.DebugUtil;
import fendelor.apps.commands.BlockCipher;
import fendelor.apps.commands.MapRegistry;
import fendelor.archive.LineReader;
import fendelor.app.util.AppInfo;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.StringUtil;

public class BrowserInfo {
    private String[] propertyNames = new String[]{
            "microedition.platform"
    };
    /**
     * This field is static and shared by all instances, yet every constructor call assigns it, so
     * it holds the key loaded most recently.
     */
    private static byte[] deviceId;

    private BrowserInfo() {
          this.deviceId = BlockCipher.loadKey();

    }
    public static void generateDeviceId() {
        Random rnd = new Random();
        int i = rnd.nextInt();
        PropertyManager.getInstance().setString("id653", Integer.toString(i));
    }
    public static int getDeviceId() {
        int rv = PropertyManager.getInstance().getInt("id653");
        // 0 counts as unset, so one new value is generated and read back; if that random number is
        // itself 0, it is returned with no second try.
        if (rv == 0) {
            generateDeviceId();
            rv = PropertyManager.getInstance().getInt("id653");
        }

        return rv;
    }

    /**
     * Returns the first line of /patch.txt, found through Object's class, or an empty string when
     * the resource is absent or reading throws.
     */
    public static String readPatch() {
        Object anchor = new Object();
        InputStream is = anchor.getClass().getResourceAsStream("/patch.txt");
        if (is == null) {
            return "";
        } else {
            try {
                LineReader lr = new LineReader(is);
                String s = lr.readLine();
                lr.close();
                return s;
            } catch (Exception exc) {
                return "";
            }
        }
    }

    final void writeInfo(OutputStreamWriter outc, String nl) {
            try {
                outc.write("deviceid=");
                outc.write(StringUtil.toHex(deviceId));
                outc.write(nl);
                outc.write("restriction_max_map_width=");
                outc.write("0");
                outc.write(nl);
                outc.write("restriction_max_map_height=");
                outc.write("0");
                outc.write(nl);
                outc.write("applicationid=");
                outc.write(readPatch());
                outc.write(nl);
                outc.write(AppInfo.buildInfoString(nl));

                try {
                    for (int i = 0; i < this.propertyNames.length; ++i) {
                        String name = this.propertyNames[i];
                        outc.write(name + "=" + DebugUtil.getSystemProperty(name) + nl);
                    }
                } catch (Exception exc) {
                      throw exc;
                }

            } catch (Throwable ex) {
                throw rethrow(ex);
            }
        }

    public static String buildInfo(String nl) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        OutputStreamWriter outc = new OutputStreamWriter(bos);
        (new BrowserInfo()).writeInfo(outc, nl);
        outc.flush();
        return new String(bos.toByteArray());
    }

    public void writeInfoFile() {
        // No separator is added, so translate("app") must return a path that already ends with
        // one.
        String rootPath = MapRegistry.getCurrentMap().translate("app");
        String fileName = rootPath + "navbr.info";
        (new InfoWriter(this, fileName, 3)).execute();
    }
    public static void createInfoFile() {
        (new BrowserInfo()).writeInfoFile();
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At a call site T is inferred as an unchecked type and the erased cast does nothing, so
        // the original Throwable is thrown; the return type only lets callers write throw
        // rethrow(ex).
        throw (T) thrown;
    }
}
