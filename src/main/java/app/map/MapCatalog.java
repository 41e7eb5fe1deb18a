/*
 * An atlas: a descriptor that groups several map descriptors, read from property tables or atlas
 * files, and hands coordinate, view and reading calls to whichever entry its current index
 * selects. Static helpers find atlases on the file system, link each atlas's named entries to
 * loaded map descriptors, merge atlases that name this one as related, and return filtered and
 * reordered arrays. Loading runs loadMapsSorted into loadMapsAndAtlases, which reads maps, then
 * atlases, links the two and then filters. Linking drops entries whose map is absent, so entry
 * positions can shift.
 */
package app.map;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import lombok.SneakyThrows;
import onyx.util.ArrayOps;
import fendelor.apps.commands.MapRegistry;
import fendelor.archive.FileList;
import fendelor.archive.FileTask;
import fendelor.coord.GeoPoint;
import fendelor.lang.Messages;
import fendelor.ui.Dialogs;
import fendelor.app.util.LoadableObject;
import fendelor.app.util.Logger;
import fendelor.app.util.MessageException;
import fendelor.app.util.ObjectList;
import fendelor.app.util.ConfigTable;
import fendelor.app.util.StringUtil;

public class MapCatalog extends MapDescriptor {
	/**
	 * Read from Is3dAllowed; is3dEnabled ignores it while demoModeForced is set.
	 */
	private boolean is3dAllowed;
	/**
	 * Static, so it is shared by every catalog; while true, is3dEnabled returns true for all of
	 * them.
	 */
	public static boolean demoModeForced = false;
	public String relatedMapName;
	/**
	 * Index into maps used by getAtlas and every method that delegates through it;
	 * setCurrentMapIdx and moveCurrentMap keep it below the entry count.
	 */
	private int currentMapIdx;
	public String productId;
	/**
	 * TypedName entries in the numbered order of the property keys, appended by readProperties
	 * without clearing and pruned by linkMaps.
	 */
	private Vector maps = new Vector();
	public String mapName;
	public int mapSizeMb;
	private String description;
	public boolean showInOverview;
	private boolean demoModeDisabled;
	private boolean overviewLevelsBlocked;
	/**
	 * Region names compared by normalizeRegion and loadMapsSorted.
	 */
	private static String AUSTRIA_NAME = "Österreich";
	private static String SUEDTIROL_SUFFIX = "/Südtirol";
	private static String HEIGHT_DATA_NAME = "Höhendaten"; 
	
	/**
	 * Load an atlas from the given atlas file.
	 */
	public MapCatalog(String file) throws Exception {
		// The superclass argument depends only on whether the path contains "/net/"; the same path
		// is then kept as the map path returned by getFullPath.
		super(file.indexOf("/net/")==-1? 2 : 14);
		loadFromResource(true,file);
		setMapPath(file);
	}
	
	public MapCatalog(ConfigTable map) {
		super(2);
		readProperties(false, map, "");
	}
	
	public MapCatalog(byte[] buffer,int loadIndex) throws Exception{
		super( 2 );
		loadFromBytes(false, buffer, "");
		// Assigned after loading, so this value wins over anything loadFromBytes may set.
		this.loadIndex = loadIndex;
	}
	
	@Override
	public String getFullPath() {
		// Falls back to the bare "atlas.mf" name when no map path has been set.
		return mapPath !=null? mapPath : "atlas.mf";
	}

	public String[] getProductIds() {
		// For example "a,b" yields {"a","b"}, "a" yields {"a"}, and no product id yields null.
		return productId == null? null : 
			productId.indexOf(',')>=0 ? StringUtil.split(productId, ',', 999) :
				new String[] {productId};
	}
	
	@Override
	public MapType getMapType() {
		// An atlas whose info contains "vt" reports the vector type, all others 2D.
		return isEditable()? MapType.MAP_TYPE_VECTOR : MapType.MAP_TYPE_2D;
	}
	
	public static String normalizeRegion(String region) {
		// Case-insensitive: "ÖSTERREICH" becomes "ÖSTERREICH/Südtirol" with the input's case kept,
		// "EU" becomes the height-data name, and other regions pass through; a null region throws.
		if (region.equalsIgnoreCase(AUSTRIA_NAME)) {
			region += SUEDTIROL_SUFFIX;
		} else if (region.equalsIgnoreCase("eu")) {
			region = HEIGHT_DATA_NAME;
		}
		return region;
	}
	
	@Override
	public String getPath() {
		return normalizeRegion(nickName);
	}
	
	@Override
	public String getUrl(boolean includeSize) {
		// Builds the note shown after the description: a branded note for the three name prefixes
		// or a linked-map note when type bit 8 is set, plus, with includeSize, the merged atlas
		// names one per line, then the size label or unknown-size text followed by " / " and the
		// note.
		String url=null;
		if (nickName.startsWith("Kompass") || nickName.startsWith("SwissMap") || nickName.startsWith("AustrianMap")) {
			url = Messages.brandedMapNote;
		} else if((type&8)!=0) {
			url = Messages.linkedMapNote;
		}
		String size;
		if (includeSize) {
			if (entries != null) {
				// url may still be null here, so the empty prefix keeps the text "null" out of the
				// label.
				url = (url != null ? url : "") + Messages.mergedWithLabel;
				for (Iterator it = entries.iterator(); it.hasNext();) {
					url+="\n"+(String) it.next();
				}
			}
				String mbSize = getSizeLabel();
				if (mbSize!=null) {
					size = Messages.sizeLabel + ' '+mbSize;
				} else {
					size = Messages.sizeUnknown;
				}
				if (url!=null) {
					size += " / "+url;
				}
		} else {
			if (url != null) {
				size = '(' + url + ')';
			} else {
				size = "";
			}
		}
		return StringUtil.join(description, size, " ");
	}
	
	@Override
	protected void readProperties(boolean force, ConfigTable map, String postfix) {
		super.readProperties(force,  map, postfix);
		
		// Single keys come first; entries follow as numbered pairs mapType0/mapName0,
		// mapType1/mapName1 and so on.
		description = (String) map.get("MapDescription");
		productId = (String) map.get("ProductId");
		mapName = (String) map.get("MapName");
		relatedMapName = (String) map.get("MapRelatedName");

		try {
			// Stops at the first index without mapType; if getRequiredString or TypedName throws,
			// the catch ends the loop with the entries added so far, and the keys after the loop
			// are still read.
			for (int i = 0; ;i++) {
				String typeName = (String) map.get("mapType"+i);
				if (typeName!=null) {
					String mapName = map.getRequiredString("mapName"+i);
					TypedName vect = new TypedName(this,typeName, mapName);
					maps.addElement(vect);
				} else {
					break;
				}
			}
		} catch (Exception e) {
			// stop at the first incomplete map entry
		}
		demoModeDisabled = map.getBoolean("DisableDemoMode");
		overviewLevelsBlocked = map.getBoolean("BlockOverviewMapLevels");
		is3dAllowed = map.getBoolean("Is3dAllowed");
		mapSizeMb = map.getInt("mapSizeMB");
	}
	
	public String getDescription() {
		return description;
	}

	/**
	 * True when at least one map of the atlas is on the device.
	 */
	public boolean isAvailable() {
		// Returns on the first entry whose model is non-null; an atlas with no entries is not
		// available.
		for (int i = 0; i < maps.size(); i++) {
			if (getMapDescriptor(i) != null) {
				return true;
			}
		}
		return false;
	}

	public boolean isDemoModeDisabled() {
		return demoModeDisabled;
	}
	
	public boolean isOverviewLevelsBlocked() {
		return overviewLevelsBlocked;
	}
	
	public boolean is3dEnabled() {
		return demoModeForced? true : (is3dAllowed);
	}
	
	//-----------------------------------------------------

	@Override
	public boolean isEditable() {
		// A null info counts as not editable.
		return info!=null && info.contains("vt");
	}

	
	private static MapDescriptor[] loadAtlases(String atlasPath, Vector ares) throws Exception {
		// Atlases from the extra paths in ares come first, then those found in the folder; a
		// failing extra path aborts the whole call, while a failing folder entry is only logged.
		Vector atlasses = new Vector();
		MapDescriptor[] results;
		FileConnection fc = (FileConnection) Connector.open(atlasPath, Connector.READ);
		try {
		if (ares!=null) {
			for (int i = 0; i < ares.size(); i++) {
				atlasses.addElement(new MapCatalog((String) ares.elementAt(i)));
			}
		}

		if (fc.isDirectory()) {
			if (!fc.exists()) {
				throw new MessageException(Messages.atlasFolderMissing);
			}
        	for (Enumeration files = fc.list("*", true); files.hasMoreElements();) {
        		String fileName = files.nextElement().toString();
        		// Skips hidden entries, then keeps any name containing "atlas.mf" in lower case,
        		// wherever it appears in the name.
        		if (fileName.charAt(0)=='.') continue;
        		if (fileName.toLowerCase().indexOf("atlas.mf") != -1) {
        			String url = fc.getURL()+fileName;
        			try {
        				atlasses.addElement(new MapCatalog(url));
        			} catch (Exception e) {
        				Logger.logException("Atlas load ", e);
        			}
        		}
        	}
		}
		} finally {
			// Closed even when building an atlas throws.
			fc.close();
		}
		results = MapDescriptor.toArray(atlasses);
		return results;
	}
	
	public static MapDescriptor[] getEmptyMapArray() {
		return MapDescriptor.loadAll(2);
	}
	
	public static MapDescriptor findByName(MapDescriptor[] atlasses, String nickName) {
		MapDescriptor atlas = null;
		// Exact, case-sensitive match on nickName; returns the first hit or null, and throws if an
		// element's nickName is null.
		for (int i = 0; i < atlasses.length; i++) {
			if (atlasses[i].nickName.equals(nickName)) {
				atlas = atlasses[i];
				break;
			}
		}
		return atlas;
	}

	
	/**
	 * Link the maps referenced by each atlas to the loaded maps.
	 * @param maps maps
	 * @param atlasses connect with maps
	 */
	private static void linkAtlasMaps(MapDescriptor[] maps, MapDescriptor[] atlasses) {
		// Every element of atlasses is cast to MapCatalog, so the array may hold only catalogs.
		Hashtable maph = LoadableObject.indexByName(maps);
		for (int i = 0; i < atlasses.length; i++) {
			MapCatalog atlas = (MapCatalog) atlasses[i];
			atlas.linkMaps(maph);
		}
	}
	
	private void linkMaps(Hashtable maph) {
		// Each entry is looked up by its lower-cased name; a MapDescriptor2 hit becomes its model,
		// takes the entry's position as selectedIndex and gains one priority per atlas that links
		// it.
		for (int i = 0; i < maps.size(); i++) {
			TypedName map = (TypedName) maps.elementAt(i);
			Object ou = maph.get(map.name.toLowerCase());
			if (ou!=null && ou instanceof MapDescriptor2) {
				
				map.setModel((MapDescriptor2) ou);
				map.getModel().selectedIndex = i;
				map.getModel().priority++;
				
			} else {
				// This atlas refers to a missing map, drop the entry
				maps.removeElementAt(i);
				// Steps back so the element shifted into slot i is checked next: with entries A,
				// B, C and B missing, C moves to index 1 and i returns to 1.
				i--;
			}
		}
	}

	@Override
	public String toPropertyString(boolean forWrite) {
		// Writes keys readProperties reads back: the three flags, description and product id when
		// set, then each entry as mapNameN and mapTypeN numbered from 0 in current order, so
		// dropped entries leave no gaps.
		StringBuffer out = new StringBuffer(512);
		out.append(super.toPropertyString(forWrite));
		out.append("\n");
		Enumeration en = maps.elements();
		int i = 0;

		out.append( "DisableDemoMode" + "=" + (demoModeDisabled ? "true" : "false") );
		out.append("\n");
		out.append( "BlockOverviewMapLevels" + "=" + (overviewLevelsBlocked ? "true" : "false") );
		out.append("\n");
		out.append( "Is3dAllowed" + "=" + (is3dAllowed ? "true" : "false") );
		out.append("\n");
		// read back by readProperties (the 3-D view's renderer names the atlas by its description)
		if (description != null) out.append( "MapDescription" + "=" + description + "\n" );
		if (productId != null) out.append( "ProductId" + "=" + productId + "\n" );
		while (en.hasMoreElements()) {
			TypedName mapKey = (TypedName) en.nextElement();
			out.append("mapName"+i+"=");
			out.append(mapKey.name);
			out.append("\n");
			out.append("mapType"+i+"=");
			out.append(mapKey.type);
			out.append("\n");
			i++;
		}
		return out.toString();
	}
	
	public static MapDescriptor findMap(String uri) {
		MapDescriptor ks=null;
		// Loads atlases with mode 1 on every call and returns the first whose relative path, which
		// carries the "@" prefix for catalogs, equals uri; a null uri or no hit gives null.
		if (uri!=null) {
			MapDescriptor[] descriptors = getSortedMaps(1);
			for (int i=0; i<descriptors.length; i++) {
				if (uri.equals(descriptors[i].getRelativePath())) {
					ks = descriptors[i];
					break;
				}
			}
		}
		return ks;
	}
	
	public static MapDescriptor findMapOrNull(String nickName) {
		return nickName==null? null : 
			findByName(getSortedMaps(1), nickName);
	}
	
	public static MapCatalog getHeightMap2() {
		MapCatalog heightMap = null;
		try {
			// 131 is 0x80 | 0x02 | 0x01: atlases only and enabled only; bit 0x02 is not read by
			// loadMapsAndAtlases.
			int mode = 131;
			MapDescriptor[] maps = getSortedMaps(mode);
		if (maps!=null && maps.length>0) {
			MapDescriptor heightAtlas=null;
			for (int i=0; i<maps.length; i++) {
				MapDescriptor temp = maps[i];
				MapDescriptor2 atlasMap = temp.getAtlas();
				// Prefers the first atlas whose current map is in PK format, else the first atlas;
				// a failing cast or lookup is logged and yields null.
				if (atlasMap != null && atlasMap.isPkFormat()) {
					heightAtlas = temp;
					break;
				}
			}
			if (heightAtlas==null) {
				heightAtlas = maps[0];
			}
			heightMap = (MapCatalog) heightAtlas;
		}
		} catch (Exception e) {
			Logger.logException("getHeightMap()", e);
		}
		return heightMap;
	}
	
	public boolean mergeMaps(MapDescriptor[] allMaps) {
		// Names merged by an earlier call are cleared first, so the merged list reflects only this
		// call.
		if (entries!=null) {
			entries.clear();
		}
		boolean merged = false;
		for (int i=0; i < allMaps.length; i++) {
			MapDescriptor mapNext = allMaps[i];
			// Only catalogs whose relatedName equals this nickName, ignoring case, are merged in.
			if (mapNext instanceof MapCatalog && nickName.equalsIgnoreCase(mapNext.relatedName)) {
				MapCatalog atlasNext = (MapCatalog) allMaps[i];
				int ourCnt = maps.size();
				int theirCnt = atlasNext.maps.size();
				// Their entries align with our last ones: with 5 of ours and 3 of theirs, offset 2
				// pairs their 0..2 with our 2..4; a related atlas with more entries than this one
				// is skipped.
				int offset =  ourCnt-theirCnt;
				if (offset>=0) {
					if (entries==null) {
						entries = new Vector();
					}
					entries.add(mapNext.nickName);
					for (int j=0; j < theirCnt; j++) {
						TypedName ours = (TypedName) maps.elementAt(j+offset);
						TypedName theirs = (TypedName) atlasNext.maps.elementAt(j);
						// Merge Maps
						ours.getModel().addSubMap(theirs.getModel());
					}
					merged = true;
				}
			}
		}
		return merged;
	}

	public static MapDescriptor[] filterByLocation(MapDescriptor[] maps, GeoPoint loc) {
		Vector results = new Vector();
		for (int i=0; i<maps.length; i++) {
			if (maps[i].containsPoint(loc)) {
				results.addElement(maps[i]);
			}
		}
		return MapDescriptor.toArray(results);
	}
	
	public static MapDescriptor[] filterByPositions(MapDescriptor[] maps, ObjectList wps) {
		Vector results = new Vector();
		int s = wps.getSize();
		// An empty waypoint list returns null rather than an empty array.
		if (s==0) {
			maps = null;
		} else {
			Object[] waypts = wps.getBackingArray();
			int sampleSize = 1;
			// Up to 100 points each is checked; beyond that every s/10-th, so 250 points checks 0,
			// 25, ..., 225, and 101 points steps by 10.
			if (s>100) sampleSize = s / 10; // take 10% of pts
			for (int i=0; i<s;) {
				GeoPoint coor = (GeoPoint) waypts[i];
				for (int j=0; j<maps.length; j++) {
					if (maps[j].containsPoint(coor)) {
						maps[j].bounds = coor;
						if (!results.contains(maps[j])) {
							results.addElement(maps[j]);
						}
					}
				}
				i+=sampleSize;
			}
			// The last point is always checked, as sampling can step over it; each matching map's
			// bounds end as the latest matching point and it is added once, in order of first hit.
			GeoPoint coor = (GeoPoint) wps.get(s-1);
			for (int j=0; j<maps.length; j++) {
				if (maps[j].containsPoint(coor)) {
					maps[j].bounds = coor;
					if (!results.contains(maps[j])) {
						results.addElement(maps[j]);
					}
				}
			}
			maps = MapDescriptor.toArray(results);
		}
		return maps;
	}
	
	public static MapDescriptor[] getSortedMaps(int mode) {
		return loadMapsSorted(mode, (StringBuffer) null);
	}
	
	private static int indexOfAtlas(MapZone[] lz, String folder) {
		// Returns the first zone whose trimmed data equals folder exactly, or -1.
		int id = -1;
		for (int j=0; j < lz.length; j++) {
			String y = lz[j].data;
			if (y!=null && y.trim().equals(folder)) {
				id = j;
				break;
			}
		}
		return id;
	}
	
	public static int computeMapHash() {
		FileConnection fc = null;
		// XOR of the lower-cased entry names' hash codes under the current map's "maps" folder, so
		// listing order does not matter; a missing or empty folder gives 1, and a failure keeps
		// the value reached so far.
		int hash = 1;
		try {
			fc = (FileConnection) Connector.open(MapRegistry.getCurrentMap().translate("maps"),
					Connector.READ );

			if (fc.isDirectory() && fc.exists()) {
				Enumeration files = fc.list("*", true);
				while (files.hasMoreElements()) {
					String name = files.nextElement().toString().toLowerCase();
					hash ^= name.hashCode();
				}
			}
		} catch (Exception ex) {
			// keep the hash computed so far
		} finally {
			try {
				if (fc!=null) fc.close();
			} catch (Exception all) {};
		}
		return hash;
	}
	
	private static String[] listNewAtlasPaths() throws Exception {
		Vector result = new Vector();

		String mapsDir = OfflineMapManager.getMapRoot();
		
			// Collects atlas folders under the map root that either match no zone from listMaps(3)
			// or whose atlas file no longer loads; loadMapsAndAtlases deletes the returned paths.
			FileList alf = new FileList(1, new String[] {mapsDir});
			int aln = alf.size();
			//
			// identify all atlass folders
			MapZone[] zones = OfflineMapManager.listMaps(3);
			for (int ka=0; ka < aln; ka++) {
				String itm = alf.get(ka).name;
				// Drops an optional leading slash and the trailing "/atlas.mf": "/alps/atlas.mf"
				// gives "alps".
				String z = itm.substring(itm.startsWith("/") ? 1:0, itm.length()-"/atlas.mf".length()); 
				int idx = indexOfAtlas(zones, z);
				String name = StringUtil.withTrailingSlash(mapsDir) + z; 
				if (idx<0) {
					result.addElement(name);
				} else {
					// exists, check that it still loads
					try {
						// Built only to test that the atlas still loads; a throw marks the folder
						// for deletion.
						new MapCatalog(alf.get(ka).url);
						MapZone lzi = zones[idx];
					} catch (Exception e) {
						// Atlas invalid already, cannot be loaded
						result.addElement(name);
						e.printStackTrace();
					}
				}
			}
			
		String[] mapsNew = new String[result.size()];
		for (int i = 0; i < mapsNew.length; i++) {
			mapsNew[i] = (String) result.elementAt(i);
		}
		return mapsNew;
	}
	

	public static MapDescriptor[] loadMapsSorted(int options, StringBuffer comment) {
		MapDescriptor[] maps = loadMapsAndAtlases(options, comment);
		// Swaps the slot after the last "Österreich" (default 2) with the last "Kompass
		// Wanderkarte" before the final slot (default the final slot): [A, Österreich, B, Kompass
		// Wanderkarte, C] gives ea 2 and za 3, so B and the hiking map trade places.
		if (maps.length>=3) {
			// move the hiking map entry right after Austria
			int ea = 2;
			int za = maps.length-1;
			for (int i = 0; i < maps.length-1; i++) {
				if (maps[i].nickName.equals(AUSTRIA_NAME)) {
					ea = i+1;
				} else if (maps[i].nickName.equals("Kompass Wanderkarte")) {
					za = i;
				}
			}
			MapDescriptor late = maps[ea];
			maps[ea] = maps[za];
			maps[za] = late;
		}
		return maps;
	}
	
	
	/**
	 * Get available map atlasses and raw maps
	 * according to filter bits in mode:
	 * 1 atlasses, 4 maps, 8 sorted (not supported), 0x10 keep zero state,
	 * 0x20 refresh, 0x80 enabled only, 0x100 keep non visible.
	 * @param mode
	 * @param comment may be NULL
	 */
	@SneakyThrows
	public static MapDescriptor[] loadMapsAndAtlases(int mode, StringBuffer comment) {
		// Bits follow the Javadoc; 0x80 takes precedence over 0x100 when choosing the filter.
		boolean showMaps = (mode & 4) > 0;
		boolean showAtlasses = (mode & 1) > 0;
		boolean includeZero = (mode & 0x10) > 0;
		boolean refresh = (mode & 0x20) > 0;
		boolean available = (mode & 0x100) > 0;
		boolean elementsOnly = (mode & 0x80) > 0;
		MapDescriptor[] atlasis = null;
		// detect new versions and delete old version
	
		if (refresh && showMaps) {
			// Only with both refresh and maps: refreshes the offline properties, then deletes the
			// paths from listNewAtlasPaths, ignoring deletion failures; a failure in
			// listNewAtlasPaths still escapes.
			fendelor.archive.OfflineMapManager.getInstance().updateProperties();
			String[] del = listNewAtlasPaths();
			try {
				FileTask.deleteFiles(del, Dialogs.createDisplay());// delete old map versions
			} catch (Exception exc) {
				;
			}
		}
	
		Vector shadowKeys=null;
		
			// The same vector goes to MapDescriptor2.loadMaps and then to loadAtlases, which
			// builds an extra atlas from each path string it holds.
			if (showAtlasses && showMaps) {// attach to local maps, only if both requested
				shadowKeys = new Vector();
			}
			
			MapDescriptor[] defaultMaps;
			if (showMaps) {
				try {
					// Local maps are joined with network map descriptors and saved under key 1;
					// atlases are saved under key 2 below.
					defaultMaps = MapDescriptor.concat(MapDescriptor2.loadMaps(MapRegistry.getCurrentMap().translate("maps"), comment, shadowKeys, refresh),
							NetMapDescriptors.getInstance().getMapDescriptors() );
					MapDescriptor.saveDescriptors(1, defaultMaps);
				} catch (Exception e) {
					throw e;
				}
			} else {
				// Without the maps bit, default maps stand in for loaded ones and the atlases come
				// from getEmptyMapArray.
				defaultMaps = MapDescriptor2.getDefaultMaps();
			}
			
			if (showAtlasses) {
				if (showMaps) {
					atlasis = MapDescriptor.concat(loadAtlases(MapRegistry.getCurrentMap().translate("atlas"), shadowKeys),
							NetMapDescriptors.getInstance().getAtlasDescriptors() );
					MapDescriptor.saveDescriptors(2, atlasis);
				} else {
					atlasis = MapCatalog.getEmptyMapArray();
				}
				// Linking drops atlas entries whose map is not among defaultMaps.
				linkAtlasMaps(defaultMaps, atlasis);
			}
		
		// A mode without the atlas bit always fails here after any map loading has run;
		// @SneakyThrows lets the checked exception escape undeclared.
		if (!showAtlasses) {
			throw new Exception("Neither Maps nor Atlanten are requested, ??");
		}
		
		if ((mode & 8) > 0) {
			throw new Exception("Sorting is not implemented!");
		}

		// Filters run in order: enabled-only or non-visible, then zero-state unless 0x10 is set.
		if (elementsOnly && atlasis != null) {
			atlasis = MapDescriptor.filter(atlasis, new EnabledFilter());
		} else if (!available && atlasis != null) {
			atlasis = MapDescriptor.filter(atlasis, new NonVisibleFilter());
		}
		if (!includeZero && atlasis!=null) {
			atlasis = MapDescriptor.filter(atlasis, new ZeroStateFilter());
		}
		return atlasis;
	}
	
	public TypedName[] getMapEntries() {
		// A fresh array in current entry order, so callers can hold it while maps changes.
		TypedName[] result = new TypedName[maps.size()];
		for (int i = 0; i < maps.size(); i++) {
			result[i] = (TypedName) maps.elementAt(i);
		}
		return result;
	}
	
	public int[] getMapScales() {
		int[] scales = null;
		Object obj = null;
		MapDescriptor2 coarseMap = null;
		MapDescriptor2 fineMap = null;
		// Floor of the first entry's map height over each entry's: heights 4000 and 1000 give 4,
		// and the first entry itself gives 1; no entries gives null, and a slot without a model
		// stays 0.
		if (maps.size()>0) {
			scales = new int[maps.size()];
			obj = maps.elementAt(0);
			if (obj instanceof MapDescriptor2) {
				coarseMap = (MapDescriptor2) obj;
			} else if (obj instanceof TypedName) {
				coarseMap = ((TypedName) obj).getModel();
			}
			for (int i = 0; i < maps.size(); i++) {
				Object element = maps.elementAt(i);
				if (element instanceof MapDescriptor2) {
					fineMap = (MapDescriptor2) element;
				} else if (element instanceof TypedName) {
					fineMap = ((TypedName) element).getModel();
				} else {
					fineMap = null;
				}
				if (coarseMap !=null && fineMap!=null) {
					scales[i] = (int) Math.floor((double) coarseMap.mapHeight / fineMap.mapHeight);
				}
			}
		}
		return scales;
	}
	
	public void setCurrentMapIdx(int idx) {
		// 999999 selects the last entry, giving -1 when there are none; other indices at or past
		// the count are ignored, while negatives are accepted.
		if (idx==999999) {
			idx=maps.size()-1;
		}
		if (idx < maps.size()) {
			currentMapIdx = idx;
		}
	}
	
	public int getMapCount() {
		return maps.size();
	}

	public int getCurrentMapIdx() {
		return currentMapIdx;
	}
	
	public String getCurrentMapName() {
		return ((TypedName) maps.elementAt(currentMapIdx)).name;
	}
	
	public boolean moveCurrentMap(int dir) {
		boolean found = false;
		// A step from either end is refused and returns false; otherwise dir is added and clamped,
		// so +5 from index 1 of 3 entries lands on 2 and returns true.
		if (dir>0 && currentMapIdx>=maps.size()-1) {
			// can not go beyond last map
		} else	if (dir<0 && currentMapIdx==0) {
			// can not go beyond first map
		} else {
			currentMapIdx+=dir;
			if (currentMapIdx>=maps.size()) {
				currentMapIdx=maps.size()-1;
			}
			if (currentMapIdx<0) {
				currentMapIdx=0;
			}
			found = true;
		}
		return found;
	}

	public int findNearestMap(double scale) {
		int idx = -1;
		double best = 9999999999.0; 
		// Strict comparison keeps the earlier index on ties; no entries gives -1.
		for(int i = 0, c = maps.size(); i < c; i++) {
			double n = getMapDescriptor(i).getScale();
			double err = ArrayOps.abs(n-scale); // search for best hit
			if (err<best) {
				idx = i;
				best = err;
			}
		}
		return idx;
	}
	
	public MapDescriptor2 getMapDescriptor(int idx) {
		// An index at or past the count throws with the count, index and nickname; a negative
		// index fails inside Vector.elementAt.
		if (maps==null || maps.size()<=idx) throw new RuntimeException("No MapDescriptor MapCount: "+
				(maps==null?"(null)": maps.size()+"")+
				" idx: "+idx+" mCurrentMapIdx: "+currentMapIdx+
				" mMapNickName: "+nickName);
		TypedName typedName =(TypedName) maps.elementAt(idx);
		return typedName.getModel();
	}

	@Override
	public MapDescriptor2 getAtlas() {
		// The current entry's model; readInto, toPixel, toCoordinate2 and getView all go through
		// it.
		return getMapDescriptor(currentMapIdx);
	}

	@Override
	public int hashCode() {
		// The same nickName with a different count always gives a different hash, so equals holds
		// exactly when nickName and entry count both match.
		return nickName.hashCode() ^  maps.size();
	}
	
	@Override
	public boolean equals(Object other) {
		return other instanceof MapCatalog && ((MapCatalog)other).nickName.equals(nickName) && hashCode() == ((MapCatalog)other).hashCode();
	}

	@Override
	public int readInto(StringBuffer temp) {
		return getAtlas().readInto(temp);
	}

	public void selectMapFor(GeoPoint location) {
		if (location!=null) {
			// Keeps the current entry if it contains location, otherwise selects the first entry
			// that does; the index stays unchanged when none does, and a null location does
			// nothing.
			if (this.currentMapIdx<0 || !((TypedName) maps.elementAt(currentMapIdx)).getModel().containsPoint(location)) {
				int length = maps.size();
				for (int i = 0; i<length; i++) {
					if (((TypedName) maps.elementAt(i)).getModel().containsPoint(location)) {
						this.currentMapIdx = i;
						break;
					}
				}
			}
		}
	}

	@Override
	public boolean containsPoint(GeoPoint location) {
		return findMapIndexFor(location) != -1;
	}
	
	public int findMapIndexFor(GeoPoint location) {
		int index = -1;
		if (location!=null) {
			int size = maps.size();
			for (int i = 0; i<size; i++) {
				TypedName typedName = (TypedName) maps.elementAt(i);
				// Downloadable atlases test each entry's sections, others its coverage; returns
				// the first match or -1, which makes containsPoint false.
				if (isDownloadable() ? typedName.getModel().isInsideSections(location) : typedName.getModel().containsPoint(location)) {
					index = i;
					break;
				}
			}
		}
		return index;
	}
	
	@Override
	public String getSizeLabel() {
		String mbSize=null;
		try {
			// Taken from the first entry only; a throw is logged and yields null.
			if (maps.size()>0) {
				TypedName map = (TypedName) maps.elementAt(0);
				if (map.getModel()!=null) {
					mbSize = map.getModel().getSizeLabel();
				}
			}
		} catch (Exception e) {
			Logger.logException("getSizeKm", e);
		}
		return mbSize;
	}
	
	@Override
	public String getRelativePath() {
		// The "@" prefix is part of the path findMap compares against.
		return "@"+super.getRelativePath();
	}

	static MapCatalog findMapByNickName(String name, boolean editable) {
		// Matches the description exactly, not the nickname; editable uses mode 7, which also
		// loads maps, while mode 1 uses default maps.
		MapDescriptor[] descriptors = getSortedMaps(editable ? 7 : 1);
		if (descriptors!=null) {
			for (int i=0; i<descriptors.length; i++) {
				if (descriptors[i] instanceof MapCatalog) {
					MapCatalog test  = (MapCatalog) descriptors[i];
					if (test.getDescription() != null && test.getDescription().equals(name)) {
						return test;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Scale ratio of the given map to each map of this atlas.
	 */
	public float[] computeDistances(MapDescriptor2 ref) {
		// One ratio of ref to each entry's model, in entry order; no entries gives null.
		int s = maps.size();
		float[] d = null;
		if(s>0) {
			d = new float[s];
			for (int i = 0; i<s; i++) {
				d[i] = (float) ref.getScaleRatio(((TypedName) maps.elementAt(i)).getModel());
			}
		}
		return d;
	}
	//-----------------------------------------------
	
	@Override
	public int[] toPixel(GeoPoint coord) {
		return getAtlas().toPixel(coord);
	}

	@Override
	public GeoPoint toCoordinate2(int x, int y) {
		return getAtlas().toCoordinate2(x, y);
	}

	@Override
	public Object getView() {
		return getAtlas().getView();
	}
}
