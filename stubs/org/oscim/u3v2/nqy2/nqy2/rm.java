/* Stand-in for the vector-map library's BuildingLayer (obfuscated name org.oscim.u3v2.nqy2.nqy2.rm), which is not in the tree. */
package org.oscim.u3v2.nqy2.nqy2;

public class rm {
	public final org.oscim.z0.uzv map;
	public final org.oscim.u3v2.nqy2.kz1m.uzv tileLayer;

	public rm(org.oscim.z0.uzv map, org.oscim.u3v2.nqy2.kz1m.uzv tileLayer) {
		this.map = map;
		this.tileLayer = tileLayer;
	}
}
