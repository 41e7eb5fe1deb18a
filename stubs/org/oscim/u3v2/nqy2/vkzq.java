/* Stand-in for the vector-map library's MapTile (obfuscated name org.oscim.u3v2.nqy2.vkzq), which is not in the tree. */
package org.oscim.u3v2.nqy2;

public class vkzq extends org.oscim.vbkj.ci {
	/** x in 0..1 */
	public final double kfmz;
	/** y in 0..1 */
	public final double ch5e;
	/** tile node */
	public final Object ot3q;

	public vkzq(Object node, int tileX, int tileY, int zoomLevel) {
		super(tileX, tileY, (byte) zoomLevel);
		ot3q = node;
		kfmz = (double) tileX / (1 << zoomLevel);
		ch5e = (double) tileY / (1 << zoomLevel);
	}
}
