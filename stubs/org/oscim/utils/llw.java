/* Stand-in for the vector-map library's LRUCache (obfuscated name org.oscim.utils.llw), which is not in the tree. */
package org.oscim.utils;

public class llw extends java.util.LinkedHashMap<Object, Object> {
	private final int capacity;

	public llw(int capacity) {
		super(16, 0.75f, true);
		this.capacity = capacity;
	}

	protected boolean removeEldestEntry(java.util.Map.Entry<Object, Object> eldest) {
		return size() > capacity;
	}
}
