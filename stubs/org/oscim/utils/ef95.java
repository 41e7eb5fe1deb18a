/* Stand-in for the vector-map library's UTF8Decoder (obfuscated name org.oscim.utils.ef95), which is not in the tree. */
package org.oscim.utils;

public class ef95 {
	public String ges8(byte[] buffer, int offset, int length) {
		return new String(buffer, offset, length, java.nio.charset.StandardCharsets.UTF_8);
	}
}
