/*
 * Parses a two-rule XML render theme from memory, then checks its drawing-level count and which
 * instructions match a tag set at a given zoom.
 */
package org.oscim.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class ThemeLoaderTest {

	/**
	 * One way rule from zoom 10 with a line and a caption, and one rule for water areas.
	 */
	static final String THEME = "<?xml version='1.0' encoding='UTF-8'?>"
			+ "<rendertheme map-background='#fffcfa' version='1'>"
			+ "<rule e='way' k='highway' v='primary|secondary' zoom-min='10'>"
			+ "<line stroke='#ff0000' width='2'/>"
			+ "<caption k='name' fill='#000000'/>"
			+ "</rule>"
			+ "<rule e='way' k='natural' v='water'><area fill='#0000ff'/></rule>"
			+ "</rendertheme>";

	@Test
	public void readsASmallTheme() throws Exception {
		ThemeSource theme = ThemeLoader.loadTheme(new ByteArrayInputStream(THEME.getBytes("UTF-8")));
		assertNotNull(theme);
		// line and area each take one drawing level
		assertEquals(2, theme.getCount());

		org.oscim.vbkj.hvnq tags = new org.oscim.vbkj.hvnq();
		tags.ges8(new org.oscim.vbkj.vi6[] {new org.oscim.vbkj.vi6("highway", "secondary")});
		// The secondary way matches the first rule at zoom 12, so both its line and its caption
		// come back.
		assertEquals(2, theme.getRenderInstructions(org.oscim.vbkj.llw.LINE, tags, 12).length);
		// below the rule's zoom-min nothing matches
		assertEquals(0, theme.getRenderInstructions(org.oscim.vbkj.llw.LINE, tags, 8).length);
	}
}
