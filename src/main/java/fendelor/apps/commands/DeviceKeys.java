package fendelor.apps.commands;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import lombok.SneakyThrows;
import app.platform.DebugUtil;
import fendelor.lang.Messages;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.StringUtil;

/** Conversion methods for keys. */
public class DeviceKeys {
	
	/** Device specific key, stored in the property PROP0002.
	 * @return decoded key bytes. */
	@SneakyThrows
	public static byte[] loadKey() {
		try {
			PropertyManager properties= PropertyManager.getInstance();
			String stored= properties.getString("PROP0002");
			// A value from DebugUtil.lookupNull takes precedence over the stored property. A new
			// key is derived and persisted only when both are null.
			String cache= DebugUtil.lookupNull(stored);
			byte[] result;
			if (cache != null)
				result= StringUtil.hexToBytes(cache);
			else if (stored != null)
				result= StringUtil.hexToBytes(stored);
			else {
				// This throws when there is no usable device id. The catch below rethrows it with
				// the contentKeyError prefix.
				String encoded= deviceKeyString();
				PropertyManager.getInstance().setString("PROP0002", encoded);
				result= StringUtil.hexToBytes(encoded);
			}
			return result;
		}
		catch (Throwable exception) {
			// Every failure, including decode errors, becomes a plain Exception carrying the
			// message key and the original text. @SneakyThrows lets it pass without a throws
			// clause.
			throw new Exception(Messages.contentKeyError + "*" + exception);
		}
	}
	
	/** Converts bytes into 5 32bit ints (20 bytes).
	 * @param b bytes to convert. 20 bytes required. */
	public static int[] bytesToInts(final byte[] b) {
		// This is little endian: byte 0 is the lowest byte of int 0, so 01 02 03 04 gives
		// 0x04030201. It needs at least 20 bytes, or an ArrayIndexOutOfBoundsException is thrown.
		final int[] result= new int[5];
		for (int index= 0; index < result.length; index++) {
			result[index]= 0;
			// Masking with 0xff keeps a negative byte from sign-extending into the higher bits.
			for (int subIndex= 0; subIndex < 4; subIndex++)
				result[index] ^= (b[index * 4 + subIndex] & 0xff) << (8 * subIndex);
		}
		return result;
	}
	
	/** Packs the first 4 bytes into an int (little endian); the offset is not used. */
	public static int packFirstInt(final byte[] bytes, final int offset) {
		// This always reads bytes 0 to 3, whatever the offset, so at least 4 bytes are needed.
		int result;
		result= 0;
		for (int subIndex= 0; subIndex < 4; ++subIndex) {
			result ^= (bytes[subIndex] & 255) << (subIndex * 8);
		}
		return result;
	}
	
	/** Converts 32bit ints into bytes (4 per int). */
	public static byte[] intsToBytes(final int[] i) {
		final byte[] bytes= new byte[i.length * 4];
		for (int index= 0; index < bytes.length; index++)
			bytes[index]= 0;
		// Every byte starts at zero, so the xor acts as assignment. The compound assignment keeps
		// only the low 8 bits of each shift. This is the inverse of bytesToInts.
		for (int index= 0; index < i.length; index++) {
			bytes[index * 4 + 0] ^= (i[index] >>> 0);
			bytes[index * 4 + 1] ^= (i[index] >>> 8);
			bytes[index * 4 + 2] ^= (i[index] >>> 16);
			bytes[index * 4 + 3] ^= (i[index] >>> 24);
		}
		return bytes;
	}
	
	/** Calculates checksum.
	 * @param bytes arbitrary bytes. If number of bytes is not equal to 20, the resulting byte array is cyclic redundant filled. */
	public static int checksum(final byte[] bytes) {
		// The result is the xor of the five little-endian words of the padded input, so 20 zero
		// bytes give 0.
		final int[] input= bytesToInts(padTo20(bytes));
		int output= 0;
		for (int index= 0; index < input.length; index++)
			output ^= input[index];
		return output;
	}
	
	/** Extends an array of bytes to the length 20.
	 * @return a new array with length 20, if input has not a length of 20 already. Else input is returned. */
	public static byte[] padTo20(final byte[] bytes) {
		byte[] result= bytes;
		// Inputs longer than 20 bytes are cut to their first 20, and shorter ones repeat
		// cyclically: a,b,c gives a,b,c,a,b,c,... An empty input divides by zero. A 20-byte input
		// is returned as the same instance.
		if (result.length != 20) {
			final int byteCount= result.length;
			result= new byte[20];
			for (int index= 0; index < result.length; index++)
				result[index]= bytes[index % byteCount];
		}
		return result;
	}
	
	/** Converts a string into a 20 byte key.
	 * @param in input string.
	 * @return 20 byte key. */
	public static byte[] stringToKey(final String in) {
		// Null or blank input is replaced by a fixed filler. Strings longer than 20 chars are
		// kept, and only their first 20 are used.
		String padded= repeatToLength(in, 20);
		byte[] result= new byte[20];
		for (int index= 0; index < 20; index++)
			result[index]= (byte)padded.charAt(index);
		return result;
	}
	
	public static DataOutputStream toDataOutput(OutputStream out) {
		return out instanceof DataOutputStream ? (DataOutputStream)out : new DataOutputStream(out);
	}
	
	public static DataInputStream toDataInput(InputStream in) {
		return in instanceof DataInputStream ?(DataInputStream)in : new DataInputStream(in);
	}
	
	private static String repeatToLength(String input, int size) {
		String result= null==input || input.trim().length() == 0 ? "xxxxx" : input;
		if (result.length() < size) {
			StringBuffer output= new StringBuffer();
			int inputLen= result.length();
			for (int index= 0; index < size; index++) {
				output.append(result.charAt(index % inputLen));
			}
			result= output.toString();
		}
		return result;
	}
	
	private static String deviceId() {
		// The platform lookup below is used only when the current map has no DeviceID text.
		String result= MapRegistry.getCurrentMap().getText("DeviceID");
		if (null == result)
			result= javax.nqy2.d8ax.ges8().y82u();
		return result;
	}
	
	/** Device id for binding the program to a device. */
	public static String deviceKeyString() throws Exception {
		String serial= deviceId();
		// Ids shorter than 2 chars count as missing, which also keeps toKeyBytes from receiving an
		// empty string.
		if (null != serial && serial.length() < 2)
			serial= null;
		if (null == serial) {
			throw new Exception("no device id found!");
		}
		byte[] result= toKeyBytes(serial);
		return StringUtil.toHex(result);
	}
	
	private static byte[] toKeyBytes(String in) {
		byte[] result= null;
		if (null != in) {
			// Doubling reaches at least 20 chars only for a non-empty string; "ab" becomes 32
			// chars and is cut to 20.
			while (in.length() < 20)
				in += in;
			final int size= Math.min(in.length(), 20);
			byte[] buffer= new byte[size];
			for (int index= 0; index < buffer.length; index++)
				buffer[index]= (byte)in.charAt(index);
			result= padTo20(buffer);
		}
		return result;
	}
}
