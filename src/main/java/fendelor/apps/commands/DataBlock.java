/*
 * Mutable holder pairing a byte buffer with a separate length count.
 */
package fendelor.apps.commands;

public class DataBlock {
    public int length;
    public byte[] data;
}
