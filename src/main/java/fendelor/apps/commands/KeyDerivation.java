package fendelor.apps.commands;

/** Conversion methods for keys. */
public class KeyDerivation extends DeviceKeys {
	
	/** Scrambles a 20 byte key.
	 * @param in key bytes, padded to 20 bytes if needed.
	 * @return input xored with fixed constants. */
	public static byte[] scrambleKey(final byte[] in) {
		final int[] bytes= bytesToInts(padTo20(in));
		// Each of the five little-endian words is xored with a fixed value, so applying
		// scrambleKey twice restores the padded input.
		bytes[0] ^= 0xcc36aefa;
		bytes[1] ^= 0xfe1067ef;
		bytes[2] ^= 0x12ae8f23;
		bytes[3] ^= 0xb0cdea98;
		bytes[4] ^= 0x1be8b3a0;
		return intsToBytes(bytes);
	}
}
