/* Stand-in for the vector-map library's QueryResult (obfuscated name org.oscim.s4n.llw), which is not in the tree. */
package org.oscim.s4n;

public enum llw {
	SUCCESS, FAILED, TILE_NOT_FOUND, DELAYED
}
