/* Stand-in for the vector-map library's TileSource (obfuscated name org.oscim.s4n.vxvy), which is not in the tree. */
package org.oscim.s4n;

import java.util.HashMap;
import java.util.Map;

public abstract class vxvy {
	/** options */
	protected final Map<String, String> ghm7 = new HashMap<String, String>();
	protected org.oscim.multisource.TileMarker cache;

	/** setOption */
	public void ges8(String key, String value) {
		ghm7.put(key, value);
	}

	/** getOption */
	public String ges8(String key) {
		return ghm7.get(key);
	}

	/** setCache */
	public void ges8(org.oscim.multisource.TileMarker cache) {
		this.cache = cache;
	}

	/** open */
	public abstract vpu ilgi();

	/** getDataSource */
	public abstract d8ax ges8();

	/** close */
	public abstract void ghm7();
}
