/*
 * Contract for fetching the cell buckets of a lon/lat rectangle at a zoom level.
 */
package fendelor.map.overlay;

public interface CellProvider {
	CellBucket[] queryCells(int zoomLevel, double minLon, double minLat, double maxLon, double maxLat);
}
