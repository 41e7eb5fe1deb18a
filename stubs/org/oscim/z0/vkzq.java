/* Stand-in for the vector-map library's Layers (obfuscated name org.oscim.z0.vkzq), which is not in the tree. */
package org.oscim.z0;

public class vkzq extends java.util.ArrayList<Object> {
}
