/* Stand-in for the vector-map library's ITileDataSource (obfuscated name org.oscim.s4n.d8ax), which is not in the tree. */
package org.oscim.s4n;

public interface d8ax {
	/** query */
	void ges8(org.oscim.u3v2.nqy2.vkzq tile, jucf sink);

	/** dispose */
	void ges8();
}
