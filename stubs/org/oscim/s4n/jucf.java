/* Stand-in for the vector-map library's ITileDataSink (obfuscated name org.oscim.s4n.jucf), which is not in the tree. */
package org.oscim.s4n;

public interface jucf {
	/** process */
	void ges8(org.oscim.vbkj.d8ax element);

	/** completed */
	void ges8(llw result);
}
