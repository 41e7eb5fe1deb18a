/* Stand-in for the vector-map library's Tile (obfuscated name org.oscim.vbkj.ci), which is not in the tree. */
package org.oscim.vbkj;

public class ci {
	/** tile size in pixels */
	public static int ges8 = 256;

	public final int ilgi;
	public final int ghm7;
	public final byte y82u;

	public ci(int tileX, int tileY, byte zoomLevel) {
		ilgi = tileX;
		ghm7 = tileY;
		y82u = zoomLevel;
	}
}
