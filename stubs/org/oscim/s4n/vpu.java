/* Stand-in for the vector-map library's TileSource.OpenResult (obfuscated name org.oscim.s4n.vpu), which is not in the tree. */
package org.oscim.s4n;

public class vpu {
	public static final vpu ges8 = new vpu();

	public final String error;

	public vpu(String error) {
		this.error = error;
	}

	private vpu() {
		this.error = null;
	}

	public boolean isSuccess() {
		return this == ges8;
	}
}
