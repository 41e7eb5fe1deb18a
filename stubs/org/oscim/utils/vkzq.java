/* Stand-in for the vector-map library's IOUtils (obfuscated name org.oscim.utils.vkzq), which is not in the tree. */
package org.oscim.utils;

public final class vkzq {
	private vkzq() {
	}

	/** closeQuietly */
	public static void ges8(java.io.Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (java.io.IOException e) {
		}
	}
}
