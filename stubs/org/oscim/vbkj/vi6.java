/* Stand-in for the vector-map library's Tag (obfuscated name org.oscim.vbkj.vi6), which is not in the tree. */
package org.oscim.vbkj;

public class vi6 {
	public final String ges8;
	public final String ilgi;

	public vi6(String key, String value) {
		ges8 = key == null ? null : key.intern();
		ilgi = value == null ? null : value.intern();
	}

	public String toString() {
		return ges8 + "=" + ilgi;
	}
}
