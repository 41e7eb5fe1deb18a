/*
 * Marker type with no members, implemented here by NullMapEntry.
 */
package org.oscim.multisource;

public interface MapEntry {
}
