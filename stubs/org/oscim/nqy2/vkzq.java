/* Stand-in for the vector-map library's AndroidMap (obfuscated name org.oscim.nqy2.vkzq), which is not in the tree. */
package org.oscim.nqy2;

public class vkzq extends org.oscim.z0.uzv {
	private final android.view.View view;
	private boolean paused;

	public vkzq(android.view.View view, org.oscim.z0.vpu viewport) {
		super(viewport);
		this.view = view;
	}

	/** the view */
	public android.view.View ges8() {
		return view;
	}

	/** clear */
	public void a64() {
		h1xp().clear();
	}

	/** pause */
	public void ilgi(boolean pause) {
		paused = pause;
	}

	public boolean isPaused() {
		return paused;
	}
}
