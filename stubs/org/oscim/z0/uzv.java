/* Stand-in for the vector-map library's Map (obfuscated name org.oscim.z0.uzv), which is not in the tree. */
package org.oscim.z0;

public abstract class uzv {
	/** input event dispatcher */
	public final EventDispatcher a64 = new EventDispatcher();
	private final org.oscim.vbkj.vxvy position = new org.oscim.vbkj.vxvy();
	/** The viewport of the view that holds the map, null without one: it keeps the map's position for the project's screen-to-map conversion. */
	private final vpu viewport;
	private final vkzq layers = new vkzq();
	private Object theme;
	private boolean visible = true;
	private int updates;

	protected uzv(vpu viewport) {
		this.viewport = viewport;
	}

	public static class EventDispatcher {
		public Object last;

		/** fire */
		public void ges8(org.oscim.kds.rm event, Object data) {
			last = data;
		}
	}

	/** getMapPosition */
	public org.oscim.vbkj.vxvy ch5e() {
		org.oscim.vbkj.vxvy p = new org.oscim.vbkj.vxvy();
		p.ges8(viewport != null ? viewport.ges8 : position);
		return p;
	}

	/** getMapPosition(out) */
	public boolean ilgi(org.oscim.vbkj.vxvy out) {
		out.ges8(viewport != null ? viewport.ges8 : position);
		return true;
	}

	/** setMapPosition */
	public void ges8(org.oscim.vbkj.vxvy pos) {
		if (viewport != null) {
			viewport.ges8(pos);
		} else {
			position.ges8(pos);
		}
	}

	/** updateMap(redraw) */
	public void ges8(boolean redraw) {
		updates++;
	}

	public int getUpdateCount() {
		return updates;
	}

	/** setBaseMap */
	public org.oscim.u3v2.nqy2.kz1m.uzv ges8(org.oscim.s4n.vxvy tileSource) {
		org.oscim.u3v2.nqy2.kz1m.uzv layer = new org.oscim.u3v2.nqy2.kz1m.uzv(this, tileSource);
		layers.add(layer);
		return layer;
	}

	/** setTheme */
	public void ges8(org.oscim.cldk.ef95 theme) {
		this.theme = theme;
	}

	public Object getTheme() {
		return theme;
	}

	/** layers */
	public vkzq h1xp() {
		return layers;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}
}
