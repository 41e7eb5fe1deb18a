/* Stand-in for the vector-map library's map cache (org.oscim.s4n.multisource.mapfile.storage.MapCache),
 * which is not in the tree; the project only keeps it in a field. */
package org.oscim.s4n.multisource.mapfile.storage;

public class MapCache {
}
