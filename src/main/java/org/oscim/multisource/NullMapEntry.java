/*
 * Memberless MapEntry; UrlTileSource shares one instance as its empty default entry.
 */
package org.oscim.multisource;

class NullMapEntry implements MapEntry {
}
