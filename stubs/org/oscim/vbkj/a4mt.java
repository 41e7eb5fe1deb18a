/* Stand-in for the vector-map library's Point (obfuscated name org.oscim.vbkj.a4mt), which is not in the tree. */
package org.oscim.vbkj;

public class a4mt {
	public double ges8;
	public double ilgi;

	public a4mt() {
	}

	public a4mt(double x, double y) {
		ges8 = x;
		ilgi = y;
	}
}
