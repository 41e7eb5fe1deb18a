/* Stand-in for the vector-map library's CircleStyle (obfuscated name org.oscim.cldk.kz1m.rm), which is not in the tree. */
package org.oscim.cldk.kz1m;

public class rm extends vpu {
	public final java.util.Map<String, String> attributes;

	public rm(int level, java.util.Map<String, String> attributes) {
		this.level = level;
		this.attributes = attributes;
	}

	public void accept(org.oscim.theme.RuleVisitor visitor) {
		visitor.visit(this, level);
	}
}
