/* Stand-in for the vector-map library's GLState (obfuscated name org.oscim.renderer.d8ax), which is not in the tree. */
package org.oscim.renderer;

public final class d8ax {
	private static int program;
	private static int texture;

	private d8ax() {
	}

	/** useProgram */
	public static boolean ges8(int prog) {
		boolean changed = prog != program;
		program = prog;
		return changed;
	}

	/** blend */
	public static void ges8(boolean enable) {
	}

	/** enableVertexArrays */
	public static void ges8(int va1, int va2) {
	}

	/** bindTex2D */
	public static void ilgi(int id) {
		texture = id;
	}
}
