/*
 * Derives a DataBlock from key bytes. encodeBlock uses loadKey's result when the input is null,
 * pads the bytes to 20 and passes them through applyKey for the given version. It then stores the
 * checksum of the result in the block's length field.
 */
package fendelor.apps.commands;

public class BlockCipher extends DeviceKeys {

    /**
     * XORs the key, padded to 20 bytes, with the constants of the given
     * version.
     */
    public static byte[] applyKey(int version, byte[] b) {

        int[] x = bytesToInts(padTo20(b));

        // Version 2 and version 3 each have their own five constants. Any other version, including
        // 0 or a negative one, falls to the last set.
        if (version == 2) {
            x[0] ^= 0xcc365534;
            x[1] ^= 0x114455aa;
            x[2] ^= 0x1332ddcc;
            x[3] ^= 0xb12134ee;
            x[4] ^= 0x902133cd;
            b = intsToBytes(x);
        } else {
            if (version == 3) {
                x[0] ^= 0xcc362e12;
                x[1] ^= 0xfe1067ef;
                x[2] ^= 0x81d38d12;
                x[3] ^= 0xb55dea14;
                x[4] ^= 0x12aafaff;
                b = intsToBytes(x);
            } else {
                x[0] ^= 0xc3d2e1f0;
                x[1] ^= 0x8796a5b4;
                x[2] ^= 0x4b5a6978;
                x[3] ^= 0xf1e2d3c;
                x[4] ^= 0x4b5a6978;
                b = intsToBytes(x);
            }
        }
        return b;

    }

    public static DataBlock encodeBlock(byte[] b, int version) {
        if (b == null)
            b = loadKey();

        b = padTo20(b);
        DataBlock m = new DataBlock();
        m.data = applyKey(version, b);
        m.length = checksum(m.data);
        return m;
    }

}
