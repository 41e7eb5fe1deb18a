/*
 * Routes a lookup: a collection ending in "net" or "net/" sends the query to the network search,
 * and any other collection is opened as a cached file store path.
 */
package fendelor.store;

import java.io.IOException;

import fendelor.store.file.FileRecordStore;
import fendelor.store.net.NetRecordEnumeration;

public class RecordLookup {

    public static RecordEnumeration open(String collection, String query) throws IOException {
        if (!collection.endsWith("net") && !collection.endsWith("net/")) {
            return FileRecordStore.open(collection).enumerate(query);
        } else {
            return new NetRecordEnumeration().load(query);
        }
    }
}
