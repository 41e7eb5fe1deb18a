/* Stand-in for the vector-map library's GeometryBuffer (obfuscated name org.oscim.vbkj.jucf), which is not in the tree. */
package org.oscim.vbkj;

public class jucf {
	/** points, x,y pairs */
	public float[] ges8;
	/** next free position in the points */
	public int y82u;
	/** index of the parts */
	public short[] index = new short[4];
	protected int indexPos = -1;

	public jucf() {
		this(256);
	}

	public jucf(int size) {
		ges8 = new float[size];
	}
}
