/* Stand-in for the vector-map library's map store (org.oscim.s4n.multisource.mapfile.storage.MapStore),
 * which is not in the tree; the project only creates it and keeps it in a field. */
package org.oscim.s4n.multisource.mapfile.storage;

public class MapStore {
}
