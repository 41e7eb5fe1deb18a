/* Stand-in for the vector-map library's VtmThemes (obfuscated name org.oscim.cldk.ef95), which is not in the tree. */
package org.oscim.cldk;

public enum ef95 {
	DEFAULT("styles/default.xml");

	public final String path;

	ef95(String path) {
		this.path = path;
	}
}
