/* Stand-in for the vector-map library's PathLayer (obfuscated name org.oscim.u3v2.d8ax), which is not in the tree. */
package org.oscim.u3v2;

import java.util.ArrayList;
import java.util.List;

public class d8ax {
	public final org.oscim.z0.uzv map;
	public final int color;
	public final float width;
	private final List<org.oscim.vbkj.uzv> points = new ArrayList<org.oscim.vbkj.uzv>();

	public d8ax(org.oscim.z0.uzv map, int lineColor, float lineWidth) {
		this.map = map;
		this.color = lineColor;
		this.width = lineWidth;
	}

	/** clearPath */
	public void ilgi() {
		synchronized (points) {
			points.clear();
		}
	}

	/** addPoint */
	public void ges8(org.oscim.vbkj.uzv pt) {
		synchronized (points) {
			points.add(pt);
		}
	}

	/** getPoints */
	public List<org.oscim.vbkj.uzv> ghm7() {
		return points;
	}
}
