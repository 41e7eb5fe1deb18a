/*
 * Read-only contract for a named entry that carries raw bytes.
 */
package fendelor.store;

public interface Record {
    String getName();
    byte[] getData();
}
