/*
 * Decodes raw bytes, integers of 1 to 8 bytes in either byte order, and doubles from a ByteSource,
 * throwing a RuntimeException when a fixed-size read comes up short.
 */
package fendelor.archive;

public class DataReader
{
    private static byte buffer[]=new byte[8];
    private ByteSource source;

    public DataReader(ByteSource source)
    {
        this.source=source;
    }

    /**
     * Makes a single read call and fails rather than retrying if it returns fewer than num bytes.
     */
    public byte[] readBytes(int num) {
        byte buffer[]=new byte[num];
        int read = source.read(buffer,0,num);
        if (read != num)
        {
            throw new RuntimeException("readBytes not enough bytes read, read:"+read+" expected: "+num);
        }
        return buffer;
    }
    
    public int read(byte[] buffer, int off, int num)
    {
        return source.read(buffer, off, num);
    }

    public int remaining(){
        return source.remaining();
    }

    /**
     * Consumes no bytes.
     */
    public boolean readBoolean() {
        // if there are bytes left this value is true
        return source.hasMore();
    }
    public int readInt(boolean msb) {
        return (int)readNumeric(4,msb);
    }
    public byte readByte() {
        return (byte)readNumeric(1,false);
    }
    public int readUnsignedByte() {
        return (int)readNumeric(1,false);
    }
    public short readShort(boolean msb) {
        return (short)readNumeric(2,msb);
    }
    public long readLong(boolean msb) {
        return (long)readNumeric(8,msb);
    }
    public double readDouble(boolean msb) {
        return Double.longBitsToDouble(readLong(msb));
    }
    public void skipBytes(int num)
    {
        source.skip(num);
    }

    /**
     * num must be at most 8, the buffer size. The byte shifted by 8*i is buffer[num-1-i] when
     * msbFirst, else buffer[i], so bytes 0x12 0x34 give 0x1234 msb-first and 0x3412 otherwise. The
     * result is unsigned; the callers' casts restore the sign.
     */
    public long readNumeric(int num, boolean msbFirst) {
        int read = source.read(buffer, 0, num);
        if (read != num)
        {
            throw new RuntimeException("readintNumeric("+num+") failed, only \""+read+"\" bytes read!");
        }
        long val = 0;
        for (int i=0;i<num;i++)
        {
            int bufindex = (msbFirst)?((num-1)-i):i;

            long next = (long)(buffer[bufindex] & 255) << (8 * i);
            val = val ^ next;
        }
        return val;
    }

}
