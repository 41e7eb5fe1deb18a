/*
 * Holds a symbol's id, title, note and position; toString joins id, position and title.
 */
package fendelor.map.overlay.io;

import fendelor.coord.GeoPoint;

class SymbolRecord {
	public long symbolId;
	public String title, note;
	public GeoPoint position;
	@Override
	public String toString() {
		return ""+symbolId+" "+position+" "+title;
	}
}
