package fendelor.archive;

/**
 * Holds an entry's bytes and the offset they were read from (the size of what lies before them).
 */
class EntryData {
    public byte[] data;
    public long size;
}
