package app.map;

public class MapProjection {
	public int zoom;
	public float zoomScale = 1.0f, displayScale = 1.0f;
	public int minZoom, maxLevel;
	public int flags = 0;
	public fendelor.coord.ProjectionBase projection = null;
	public String name, url, description;
	fendelor.license.KeyBytes keyBytes = new fendelor.license.KeyBytes( (byte[]) null );
	public boolean writable;
	public byte[] keyData;
	public int tileSize, padding, tileWidth;
	public int scaleX, scaleY; 
	public double scale;
	public MapSource source = null;
	int[] levels, offsets, boundsArray, cachedTiles;

	/**
	 * Integer division: x 1000 with scaleX 256 gives 3. scaleX must not be zero.
	 */
	public int toTileX( int x ) {
		return x / this.scaleX;
	}
	public int toTileY( int y ) {
		return y / this.scaleY;
	}
	public String getScaledUrl( String templateUrl, int x, int y, boolean encodeKey ) {
		// Coordinates are divided by the scale factors before the URL is built.
		return buildUrl( templateUrl, x / this.scaleX, y / this.scaleY, encodeKey );
	}
	public String getUrl( String templateUrl, int x, int y ) {
		// Always encodes the key.
		return buildUrl( templateUrl, x, y, true );
	}
	public String buildUrl( String templateUrl, int x, int y, boolean encodeKey ) {
		// A known alias replaces the template URL. source must be set before any URL is built.
		if ( templateUrl != null ) {
			String alias = fendelor.tiles.UrlAliases.lookup( templateUrl );
			if ( alias != null ) {
				templateUrl = alias;
			}
		}
		return source.tileUrlFromKey( templateUrl, x, y, encodeKey );
	}
	public String tileUrl( int x, int y ) {
		return source.tileUrl( x, y );
	}
}
