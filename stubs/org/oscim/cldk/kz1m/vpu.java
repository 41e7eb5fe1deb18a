/* Stand-in for the vector-map library's RenderStyle (obfuscated name org.oscim.cldk.kz1m.vpu), which is not in the tree. */
package org.oscim.cldk.kz1m;

public abstract class vpu {
	public int level;

	/** hands this style to the visitor matching its kind */
	public abstract void accept(org.oscim.theme.RuleVisitor visitor);
}
