/*
 * A named coordinate kept in the history. Its file line is the type tag, the coordinate as
 * format(3) renders it, and then the name, all separated by semicolons. Showing it either opens a
 * map or recenters the current one, and moves the entry to the front.
 */
package fendelor.history;

import app.map.MapCatalog;
import app.map.MapDescriptor;
import app.map.MapDescriptor2;
import app.map.MapItem;
import app.map.MapType;
import fendelor.apps.commands.CommandKind;
import fendelor.apps.commands.MapRegistry;
import fendelor.coord.GeoPoint;

public class LocationEntry implements HistoryEntry {
    protected String name;
    protected GeoPoint location;

    public LocationEntry(String name, GeoPoint location) {
        this.name = name;
        this.location = location;
    }

    /**
     * Showing a location also moves it to the front of the history and saves the history. A
     * location off the open map, or with no map open, opens a map that holds it, as a place-search
     * result does.
     */
    @Override
    public void load() {
        MapDescriptor2 map = MapRegistry.getCurrentMap().getCommandHost().getMap();
        // Keeps only catalog maps that hold the location, and opens the first one when needed.
        MapDescriptor[] maps = MapCatalog.filterByLocation(MapCatalog.getSortedMaps(3), this.location);
        // A map is opened only when none is open or the open map lacks the point, and a catalog
        // map holds it. In every other case the current view is centered on the location with a
        // marker, even when it lies off the open map.
        if ((map == null || !map.containsPoint(this.location)) && maps.length > 0)
            MapRegistry.getCurrentMap().openMap(maps[0], MapItem.create(this.location), MapType.MAP_TYPE_2D);
        else
            MapRegistry.getCurrentMap().getCommandHost().setCenter(CommandKind.MARKER, this.location);
        // Adding itself moves the entry to the front of the history and saves the file.
        History.instance.add(this);
    }

    @Override
    public String getLabel() {
        return this.name;
    }

    public GeoPoint getLocation() {
        return this.location;
    }

    @Override
    public String serialize() {
        StringBuffer buf = new StringBuffer();
        buf.append("LocationEntry").append(";");
        buf.append(this.location.format(3)).append(";");
        buf.append(this.name);
        return buf.toString();
    }

    @Override
    public boolean equals(Object obj) {
        boolean res = false;
        if (obj instanceof LocationEntry) {
            LocationEntry le = (LocationEntry) obj;
            // Names must match, and both coordinates must be exactly equal as doubles.
            res = this.name.equals(le.name) && this.location.getLatitude() == le.getLocation().getLatitude() && this.location.getLongitude() == le.getLocation().getLongitude();
        }
        return res;
    }

    @Override
    public int hashCode() {
        // Only the name is hashed, which agrees with equals because equal entries share a name.
        return this.name.hashCode();
    }
}
