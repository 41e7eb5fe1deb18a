/*
 * Serves prefix lookups over record block files, kept either in a directory or in a single .pk
 * file, with one cached instance per path. Construction checks the path, picks the file mode,
 * loads the store's X.bin properties and, for Mode values 1 and 3, obtains a cipher from the
 * license manager. A lookup uses findRecord to descend index blocks to a data block, uses
 * readAllRecords to read that whole block into a linked node chain, and hands the chain's first
 * node to a FileRecordEnumeration. Each block read replaces the store-wide headIndex, tailIndex
 * and recordCount and unlinks the previous chain, so every enumeration on one store shares that
 * state.
 */
package fendelor.store.file;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

import fendelor.archive.FileDB;
import fendelor.archive.OpenFile;
import fendelor.lang.Messages;
import fendelor.license.LicenseManager;
import fendelor.store.RecordEnumeration;
import fendelor.app.util.Logger;
import fendelor.app.util.ConfigTable;
import fendelor.app.util.StringUtil;
import fendelor.app.util.XorCipher;

public class FileRecordStore {

    /**
     * Keyed by the exact path string, so "maps" and "maps/" give two separate instances.
     */
    private static Hashtable openStores = new Hashtable();

    private String storeName;
    private int mode;

    /**
     * Links read from the current block: headIndex comes from its header and tailIndex from the
     * int after its records; the enumeration loads these blocks when its walk leaves the chain,
     * and a value of -1 stops it.
     */
    int headIndex;
    int tailIndex;

    /**
     * Head of the chain last built by readAllRecords, kept so that clearRecords can unlink it
     * before the next block is read.
     */
    private FileRecordNode firstNode;

    private int recordCount = 0;

    private ConfigTable properties = new ConfigTable();
    private XorCipher cipher = null;
    long lastModified = 0;

    /**
     * Synchronized so that concurrent opens of one path share an instance; a constructor failure
     * propagates, and nothing is cached for that path.
     */
    public static synchronized FileRecordStore open(String path) {
        FileRecordStore store = (FileRecordStore) openStores.get(path);
        if (store == null) {
            store = new FileRecordStore(path);
            openStores.put(path, store);
        }
        return store;
    }

    public static void closeAll() {
        if (openStores != null) {
            openStores.clear();
        }
    }

    /**
     * Opens the path in read mode only to inspect it and closes it in finally; every failure,
     * including the exceptions raised here, leaves through sneakyThrow as an undeclared exception.
     */
    private FileRecordStore(String storeName) {
        FileConnection fc = null;
        try {
            String path = storeName;
            fc = (FileConnection) Connector.open(path, 1);
            if (!fc.xl6v()) {
                throw new Exception("FileRecordStore on "+path+" does not exist");
            }
            this.storeName = path;

            // store type: 2 = single .pk file, 1 = directory with .bk files, 0 = directory with .bin files
            if (path.endsWith(".pk") || path.endsWith(".PK")) {
                mode = 2;
            } else {
                if (!fc.ww36()) {
                    throw new Exception("FileRecordStore on "+path+" does not exist");
                }
                // The first listed name ending in .bk or .bin decides the mode; if there is
                // neither, mode stays 0.
                Enumeration list = fc.b74s();
                mode = 0;
                while (list.hasMoreElements()) {
                    String name = (String) list.nextElement();
                    if (name.endsWith(".bk") || name.endsWith(".BK")) {
                        mode = 1;
                        break;
                    }
                    if (name.endsWith(".bin") || name.endsWith(".BIN")) {
                        mode = 0;
                        break;
                    }
                }
            }

            // Runs after storeName and mode are set, because the property file path and the open
            // flags depend on them.
            loadProperties();

            // encrypted stores need a cipher from the license manager
            int storeType = properties.getInt("Mode");
            // Mode 3 keys the license lookup by the bytes of the ContentId property, while Mode 1
            // passes null; any other value leaves cipher null, and record data is then used as
            // read.
            if (storeType == 3) {
                String contentId = getProperty("ContentId");
                cipher = LicenseManager.getInstance().getLicenseStore(StringUtil.toBytes(contentId));
                if (cipher == null) {
                    throw new Exception(Messages.noLicense);
                }
            } else if (storeType == 1) {
                cipher = LicenseManager.getInstance().getLicenseStore((byte[]) null);
                if (cipher == null) {
                    throw new Exception(Messages.noLicense);
                }
            }

        } catch (Exception e) {
            throw sneakyThrow(e);
        } finally {
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException ioe) {
                }
            }
        }
    }

    public String getProperty(String key) {
        return (String) properties.get(key);
    }

    /**
     * Replaces the German umlauts and ß with plain letters one for one, so "Übergröße" becomes
     * "Ubergrose"; all other characters pass through unchanged.
     */
    private static String transliterate(String s) {
        StringBuffer buffer = new StringBuffer();
        int len = s.length();
        for (int i = 0; i < len; i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\u00dc':
                    buffer.append('U');
                    break;
                case '\u00fc':
                    buffer.append('u');
                    break;
                case '\u00e4':
                    buffer.append('a');
                    break;
                case '\u00c4':
                    buffer.append('A');
                    break;
                case '\u00d6':
                    buffer.append('O');
                    break;
                case '\u00f6':
                    buffer.append('o');
                    break;
                case '\u00df':
                    buffer.append('s');
                    break;
                default:
                    buffer.append(c);
                    break;
            }
        }
        return buffer.toString();
    }

    /**
     * If findRecord, starting from root block 0, reaches no data block, the enumeration built
     * first is returned with nothing to give. Otherwise that block is loaded and a new enumeration
     * starts at its first node. The query is transliterated and trimmed before the search.
     */
    public RecordEnumeration enumerate(String query) {
        query = transliterate(query);
        RecordEnumeration rec = newEnumeration(query);
        if (query == null) {
            throw new NullPointerException();
        }
        query = query.trim();
        int index = findRecord(query, 0);
        if (index != -1) {
            FileRecordNode firstNode = readAllRecords(index);
            rec = new FileRecordEnumeration(this, firstNode, query);
        }
        return rec;
    }

    private RecordEnumeration newEnumeration(String query) {
        return new FileRecordEnumeration(this, null, query);
    }

    private void readHeader(OpenFile rf) {
        try {
            headIndex = rf.readInt();
            recordCount = rf.readInt();
        } catch (IOException e) {
            throw new RuntimeException("error during read from din " + e);
        }
    }

    /**
     * A data block is laid out as a header, its records and then the tail link, and the records
     * are linked both ways as they are read. The old chain is unlinked first, even when this block
     * then fails to open and null is returned. Read errors are logged with the record position
     * reached and rethrown as a RuntimeException, and an opened file is closed in finally.
     */
    FileRecordNode readAllRecords(int fileIndex) {
        OpenFile rf = null;

        clearRecords();

        rf = openBlockFile(fileIndex);
        if (rf == null) {
            return null;
        }
        int index = 0;

        try {
            readHeader(rf);
            FileRecordNode firstNode = readRecord(rf);
            index++;
            this.firstNode = firstNode;
            FileRecordNode rec = firstNode;
            while (true) {
                FileRecordNode recordNode = readRecord(rf);
                if (recordNode == null) {
                    return firstNode;
                }
                index++;
                rec.next = recordNode;
                recordNode.previous = rec;
                rec = recordNode;
                if (index >= recordCount) {
                    break;
                }
            }
            // Reached only after the record count is met, so the int that follows the records
            // becomes tailIndex.
            tailIndex = rf.readInt();
            return firstNode;
        } catch (Throwable e) {
            Logger.logException("FREI.readAllRecords() rec["+index+"]", e);
            throw new RuntimeException("error during read from din");
        } finally {
            if (rf != null) {
                try {
                    rf.close();
                } catch (Exception ioe) {
                    Logger.logException("FREI.readAllRecords() rec["+index+"]", ioe);
                }
            }
        }
    }

    /**
     * Clears every next and previous link along the old chain, so no old node still points at a
     * neighbour; firstNode itself stays set.
     */
    private void clearRecords() {
        if (firstNode != null) {
            FileRecordNode rec = firstNode;
            FileRecordNode nextNode = rec.next;
            while (nextNode != null) {
                rec.next = null;
                nextNode.previous = null;
                rec = nextNode;
                nextNode = rec.next;
            }
        }
    }

    /**
     * Each record is a UTF name, an int length, and then that many data bytes; with a cipher,
     * advance() is called once per record before its bytes are decrypted in place. Null is
     * returned only when rf is null.
     */
    private FileRecordNode readRecord(OpenFile rf) {
            FileRecordNode record = null;
            if (rf != null) {
                try {
                    String name = rf.readUTF();
                    byte[] data = new byte[rf.readInt()];

                    //read  data into buffer
                    rf.read(data);

                    if (cipher != null) {
                        cipher.advance();
                        cipher.decrypt(data, 0, data.length);
                    }

                    //set record to the outcome record
                    record = new FileRecordNode(name, data);
                } catch (Throwable e) {
                    Logger.logException("FREI.readRecord()", e);
                    throw new RuntimeException("error during read from din "+e);
                }
            }
             return record;
        }

    /**
     * Each index block holds a skipped int, an entry count, then pairs of key and block index,
     * with one extra block index after the pairs. The first pair whose key sorts at or after the
     * query, with prefix matches counting as equal, is taken; if no pair qualifies, the extra
     * index is used. So with keys "B" and "M", query "D" takes the index paired with "M", and
     * query "Z" takes the extra one. An index with bits 21–25 set is returned as the data block,
     * and any other is searched recursively. Open or read failures give -1.
     */
    private int findRecord(String key, int index) {
        int entryCount = 0;
        int keyIndex = 0;
        int fileIndex = -1;

        OpenFile rf = openBlockFile(index);
        if (rf != null) {
            try {
                rf.readInt(); // first header value is not needed here
                entryCount = rf.readInt();
                for (keyIndex = 0; keyIndex < entryCount; keyIndex++) {
                    String s = rf.readUTF();
                    // jetzt wird der Index des Blocks geholt, indem der Prefixcode des gesuchten
                    // Keys steckt
                    fileIndex = rf.readInt();
                    if (KeyUtil.compareKeys(s, key) >= 0) {
                        break;
                    }
                }
                if (keyIndex == entryCount) {
                    fileIndex = rf.readInt();
                }
                rf.close();

                if (RecordFileUtil.isExtended(fileIndex)) {
                    return fileIndex;
                } else {
                    return findRecord(key, fileIndex);
                }
            } catch (Throwable e) {
                Logger.log("FREI.readRecord()");
                try {
                    rf.close();
                } catch (Exception ioe) {
                }
            }
        }
        return -1;
    }

    /**
     * Reads X.bin, joined to storeName, into properties; a missing or unreadable file is only
     * logged, and construction continues.
     */
    private void loadProperties() {
        String masterFileName = null;
        OpenFile rf = null;
        try {
            masterFileName = StringUtil.joinPath(storeName, "X.bin");
            rf = FileDB.openFile(masterFileName, null, mode | 8);
            if (rf == null) {
                Logger.log("0Property file not found \""+masterFileName+"\"!");
            } else {
                properties.loadFrom(rf);
            }
        } catch (Exception e) {
            Logger.log("1Property file not found \""+masterFileName+"\"!");
        } finally {
            if (rf != null) {
                try {
                    rf.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * In directory modes the leading "/" of pathFor's result is dropped, so storeName "maps/" with
     * block 0 gives "maps/0.bin", while a .pk store keeps it, as in "maps.pk/0.bin". Open errors
     * are logged and give null.
     */
    private OpenFile openBlockFile(int i) {
        OpenFile rf = null;
        try {
            String fileName = RecordFileUtil.pathFor(i);
            rf = FileDB.openFile(storeName+(mode != 2 && fileName.startsWith("/") ? fileName.substring(1) : fileName), null, mode | 8);
        } catch (Exception e) {
            Logger.logException("openFile()", e);
        }
        return rf;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // T is inferred as RuntimeException at each call, so callers need no throws clause, and
        // writing "throw sneakyThrow(e)" marks the path as ending there.
        throw (T) t;
    }

}
