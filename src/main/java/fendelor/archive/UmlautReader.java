package fendelor.archive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * A simple implementation of a character reader, which assumes a 8-bit encoding of the charactes. UTF8 umlauts will be
 * converted to the corresponding code points.
 *
 * READING Umlauts: A B or C, whereas A and B are UTF-8 representations, C is the corresponding 16-bit char.
 * --------------------------------------------------------------------------------------------------------------------
 * Ä 0xC3, 0x84 Ä
 * ä 0xC3, 0xA4 ä
 * Ö 0xC3, 0x96 Ö
 * ö 0xC3, 0xB6 ö
 * Ü 0xC3, 0x9C Ü
 * ü 0xC3, 0xBC ü
 * ß 0xC3, 0x9F ß
 */
public class UmlautReader extends InputStreamReader
{

    /**
     * The raw stream is read directly, bypassing the reader's own decoding.
     */
    private InputStream stream;

    public UmlautReader (final InputStream in)
    {
        super(in);
        stream = in;
    }

    /**
     * Bytes are passed through unchanged except a 0xC3 lead byte, which is combined with the next
     * byte.
     */
    @Override
    public int read () throws IOException
    {

        int i = stream.read();

        if (i < 0)
        {
            i = -1;

        } else if ((byte) i == (byte) 0xc3)
        {
            i = stream.read();

            // A 0xC3 at end of stream yields -1, dropping the lead byte.
            if (i < 0)
				i = -1;
            else
            {
                final byte b = (byte) i;
                // The second byte maps to the Latin-1 code point, e.g. 0xC3 0xA4 becomes 0xE4 (ä);
                // any other second byte becomes a space.
                if (b == (byte) 0x84)
					i = 0xc4;
                else if (b == (byte) 0xa4)
					i = 0xe4;
                else if (b == (byte) 0x96)
					i = 0xd6;
                else if (b == (byte) 0xb6)
					i = 0xf6;
                else if (b == (byte) 0x9c)
					i = 0xdc;
                else if (b == (byte) 0xbc)
					i = 0xfc;
                else if (b == (byte) 0x9f)
					i = 0xdf;
                else
					i = ' ';
            }
        }

        return i;
    }

    @Override
    public int read (final char[] buffer, final int offset, final int length) throws IOException
    {

        int i = 0;
        int j = 0;

        while (i < length && (j = read()) > 0)
        {
            i++;
            buffer[offset + i - 1] = (char) j;
        }
        // Returns -1 only when no character was stored.
        if (i <= 0)
			i = -1;

        return i;
    }

    /**
     *
     * @param bytes
     * @return the string for the given 8-bit bytes, where the UTF-8 encoded umlauts listed above are decoded. Any
     *         other non-ASCII byte becomes a space.
     */
    public static String decodeUmlauts (final byte[] bytes)
    {

        final StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < bytes.length; i++)
        {
            final byte b1 = bytes[i];

            // Bytes from 1 to 127 are copied as ASCII characters.
            if (b1 > 0 && b1 <= 127)
            {
                buffer.append((char) b1);
            } else if (b1 == (byte) 0xc3)
            {
                i++;

                // A 0xC3 as the last byte is dropped.
                if (i >= bytes.length)
                    break;

                final byte b2 = bytes[i];

                if (b2 == (byte) 0x84)
					buffer.append('Ä');
                else if (b2 == (byte) 0xa4)
					buffer.append('ä');
                else if (b2 == (byte) 0x96)
					buffer.append('Ö');
                else if (b2 == (byte) 0xb6)
					buffer.append('ö');
                else if (b2 == (byte) 0x9c)
					buffer.append('Ü');
                else if (b2 == (byte) 0xbc)
					buffer.append('ü');
                else if (b2 == (byte) 0x9f)
					buffer.append('ß');
                else
					buffer.append(' ');
            } else
            {
                buffer.append(' ');
            }
        }

        return buffer.toString();
    }

    /**
     *
     * @param text
     * @return the bytes of the given string, ASCII characters as one byte and the umlauts listed above in their
     *         UTF-8 form. Any other character becomes a space.
     */
    public static byte[] encodeUmlauts (final String text)
    {

        // Each character yields at most two bytes, so "äb" needs at most 4 and fills 3.
        final byte[] encoded = new byte[text.length() * 2];
        int i = 0;
        final int j = text.length();

        for (int k = 0; k < j; k++)
        {
            final char c = text.charAt(k);
            final byte b = (byte) c;

            if (c > 0 && c <= 127)
            {
                encoded[i] = (byte) c;
                i++;
            } else
            {
                if (c == 'Ä')
                {
                    encoded[i + 0] = (byte) 0xc3;
                    encoded[i + 1] = (byte) 0x84;
                    i += 2;
                } else if (c == 'ä')
                {
                    encoded[i + 0] = (byte) 0xc3;
                    encoded[i + 1] = (byte) 0xa4;
                    i += 2;
                } else if (c == 'Ö')
                {
                    encoded[i + 0] = (byte) 0xc3;
                    encoded[i + 1] = (byte) 0x96;
                    i += 2;
                } else if (c == 'ö')
                {
                    encoded[i + 0] = (byte) 0xc3;
                    encoded[i + 1] = (byte) 0xb6;
                    i += 2;
                } else if (c == 'Ü')
                {
                    encoded[i + 0] = (byte) 0xc3;
                    encoded[i + 1] = (byte) 0x9c;
                    i += 2;
                } else if (c == 'ü')
                {
                    encoded[i + 0] = (byte) 0xc3;
                    encoded[i + 1] = (byte) 0xbc;
                    i += 2;
                } else if (c == 'ß')
                {
                    encoded[i + 0] = (byte) 0xc3;
                    encoded[i + 1] = (byte) 0x9f;
                    i += 2;
                } else
                {
                    encoded[i] = (byte) 0x20;
                    i++;
                }
            }
        }

        // Trims the worst-case buffer down to the bytes actually written.
        final byte[] res = new byte[i];

        for (int k = 0; k < res.length; k++)
        {
            res[k] = encoded[k];
        }

        return res;
    }

}
