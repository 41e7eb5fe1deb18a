/*
 * Runs a location search over an HttpConnection and holds the parsed results in memory for an
 * index walk. load appends the encoded query to the configured address, reads the whole response,
 * and builds a new enumeration from it; the instance it was called on gets no records. The
 * response begins with a line "OK", followed by one record per line with name, position and
 * optional type separated by ';'. A first line starting with "ERROR" gives an empty enumeration.
 * index starts at -1, so the first nextRecord returns element 0.
 */
package fendelor.store.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import fendelor.archive.LineReader;
import fendelor.archive.UmlautReader;
import fendelor.store.BasicRecord;
import fendelor.store.Record;
import fendelor.store.RecordEnumeration;
import fendelor.app.util.Logger;
import fendelor.app.util.StringUtil;
import fendelor.app.util.PropertyManager;

public class NetRecordEnumeration implements RecordEnumeration {

    private int index = -1;

    private static String URL = "http://lic.mapvendor.example/maps/LocationSearch?key=";

    /**
     * Null on the instance that load is called on, which therefore reports no records in either
     * direction.
     */
    private Vector records;

    public RecordEnumeration load(String query) throws IOException {
        // The service address is the setting "location search url"; its default is URL.
        String urls = PropertyManager.getInstance().getStringOrDefault("location search url", URL)+StringUtil.urlEncode(UmlautReader.encodeUmlauts(query));
        HttpConnection conn = null;
        InputStream oin = null;
        byte[] result = null;
        try {
            conn = (HttpConnection)
                Connector.open(urls, 3, true);
            conn.ges8("GET");
            int statusCode = conn.a64();
            oin = conn.ghm7();
            int len = (int) conn.bibe();
            // A bibe() value over 2000000 is rejected just like an a64() value other than 200, so
            // an oversized declared body is never allocated; a negative value goes to the chunked
            // read.
            if (statusCode != 200 || len > 2000000) {
                throw new IOException("HTTP response code: " + statusCode);
            }
            // A positive length is read with one readFully; otherwise the body is read in
            // 2048-byte chunks until read returns -1, and a read of 0 bytes simply loops again.
            if (len > 0) {
                result = new byte[len];
                ((DataInputStream) oin).readFully(result);
            } else {
                byte[] buf = new byte[2048];
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                while (true) {
                    int nread = oin.read(buf);
                    if (nread <= 0) {
                        if (nread == -1) {
                            break;
                        }
                    } else {
                        bos.write(buf, 0, nread);
                    }
                }
                result = bos.toByteArray();
            }
        } finally {
            if (oin != null) {
                try {
                    oin.close();
                } catch (IOException e) { /* ignore */ }
            }
            if (conn != null) {
                try {
                    conn.y82u();
                } catch (IOException e) { /* ignore */ }
            }
        }

        if (result == null) {
            throw sneakyThrow(new Exception("Fehler beim Herstellen der Netzwerk-Verbindung!"));
        }

        LineReader br = new LineReader(new UmlautReader(new ByteArrayInputStream(result)));
        NetRecordEnumeration rec = new NetRecordEnumeration();
        rec.records = new Vector();

        String header = br.readLine();
        if (header == null) {
            throw sneakyThrow(new Exception("NetRecordStore Header missing!"));
        }
        // An "ERROR:" header is logged without its prefix and yields an enumeration with no
        // records instead of an exception.
        if (header.startsWith("ERROR")) {
            Logger.log("Fehler von Server: \""+header.substring("ERROR:".length())+"\"!");
            return rec;
        }
        if (!header.equals("OK")) {
            throw sneakyThrow(new Exception("NetRecordStore unexpected header \""+header+"\""));
        }

        while (true) {
            String line = br.readLine();
            if (line == null) break;
            String fields[] = StringUtil.split(line, ';', 5);
            // The position "(lat;lon)" holds a ';' of its own: its two halves are joined again.
            if (fields.length >= 3 && fields[1].startsWith("(") && !fields[1].endsWith(")")) {
                String[] joined = new String[fields.length - 1];
                joined[0] = fields[0];
                joined[1] = fields[1] + ";" + fields[2];
                System.arraycopy(fields, 3, joined, 2, fields.length - 3);
                fields = joined;
            }
            // A line with fewer than two fields fails the whole load, and the records parsed so
            // far are lost with it.
            if (fields.length < 2) {
                throw sneakyThrow(new Exception("NetFileRecord: Invalid Entry \""+line+"\""));
            }
            String type = null;
            if (fields.length >= 3) {
                 type = new String(StringUtil.toBytes(fields[2]));
            }
            // Only the first three fields are used: field 0 becomes the decoded name, the bytes of
            // field 1 become the data, and field 2 becomes the type.
            rec.records.addElement(new BasicRecord(UmlautReader.decodeUmlauts(StringUtil.toBytes(fields[0])),
                                                   StringUtil.toBytes(fields[1]),
                                                   type));
        }
        return rec;
    }

    /**
     * With 3 records, index steps through 0, 1 and 2, and hasNext turns false at 2.
     */
    public boolean hasNext() {
        return records != null && records.size() != 0 && index < records.size()-1;
    }

    public Record nextRecord() {
        return (Record) records.elementAt(++index);
    }

    /**
     * Steps back one from the last record returned, so after elements 0 and 1 it returns 0, at
     * which point hasPrevious is false.
     */
    public Record previousRecord() {
        return (Record) records.elementAt(--index);
    }

    public boolean hasPrevious() {
        return records != null && records.size() != 0 && index > 0 ;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // T is inferred as RuntimeException at each call, so load can throw any exception without
        // declaring it.
        throw (T) t;
    }

}
