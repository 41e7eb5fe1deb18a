/* Stand-in for the vector-map library's XmlThemeBuilder (obfuscated name org.oscim.theme.vi6), which is
 * not in the tree: reads a render theme XML (rendertheme, nested rule e/k/v/zoom-min/zoom-max, and the
 * styles line, area, circle, extrusion with a drawing level each, symbol, caption/pathText without). */
package org.oscim.theme;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class vi6 extends DefaultHandler {
	private final llw theme = new llw();
	private final Deque<llw.Rule> stack = new ArrayDeque<llw.Rule>();
	private boolean root;

	private vi6() {
	}

	/** read; throws ThemeException on a malformed theme */
	public static ThemeSource ges8(InputStream in) {
		vi6 handler = new vi6();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.newSAXParser().parse(in, handler);
		} catch (Exception e) {
			throw new ThemeException(e.getMessage());
		}
		if (!handler.root)
			throw new ThemeException("missing element: rendertheme");
		return handler.theme;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes a) {
		String name = localName != null && localName.length() > 0 ? localName : qName;
		Map<String, String> attrs = new HashMap<String, String>();
		for (int i = 0; i < a.getLength(); i++) {
			String n = a.getLocalName(i);
			attrs.put(n != null && n.length() > 0 ? n : a.getQName(i), a.getValue(i));
		}
		if ("rendertheme".equals(name)) {
			root = true;
			String bg = attrs.get("map-background");
			if (bg != null)
				theme.mapBackground = parseColor(bg);
			String ts = attrs.get("base-text-scale");
			if (ts != null)
				theme.baseTextSize = Float.parseFloat(ts);
			return;
		}
		if (!root)
			throw new ThemeException("unexpected element: " + name);
		// A rule reads only e, k, v, zoom-min and zoom-max here; the library's builder also
		// honours attributes such as closed and select, and treats "~" in a value list as a
		// missing key, which this stub compares as plain text.
		if ("rule".equals(name)) {
			llw.Rule r = new llw.Rule();
			if (attrs.containsKey("e"))
				r.element = attrs.get("e");
			if (attrs.containsKey("k"))
				r.keys = attrs.get("k").split("\\|");
			if (attrs.containsKey("v"))
				r.values = attrs.get("v").split("\\|");
			if (attrs.containsKey("zoom-min"))
				r.zoomMin = Integer.parseInt(attrs.get("zoom-min"));
			if (attrs.containsKey("zoom-max"))
				r.zoomMax = Integer.parseInt(attrs.get("zoom-max"));
			if (stack.isEmpty())
				theme.rules.add(r);
			else
				stack.peek().subRules.add(r);
			stack.push(r);
			return;
		}
		org.oscim.cldk.kz1m.vpu style;
		if ("line".equals(name))
			style = new org.oscim.cldk.kz1m.jucf(theme.levels++, attrs);
		else if ("area".equals(name))
			style = new org.oscim.cldk.kz1m.llw(theme.levels++, attrs);
		else if ("circle".equals(name))
			style = new org.oscim.cldk.kz1m.rm(theme.levels++, attrs);
		else if ("extrusion".equals(name))
			style = new org.oscim.cldk.kz1m.uzv(theme.levels++, attrs);
		else if ("symbol".equals(name))
			style = new org.oscim.cldk.kz1m.ef95(-1, attrs);
		else if ("caption".equals(name) || "pathText".equals(name) || "text".equals(name))
			style = new org.oscim.cldk.kz1m.vi6(-1, attrs);
		else
			return; // style definitions, atlas and the like are not kept
		if (stack.isEmpty())
			throw new ThemeException(name + " outside of a rule");
		stack.peek().styles.add(style);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String name = localName != null && localName.length() > 0 ? localName : qName;
		if ("rule".equals(name))
			stack.pop();
	}

	static int parseColor(String s) {
		if (s.startsWith("#")) {
			long v = Long.parseLong(s.substring(1), 16);
			if (s.length() == 7)
				v |= 0xff000000L;
			return (int) v;
		}
		return 0;
	}
}
