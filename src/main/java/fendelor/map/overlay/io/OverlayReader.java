/*
 * Reads overlay objects from an INI file. The Overlay section's Symbols count names sections
 * "Symbol 1" to "Symbol N", and readObject turns each into a text, line, polygon, rectangle or
 * symbol object by its Typ. Colors are resolved against a chain of the caller's styles and nine
 * default colors, and each parsed style is added to that chain. All parsing happens in the
 * constructor; next then hands out the collected objects in order.
 */
package fendelor.map.overlay.io;

import java.util.Enumeration;
import java.util.Hashtable;

import fendelor.coord.Disposable;
import fendelor.coord.GeoPoint;
import fendelor.map.overlay.LineShape;
import fendelor.map.overlay.OverlayObject;
import fendelor.map.overlay.PathPoint;
import fendelor.map.overlay.PolygonShape;
import fendelor.map.overlay.RectShape;
import fendelor.map.overlay.SymbolShape;
import fendelor.map.overlay.TextLabel;
import fendelor.map.overlay.style.AreaStyle;
import fendelor.map.overlay.style.ColorStyle;
import fendelor.map.overlay.style.LineStyle;
import fendelor.map.overlay.style.StyleChain;
import fendelor.map.overlay.style.StyleMap;
import fendelor.map.overlay.style.StyleTable;
import fendelor.app.util.CommandHost;
import fendelor.app.util.Logger;
import fendelor.app.util.ObjectList;
import fendelor.app.util.PropertyBag;

/**
 * Loads overlay objects from the symbol sections of an INI file.
 */
public class OverlayReader implements FeatureSource {
	/**
	 * Passed as pickBest for area colors, so fills prefer a color's area style.
	 */
	private static boolean fillFlag = true;

	/**
	 * Passed as pickBest for lines and text, so they use a color's line style when there is one.
	 */
	private static boolean lineFlag = false;

	/**
	 * Creates a line style of the given color and width 1
	 */
	private static LineStyle newStyle(int color) {
		LineStyle zz = new LineStyle();
		zz.color = color;
		zz.width = 1;
		return zz;
	}

	static int instanceCount = 0;
	private Enumeration symbolEnum;
	public Hashtable styleCounts = new Hashtable();

	public ObjectList overlays;
	private StyleTable styles;
	private Disposable projection;
	
	public OverlayReader(StyleTable parentStyles, String ovlName, Disposable proj) throws Exception {
		this.projection=proj;
		styles=new StyleChain(new StyleTable[]{parentStyles,defaultStyles()});
		overlays = new ObjectList();
		long beginTime = System.currentTimeMillis();
		CommandHost ini = new CommandHost(ovlName);
		long readEnd = System.currentTimeMillis();
		Logger.writeLine("IniFileLoad: " + (readEnd - beginTime));
		long parseBegin = System.currentTimeMillis();
		PropertyBag ovlBag = ini.getSection("Overlay");
		if (ovlBag == null)
			throw new Exception("Section \"Overlay\" not found!");
		int symCount = ovlBag.getInt("Symbols", 0);
		for (int zi = 0; zi < symCount; zi++) {
			String symName = "Symbol " + (zi + 1);
			PropertyBag symBag = ini.getSection(symName);
			// Symbol sections must be numbered without gaps; one missing section aborts the whole
			// load.
			if (symBag == null)
				throw new Exception("Symbol section not found \"" + symName
					+ "\"!");
			OverlayObject myObj = readObject(symBag);
			// Unsupported types yield null and are left out, so the list can hold fewer than
			// symCount objects.
			if (myObj!=null) {
				myObj.sectionName = symName;
				overlays.add(myObj);
			}
		}
		long parseEnd = System.currentTimeMillis();						
		Logger.writeLine("IniFileParse: " + (parseEnd - parseBegin));
	}

	@Override
	public OverlayObject next() {
		// The enumeration is created on the first call and never reset, so the objects are handed
		// out only once.
		if (symbolEnum == null)
			symbolEnum = overlays.elements();
		return (symbolEnum.hasMoreElements()) ? (OverlayObject) symbolEnum
			.nextElement() : null;
	}

	private PathPoint[] readPoints(PropertyBag ibag) {
		ObjectList cv = new ObjectList();
		// Coordinates come from keys XKoord0, YKoord0 and upward, and absent keys give 0. With a
		// projection, the two values it returns replace the raw pair.
		int pts = ibag.getInt("Punkte", 0);
		PathPoint[] points = new PathPoint[pts];
		for (int zi = 0; zi < pts; zi++) {
			double xKoord = ibag.getDouble("XKoord" + zi, 0);
			double yKoord = ibag.getDouble("YKoord" + zi, 0);
			if (projection != null) {
				double[] r=projection.apply(xKoord, yKoord);
				xKoord = r[0];
				yKoord = r[1];
			}
			// The Y value is passed as the first GeoPoint argument and X as the second.
			GeoPoint coord = new GeoPoint(yKoord, xKoord, 0);
			points[zi] = new PathPoint(coord);
		}
		return points;
	}

	/**
	 * Works like readPoints for a single point stored under keys without an index.
	 */
	PathPoint[] readSinglePoint(PropertyBag ibag) {
		double xKoord = ibag.getDouble("XKoord", 0);
		double yKoord = ibag.getDouble("YKoord", 0);
		if (projection != null) {
			double[] r=projection.apply(xKoord, yKoord);
			xKoord = r[0];
			yKoord = r[1];
		}
		GeoPoint coord = new GeoPoint(yKoord, xKoord, 0);
		PathPoint pp = new PathPoint(coord);
		return new PathPoint[] { pp };
	}

	private void countStyle(String key) {
		Integer count = (Integer) styleCounts.get(key);
		int uuSt = (count != null) ? ((Integer) count).intValue() : 0;
		uuSt++;
		styleCounts.put(key, new Integer(uuSt));
	}

	private LineStyle readLineStyle(PropertyBag bag) throws Exception {
		LineStyle lineStyle = new LineStyle();
		lineStyle.color = resolveColor(bag.getInt("Col", 1), lineFlag);
		// Sizes are stored with an offset of 100, so the default 103 gives width 3.
		lineStyle.width = bag.getInt("Size", 103) - 100;
		styles.addLineStyle(lineStyle);
		int vLArt = bag.getInt("Art", 1);
		// Only line kind 1 is understood; other values are counted in styleCounts, but the style
		// is still returned.
		switch (vLArt) {
			case 1:
				break;
			default:
				countStyle("StrichArt: " + vLArt);
		}
		return lineStyle;
	}

	private AreaStyle readAreaStyle(PropertyBag bag) throws Exception {
		AreaStyle areaStyle = new AreaStyle();		
		areaStyle.color = resolveColor(bag.getInt("Col", 1), fillFlag);
		// The style is registered before the fill kind is checked. Kind 1 then returns null,
		// meaning no fill, and unknown kinds are counted but keep the style.
		styles.addAreaStyle(areaStyle);		
		int iArtBest = bag.getInt("Area", 1);
		switch (iArtBest) {
			case 1 : // No filling
				areaStyle = null;
				break;
			case 2 : // Normal filling
				break;
			default : 
				countStyle("Art: " + iArtBest);
		}
		return areaStyle;
	}

	private TextLabel readText(PropertyBag bag) throws Exception {
		TextLabel tf = new TextLabel();
		tf.points = readSinglePoint(bag);
		tf.color = resolveColor(bag.getInt("Col", 1), lineFlag);
		tf.text = bag.getString("Text", "");
		// Size and direction also carry an offset of 100. The defaults give size 40 and direction
		// 0, and a stored size of 90 gives -10, which is replaced by 40.
		tf.size = bag.getInt("Size", 140) - 100;
		if (tf.size<0)
			tf.size=40;
		tf.direction = bag.getInt("Dir", 100) - 100;
		return tf;
	}

	private LineShape readLine(PropertyBag bag) throws Exception {
		LineShape lineShape = new LineShape();
		lineShape.points = readPoints(bag);
		lineShape.lineStyle = readLineStyle(bag);
		return lineShape;
	}

	private PolygonShape readPolygon(PropertyBag bag) throws Exception {
		PolygonShape polyObj = new PolygonShape();
		polyObj.points = readPoints(bag);
		polyObj.lineStyle = readLineStyle(bag);
		polyObj.areaStyle = readAreaStyle(bag);
		return polyObj;
	}

	private RectShape readRect(PropertyBag bag) throws Exception {
		RectShape rectObj = new RectShape();
		rectObj.points = readSinglePoint(bag);
		rectObj.lineStyle = readLineStyle(bag);
		rectObj.areaStyle = readAreaStyle(bag);
		rectObj.width = bag.getInt("Width", 20);
		rectObj.height = bag.getInt("Height", 20);
		return rectObj;
	}

	private SymbolShape readSymbol(PropertyBag bag) throws Exception {
		SymbolShape symbol = new SymbolShape();
		symbol.points = readSinglePoint(bag);
		symbol.lineStyle = readLineStyle(bag);
		symbol.areaStyle = readAreaStyle(bag);
		symbol.width = bag.getInt("Width", 20);
		symbol.height = bag.getInt("Height", 20);
		return symbol;
	}

	OverlayObject readObject(PropertyBag vec) throws Exception {
		int vtyp = vec.getInt("Typ", 0);
		OverlayObject myObj;
		// Typ values 2 to 6 select the object kind; any other value is logged and yields null.
		switch (vtyp) {
			case 2:
				myObj = readText(vec);
				break;
			case 3:
				myObj = readLine(vec);
				break;
			case 4:
				myObj = readPolygon(vec);
				break;
			case 5:
				myObj = readRect(vec);
				break;
			case 6:
				myObj = readSymbol(vec);
				break;
			default:
				Logger.logWarning("OvlLoader: Unsupported type \"" + vtyp
					+ "\"!");
				myObj = null;
		}
		return myObj;
	}

	/**
	 * Indexes 1 to 9 refer to the predefined color styles, any other value is
	 * taken as the color itself.
	 */
	private int resolveColor(int colorIndex, boolean pickBest) throws Exception {
		int rgb=colorIndex;
		// Only indexes 1 to 9 look up Color1 to Color9; zero, negative values and values above 9
		// pass through unchanged.
		if (colorIndex > 0 && colorIndex <= 9) {
			String key="Color"+colorIndex;
			ColorStyle colStyle = styles.findStyle(key);
			if (colStyle != null) {
				LineStyle lineStyle = colStyle.lineStyle();
				// With pickBest, the area color wins when there is one, else the line color.
				// Without it, this branch runs only when the line style is missing, which gives 0.
				if (pickBest || lineStyle==null) {
					// For filled objects use the predefined fill style if it exists
					AreaStyle areaStyle = colStyle.areaStyle();
					if (!pickBest || areaStyle==null) {
						// Fall back to the line color
						rgb = (lineStyle!=null) ? lineStyle.color : 0;
					} else {
						rgb = areaStyle.color;
					}
				} else {
					// Normal color
					rgb = lineStyle.color;
				}		
			} else {
				// A color index without a matching style fails the whole load.
				throw new Exception("No drawing style found \""+key+"\"!");
			}
		}
		return rgb;
	}

	private static StyleMap defaultStyles() {
		StyleMap map = new StyleMap();
		map.put("Color1", newStyle(0x00ff0000), null);
		map.put("Color2", newStyle(0x0000ff00), null);
		map.put("Color3", newStyle(0x000000ff), null);
		map.put("Color4", newStyle(0x00ffff00), null);
		map.put("Color5", newStyle(0), null);
		// (1<<24)-1 is 0x00ffffff, the largest 24-bit value.
		map.put("Color6", newStyle((1<<24)-1), null);
		map.put("Color7", newStyle(0), null);
		map.put("Color8", newStyle(0x00ff00ff), null);
		map.put("Color9", newStyle(0x0000ffff), null);
		return map;
	}

}
