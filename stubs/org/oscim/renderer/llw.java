/* Stand-in for the vector-map library's GLShader (obfuscated name org.oscim.renderer.llw), which is not in the tree. */
package org.oscim.renderer;

public final class llw {
	private static int nextProgram = 1;

	private llw() {
	}

	/** createProgram; 0 when a source is empty */
	public static synchronized int ges8(String vertexSource, String fragmentSource) {
		if (vertexSource == null || fragmentSource == null || vertexSource.isEmpty() || fragmentSource.isEmpty())
			return 0;
		return nextProgram++;
	}
}
