/*
 * Streams overlay features from a shapefile one record at a time. The constructor opens the shape
 * file together with its .dbf file when present and passes the projection to the reader. It also
 * reads an optional .prop.mf file naming the attribute fields used for labels and style types.
 * Each next() call returns one buffered feature, reading and converting the next record once the
 * buffer is used up, and a polyline record can yield several features.
 */
package fendelor.map.overlay.io;

import fendelor.app.util.ObjectList;
import fendelor.app.util.ConfigTable;
import fendelor.coord.Disposable;
import fendelor.coord.GeoPoint;
import fendelor.file.ArchiveEntry;
import fendelor.archive.FileTask;
import fendelor.map.overlay.LineShape;
import fendelor.map.overlay.OverlayObject;
import fendelor.map.overlay.PathPoint;
import fendelor.map.overlay.SymbolShape;
import fendelor.map.shapefile.reader.PointRecord;
import fendelor.map.shapefile.reader.PolyLineRecord;
import fendelor.map.shapefile.reader.ShapeFileReader;
import fendelor.map.shapefile.reader.ShapeRecord;
import fendelor.map.overlay.style.DefaultStyleSource;
import fendelor.map.overlay.style.StyleSource;

public class ShapefileLayer implements FeatureSource {

	/**
	 * These are attribute field names from .prop.mf. While they are null, features get no label
	 * and no style lookup.
	 */
	private String nameKey = null, typeKey = null;
	private StyleSource styleSource;
	private Disposable projection;
	private ShapeFileReader reader;
	private ObjectList features = new ObjectList();
	private int featureIndex = 0;

	public ShapefileLayer(StyleSource styleSource, String path, Disposable projection) throws Exception {
		this.styleSource = styleSource;
		this.projection = projection;

		String dbfPath = FileTask.stripExtension(path) + ".dbf";
		ArchiveEntry dbfFile = (FileTask.isAccessible(dbfPath) ? new ArchiveEntry(dbfPath) : null);

		this.reader = new ShapeFileReader(new ArchiveEntry(path), dbfFile);
		this.reader.setTransform(projection);

		String mfPath = FileTask.stripExtension(path) + ".prop.mf";
		if (FileTask.isAccessible(mfPath)) {
			try {
				ConfigTable mfFile = new ConfigTable();
				(new PropertiesLoader(this, mfPath, mfFile)).execute();

				this.nameKey = mfFile.getRequiredString("ObjectNameField");
				this.typeKey = mfFile.getRequiredString("ObjectTypeField");
			} catch (Exception e) {
				// The rethrown message names the properties file, so a failure while loading it or
				// reading its required keys points to that file.
				throw new Exception(e.getMessage() + " in File \"" + mfPath + "\"");
			}
		}
	}

	@Override
	public OverlayObject next() {
		OverlayObject result = null;

		// When the buffer is spent it is cleared and refilled from the next record. A null from
		// the reader, or a record that gives no features, makes next() return null.
		if (this.featureIndex >= this.features.getSize()) {
			this.featureIndex = 0;
			this.features.resetCapacity();

			ShapeRecord shape = this.reader.readRecord();

			if (shape != null) {
				readFeatures(shape, this.features);

				if (this.features.getSize() > this.featureIndex) {
					result = (OverlayObject) this.features.get(this.featureIndex);
					this.featureIndex++;
				}
			}
		} else {
			result = (OverlayObject) this.features.get(this.featureIndex);
			this.featureIndex++;
		}

		return result;
	}

	private ObjectList readFeatures(ShapeRecord record, ObjectList features) {
		try {
			ObjectList result = features;

			if (result == null) {
				result = new ObjectList();
			}

			String name = (this.nameKey != null ? record.getAttribute(this.nameKey) : null);
			String type = (this.typeKey != null ? record.getAttribute(this.typeKey) : null);
			// The same newline-joined description is shared by all features from this record.
			String desc = record.join("\n");

			if (record instanceof PolyLineRecord) {
				PolyLineRecord pline = (PolyLineRecord) record;
				int end = 0;

				// Each part runs from its start index up to the next part's start, or to the end
				// of points for the last part. For example, partIndices [0, 3] with 5 points give
				// parts of 3 and 2 points.
				for (int lineIndex = 0; lineIndex < pline.partIndices.length; lineIndex++) {
					int start = pline.partIndices[lineIndex];

					if (lineIndex < pline.partIndices.length - 1) {
						end = pline.partIndices[lineIndex + 1];
					} else {
						end = pline.points.length;
					}
					int count = end - start;

					LineShape line = new LineShape();
					line.points = new PathPoint[count];
					
					for (int i = start; i < end; i++) {
						double lon = pline.points[i].x;
						double lat = pline.points[i].y;

						// Shapefile x is longitude and y is latitude, but GeoPoint takes latitude
						// first, and altitude is set to 0.
						line.points[i - start] = new PathPoint(new GeoPoint(lat, lon, 0));
					}
					line.label = name;
					line.description = desc;

					if (type != null) {
						line.lineStyle = DefaultStyleSource.lookupStyle(this.styleSource, type);
					}

					result.add(line);
				}

			} else if (record instanceof PointRecord) {
				PointRecord pr = (PointRecord) record;

				double lon = pr.point.x;
				double lat = pr.point.y;

				SymbolShape sy = new SymbolShape();
				sy.points = new PathPoint[1];
				sy.points[0] = new PathPoint(new GeoPoint(lat, lon, 0));
				// Points become 20 by 20 symbols, and their style, like that of lines, is looked
				// up by the type attribute.
				sy.width = 20;
				sy.height = 20;
				sy.label = name;
				sy.description = desc;

				if (type != null) {
					sy.lineStyle = DefaultStyleSource.lookupStyle(this.styleSource, type);
				}

				result.add(sy);

			} else {
				// Record types other than polylines and points fail here and propagate from next()
				// unchecked through sneakyThrow.
				throw new Exception("Unsupported shape " + "\"" + record.getClass().getName());
			}

			return result;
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
