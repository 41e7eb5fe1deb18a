/* Stand-in for the vector-map library's LayerRenderer (obfuscated name org.oscim.renderer.a4mt), which is not in the tree. */
package org.oscim.renderer;

public abstract class a4mt {
	protected static GL h1xp = new GL();
	private boolean ready;

	/** update */
	protected abstract void ges8(vpu viewport);

	/** render */
	protected abstract void ilgi(vpu viewport);

	/** setReady */
	protected void ges8(boolean ready) {
		this.ready = ready;
	}

	public boolean isReady() {
		return ready;
	}
}
