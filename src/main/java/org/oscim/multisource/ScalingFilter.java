/*
 * Pass-through sink that, when scale is above 1, rewrites each coordinate in place as (v - offset)
 * * scale before forwarding it. It counts forwarded layers whose ges8() is positive, so isEmpty
 * tells callers whether any such layer arrived.
 */
package org.oscim.multisource;

class ScalingFilter implements org.oscim.s4n.jucf {
	private static int instanceCount = 0;
	private org.oscim.s4n.jucf next;
	private int processedCount;

	public float scale;
	public float offsetX;
	public float offsetY;

	public ScalingFilter(org.oscim.s4n.jucf sink) {
		this.next = sink;
	}

	public boolean isEmpty() {
		return processedCount == 0;
	}

	@Override
	public void ges8(org.oscim.vbkj.d8ax layer) {
		int lenTop = layer.ges8();

	    /* adjust scale */
		if (scale > 1) {
			// Steps two floats per point; the array must hold an even count.
			for (int i = 0; i < layer.ges8.length; ) {
				float x = layer.ges8[i + 0];
				float y = layer.ges8[i + 1];

				layer.ges8[i++] = (x - offsetX) * scale;
				layer.ges8[i++] = (y - offsetY) * scale;
			}
		}
		next.ges8(layer);
		// lenTop is read before scaling, and only positive values count as processed.
		if (lenTop > 0)
			processedCount++;
	}

	@Override
	public void ges8(org.oscim.s4n.llw result) {
		next.ges8(result);
	}
}
