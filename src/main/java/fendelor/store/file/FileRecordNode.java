/*
 * Record that also links to its neighbours in one block's doubly linked chain.
 */
package fendelor.store.file;

import fendelor.store.BasicRecord;

public class FileRecordNode extends BasicRecord {

    FileRecordNode next;
    FileRecordNode previous;

    public FileRecordNode(String name, byte[] data) {
        super(name, data);
    }
}
