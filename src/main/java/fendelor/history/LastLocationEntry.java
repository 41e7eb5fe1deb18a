/*
 * Location entry stored under its own type tag, so the file reloads it as a LastLocationEntry.
 */
package fendelor.history;

import fendelor.coord.GeoPoint;

public class LastLocationEntry extends LocationEntry {
	public LastLocationEntry(String name, GeoPoint location) {
		super(name, location);
	}

	@Override
	public String serialize() {
		StringBuffer buf = new StringBuffer();
		buf.append("LastLocationEntry").append(";");
		buf.append(this.location.format(3)).append(";");
		buf.append(this.name);
		return buf.toString();
	}

	@Override
	public boolean equals(Object obj) {
		boolean res = false;

		if (obj instanceof LocationEntry) {
			LocationEntry le = (LocationEntry) obj;
			// Compares names only and ignores the coordinate, unlike LocationEntry.
			res = this.name.equals(le.name) ;
		}

		return res;
	}
}
