/* Stand-in for the vector-map library's ExtrusionStyle (obfuscated name org.oscim.cldk.kz1m.uzv), which is not in the tree. */
package org.oscim.cldk.kz1m;

public class uzv extends vpu {
	public final java.util.Map<String, String> attributes;

	public uzv(int level, java.util.Map<String, String> attributes) {
		this.level = level;
		this.attributes = attributes;
	}

	public void accept(org.oscim.theme.RuleVisitor visitor) {
		visitor.visit(this, level);
	}
}
