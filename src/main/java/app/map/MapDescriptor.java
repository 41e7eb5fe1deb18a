/*
 * Base class for map descriptors that are read from key/value properties and stored as records in
 * a RecordStore chosen by descriptor type. readProperties fills version, nick name, icon and type,
 * plus related name and info for catalogs. It then loads the per-map user settings, kept in
 * PropertyManager under getName(), into a ParamString that setBigScale, getZoom and saveProperties
 * share. Static helpers load, save, join and filter descriptor arrays, and createDescriptor builds
 * a MapCatalog for type 2 or a MapDescriptor2 for type 1. Subclasses supply the
 * pixel-to-coordinate conversion, the point test, the path and the atlas.
 */
package app.map;

import java.util.Vector;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import fendelor.app.util.LoadableObject;
import fendelor.app.util.Logger;
import fendelor.app.util.ObjectList;
import fendelor.app.util.ParamString;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.ConfigTable;
import fendelor.apps.commands.MapRegistry;
import fendelor.archive.OfflineMapManager;
import fendelor.coord.GeoPoint;
import fendelor.coord.MapProjection;

/**
 * A map described by a map descriptor within a map list
 */
public abstract class MapDescriptor extends LoadableObject implements MapProjection {

	/**
	 * user friendly name
	 */
	public String nickName;

	/**
	 * file version
	 */
	public int version;

	/**
	 * Bit flags: isDownloadable tests 0x10 and isNavigable tests 4; readProperties replaces the
	 * value when a Type property is present.
	 */
	public int type = 1;

	public int priority = 0;

	public String iconName;

	public Vector entries;

	public String info = "";

	public String relatedName;

	public GeoPoint bounds;

	public abstract int readInto(StringBuffer buffer);

	/**
	 * Record id assigned by saveDescriptors; it stays -1 until the descriptor is saved.
	 */
	protected int loadIndex = -1;

	public abstract boolean containsPoint(GeoPoint position);

	public MapDescriptor(int type) {
		super();
		this.type = type;
	}

	@Override
	public String getName() {
		return nickName;
	}

	/**
	 * Per-map user settings; null until readProperties runs, so setBigScale and getZoom need the
	 * descriptor loaded first.
	 */
	public ParamString properties;

	public abstract String getFullPath();

	public MapType getMapType() {
		return MapType.MAP_TYPE_2D; // default
	}

	public String getLocalizedName(boolean forDisplay) {
		// Falls back to mapPath itself when it has no version suffix to strip.
		String local = mapPath;
		String size = OfflineMapManager.stripVersion(local);
		return size == null ? local : size;
	}

	@Override
	protected void readProperties(boolean ignoreCase, ConfigTable fileProperties, String absFileName) {
		// LoadableObject's checked failure leaves unchanged, without a throws clause (as below).
		try { super.readProperties(ignoreCase, fileProperties, absFileName); } catch (Exception e) { throw rethrowUnchecked(e); }
		// absFileName serves only to label error messages; when it is empty it is replaced by the
		// nick name.
		if (absFileName == null) {
			absFileName = "";
		}
		try {
			// A missing Version or MapNickName throws a RuntimeException, which is caught below
			// and reported with the file name.
			version = fileProperties.getRequiredInt("Version");
			nickName = fileProperties.getRequiredString("MapNickName").toString();

			iconName = (String) fileProperties.get("MapIcon");
			// Related name and info are read only for catalogs from file version 9 on.
			if (version >= 9 && this instanceof MapCatalog) {
				relatedName = (String) fileProperties.get("MapRelatedName");
				info = fileProperties.getString("MapInfo");
			}
			if (fileProperties.containsKey("Type")) {
				type = fileProperties.getRequiredInt("Type");
			}
			if (absFileName.equals("")) {
				absFileName = nickName;
			}
			String propString = PropertyManager.getInstance().getString(getName());
			/*
			 * A stored value starting with "true" or "false" is in an older format
			 * and is cleared
			 */
			if (propString != null
					&& (propString.startsWith("true") || propString.startsWith("false"))) {
				PropertyManager.getInstance().setString(getName(), "");
				propString = "";
			}

			properties = new ParamString(propString);
		} catch (RuntimeException re) {
			// The message names the source, e.g. MapDescriptor("a.map") followed by the original
			// text; rethrowUnchecked lets this checked Exception leave without a throws clause.
			throw rethrowUnchecked(new Exception("MapDescriptor" + "(\"" + absFileName + "\") "
					+ re.getMessage()));
		}
	}

	@Override
	public String toPropertyString(boolean useAlias) {
		// This class's keys are appended after the parent's lines. MapIcon gets its own line only
		// when set, and otherwise the text ends with the MapInfo line and no newline.
		String parentProperties = super.toPropertyString(useAlias);
		StringBuffer buffer = new StringBuffer(512);
		buffer.append(parentProperties);
		buffer.append("Version").append("=").append(version).append("\n");
		buffer.append("Type").append("=").append(type).append("\n");
		buffer.append("MapNickName").append("=").append(nickName).append("\n");
		buffer.append("MapRelatedName").append("=").append(relatedName).append("\n");
		buffer.append("MapInfo").append("=").append(info);
		if (iconName != null) {
			buffer.append("\n");
			buffer.append("MapIcon").append("=").append(iconName);
		}

		return buffer.toString();
	}

	/**
	 * Stores the zoom in the per-map settings and persists them at once.
	 */
	public void setBigScale(int zoom) {
		properties.put("MapBigScale", "" + zoom);
		saveProperties();
	}

	@Override
	public int getZoom() {
		return properties.getInt("MapBigScale");
	}

	/**
	 * Writes the settings string under getName(). Nothing is written before readProperties has set
	 * properties, and any failure is ignored.
	 */
	public void saveProperties() {
		try {
			if (properties != null) {
				String propString = properties.toString();
				PropertyManager.getInstance().setString(getName(), propString);
			}
		} catch (Exception e) {
		}
	}

	public String getTitle() {
		return null;
	}

	public String getUrl(boolean rndParam) {
		return null;
	}

	public String getPath() {
		return null;
	}

	/**
	 * Each element is cast, so an entry that is not a MapDescriptor throws ClassCastException.
	 */
	public static MapDescriptor[] toArray(Vector entries) {
		MapDescriptor[] array = new MapDescriptor[entries.size()];
		int size = entries.size();
		for (int i = 0; i < size; i++) {
			array[i] = (MapDescriptor) entries.elementAt(i);
		}
		return array;
	}

	public static MapDescriptor[] fromList(ObjectList list) {
		MapDescriptor[] array = new MapDescriptor[list.getSize()];
		for (int i = 0; i < list.getSize(); i++) {
			array[i] = (MapDescriptor) list.get(i);
		}
		return array;
	}

	/**
	 * Copies array1 and then array2 into a new array; both must be non-null.
	 */
	public static MapDescriptor[] concat(MapDescriptor[] array1, MapDescriptor[] array2) {
		MapDescriptor[] array = new MapDescriptor[array1.length + array2.length];
		System.arraycopy(array1, 0, array, 0, array1.length);
		System.arraycopy(array2, 0, array, array1.length, array2.length);
		return array;
	}

	public boolean isDownloadable() {
		return (type & 0x10) > 0;
	}

	/**
	 * Record store name per descriptor type; any other type gives null.
	 */
	private static String getAtlasName(int type) {
		if (type == 2) {
			return "GPS_ATLAS";
		} else if (type == 1) {
			return "GPS_MAPS";
		}
		return null;
	}

	private static MapDescriptor createDescriptor(int type, byte[] data, int index)
			throws Exception {
		if (type == 2) {
			return new MapCatalog(data, index);
		} else if (type == 1) {
			return new MapDescriptor2(data, index);
		}
		return null;
	}

	/**
	 * A negative index loads every record; otherwise only the record with that id is loaded, as a
	 * one-element array. Errors are logged rather than thrown, so the result can be null or hold
	 * unfilled slots. The enumeration and store are closed in every case.
	 */
	public static MapDescriptor[] loadDescriptors(int type, int index) {
		MapDescriptor[] array = null;
		int count = 0;
		String fileName = getAtlasName(type);
		RecordStore store = null;
		RecordEnumeration en = null;
		try {
			store = RecordStore.openRecordStore(fileName, true);
			en = store.enumerateRecords(null, null, true);
			if (index < 0) {
				// The array is sized from getNumRecords, and the enumeration visits each record id
				// once.
				array = new MapDescriptor[store.getNumRecords()];
				while (en.hasNextElement()) {
					int id = en.nextRecordId();
					byte[] data = store.getRecord(id);
					array[count++] = createDescriptor(type, data, id);
				}
			} else {
				array = new MapDescriptor[1];
				array[0] = createDescriptor(type, store.getRecord(index), index);
			}

		} catch (Exception e) {
			Logger.logException("Load Descriptor", e);
		} finally {
			try {
				if (en != null) {
					en.destroy();
				}
			} catch (Exception e) {
			}
			try {
				if (store != null) {
					store.closeRecordStore();
				}
			} catch (Exception e) {
			}
			// Runs after every load, whether it succeeded or failed.
			MapRegistry.release();
		}

		return array;
	}

	public static MapDescriptor[] loadAll(int type) {
		return loadDescriptors(type, -1);
	}

	/**
	 * Replaces the store's whole content. The old store is deleted, each descriptor is added in
	 * array order, and the new record id is kept in its loadIndex.
	 */
	public static void saveDescriptors(int type, MapDescriptor[] array) {
		String fileName = getAtlasName(type);
		try {
			RecordStore.deleteRecordStore(fileName);
		} catch (Exception e) {
		}
		RecordStore store = RecordStore.openRecordStore(fileName, true);
		try {
			for (int i = 0; i < array.length; i++) {
				byte[] data = array[i].toBytes(false);
				array[i].loadIndex = store.addRecord(data, 0, data.length);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			store.closeRecordStore();
		}
	}

	/**
	 * Returns a new array with the accepted descriptors in their original order.
	 */
	public static MapDescriptor[] filter(MapDescriptor[] array, ObjectFilter filter) {
		ObjectList list = new ObjectList();
		for (int i = 0; i < array.length; i++) {
			if (filter.accept(array[i])) {
				list.add(array[i]);
			}
		}
		array = new MapDescriptor[list.getSize()];
		for (int i = 0; i < array.length; i++) {
			array[i] = (MapDescriptor) list.get(i);
		}
		return array;
	}

	public abstract MapDescriptor2 getAtlas();

	public abstract GeoPoint toCoordinate2(int x, int y);

	/**
	 * The MapProjection form of toCoordinate2.
	 */
	@Override
	public GeoPoint pixelToCoordinate(int x, int y) {
		return toCoordinate2(x, y);
	}

	/**
	 * Size text for the map list; null when no size is known.
	 */
	public String getSizeLabel() {
		return null;
	}

	public boolean isEditable() {
		return false;
	}

	public boolean isNavigable() {
		return (type & 4) > 0;
	}

	/**
	 * Keeps what follows "/navbr/", which is 7 characters, e.g. "/x/navbr/maps/a.map" gives
	 * "maps/a.map"; paths without that segment are returned whole.
	 */
	public String getRelativePath() {
		String path = getFullPath();
		int index = path.indexOf("/navbr/");
		if (index >= 0) {
			index += 7;
			path = path.substring(index);
		}
		return path;
	}

	@Override
	public String toString() {
		return getName();
	}

	/** Throws a checked exception without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast to T is unchecked, so the throwable leaves as it is; the return type only lets
		// callers write throw.
		throw (T) thrown;
	}

}
