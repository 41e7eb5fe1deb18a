/* Stand-in for the vector-map library's Event (obfuscated name org.oscim.kds.rm), which is not in the tree. */
package org.oscim.kds;

public class rm {
}
