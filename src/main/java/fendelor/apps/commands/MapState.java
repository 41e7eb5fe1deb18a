package fendelor.apps.commands;

import onyx.util.EnumUtil;
import app.map.MapItem;
import app.map.MapType;
import fendelor.track.Track;
import fendelor.app.util.Logger;

/** Shared settings and current map. */
public class MapState {
	private Action listener;
	
	public boolean modified;
	
	public MapPlacemark currentMap;
	public String fromName;
	public String toName;
	/** Item can be null if not available. */
	public MapPlacemark[] lastOpenedMaps= new MapPlacemark[3];
	
	/**
	 * Returns the latest opened map of the corresponding type.
	 * @param mapType type of the wanted map; 3D is treated as 2D.
	 * @return null if no such map is known.
	 */
	public MapPlacemark getLastOpenedMapByType(MapType mapType) {
		try {
			// 3D maps are looked up under 2D, matching how openMap stores them.
			if (mapType == MapType.MAP_TYPE_3D)
				mapType= MapType.MAP_TYPE_2D;
			
			// The current map takes precedence over the history when its type matches.
			if (currentMap!= null && currentMap.marker == mapType) {
				return currentMap;
			}
			
			int ordinalValue= EnumUtil.ordinalOf(MapType.class, mapType);
			// An unknown type (negative ordinal) or an ordinal beyond the array returns null.
			if (ordinalValue >= 0 && ordinalValue < lastOpenedMaps.length)
				return lastOpenedMaps[ordinalValue];
		}
		catch(Exception ex) {
			// Any exception is logged, and null is returned.
			Logger.logException("#getLastOpenedMapByType", ex);
		}
		return null;
	}
	
	/** Clear stores and settings.
	 * @return this. */
	public MapState reset() {
		// lastOpenedMaps and the listener are kept.
		clearCurrentMap();
		fromName= null;
		toName= null;
		modified= false;
		return this;
	}
	
	/** Remembers the source URL of the start track.
	 * @return this. */
	public MapState setFrom(Track pickup) {
		// Tracks with a total count of 0 or 1 clear fromName, unlike setTo, which accepts any
		// non-null track.
		if (null != pickup && pickup.getTotalCount() > 1) {
			fromName= pickup.getSourceUrl();
		}
		else {
			fromName= null;
		}
		return this;
	}
	
	/* -------------------------------------------------------- route entities ---------------------------------------------------------------- */
	/** Remembers the source URL of the destination track.
	 * @return this. */
	public MapState setTo(Track dropoff) {
		if (null != dropoff) {
			toName= dropoff.getSourceUrl();
		}
		else {
			toName= null;
		}
		return this;
	}
	
	/** @param modified boolean value it is set to.
	 * @return this. */
	public MapState setModified(boolean modified) {
		this.modified= modified;
		return this;
	}
	
	/** Clears map name property.
	 * @return this. */
	public MapState clearCurrentMap() {
		currentMap= null;
		return this;
	}
	
	/**
	 * Remembers a newly opened map.
	 * @param mapType Wanted map type.
	 * @param name New map name. Can be null for keeping the last name.
	 * @param placement Optional placement. */
	public MapState openMap(MapType mapType, String name, MapItem placement) {
		try {
			// A null name reuses the current label. With no current map and a null name, nothing
			// changes.
			if (null != currentMap && name == null)
				name= currentMap.label;

			if (name != null) {
				// currentMap is replaced before the history slot, so both refer to the same
				// placemark.
				currentMap= new MapPlacemark(mapType, name, placement);
				MapType key= mapType == MapType.MAP_TYPE_3D ? MapType.MAP_TYPE_2D : mapType;
				int ordinalValue= EnumUtil.ordinalOf(MapType.class, key);
				if (ordinalValue >= 0 && ordinalValue < lastOpenedMaps.length)
					lastOpenedMaps[ordinalValue]= currentMap;
			}
		}
		catch (Exception ex) {
			Logger.logException("#opOpenMap " + ex.getMessage(), ex);
		}
		return this;
	}
	
	/** Sets the listener.
	 * @param listener Can be null for clearing. */
	public void setListener(Action listener) {
		this.listener= listener;
	}
	
	/** Runs the listener, if set. */
	public void notifyListener() {
		// After setListener(null), this does nothing.
		if (null != listener)
			listener.run();
	}
}
