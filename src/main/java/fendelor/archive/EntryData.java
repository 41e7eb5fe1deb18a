package fendelor.archive;

/**
 * Holds an entry's bytes next to a separate length value.
 */
class EntryData {
    public byte[] data;
    public long length;
}
