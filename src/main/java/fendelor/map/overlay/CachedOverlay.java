/*
 * Indexes overlay objects from all feature sources by grid cell, with one hash table per zoom
 * level keyed by cell id. It also answers rectangle queries with the matching cell buckets. The
 * constructor drains the sources once and fills every level's table. For each object, addPathCells
 * adds, through addCell, the cells under its points and the cells crossed between them. queryCells
 * turns a lon/lat rectangle into rows of consecutive cell ids and collects the buckets found.
 */
package fendelor.map.overlay;

import java.util.Hashtable;

import fendelor.map.overlay.io.FeatureDrainer;
import fendelor.map.overlay.io.FeatureSource;
import fendelor.app.util.Logger;
import fendelor.app.util.ObjectList;

public class CachedOverlay implements CellProvider {
	/**
	 * Cell tables of all zoom levels, mapping cell ids to their buckets
	 */
	private Hashtable[] cellTables = new Hashtable[onyx.grid.CellGrid.stepSizes.length];

	private ObjectList pendingCells = new ObjectList();

	private ObjectList sources;
	
	/**
	 * Collects the objects of all sources and distributes them on the cells
	 * of every zoom level.
	 */
	public CachedOverlay(FeatureSource[] sourceList)
			throws Exception {
		// Fetch and merge all sources
		ObjectList merged = FeatureDrainer.drainAll(sourceList, null);
		long cellCalcBegin = System.currentTimeMillis();
		// Every zoom level is filled from the same merged list, so one object can sit in buckets
		// of several levels.
		for (int i = 0; i < cellTables.length; i++) {
			fillCellTable(i, merged);
		}
		long cellCalcEnd = System.currentTimeMillis();
		Logger.writeLine("Dur-CalcAddresses: "+(cellCalcEnd-cellCalcBegin));
		this.sources = merged;
	}
	
	@Override
	public CellBucket[] queryCells(int zoomLevel, double minLon, double minLat, double maxLon, double maxLat) {
		Hashtable cellTable = cellTables[zoomLevel];
		// A level without a table gets an empty one, so the query then returns only nulls.
		if (cellTable==null) {
			cellTable=new Hashtable();
			cellTables[zoomLevel]=cellTable;
		}
		onyx.grid.CellRange rect = new onyx.grid.CellRange();
		onyx.grid.CellGrid.cellRange(zoomLevel,minLon,minLat,maxLon,maxLat,rect);
		int yranges = rect.rowStarts.length;
		// Sized for every cell in range, with columnSpan+1 ids per row start. Hits fill the front
		// and the unused tail stays null; for example, 2 rows with columnSpan 3 give 8 slots.
		CellBucket[] buckets = new CellBucket[yranges*(rect.columnSpan+1)];
		int insIndex = 0;
		for (int y=0; y<yranges; y++) {
			long cellId = rect.rowStarts[y];
			long end = cellId + rect.columnSpan;
			// The end id is inclusive, which matches the columnSpan+1 slots per row.
			for (; cellId <= end; cellId++) {
				Object hit = cellTable.get(cellId);
				if (hit != null) {
					buckets[insIndex] = (CellBucket) hit;
					insIndex++;
				}
			}
		}
		return buckets;
	}

	protected void fillCellTable(int zoomLevel, ObjectList merged) throws Exception {
		Hashtable cellTable = new Hashtable();
		cellTables[zoomLevel] = cellTable;
		int size = merged.getSize();
		Object[] vectors = merged.getBackingArray();
		for (int oIndex = 0; oIndex < size; oIndex++) {
			OverlayObject obj = (OverlayObject) vectors[oIndex];
			// Text labels are only indexed on the first zoom level
			if (zoomLevel > 0 && obj instanceof TextLabel)
				continue;
			PathPoint[] points = obj.getPoints();
			// One object without a point array aborts building the whole overlay.
			if (points == null) {
				throw new Exception("No Points? " + obj);
			}
			addPathCells(cellTable, zoomLevel, obj, points);
		}
	}
	
	private void addPathCells(Hashtable cellTable, int i, OverlayObject myObj,
			PathPoint[] points) {
		double myStepDist= onyx.grid.CellGrid.stepSizes[i];
		double lastLon = 0, lastLat= 0;
		// Starting from -1 makes the first point always register its cell.
		long lastCell = -1;
		int pIndex = 0;
		while(pIndex<points.length) {
			PathPoint p1 = points[pIndex];
			double lon = p1.coord.getLongitude();
			double lat = p1.coord.getLatitude();
			long cell = onyx.grid.CellGrid.cellAt(i, lon, lat);
			// Points in the same cell as the previous one add nothing, and the gap to the previous
			// point is sampled only when the cell changes.
			if (cell != lastCell) {
				addCell(cellTable, cell, myObj, pIndex==0);
				lastCell = cell;
				if (pIndex>0) {
					double dLon=lon - lastLon;
					double dLat=lat - lastLat;
					double dMax=Math.sqrt(dLon*dLon+dLat*dLat);
					// Long segments are sampled every step length along the unit direction,
					// leaving out the last step. For example, a length of 3.5 steps gives dMax 2.5
					// steps and samples at 1 and 2 steps.
					if (dMax>myStepDist) {
						// Add the cells crossed between the two points
						dLon=dLon/dMax;
						dLat=dLat/dMax;
						
						double lowLon=lastLon;
						double lowLat=lastLat;
						
						double d=myStepDist;
						dMax-= myStepDist;
						while (d<dMax) {
							double curLon=lowLon+ dLon*d;
							double curLat=lowLat+ dLat*d;
							cell = onyx.grid.CellGrid.cellAt(i, curLon, curLat);
							if (cell != lastCell) {
								addCell(cellTable, cell, myObj, false);
								lastCell = cell;
							}
							d += myStepDist;
						}
					}						
				}
			}
			lastLon = lon;
			lastLat = lat;
			pIndex++;
		}
	}

	private static void addCell(Hashtable cellTable, long cell, OverlayObject myObj,
			boolean firstPoint) {
		// Keys are boxed Long values, equal to the autoboxed keys used by queryCells.
		CellBucket grid = (CellBucket) cellTable.get(new Long(cell));
		if (grid == null) {
			grid = new CellBucket();
			grid.cellId = cell;
			cellTable.put(new Long(cell), grid);
			grid.items.add(myObj);
		} else if (firstPoint || !grid.items.contains(myObj)) {
			grid.items.add(myObj);
		}
	}
}
