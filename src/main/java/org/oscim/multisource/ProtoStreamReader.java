/*
 * Buffered decoder for length-prefixed, protobuf-style base-128 varint data read from an
 * InputStream. setInput resets the positions. Every read method first calls ensureBytes, which
 * refills, compacts or grows the shared buffer until the needed bytes sit contiguously from
 * bufferPos. The array readers decode zigzag deltas into running sums and check that they used
 * exactly the declared length.
 */
package org.oscim.multisource;

import java.io.IOException;
import java.io.InputStream;

public abstract class ProtoStreamReader implements TileDecoder {
    static final org.alvanex.Logger log = org.alvanex.LoggerFactory.getLogger(ProtoStreamReader.class);
    /**
     * Shared exceptions: each throw reuses one instance, so its stack trace points at class
     * initialization, not at the failing read.
     */
    static final DecodeException truncatedError = new DecodeException("truncated msg");


    private InputStream is;

    /**
     * Starts at 32 KiB; ensureBytes swaps in a larger array when one read needs more.
     */
    protected byte[] buffer = new byte[0x8000];
    /**
     * bufferPos is the next unread byte and bufferLimit the end of valid data; bufferOffset is the
     * stream offset of buffer[0].
     */
    protected int bufferPos;
    protected int bufferLimit;
    private int bytesRead;
    private int bufferOffset;

    protected static final DecodeException varintError = new DecodeException(
            "invalid varint");
    protected static final DecodeException sizeError = new DecodeException(
            "invalid message size");

    private final org.oscim.utils.ef95 stringDecoder = new org.oscim.utils.ef95();

    /**
     * Keeps the current buffer array, which may already have been grown.
     */
    public void setInput(InputStream is) {
        this.is = is;
        bufferLimit = 0;
        bufferPos = 0;
        bufferOffset = 0;
        bytesRead = 0;
    }

    /**
     * Little-endian 7-bit groups. For example, bytes 0xAC 0x02 give 0x2C | 2<<7 = 300.
     */
    protected int readVarint() throws IOException {
        int remaining = 0;
        int varint = 0;
        final int WORD = 32;
        byte byt;
        // Offsets 0, 7, 14, 21 and 28 allow at most five bytes.
        for (int offset = 0; offset < WORD; offset += 7) {
            if (remaining == 0) {
                remaining = ensureBytes(1);
            }
            remaining--;
            byt = buffer[bufferPos++];
            varint |= (int) (byt & 0x7f) << offset;
            // A non-negative byte has its high bit clear, so it is the last byte of the varint.
            if (byt >= 0) {
                return varint;
            }
        }
        throw varintError;
    }

    protected String readString() throws IOException {
        // Length prefix, then ensureBytes makes all len bytes contiguous from bufferPos before
        // decoding.
        final int len = readVarint();
        if (ensureBytes(len) < len)
            throw truncatedError;
        String string;
        string = stringDecoder == null ? new String(buffer, bufferPos, len, "UTF-8")
                : stringDecoder.ges8(buffer, bufferPos, len);
        bufferPos += len;
        return string;
    }

    /**
     * Fills geom's array with alternating values, each divided by scale. Even slots use the
     * running sum delta_accum and odd slots use value. Returns the number of pairs decoded.
     */
    protected int readDeltaCoords(org.oscim.vbkj.jucf geom,
                                  float scale) throws IOException {
        int delta_accum = 0;
        int index = 0;
        final float[] coords = geom.ges8;
        int len = readVarint();
        if (ensureBytes(len) < len)
            throw truncatedError;

        float[] array = coords;
        byte[] buf = buffer;
        boolean state = false;
        int value = 0;
        int delta;
        int i = bufferPos;

        final int end = i + len;
        while (i < end) {
            // Checked per value so a corrupt length cannot write past the array.
            if (index >= array.length)
                throw new DecodeException("invalid array size " + array.length);
            // inlined varint
            delta = buf[i++];
            // Bytes are sign-extended into int; each mask keeps only the bits already decoded
            // before the next group is ORed in.
            if (delta < 0) {
                byte byt = buf[i++];
                delta = delta & 0x7f | byt << 7;
                if (byt < 0) {
                    byt = buf[i++];
                    delta = delta & 0x3fff | byt << 14;
                    if (byt < 0) {
                        byt = buf[i++];
                        delta = delta & 0x1fffff | byt << 21;
                        if (byt < 0) {
                            byt = buf[i++];
                            delta = delta & 0xfffffff | byt << 28;
                            if (byt < 0)
                                throw varintError;
                        }
                    }
                }
            }
            // zigzag decoding
            delta = -(delta & 1) ^ delta >>> 1;
            // Example with scale 1: bytes 04 06 02 01 give deltas 2, 3, 1, -1, stored as 2, 3, 3,
            // 2, and the method returns 2.
            if (state) {
                value += delta;
                array[index++] = value / scale;
                state = false;
            } else {
                delta_accum += delta;
                array[index++] = delta_accum / scale;
                state = true;
            }
        }
        // A varint may run past end, because the loop only checks at its start; this catches any
        // mismatch with the declared length.
        if (i != bufferPos + len)
            throw sizeError;
        bufferPos = i;
        // geom.y82u receives the count of floats, not pairs.
        geom.y82u = index;

        return index >> 1;
    }

    /**
     * Like readDeltaCoords, but with three independent running sums cycling by position mod 3.
     * Returns the float count, not the triple count.
     */
    protected int readDelta3(float[] array, float scale)
            throws IOException {
        int index = 0;
        int len = readVarint();
        if (ensureBytes(len) < len)
            throw truncatedError;

        // inline
        byte[] buf = buffer;
        int state = 0;
        int value0 = 0;
        int value1 = 0;
        int value2 = 0;
        byte byt;
        int delta;
        int i = bufferPos;

        final int end = i + len;
        while (i < end) {
            if (index >= array.length)
                throw new DecodeException("invalid array size " + array.length);
            delta = buf[i++];
            if (delta < 0) {
                byt = buf[i++];
                delta = delta & 0x7f | byt << 7;
                if (byt < 0) {
                    byt = buf[i++];
                    delta = delta & 0x3fff | byt << 14;
                    if (byt < 0) {
                        byt = buf[i++];
                        delta = delta & 0x1fffff | byt << 21;
                        if (byt < 0) {
                            byt = buf[i++];
                            delta = delta & 0xfffffff | byt << 28;
                            if (byt < 0)
                                throw varintError;
                        }
                    }
                }
            }
            // zigzag decoding
            delta = -(delta & 1) ^ delta >>> 1;
            switch (state) {
                case 0:
                    value0 += delta;
                    array[index++] = value0 / scale;
                    break;
                case 1:
                    value1 += delta;
                    array[index++] = value1 / scale;
                    break;
                case 2:
                    value2 += delta;
                    array[index++] = value2 / scale;
                    break;
            }
            // Cycles 0, 1, 2, 0, so every third value continues the same sum.
            state = ++state % 3;
        }
        if (i != bufferPos + len)
            throw sizeError;
        bufferPos = i;

        return index;
    }

    /**
     * Plain varints with no zigzag or delta, each truncated to short. Throws once more values
     * arrive than max or the array length allows.
     */
    public void readShortArray(int max, short[] array)
            throws IOException {
        int index = 0;
        int len = readVarint();
        if (ensureBytes(len) < len)
            throw truncatedError;

        byte[] buf = buffer;
        byte byt;
        int value;
        int i = bufferPos;

        final int end = i + len;
        while (i < end) {
            if (index == max || index >= array.length)
                throw new DecodeException("invalid array size " + max);
            value = buf[i++];
            if (value < 0) {
                byt = buf[i++];
                value = value & 0x7f | byt << 7;
                if (byt < 0) {
                    byt = buf[i++];
                    value = value & 0x3fff | byt << 14;
                    if (byt < 0) {
                        byt = buf[i++];
                        value = value & 0x1fffff | byt << 21;
                        if (byt < 0) {
                            byt = buf[i++];
                            value = value & 0xfffffff | byt << 28;
                            if (byt < 0)
                                throw varintError;
                        }
                    }
                }
            }
            array[index++] = (short) value;
        }

        if (i != bufferPos + len)
            throw sizeError;
        bufferPos = i;
    }

    /**
     * Only reports whether at least one byte is available; it consumes nothing.
     */
    public boolean readBool() throws IOException {
        return ensureBytes(1) > 0;
    }

    /**
     * Absolute stream offset: bytes dropped from the buffer's front plus the current position.
     */
    public int getPosition() {
        return bufferOffset + bufferPos;
    }

    /**
     * Returns the number of bytes available from bufferPos, which is fewer than need only when the
     * stream ends first; callers compare the result with what they asked for.
     */
    public int ensureBytes(int need) throws IOException {
        int remaining = bufferLimit - bufferPos;
        if (remaining < need) {
            int cap = buffer.length;
            // The request exceeds capacity: allocate exactly need bytes and move the unread tail
            // to the front.
            if (need > cap) {
                byte[] tmp = buffer;
                buffer = new byte[need];
                System.arraycopy(tmp, bufferPos, buffer, 0, remaining);
                bufferOffset += bufferPos;
                cap = need;
                bufferPos = 0;
                bufferLimit = remaining;
            } else if (remaining == 0) {
                bufferOffset += bufferPos;
                bufferPos = 0;
                bufferLimit = 0;
            } else if (bufferPos + need > cap) {
                System.arraycopy(buffer, bufferPos, buffer, 0, remaining);
                bufferOffset += bufferPos;
                bufferPos = 0;
                bufferLimit = remaining;
            }
            while (bufferLimit - bufferPos < need) {
                int add = cap - bufferLimit;
                if (add <= 0)
                    throw new IOException("burp");

                int len = is.read(buffer, bufferLimit, add);
                // End of stream: write a 0 after the data and return what is left.
                if (len < 0) {
                    buffer[bufferLimit] = 0;
                    return bufferLimit - bufferPos;
                }
                bytesRead += len;
                bufferLimit += len;
            }
            return bufferLimit - bufferPos;
        }
        return remaining;
    }

    /**
     * Reads four bytes as a big-endian int. A short read returns the byte count (0 to 3) instead
     * of a value.
     */
    protected static int readInt32(InputStream stream, byte[] buf)
            throws IOException {
        int read = 0;
        int want = 4;
        while (read < want) {
            int len = stream.read(buf, read, want - read);
            if (len < 0)
                break;
            read += len;
        }
        if (read < want) {
            if (read < 0)
                read *= 10;
            return read;
        }

        return bytesToInt(buf, 0);
    }

    /**
     * Big-endian; only the first byte is left sign-extended, so it carries the sign. For example,
     * 00 00 01 02 gives 258.
     */
    static int bytesToInt(final byte[] buf, final int offset) {
        return buf[offset] << 24 | (buf[offset + 1] & 0xff) << 16
                | (buf[offset + 2] & 0xff) << 8 | buf[offset + 3] & 0xff;
    }
}
