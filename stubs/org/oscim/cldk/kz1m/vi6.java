/* Stand-in for the vector-map library's TextStyle (obfuscated name org.oscim.cldk.kz1m.vi6), which is not in the tree. */
package org.oscim.cldk.kz1m;

public class vi6 extends vpu {
	public final java.util.Map<String, String> attributes;

	public vi6(int level, java.util.Map<String, String> attributes) {
		this.level = level;
		this.attributes = attributes;
	}

	public void accept(org.oscim.theme.RuleVisitor visitor) {
		visitor.visit(this);
	}
}
