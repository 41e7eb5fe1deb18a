/* Stand-in for the vector-map library's RenderTheme (obfuscated name org.oscim.theme.llw), which is not
 * in the tree: the rules read from a theme file, matched by element type, tags and zoom level. */
package org.oscim.theme;

import java.util.ArrayList;
import java.util.List;

import org.oscim.cldk.kz1m.vpu;
import org.oscim.vbkj.hvnq;

public class llw implements ThemeSource {
	/** one rule: element kind, keys and values ("|" separated, "*" = any), zoom range, styles */
	public static class Rule {
		String element = "any";
		String[] keys = {"*"};
		String[] values = {"*"};
		int zoomMin = 0;
		int zoomMax = 127;
		final List<vpu> styles = new ArrayList<vpu>();
		final List<Rule> subRules = new ArrayList<Rule>();

		boolean matches(org.oscim.vbkj.llw type, hvnq tags, int zoom) {
			if (zoom < zoomMin || zoom > zoomMax)
				return false;
			if (type != null && !"any".equals(element)) {
				boolean node = type == org.oscim.vbkj.llw.POINT;
				if ("node".equals(element) != node)
					return false;
			}
			for (int i = 0; i < tags.ilgi; i++) {
				if (any(keys, tags.ges8[i].ges8) && any(values, tags.ges8[i].ilgi))
					return true;
			}
			return "*".equals(keys[0]) && "*".equals(values[0]);
		}

		private static boolean any(String[] list, String s) {
			for (String l : list)
				if ("*".equals(l) || l.equals(s))
					return true;
			return false;
		}

		void collect(org.oscim.vbkj.llw type, hvnq tags, int zoom, List<vpu> out) {
			if (!matches(type, tags, zoom))
				return;
			out.addAll(styles);
			for (Rule r : subRules)
				r.collect(type, tags, zoom, out);
		}
	}

	final List<Rule> rules = new ArrayList<Rule>();
	int levels;
	int mapBackground;
	float baseTextSize = 1;
	float scale = 1;

	/** highest zoom-min used by a rule */
	public int getZoomLevel() {
		int z = 0;
		for (Rule r : rules)
			z = Math.max(z, maxZoomMin(r));
		return z;
	}

	private static int maxZoomMin(Rule r) {
		int z = r.zoomMin;
		for (Rule s : r.subRules)
			z = Math.max(z, maxZoomMin(s));
		return z;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public float getScale() {
		return scale;
	}

	public int getMapBackground() {
		return mapBackground;
	}

	public vpu[] getRenderInstructions(org.oscim.vbkj.llw type, hvnq tags, int zoom) {
		List<vpu> out = new ArrayList<vpu>();
		for (Rule r : rules)
			r.collect(type, tags, zoom, out);
		return out.toArray(new vpu[0]);
	}

	/** number of drawing levels */
	public int getCount() {
		return levels;
	}
}
