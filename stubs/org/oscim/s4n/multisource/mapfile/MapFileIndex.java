/* Stand-in for the vector-map library's map-file index (org.oscim.s4n.multisource.mapfile.MapFileIndex),
 * which is not in the tree; the project only keeps it in a field and closes it. */
package org.oscim.s4n.multisource.mapfile;

public class MapFileIndex {
	public Object sink;

	public void close() {
		sink = null;
	}
}
