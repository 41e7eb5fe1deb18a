/* Stand-in for the vector-map library's GLUtils (obfuscated name org.oscim.renderer.vxvy), which is not in the tree. */
package org.oscim.renderer;

public final class vxvy {
	private static int nextTexture = 1;

	private vxvy() {
	}

	/** checkGlError */
	public static void ges8(String op) {
	}

	/** glGenTextures */
	public static synchronized int[] ghm7(int num) {
		int[] ids = new int[num];
		for (int i = 0; i < num; i++)
			ids[i] = nextTexture++;
		return ids;
	}
}
