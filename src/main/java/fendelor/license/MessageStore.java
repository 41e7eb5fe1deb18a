/*
 * Keeps license messages in "licensemessages.txt" under the current map's "app" path. It appends
 * entries through MessageWriter and reads them back grouped by their "MESSAGE(" header lines.
 */
package fendelor.license;

import java.util.Vector;

import fendelor.app.util.Logger;
import fendelor.apps.commands.MapRegistry;
import fendelor.archive.FileTask;

public class MessageStore {

    /**
     * Writes the message through MessageWriter using mode 515; failures are logged together with
     * the message text.
     */
    public static void store(final String message) {
        try {
            String id = getMessageFilePath();
            MessageWriter task = new MessageWriter(id, 515, message);
            task.execute();


        } catch (Exception e) {
            Logger.logException("storeMessage failed! \"" + message + "\"", e);
        }
    }

    public static String readAll() {
        try {
            String id = getMessageFilePath();
            if (!FileTask.exists(id)) {
                return "Keine Nachrichten vorhanden.";
            } else {
                // Each element is handled as one line of text.
                Vector messages = FileTask.listFilesDeep(id, -1);

                int len = messages.size();
                StringBuffer buf = new StringBuffer();
                StringBuffer buffer = new StringBuffer();
                // von hinten lesen: Folgezeilen sammeln, bis der Kopf einer Nachricht erreicht ist
                for (int i = len - 1; i >= 0; i--) {
                    String line = (String) messages.elementAt(i);
                    buffer.insert(0, line + "<br>\n");
                    if (line.startsWith("MESSAGE(")) {
                        buf.append(buffer.toString());
                        buf.append("<br>\n");
                        buffer = new StringBuffer();
                    }
                }
                return buf.toString();
            }
        } catch (Exception e) {
            Logger.logException("Fehler beim lesen der Lizenz "
                    + "Lizenz-Nachrichten",
                    e);
            // Errors come back as readable text, so callers always get a string to display.
            return "Fehler beim lesen der Lizenz Lizenz-Nachrichten \"" + e.getMessage() + "\"";
        }
    }

    private static String getMessageFilePath() {
        String id1 = MapRegistry.getCurrentMap().translate("app");
        String id2 = FileTask.joinPath(id1,
                "licensemessages.txt");
        return id2;
    }


}
