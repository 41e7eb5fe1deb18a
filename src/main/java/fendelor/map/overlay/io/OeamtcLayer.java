/*
 * Reads an XML file of user objects and turns each group of records that share an ID into one line
 * feature. The constructor runs an XmlFileLoader, whose stream goes to parse3. A SAX
 * UserObjectHandler writes coordinates, text and the current record into this object's
 * package-visible fields, and hands each finished record to addObject. After parsing,
 * buildFeatures turns each ID group into a LineShape held in features, which next() then hands out
 * one at a time.
 */
package fendelor.map.overlay.io;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import fendelor.coord.Disposable;
import fendelor.map.overlay.LineShape;
import fendelor.map.overlay.OverlayObject;
import fendelor.map.overlay.PathPoint;
import fendelor.map.overlay.style.DefaultStyleSource;
import fendelor.map.overlay.style.StyleSource;

public class OeamtcLayer implements FeatureSource {

	double latitude;
	SymbolRecord currentObject;
	double longitude;
	private Enumeration iterator;
	private Hashtable objectsById, countByName;
	private StyleSource style;
	Disposable projection;
	StringBuffer text = null;
	double altitude;
	public Vector features = new Vector();

	public OeamtcLayer(StyleSource ss, String path, Disposable projection) {

		this.objectsById = new Hashtable();
		this.countByName = new Hashtable();
		this.style = ss;
		this.projection = projection;

		(new XmlFileLoader(this, path)).execute();
	}

	@Override
	public OverlayObject next() {
		OverlayObject result = null;

		// The enumeration is created on the first call, after parsing has filled features. Once it
		// runs out, next() keeps returning null.
		if (this.iterator == null) {
			this.iterator = this.features.elements();
		}

		if (this.iterator.hasMoreElements()) {
			result = (OverlayObject) this.iterator.nextElement();
		}

		return result;
	}

	protected void addObject(SymbolRecord record) {
		// Records are grouped by their Long ID in arrival order, so IDs 7, 9, 7 give two groups,
		// the first holding two records.
		Vector objList = (Vector) this.objectsById.get(record.symbolId);
		if (objList == null) {
			objList = new Vector();
			this.objectsById.put(record.symbolId, objList);
		}
		String name = record.title;

		Integer nCount = (Integer) this.countByName.get(name);
		int n = (nCount != null ? nCount.intValue() : 0);
		n++;
		this.countByName.put(name, Integer.valueOf(n));

		objList.addElement(record);
	}

	private OverlayObject buildFeature(Vector records) throws Exception {
		OverlayObject result = null;
		int nPoints = records.size();

		if (nPoints > 0) {

			if (nPoints == 1) {
				System.out.println("Single Point????");
			}
			// The first record's title picks the line style and its note becomes the description,
			// while each record adds one point in group order.
			String name = ((SymbolRecord) records.elementAt(0)).title;

			PathPoint[] pp = new PathPoint[nPoints];
			for (int i = 0; i < pp.length; i++) {
				pp[i] = new PathPoint(((SymbolRecord) records.elementAt(i)).position);
			}

			LineShape newObj = new LineShape();
			newObj.description = ((SymbolRecord) records.elementAt(0)).note;
			newObj.points = pp;

			newObj.lineStyle = DefaultStyleSource.lookupStyle(this.style, name);
			result = newObj;
		}
		return result;
	}

	private void buildFeatures() throws Exception {
		// Hashtable key order is unspecified, so feature order need not follow file order.
		Enumeration e = this.objectsById.keys();

		while (e.hasMoreElements()) {
			Long key = (Long) e.nextElement();
			Vector records = (Vector) this.objectsById.get(key);

			OverlayObject feature = buildFeature(records);

			if (feature != null) {
				this.features.addElement(feature);
			}
		}
	}

	void parse3(InputStream in) {
		SAXParserFactory fac = SAXParserFactory.newInstance();
		SAXParser sp;
		try {
			try {
				// Do not resolve external entities from the parsed file
				fac.setFeature("http://xml.org/sax/features/external-general-entities", false);
				fac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
				// parser does not support these features
			}
			sp = fac.newSAXParser();

			sp.parse(in, new UserObjectHandler(this));
			// Features are built only after the whole document is parsed, because a group may gain
			// records anywhere in the file.
			buildFeatures();

		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// Rethrows any throwable unchanged, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
