package fendelor.coord;

/** Projection Definition */
public interface MapProjection {
	
/** Get associated view */
	public Object getView();
	
/** Convert geographic location to point */
	public int[] toPixel(GeoPoint cd);
	
/** Get zoom level */
	public int getZoom();

/** Convert pixel to coordinate */
	public GeoPoint pixelToCoordinate(int x, int y);
}
