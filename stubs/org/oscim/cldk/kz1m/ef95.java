/* Stand-in for the vector-map library's SymbolStyle (obfuscated name org.oscim.cldk.kz1m.ef95), which is not in the tree. */
package org.oscim.cldk.kz1m;

public class ef95 extends vpu {
	public final java.util.Map<String, String> attributes;

	public ef95(int level, java.util.Map<String, String> attributes) {
		this.level = level;
		this.attributes = attributes;
	}

	public void accept(org.oscim.theme.RuleVisitor visitor) {
		visitor.visit(this);
	}
}
