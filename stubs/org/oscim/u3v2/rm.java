/* Stand-in for the vector-map library's GenericLayer (obfuscated name org.oscim.u3v2.rm), which is not in the tree. */
package org.oscim.u3v2;

public class rm {
	public final org.oscim.z0.uzv map;
	public final org.oscim.renderer.a4mt renderer;

	public rm(org.oscim.z0.uzv map, org.oscim.renderer.a4mt renderer) {
		this.map = map;
		this.renderer = renderer;
	}
}
