/* Stand-in for the vector-map library's GeometryBuffer.GeometryType (obfuscated name org.oscim.vbkj.llw), which is not in the tree. */
package org.oscim.vbkj;

public enum llw {
	NONE, POINT, LINE, POLY
}
