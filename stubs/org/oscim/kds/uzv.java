/* Stand-in for the vector-map library's EventListener (obfuscated name org.oscim.kds.uzv), which is not in the tree. */
package org.oscim.kds;

public interface uzv {
}
