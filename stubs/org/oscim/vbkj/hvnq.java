/* Stand-in for the vector-map library's TagSet (obfuscated name org.oscim.vbkj.hvnq), which is not in the tree. */
package org.oscim.vbkj;

public class hvnq {
	public vi6[] ges8 = new vi6[0];
	public int ilgi;

	/** set */
	public void ges8(vi6[] tags) {
		ges8 = tags.clone();
		ilgi = tags.length;
	}
}
