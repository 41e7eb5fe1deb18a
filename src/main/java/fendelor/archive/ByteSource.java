/*
 * Supplies bytes in sequence, with reads, skips and a count remaining.
 */
package fendelor.archive;

public interface ByteSource
{
    public int read(byte[] buffer, int i, int num);

    public void skip(int num);

    public boolean hasMore();

    public int remaining();

}
