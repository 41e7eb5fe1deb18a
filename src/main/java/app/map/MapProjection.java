package app.map;

public class MapProjection {
	public int zoom;
	public float zoomScale = 1.0f, displayScale = 1.0f;
	public int minZoom, maxLevel;
	public int flags = 0;
	public fendelor.coord.ProjectionBase projection = null;
	public String name, url, description;
	public fendelor.license.KeyBytes contentId = new fendelor.license.KeyBytes( (byte[]) null );
	public boolean writable;
	public byte[] keyData;
	public int tileSize, padding, tileWidth;
	public int scaleX, scaleY; 
	public double scale;
	public MapSource source = null;
	/** Base of the tile paths when no key is given. */
	public String baseUrl;
	int[] levels, offsets, boundsArray, cachedTiles;
	/** Tile grid of map.mf: TiledColumns, TiledRows and TiledDelimiter. */
	public int tiledColumns, tiledRows, tiledDelimiter;
	/** Encryption of the tiles (map.mf EncryptionMode, ContentKeyId, ContentId, LicenseId, Remotekeynr). */
	public int encryptionMode, contentKeyId, remoteKeyNr;
	public byte[] licenseId;
	/** map.mf MapVersion, checked against the file version the tile server sends. */
	public int mapVersion;
	/** Tile boxes that exist (map.mf version 9 on); null when every tile of the map exists. */
	public int[] bboxColumnsStart, bboxRowsStart, bboxColumnsEnd, bboxRowsEnd;
	public boolean virtualMap;
	/** True for an atlas level whose tiles are sub-sampled from the next map of the catalog. */
	public boolean atlas;
	/** Screen pixels per map pixel and the offset of the map on the screen. */
	public double pixelFactorX = 1.0, pixelFactorY = 1.0;
	public int shiftX, shiftY;
	/** Speed above which a track is shown at a coarser level; no limit by default. */
	public double speedThreshold = Double.MAX_VALUE;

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
