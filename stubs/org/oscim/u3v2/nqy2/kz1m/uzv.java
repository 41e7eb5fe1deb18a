/* Stand-in for the vector-map library's VectorTileLayer (obfuscated name org.oscim.u3v2.nqy2.kz1m.uzv), which is not in the tree. */
package org.oscim.u3v2.nqy2.kz1m;

public class uzv {
	public final org.oscim.z0.uzv map;
	public final org.oscim.s4n.vxvy tileSource;

	public uzv(org.oscim.z0.uzv map, org.oscim.s4n.vxvy tileSource) {
		this.map = map;
		this.tileSource = tileSource;
	}
}
