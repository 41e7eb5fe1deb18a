/* Stand-in for the vector-map library's LabelLayer (obfuscated name org.oscim.u3v2.nqy2.kz1m.nqy2.vkzq), which is not in the tree. */
package org.oscim.u3v2.nqy2.kz1m.nqy2;

public class vkzq {
	public final org.oscim.z0.uzv map;
	public final org.oscim.u3v2.nqy2.kz1m.uzv tileLayer;

	public vkzq(org.oscim.z0.uzv map, org.oscim.u3v2.nqy2.kz1m.uzv tileLayer) {
		this.map = map;
		this.tileLayer = tileLayer;
	}
}
