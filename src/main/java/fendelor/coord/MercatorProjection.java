/*
 * Converts between geographic points and global pixel positions on a Mercator tile grid with
 * 256-pixel tiles at the zoom level read from attrs[1]. projectPointInto and unproject use inverse
 * formulas. unproject logs and returns null when the result falls outside ±90° latitude or ±180°
 * longitude.
 */
package fendelor.coord;

import onyx.util.ArrayOps;
import fendelor.app.util.Logger;

/**
 * Mercator Projection
 */
public class MercatorProjection extends ProjectionBase {

	private int zoom;
		
/** Constructor */	
	public MercatorProjection(String[] attrs, ReferenceSection[] sections) {
		super(sections);
		// attrs[1] must parse as an integer; otherwise Integer.valueOf throws
		// NumberFormatException.
		zoom = Integer.valueOf(attrs[1]).intValue();
		}
	
	@Override
	protected double[] forward(double easting, double northing) {
		return null;
		}
	
	@Override
	protected double[] inverse(double x, double y) {
		return null;
		}

	
/** Convert geographic location to point (offsets by 0,0) */
	@Override
	public int[] projectPointInto(GeoPoint cd, int[] value) {		
		double latitude = cd.getLatitude();
		double longitude = cd.getLongitude() ;
		
		// For zoom 1 or more, 2 << (zoom-1) equals 2^zoom tiles per axis. At zoom 1, longitude 0
		// gives xtile 1.0, i.e. pixel 256.
		double xtile = (longitude + 180.0) / 360.0 * (2 << (zoom-1)); 
		
		double m1 = ArrayOps.log(Math.tan(Math.PI*latitude/180.0/2.0 + Math.PI/4.0));
		double m2 = 1.0 - m1 / Math.PI;
		double ytile = m2 / 2.0 * (2 << (zoom-1));
		
		if (value == null) {
			value = new int[2];
			}
		xtile = xtile-0.0;
		ytile = ytile-0.0;
		
		// Adding 0.5 before the int cast rounds non-negative values to the nearest pixel.
		value[0] = (int)((xtile)*256.0+0.5);
		value[1] = (int)((ytile)*256.0+0.5);	
		
		return value;
		}
	
/** Convert pixel to geographic location (offsets by 0,0) */
	@Override
	public GeoPoint unproject(int pxX, int pxY) { 
		
		double ytile = pxY;
		double xtile = pxX;
		
		xtile = (xtile-0.0)/256.0;
		ytile = (ytile-0.0)/256.0;

		// Pixels are first divided by 256 to get tile units, then the projectPointInto formulas
		// are reversed.
		double latitude = ArrayOps.atan(ArrayOps.sinh(Math.PI * (1.0 - 2.0 * ytile / (2 << (zoom-1))))) * 180.0 / Math.PI;
		double longitude = xtile / (2 << (zoom-1)) * 360.0 - 180.0;
		
		GeoPoint cd = null;
		if ((latitude < -90.0) || (latitude > 90.0)) {
			Logger.logError("toCoordinate: "+pxX+","+pxY+" Invalid Latitude: "+latitude);
			cd = null;
			}
		else 
		if ((longitude < -180.0) || (longitude > 180.0)) {
			Logger.logError("toCoordinate: "+pxX+","+pxY+" Invalid Longitude: "+longitude);
			cd = null;
			}
		else {
			cd = new GeoPoint(latitude,longitude,0.0f);
			}
		return cd;
		}	
}
