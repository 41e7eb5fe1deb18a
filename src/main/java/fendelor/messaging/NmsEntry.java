/*
 * Label and number pair for an address search hit, with a constructor that decodes a stored
 * "label=number" string and encode() that produces one. Both walk the text with one shift per
 * character taken from the key, decoding adding it and encoding subtracting it, so with the same
 * key a non-empty label without '=' and its number come back unchanged.
 */
package fendelor.messaging;

public class NmsEntry
{

    int flags;
    public String label;
    public String number;


    public NmsEntry(String label, String number)
    {
        this.label = label;
        this.number = number;
    }

    // Decodes a key-shifted "label=number" string
    public NmsEntry(String value, byte[] key)
    {
        StringBuffer buffer = new StringBuffer(value);
        int length = buffer.length();

        int offset = 0, code = 0;
        char c;

        for (int i=0; i < length; i++)
        {
            if (offset < key.length)
            {
                // The shift is key[offset] % 5 + 1, from -3 to 5 since negative bytes give
                // negative remainders; e.g. key {7, 3} shifts by 3 then 4. After the last key byte
                // one character keeps the previous shift while offset returns to 0, and an empty
                // key leaves every shift at 0.
                code = (key[offset] % 5) + 1;
                offset++;
            }
            else
            {
                offset = 0;
            }

            c = buffer.charAt(i);

            c += code;
            buffer.setCharAt(i, c);
        }

        value = buffer.toString();

        offset = value.indexOf("=");

        // Without an '=' after the first character, label and number stay null.
        if (offset > 0)
        {
            label = value.substring(0, offset);
            number = value.substring(offset + 1);
        }
    }

    public boolean isIpAddress()
    {
        // Any '.' in the number counts as an IP address.
        return number.indexOf('.') != -1;
    }

    // Encodes as "label=number", shifted by the key
    public String encode(byte[] key)
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(label);
        buffer.append("=");
        buffer.append(number);

        int length = buffer.length();

        int offset = 0, code = 0;
        char c;

        for (int i=0; i < length; i++)
        {
            if (offset < key.length)
            {
                code = (key[offset] % 5) + 1;
                offset++;
            }
            else
            {
                offset = 0;
            }

            c = buffer.charAt(i);

            // Same shift sequence as the decoding constructor with the opposite sign, which is
            // what makes the two inverse.
            c -= code;
            buffer.setCharAt(i, c);
        }

        return buffer.toString();
    }
}
