/* Stand-in for the vector-map library's CanvasAdapter (obfuscated name org.oscim.kz1m.vkzq), which is not in the tree. */
package org.oscim.kz1m;

public final class vkzq {
	/** text scale */
	public static float ghm7 = 1;
	/** screen dpi */
	public static float ilgi = 240;

	private vkzq() {
	}
}
