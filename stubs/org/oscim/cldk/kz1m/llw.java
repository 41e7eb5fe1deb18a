/* Stand-in for the vector-map library's AreaStyle (obfuscated name org.oscim.cldk.kz1m.llw), which is not in the tree. */
package org.oscim.cldk.kz1m;

public class llw extends vpu {
	public final java.util.Map<String, String> attributes;

	public llw(int level, java.util.Map<String, String> attributes) {
		this.level = level;
		this.attributes = attributes;
	}

	public void accept(org.oscim.theme.RuleVisitor visitor) {
		visitor.visit(this, level);
	}
}
