/* Stand-in for the vector-map library's MapElement (obfuscated name org.oscim.vbkj.d8ax), which is not in the tree. */
package org.oscim.vbkj;

public class d8ax extends jucf {
	public int layer;
	public llw type = llw.NONE;
	public final hvnq ch5e = new hvnq();

	/** setLayer */
	public void ilgi(int layer) {
		this.layer = layer;
	}

	/** startLine */
	public void a64() {
		type = llw.LINE;
		if (indexPos >= 0 && index[indexPos] == 0)
			return;
		indexPos++;
		if (indexPos >= index.length)
			index = java.util.Arrays.copyOf(index, index.length * 2);
		index[indexPos] = 0;
	}

	/** addPoint */
	public void ges8(float x, float y) {
		if (y82u + 2 > ges8.length)
			ges8 = java.util.Arrays.copyOf(ges8, ges8.length * 2);
		ges8[y82u++] = x;
		ges8[y82u++] = y;
		if (indexPos >= 0)
			index[indexPos] += 2;
	}

	/** number of coordinates held */
	public int ges8() {
		return y82u;
	}
}
