/*
 * Walks the records whose names start with a query, forward and backward, over the linked nodes
 * that FileRecordStore loads one block at a time. Three nodes move together: cursor is what
 * nextRecord returns, current is the last record returned, and previous is what previousRecord
 * returns. After each step, refreshFlags drops either neighbour whose name no longer matches,
 * which ends the walk in that direction. When a node's link runs out, the store's tailIndex or
 * headIndex block is loaded, so the walk relies on those fields as set by the store's latest block
 * read.
 */
package fendelor.store.file;

import java.util.NoSuchElementException;

import fendelor.store.Record;
import fendelor.store.RecordEnumeration;

class FileRecordEnumeration implements RecordEnumeration {

    private FileRecordNode current;
    private FileRecordNode cursor;

    private FileRecordNode previous;

    final FileRecordStore store;
    private String prefix;
    private boolean hasNextFlag;
    private boolean hasPreviousFlag;

    /**
     * Scans forward through start's chain for the first name that has the query as a prefix; a
     * name sorting after the query ends the scan with no match, so query "BER" stops at "BONN".
     */
    public FileRecordEnumeration(FileRecordStore store, FileRecordNode start, String query) {
        this.store = store;
        this.prefix = query;
        cursor = start;
        if (cursor != null) {
            while (cursor != null) {
                int cmp = KeyUtil.compareKeys(cursor.getName(), query);
                if (cmp == 0) {
                    hasNextFlag = true;
                    break; // found
                } else if (cmp > 0) {
                    // passed target
                    cursor = null;
                    break;
                } else {
                    cursor = cursor.next;
                }
            }
        } else {
            hasNextFlag = false;
            hasPreviousFlag = false;
        }
    }

    /**
     * The first call leaves previous null, so hasPrevious can only turn true after a second call.
     */
    public Record nextRecord() {
        if (hasNextFlag) {
            previous = current;
            current = cursor;
            cursor = nextNode();
            refreshFlags();
            return current;
        } else {
            throw new NoSuchElementException();
        }
    }

    public boolean hasNext() {
        return hasNextFlag;
    }

    public Record previousRecord() {
        if (hasPreviousFlag) {
            cursor = current;
            current = previous;
            previous = previousNode();
            refreshFlags();
            return current;
        } else {
            throw new NoSuchElementException();
        }
    }

    public boolean hasPrevious() {
        return hasPreviousFlag;
    }

    private void refreshFlags() {
        if (cursor != null && KeyUtil.compareKeys(cursor.getName(), prefix) == 0) {
            hasNextFlag = true;
        } else {
            cursor = null;
            hasNextFlag = false;
        }
        if (previous != null && KeyUtil.compareKeys(previous.getName(), prefix) == 0) {
            hasPreviousFlag = true;
        } else {
            previous = null;
            hasPreviousFlag = false;
        }
    }

    /**
     * Only reached with previous non-null, since hasPreviousFlag requires it; at a block's start
     * it loads the headIndex block and walks to that block's last node.
     */
    private FileRecordNode previousNode() {
        FileRecordNode prev = previous.previous;
        if (prev == null && store.headIndex != -1) {
            prev = store.readAllRecords(store.headIndex);
            while (prev.next != null) {
                prev = prev.next;
            }
        }
        return prev;
    }

    private FileRecordNode nextNode() {
        FileRecordNode nextNode = cursor.next;
        if (nextNode == null && store.tailIndex != -1) {
            nextNode = store.readAllRecords(store.tailIndex);
        }
        return nextNode;
    }

}
