/*
 * Reads a settings file line by line, and marker lines switch it between sections. After the
 * template marker, each line is handed to a new Nms object. After the properties marker, each
 * key=value line may update a stored property. Lines before the first marker are ignored.
 */
package fendelor.app.util;

import java.io.InputStream;
import java.io.OutputStream;

import fendelor.archive.FileTask;
import fendelor.archive.LineReader;
import fendelor.messaging.Nms;

final class ConfigSectionLoader extends FileTask {

  ConfigSectionLoader(String file, int access) {
    super(file, access);
  }

  @Override
  protected void transferData(InputStream in, OutputStream out, Object param) {
    try {
      LineReader reader = new LineReader(in);
      int openSection = 0;
      for (String line; (line = reader.readLine()) != null; ) {
        if (line.equals(ConfigSections.nmsTemplateMarker)) {
          // Nms.open(256) runs each time the template marker appears, before any template line of
          // that section is processed.
          Nms.open(256);
          openSection = 2;
        } else
        if (line.equals(ConfigSections.propertiesMarker)) {
          openSection = 1;
        } else
        if (openSection == 2) {
          Nms nms = new Nms(line);
          // A failing template line is printed and skipped, so the rest of the file still loads.
          try {
            nms.process();
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        } else
        if (openSection == 1) {
          // With a limit of 2, only the first '=' separates key from value, so a value may itself
          // contain '='.
          String[] items = StringUtil.split(line, '=', 2);
          if (items != null && items.length == 2 ) {
            String key = items[0];
            String value = items[1];
            String currentValue = PropertyManager.getInstance().getString(key);
            // A property is written only when its value differs and the property manager has an
            // info entry for the key with a nonzero kind; keys without such an entry are ignored.
            if (currentValue == null || !currentValue.equals(value)) {
              ResourceFilter filter = PropertyManager.getInstance().getInfo( key );
              if (filter != null && filter.kind != 0) {
                PropertyManager.getInstance().setString( key, value );
              }
            }
          }
        }
      }
    } catch (Throwable t) {
      // Rethrows without wrapping, so callers see the original exception type.
      throw rethrow(t);
    }
  }

  // Passes any exception on unchanged, checked ones included.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call site and the cast is erased, so a checked
    // exception passes through without a throws clause.
    throw (T) thrown;
  }
}
