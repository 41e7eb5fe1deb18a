/*
 * Pairs a named, enableable entry with its collection, a rule source and a listener. accepts asks
 * the source about a rule and returns false when no source is set.
 */
package org.oscim.multisource;

import org.oscim.s4n.nqy2.nqy2.llw;

public class SourceBinding {
	public String name;
	public boolean enabled;

	final MapFileCollection collection;
	public org.oscim.vbkj.rm source;
	public llw listener;

	public SourceBinding(MapFileCollection collection, String name,
						 org.oscim.vbkj.rm source,
						 llw line) {
		this.collection = collection;
		this.name = name;
		this.source = source;
		this.listener = line;
	}

	public boolean accepts(org.oscim.vbkj.rm rule) {
		return source != null ? source.ges8(rule) : false;
	}
}
