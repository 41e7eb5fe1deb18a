/*
 * Describes one tiled map read from a "map.mf" property table: its pixel size, its reference
 * sections and a lazily built MapProjection holding the projection, tile grid, tile bounding boxes
 * and encryption settings. readProperties fills these fields. getConfig reloads the manifest from
 * getFullPath when config is still null, and most methods go through it, so they can throw a
 * RuntimeException if the manifest cannot be read. Coordinate methods convert between GeoPoint and
 * pixels through the projection, and containment tests use either the sections or the tile boxes.
 * The static collectMaps and loadMaps walk storage directories for manifests, while readInto,
 * createKeyProvider and createDecryptor choose key and decryption handling from the encryption
 * mode.
 */
package app.map;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.jucf;
import javax.microedition.io.nqy2.rm;

import app.platform.DebugUtil;
import app.platform.PlatformType;
import fendelor.apps.commands.BlockCipher;
import fendelor.apps.commands.DataBlock;
import fendelor.archive.CacheHelper;
import fendelor.archive.CachingInputStream;
import fendelor.archive.FileTask;
import fendelor.archive.OfflineMapManager;
import fendelor.archive.OpenFile;
import fendelor.cache.PlainOpenFile;
import fendelor.coord.GeoPoint;
import fendelor.coord.GeoProjection;
import fendelor.coord.ProjectionBase;
import fendelor.coord.ReferenceSection;
import fendelor.lang.Messages;
import fendelor.license.KeyBytes;
import fendelor.license.LicenseRecord;
import fendelor.license.LicenseManager;
import fendelor.app.util.ConfigTable;
import fendelor.app.util.Logger;
import fendelor.app.util.ObjectList;
import fendelor.app.util.StorageRegistry;
import fendelor.app.util.StorageRoot;
import fendelor.app.util.StringUtil;

public class MapDescriptor2 extends MapDescriptor implements MapSession {

	/**
	 * Read by isOnline and isPaused; while it is null both return false.
	 */
	private MapCatalog listener;
	/**
	 * Sections that tie pixels to coordinates. Point 0 is top left and point 2 is bottom right, as
	 * built for version 2 and below and as read by the containment and center methods.
	 */
	ReferenceSection[] sections;
	public int mapWidth;
	/**
	 * Created on the first addSubMap call and kept free of duplicates under equals.
	 */
	private ObjectList subMaps;
	public int mapHeight;
	/**
	 * Stays null until readProperties runs with loadCfg true; getConfig triggers that load on
	 * demand.
	 */
	public MapProjection config;
	public int selectedIndex = -1;

	public MapDescriptor2( String name, boolean loadCfg ) throws Exception {
		// The superclass gets 13 when the name contains "/net/" and 1 otherwise. The map path
		// becomes the parent directory plus a trailing slash.
		super( name.indexOf( "/net/" ) == -1? 1 : 13 );
		loadFromResource(loadCfg, name);
		setMapPath(FileTask.getParentPath(name)+"/");
	}
	public MapDescriptor2( byte[] data, int xy ) throws Exception {
		super( 1 );
		// Only size and sections are read here (loadCfg false) under an empty name; the projection
		// config loads later through getConfig from getFullPath.
		loadFromBytes(false, data, "");
		loadIndex=xy;
	}
	public String getTileUrl( int row, int column ) {
		MapProjection mp = getConfig();
		// The key is built from the map directory plus the map path, the same pair getLocalizedName joins
		// when asked for the suffix.
		return mp.getUrl(StringUtil.encodeKey( mapPath +  mp.description ), row, column);
	}

	public void setListener(MapCatalog listener) {
		this.listener=listener;
	}
	public MapCatalog getListener() {
		return listener;
	}

	public boolean isPkFormat() {
		return getConfig().description.endsWith(".pk");
	}
	/**
	 * Maps whose MapPath ends in ".pk" give 2 whatever unlocked is; other maps give 16 when
	 * unlocked and 0 when not.
	 */
	public int getFlags(boolean unlocked) {
		if (isPkFormat()) {
			return 2;
		}
		return unlocked?16:0;
	}
	public int getDrmLevel() {
		// Manifest format 7 or later gives 1, earlier formats give 0.
		return version >= 7 ? 1 : 0;
	}
	@Override
	public String getLocalizedName(boolean withDirSuffix) {
		MapProjection mp = getConfig();
		// With the suffix the directory and MapPath are joined, e.g. "maps/alps/" and "tiles" give
		// "maps/alps/tiles". A non-null stripVersion result replaces the name.
		String name = withDirSuffix ? (mapPath + mp.description) :mapPath;
		String localized = OfflineMapManager.stripVersion(name);
		return localized != null ? localized : name;
	}
	public MapProjection getConfig() {
		if ( this.config == null ) {
			try {
				loadFromResource( true, getFullPath() );
			} catch ( Exception e ) {
				throw new RuntimeException( Messages.errorPrefix +"\n"+ e.getMessage() );
			}
		}
		return this.config;
	}
	public void addSubMap( MapDescriptor2 map ) {
		if ( this.subMaps == null ) {
			this.subMaps = new ObjectList();
			this.subMaps.add( map );
		} else if ( !this.subMaps.contains( map )  ) {
			this.subMaps.add( map );
		}
	}
	/**
	 * Returns the first sub map whose tile boxes contain column x and row y. Sub maps without
	 * boxes never match, and null is returned when nothing matches.
	 */
	public MapDescriptor2 findSubMap( int x, int y ) {
		if ( this.subMaps != null) {
			for ( int i = 0; i < this.subMaps.size; i++) {
				MapDescriptor2 map = (MapDescriptor2) this.subMaps.get(i);
				MapProjection mp = map.getConfig();
				if ( isInTiledBox( mp, x, y ) ) return map;
			}
		}
		return null;
	}
	public double getScaleRatio( MapDescriptor2 submap ) {
		ProjectionBase pg = getConfig().projection;
		ProjectionBase pg2 = submap.getConfig().projection;
		// Ground distance across 100 horizontal pixels on this map divided by the same on the sub
		// map, e.g. 200 m against 50 m gives 4.
		return ( pg.unproject( 0, 0 ).distanceTo( pg.unproject( 100, 0 ) )
				/ pg2.unproject( 0, 0 ).distanceTo( pg2.unproject( 100, 0 ) ) );
	}
	@Override
	public GeoPoint toCoordinate2( int x, int y ) {
		try {
			return getConfig().projection.unproject(x, y);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logException( "toCoordinate() x=" + x + " y" + y + " " + getConfig().name, e);
			// A failed projection is logged and reported as null.
			return null;
		}
	}
	@Override
	public int[] toPixel( GeoPoint geoPoint ) {
		try {
			 return getConfig().projection.projectPoint( geoPoint);
		} catch ( Exception e ) {
			Logger.logException( "toXyPoint() ", e );
			// On failure it logs the error and returns a new {0, 0} pair.
			return new int[] { 0, 0 };
		}
	}
	@Override
	public int[] resolveTiles( GeoPoint geoPoint, int[]  out ) {
		try {
			 return getConfig().projection.projectPointInto( geoPoint, out );
		} catch ( Exception e ) {
			Logger.logException( "toXyPoint() ", e );
			// On failure the result is a new {0, 0} array, not the caller's out array.
			return new int[] { 0, 0 };
		}
	}
	/**
	 * bringt eine Geokoordinate in x,y  Pixelwerte des Bildschrims
	 * @param zoom zoomfaktor
	 */
	public int[] toXyPointWithOffset( GeoPoint geoPoint, int[] out, int zoom ) {
		try {
			return getConfig().projection.projectPointScaled( geoPoint, out, zoom );
		} catch ( Exception e ) {
			Logger.logException( "toXyPoint() ", e );
			return new int[] { 0, 0 };
		}
	}
	public float[] toFloatXyPoint( GeoPoint geoPoint ) {
		try {
			 return getConfig().projection.projectFloats( geoPoint);
		} catch ( Exception e ) {
			 e.printStackTrace();
			Logger.logWarning( "toXyPoint() "+ e);
			return new float[] { 0, 0 };
		}
	}

	@Override
	public int hashCode() {
		// nickName must be non-null. equals also requires equal nickNames, so the XOR with both
		// dimensions separates maps that share a name but differ in size.
		return nickName.hashCode() ^ mapHeight ^ mapWidth;
	}
	@Override
	public boolean equals( Object obj ) {
		return obj instanceof MapDescriptor2
			&& ((MapDescriptor2)obj).nickName.equals(this.nickName)
			&& hashCode() == ((MapDescriptor2)obj).hashCode();
	}
	@Override
	protected void readProperties( boolean loadCfg, ConfigTable map, String name ) {
		// Every throwable, checked ones included, leaves through rethrow unchanged even though the
		// method declares none.
		try {
			super.readProperties( loadCfg, map, name );
			if ( name == null ) name = "";
			// The name is only used in error messages; it falls back to nickName when empty.
			if ( name.equals( "" ) && this.nickName != null ) name = this.nickName;
			try {
				// Missing required keys raise a RuntimeException, which is turned into an
				// Exception prefixed with the map name.
				this.mapWidth = map.getRequiredInt( "MapWidth" );
				this.mapHeight = map.getRequiredInt( "MapHeight" );

				if ( this.version <= 2 ) {
					GeoPoint refPointTopLeft = new GeoPoint( map.getRequiredString( "RefPointTopLeftLat" ), map
							.getRequiredString( "RefPointTopLeftLon" ) );
					GeoPoint refPointTopRight = new GeoPoint( map.getRequiredString( "RefPointTopRightLat" ), map
							.getRequiredString( "RefPointTopRightLon" ) );
					GeoPoint refPointBottomRight = new GeoPoint( map.getRequiredString( "RefPointBottomRightLat" ), map
							.getRequiredString( "RefPointBottomRightLon" ) );
					int[] resX = new int[] { 0, this.mapWidth, this.mapWidth };
					// The three corners map to pixels (0,0), (mapWidth,0) and
					// (mapWidth,mapHeight).
					int[] resY = new int[] { 0, 0, this.mapHeight };
					GeoPoint[] refs = new GeoPoint[] { refPointTopLeft, refPointTopRight, refPointBottomRight };
					this.sections = new ReferenceSection[] { new ReferenceSection( resX, resY, refs ) };
				}
				if ( this.version >= 3 ) {
					Vector sections = new Vector();
					
					// Reads RefSection0, RefSection1 and so on, stopping at the first missing
					// index, so a gap ends the list. A manifest with no sections is rejected.
					for ( int i = 0; true; i++ ) {
						String str = (String) map.get( "RefSection" + i );
						if ( str == null ) break;
						sections.addElement( new ReferenceSection( str ) );
					}
					this.sections = new ReferenceSection[ sections.size() ];
					for ( int i = 0; i < sections.size(); i++ ) {
						this.sections[ i ] = (ReferenceSection) sections.elementAt( i );
					}
					if ( this.sections.length <= 0) throw new Exception( "No Reference Section found!" );
				}

			} catch ( RuntimeException e ) {
				throw new Exception( "MapDescriptor1(\"" + name + "\") " + e.getMessage() );
			}

			if ( loadCfg ) {
				// An existing config object is reused and overwritten field by field.
				if ( this.config == null) this.config = new MapProjection();
				try {
					this.config.name = map.getRequiredString( "MapName" ).toString();
					this.config.url = map.getRequiredString( "MapPrefix" ).toString();
					this.config.description = map.getRequiredString( "MapPath" ).toString();
					// The Projection key is read only from version 4 on; older manifests pass a
					// null name and rely on the sections alone. A GeoProjection also sets bit 0x10
					// in type.
					if ( this.version >= 4 ) {
						this.config.projection = ProjectionBase.createProjection(
								map.getRequiredString( "Projection" ), this.sections );
						if ( this.config.projection instanceof GeoProjection) this.type |= 0x10;
					} else {
						this.config.projection = ProjectionBase.createProjection( null, this.sections );
					}
					this.config.tiledColumns =  map.getRequiredInt( "TiledColumns" );
					this.config.tiledRows = map.getRequiredInt( "TiledRows" );
					this.config.scaleX = map.getRequiredInt( "TiledWidth" );
					this.config.scaleY = map.getRequiredInt( "TiledHeight" );
					// The tile width is also the tile size of the tile paths and of the preloader.
					this.config.tileSize = this.config.scaleX;
					this.config.tiledDelimiter = map.getInt( "TiledDelimiter" );
					this.config.contentKeyId = map.getInt( "ContentKeyId" );
					this.config.mapVersion = map.getInt( "MapVersion" );
					// From version 5 the mode is read directly. Older manifests with a non-zero
					// ContentKeyId get mode 1, and otherwise the mode keeps its previous value.
					if ( this.version >= 5) {
						this.config.encryptionMode = map.getInt( "EncryptionMode" );
					} else if ( this.config.contentKeyId != 0 ) {
						this.config.encryptionMode = 1;
					}
					if ( this.version >= 6 ) {
						String asciiStr = map.getString( "ContentId" );
						// Blank ContentId or LicenseId values leave the existing fields as they
						// are.
						if ( asciiStr != null && asciiStr.trim().length() > 0) {
							this.config.contentId = new KeyBytes( asciiStr );
						}
						asciiStr = map.getString( "LicenseId" );
						if ( asciiStr != null && asciiStr.trim().length() > 0) {
							this.config.licenseId = StringUtil.hexToBytes( asciiStr );
						}
						this.config.remoteKeyNr = map.getInt( "Remotekeynr" );
					}
					if ( this.version >= 9 ) {
						// A count of 0 gives empty arrays, which isInTiledBox treats as containing
						// nothing. By contrast, null arrays (versions below 9) let isTileAvailable
						// accept every tile.
						int count = map.getInt( "TiledBBoxesCount" );
						this.config.bboxColumnsStart = new int[count];
						this.config.bboxRowsStart = new int[count];
						this.config.bboxColumnsEnd = new int[count];
						this.config.bboxRowsEnd = new int[count];
						for ( int i = 0; i < count; i++) {
							this.config.bboxColumnsStart[i] = map.getRequiredInt( "TiledColumnsStart_" + i );
							this.config.bboxRowsStart[i] = map.getRequiredInt( "TiledRowsStart_" + i );
							this.config.bboxColumnsEnd[i] = map.getRequiredInt( "TiledColumnsEnd_" + i );
							this.config.bboxRowsEnd[i] =  map.getRequiredInt( "TiledRowsEnd_" + i );
						}
					}
					config.virtualMap=map.getBoolean("Virtual");
					// scale is ground distance per pixel. A geographic projection supplies its
					// own scale; other projections divide the distance unprojected across mapWidth
					// pixels by mapWidth, e.g. 5000 m over 1000 px gives 5.
					if ( this.config.projection instanceof GeoProjection) {
						GeoProjection pg = (GeoProjection)this.config.projection;
						this.config.scale = pg.scale;
					} else {
						double deltaX=this.config.projection.unproject(0, 0).distanceTo(this.config.projection.unproject(0, mapWidth));
						this.config.scale = deltaX / mapWidth;
					}
					// The source is created last, after projection, grid and scale are set on the
					// config.
					this.config.source = MapSource.create(this, map.getString("TileInfo"));

				} catch ( RuntimeException e ) {
					throw new Exception( "MapDescriptor2(\"" + name + "\") " + e.getMessage() );
				}
			}
		} catch ( Throwable t ) {
			throw rethrow( t );
		}
	}
	public String getSizeLabel( ) {
		ProjectionBase pb = getConfig().projection;
		// Geographic or missing projections give null.
		if ( pb instanceof GeoProjection || pb == null) return null;
		try {
			GeoPoint p1 = pb.unproject( 0, 0 );
			GeoPoint p2 = pb.unproject( 0, this.mapWidth );
			GeoPoint p3 = pb.unproject( this.mapHeight, 0 );
			// Distances are truncated to whole kilometres, e.g. 12345 m and 8000 m give "12x8km".
			// Any projection error gives null.
			return ( (int) p1.distanceTo( p2) / 1000 ) +"x"+ (( (int) p1.distanceTo( p3) / 1000 ) +"km");
		} catch ( Exception e ) {
			return null;
		}
	}
	@Override
	public String getFullPath() {
		// Manifest file of this map, placed under the map directory when that is set.
		return mapPath != null ? StringUtil.joinPath( mapPath, "map.mf" ) : "map.mf";
	}
	@Override
	public String toPropertyString( boolean saveConfig ) {
		StringBuffer result = new StringBuffer( 512 );
		// Sections are always written as RefSection lines, which only version 3 or later reads
		// back, so the version is raised first and stays raised.
		if ( this.version <= 2 ) this.version = 3;
		result.append( super.toPropertyString( saveConfig ) );
		result.append( '\n' );

		result.append( "MapWidth" ).append( '=' ).append( this.mapWidth ).append( '\n' );
		result.append( "MapHeight" ).append( '=' ).append( this.mapHeight ).append( '\n' );

		if ( this.sections != null) {
			for ( int i = 0; i < this.sections.length; i++ ) {
				result.append( "RefSection" + i ).append( '=' ).append( this.sections[ i ].toString() ).append( '\n' );
			}
		}
		// Without saveConfig only the base properties, the size and the sections are written.
		if ( !saveConfig ) {
			return result.toString();
		}

		MapProjection mp = getConfig();
		result.append( '\n' );
		result.append( "MapName" ).append( '=' ).append( mp.name ).append( '\n' );
		result.append( "MapPrefix" ).append( '=' ).append( mp.url ).append( '\n' );
		result.append( "TiledColumns" ).append( '=' ).append( mp.tiledColumns ).append( '\n' );
		result.append( "TiledRows" ).append( '=' ).append( mp.tiledRows ).append( '\n' );
		result.append( "TiledWidth" ).append( '=' ).append( mp.scaleX ).append( '\n' );
		result.append( "TiledHeight" ).append( '=' ).append( mp.scaleY );

		return result.toString();
	}

	/**
	 * Walks storage recursively from url. For a directory whose map.mf is readable, it recurses
	 * into that manifest. Otherwise it records a readable atlas.mf when localAtlases is given,
	 * then recurses into entries that have no dot or contain "map.mf". A matching file becomes a
	 * MapDescriptor2 without config; load errors are appended to errors, separated by blank lines.
	 */
	private static void collectMaps( String url, StringBuffer errors, Vector localMaps, Vector localAtlases ) {
		rm mapf = (rm) jucf.ges8( url, 1 );
		if ( mapf.xl6v() ) {

			if ( mapf.ww36() ) {
				String dirName = mapf.gka2() + "map.mf";
				if ( StorageRegistry.isReadable( dirName ) ) {
					collectMaps( dirName, errors, localMaps, localAtlases );
				} else {
					dirName = mapf.gka2() + "atlas.mf";
					if ( localAtlases != null && StorageRegistry.isReadable( dirName ) ) {
						localAtlases.addElement( dirName );
					}
					Enumeration en = mapf.ges8( "*", true );
					while ( en.hasMoreElements() ) {
						String relPath = en.nextElement().toString();
						// Names are lower-cased except on iPhone, so the "map.mf" test ignores
						// case there.
						if ( DebugUtil.getPlatform() != PlatformType.iPhone ) {
							relPath = relPath.toLowerCase();
						}
						// only descend into sub directories and map files
						if ( relPath.indexOf( '.' ) == -1 || relPath.indexOf( "map.mf" ) != -1 ) {
							collectMaps( mapf.gka2() + relPath, errors, localMaps, localAtlases );
						}
					}
				}

			} else if ( mapf.gpc0().indexOf( "map.mf" ) != -1 ) {
				try {
					String localPath = mapf.gka2();
					localMaps.addElement( new MapDescriptor2( localPath, false ) );
				} catch ( Exception e ) {
					if ( errors != null) {
						errors.append( "\n\n" );
						errors.append( e.getMessage() );
					}
				}
			}
		}
		mapf.y82u();
	}
	private static boolean isAbsoluteUrl( String path ) {
		return path.indexOf( ':', 5 ) > 0;
	}
	public static MapDescriptor[] loadMaps(String mapsDir, StringBuffer errors,Vector localAtlases, boolean loadCfg) throws Exception {
		Vector localMaps = new Vector();
		// Scans mapsDir first, then "maps/" under each storage root whose absolute form matches
		// mapsDir, skipping the root equal to mapsDir. A failing root is logged and the others
		// still run.
		collectMaps( mapsDir, errors, localMaps, localAtlases );
		boolean isAbsolute = isAbsoluteUrl( mapsDir );
		StorageRoot[] roots = StorageRegistry.listRoots();
		for ( int i = 0; i < roots.length; i++ ) {
			try {
				if ( roots[ i ].path != null) {
					String urlPath = StringUtil.withTrailingSlash( roots[ i ].path ) + "maps/";
					if ( isAbsolute == isAbsoluteUrl( urlPath ) ) {
						if ( !urlPath.equals( mapsDir ) ) collectMaps( urlPath, errors, localMaps, localAtlases );
					}
				}
			} catch ( Exception e ) {
				Logger.writeLine( "E = " + e.toString() );
			}
		}
		return MapDescriptor.toArray( localMaps );
	}
	public static MapDescriptor[] getDefaultMaps() {
		return MapDescriptor.loadAll(1);
	}
	@Override
	public MapDescriptor2 getAtlas() {
		return this;
	}

	@Override
	public int readInto( StringBuffer messages ) {
		// Returns 0 when usable, 1 for a content key problem and 2 when mode 3 finds no license or
		// the license lookup fails.
		int result = 0;
		MapProjection mp=getConfig();
		boolean contentKeyValid;
		// Modes 3 and 5, and mode 4 with remoteKeyNr 0, 2 or 3, skip the device key comparison
		// below.
		if (mp.encryptionMode==3) {
			LicenseRecord license;
			try {
				license = LicenseManager.getInstance().findLicense(mp.contentId.bytes);
			} catch (Exception e) {
				return 2;
			}
			if (license == null) {
				return 2;
			}
			contentKeyValid=false;
		} else {
			contentKeyValid=true;
		}
		if ( mp.encryptionMode==4 ) {
			if (mp.remoteKeyNr != 1 && mp.remoteKeyNr >= 0 && mp.remoteKeyNr <= 3) {
				contentKeyValid = false;
			} else {
				Logger.logWarning("EncryptionMode: ENCRYPTION_MODE_PROF with remotekeynr not \"0,2,3\" ist not implemented yet! "+mp.remoteKeyNr);
			}
		}
		if (mp.encryptionMode==5) {
			contentKeyValid=false;
		}
		if (contentKeyValid) {
			// With a non-zero contentKeyId, the length of the encoded block for remoteKeyNr must
			// equal it; a mismatch adds a message and gives 1 but does not stop the method.
			if ( mp.contentKeyId != 0 ) {
				DataBlock block;
				try {
					block = BlockCipher.encodeBlock(null, mp.remoteKeyNr);
				 } catch (Exception e) {
					 Logger.logWarning("Could not create ContentKey!");
					 if (messages!=null) messages.append( Messages.contentKeyError);
					 return 1;
				 }

				if ( block.length != mp.contentKeyId) {
					Logger.logWarning("ContentkeyId (device): "+ block.length );
					Logger.logWarning("mContentKeyId(device): "+ mp.contentKeyId );
					if (messages!=null) messages.append( Messages.contentKeyMismatch );
					result = 1;
				}
			}
		}
		return result;

	}
	public int[] toXyPointIfVisible(GeoPoint coordinate) {
		try {
			int[] point = getConfig().projection.projectPoint( coordinate);
			if ( point != null ) {
				// Only strictly interior pixels count, e.g. (0,5) or (mapWidth,5) give null.
				if ( point[ 0 ] > 0 && point[ 1 ] > 0 && this.mapWidth > point[ 0 ] && this.mapHeight > point[ 1 ] ) {
	 				return point;
	 			}
			}
		} catch ( Exception e ) {
			e.printStackTrace();
			Logger.logWarning( "toXyPoint() "+ e);
		}
		return null;
	}
	/**
	 * Tests the bounds between points 0 and 2 of each section. With no sections every coordinate
	 * counts as inside.
	 */
	public boolean isInsideSections( GeoPoint coordinate ) {
		if ( this.sections != null && this.sections.length > 0) {
			for ( int i = 0; i < this.sections.length; i++ ) {
				ReferenceSection ref = this.sections[ i ];
				if ( coordinate.isWithinBounds(ref.points[ 0 ].coord,  ref.points[ 2 ].coord )) return true;
			}
		} else {
			return true;
		}
		return false;
	}
	/**
	 * Tests the square of each section: the triangle of its three points (top left, top right,
	 * bottom right) and the other half, up to the fourth corner. Without sections every
	 * coordinate counts as inside.
	 */
	@Override
	public boolean containsPoint( GeoPoint coordinate ) {
		if ( this.sections != null && this.sections.length > 0) {
			for ( int i = 0; i < this.sections.length; i++ ) {
				ReferenceSection ref = this.sections[ i ];
				if ( coordinate.isWithinTriangle( ref.points[ 0 ].coord,	ref.points[ 1 ].coord,  ref.points[ 2 ].coord )) return true;
				// The fourth corner is p0 + p2 - p1, which completes the parallelogram, e.g.
				// p0=(10,0), p1=(10,4) and p2=(6,4) give (6,0).
				GeoPoint corner = new GeoPoint( ref.points[ 0 ].coord.getLatitude() + ref.points[ 2 ].coord.getLatitude() - ref.points[ 1 ].coord.getLatitude(),
						ref.points[ 0 ].coord.getLongitude() + ref.points[ 2 ].coord.getLongitude() - ref.points[ 1 ].coord.getLongitude(), 0 );
				if ( coordinate.isWithinTriangle( ref.points[ 0 ].coord, ref.points[ 2 ].coord, corner )) return true;
			}
		} else {
			return true;
		}
		return false;
	}
	public boolean containsAnyPoint(ObjectList geopoints) {
		int realSize=geopoints.getSize();
		// Lists longer than 32 are sampled every 32nd point, and the last point is always tested,
		// e.g. with 100 points: 0, 32, 64, 96 and then 99.
		int step=realSize>32? 32:1;
		Object[] points=geopoints.getBackingArray();
		for (int i=0; i<realSize; i+=step) {
			if (containsPoint((GeoPoint)points[i])) return true;
		}
		return containsPoint((GeoPoint)geopoints.get(realSize-1));
	}
	public boolean isInTiledBox( MapProjection mp, int col, int row ) {
		// A null mp means this map's own config. Box bounds are inclusive at both ends, and
		// without boxes the answer is false.
		if ( mp == null) mp = getConfig();
		if ( mp.bboxColumnsStart != null) {
			for ( int i = 0; i < mp.bboxColumnsStart.length; i++) {
				if ( mp.bboxColumnsStart[i] <= col
					&& mp.bboxRowsStart[i] <= row
					&& mp.bboxColumnsEnd[i] >= col
					&& mp.bboxRowsEnd[i] >= row) return true;
			}
			return false;
		} else
			return false;
	}
	public boolean isTileAvailable(int x, int y) {
		// Only the upper pixel bounds are checked. The pixel is then converted to a tile column
		// and row for the box test.
		if (x>=mapWidth || y>=mapHeight) {
			return false;
		}
		MapProjection mp = getConfig();
		if (mp.bboxColumnsStart == null) return true;
		int xk = mp.toTileX(x);
		int yk = mp.toTileY(y);
		return isInTiledBox(mp, xk, yk);
	}
	public GeoPoint getCenter() {
		if ( this.sections != null && this.sections.length > 0) {
			ReferenceSection ref = this.sections[0];
			if (ref.points.length>0) {
				GeoPoint topLeft = ref.points[0].coord;
				GeoPoint bottomRight = ref.points[2].coord;
				double top = topLeft.getLatitude();
				double bottom = bottomRight.getLatitude();
				double left = topLeft.getLongitude();
				double right = bottomRight.getLongitude();
				// Longitude is the plain midpoint. Latitude is asin of the mean of the sines, e.g.
				// top 60 and bottom 0 give about 25.7 rather than 30.
				double deltaLng = (right - left) * 0.5;
				double newLng = left + deltaLng;
				double minmax=(Math.sin(Math.toRadians(top)) - Math.sin(Math.toRadians(bottom))) * 0.5;
				double newLat = Math.toDegrees(Math.asin(Math.sin(Math.toRadians(bottom))+minmax));
				return new GeoPoint(newLat, newLng, 0);
			}
		}
		return null;
	}

	public int[] getCenterXy() {
		MapProjection mp=getConfig();
		if (mp.bboxColumnsStart!=null && mp.bboxColumnsStart.length>0) {
			// The center of the first tile box in tile units, scaled to pixels, e.g. columns 2..8
			// give 2+3=5, which is 1280 with 256-pixel tiles. The division rounds down.
			int deltaCol = (mp.bboxColumnsEnd[0] - mp.bboxColumnsStart[0]) / 2;
			int x = (mp.bboxColumnsStart[0] + deltaCol);
			int deltaRow = ( (mp.bboxRowsEnd[0] - mp.bboxRowsStart[0]) / 2);
			int y = ( mp.bboxRowsStart[0] + deltaRow);
			return new int[]{x*mp.scaleX, y*mp.scaleY};
		} else {
			return new int[]{mapWidth/2, mapHeight/2};
		}
	}

	@Override
	public KeyBytes getLicense() {
		return getConfig().contentId;
	}

	@Override
	public boolean isEditable() {
		return getConfig().source instanceof ServerTileUrlSource;
	}
	public CacheHelper createKeyProvider() {
		 CacheHelper tiledKeyMgr = null;
		MapProjection mp=getConfig();
		// Only modes 1, 3 and 4 get a helper, and only mode 4 passes remoteKeyNr; these modes need
		// contentId to be set. Any other mode returns null.
		switch (mp.encryptionMode) {
			case 1:
				tiledKeyMgr =new CacheHelper(1, mp.contentId.bytes, mp.contentKeyId, 0);
				break;
			case 3:
				tiledKeyMgr =new CacheHelper(3, mp.contentId.bytes, mp.contentKeyId, 0);
				break;
			case 4:
				tiledKeyMgr =new CacheHelper(4, mp.contentId.bytes, mp.contentKeyId, mp.remoteKeyNr);
				break;
			default:
				break;
		}
		return tiledKeyMgr;
	}

	public OpenFile createDecryptor(CacheHelper keyMgr) {
		MapProjection mp=getConfig();
		OpenFile decryptor=null;
		// Modes 0 and 5 read tiles plainly at the map's DRM level. Modes 1, 3 and 4 share keyMgr
		// in a caching stream. Other modes return null.
		switch (mp.encryptionMode) {
			case 0:
				decryptor = new PlainOpenFile(getDrmLevel());
				break;
			case 1:
				decryptor = new CachingInputStream(1, mp.contentId.bytes, mp.contentKeyId, 0, keyMgr);
				break;
			case 3:
				decryptor = new CachingInputStream(3, mp.contentId.bytes, mp.contentKeyId, 0, keyMgr);
				break;
			case 4:
				decryptor = new CachingInputStream(4, mp.contentId.bytes, mp.contentKeyId, mp.remoteKeyNr, keyMgr);
				break;
			case 5:
				decryptor = new PlainOpenFile(getDrmLevel());
		}
		return decryptor;
	}
	@Override
	public boolean isOnline() {
		return listener!=null? listener.isDemoModeDisabled() :false;
	}
	@Override
	public boolean isPaused() {
		return listener!=null? listener.isOverviewLevelsBlocked() : false;
	}
	@Override
	public double getScale() {
		return getConfig().scale;
	}
	@Override
	public Object getView() {
		return this;
	}

	/**
	 * Rethrows any throwable, checked ones included, without declaring it.
	 */
	@SuppressWarnings( "unchecked" )
	private static <T extends Throwable> RuntimeException rethrow( Throwable thrown ) throws T {
		// The cast is erased, so the throwable propagates unchanged. The return type lets callers
		// write throw rethrow(t).
		throw (T) thrown;
	}
}
