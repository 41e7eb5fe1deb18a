/* Stand-in for the vector-map library's GL interface (obfuscated name org.oscim.renderer.GL), which is not in the tree. */
package org.oscim.renderer;

import java.nio.Buffer;

public class GL {
	private int next = 1;

	/** glBindBuffer */
	public void ilgi(int target, int buffer) {
	}

	/** glVertexAttribPointer */
	public void ges8(int index, int size, int type, boolean normalized, int stride, Buffer data) {
	}

	/** glDrawArrays */
	public void ges8(int mode, int first, int count) {
	}

	/** glGetAttribLocation */
	public int ges8(int program, String name) {
		return next++;
	}

	/** glGetUniformLocation */
	public int ilgi(int program, String name) {
		return next++;
	}

	/** glTexParameterf */
	public void ges8(int target, int pname, float param) {
	}
}
