/* Stand-in for the vector-map library's MapPosition (obfuscated name org.oscim.vbkj.vxvy), which is not in the tree. */
package org.oscim.vbkj;

public class vxvy {
	/** x in 0..1 (Mercator) */
	public double ges8 = 0.5;
	/** y in 0..1 (Mercator) */
	public double ilgi = 0.5;
	/** scale, 1 = the whole world on one tile */
	public double ghm7 = 1;
	/** bearing in degrees */
	public float y82u;
	/** tilt in degrees */
	public float bibe;

	/** latitude */
	public double ghm7() {
		return vpu.y82u(ilgi);
	}

	/** longitude */
	public double y82u() {
		return vpu.ilgi(ges8);
	}

	/** zoom scale */
	public double ilgi() {
		return ghm7;
	}

	/** scale */
	public double ges8() {
		return ghm7;
	}

	public vxvy ges8(double scale) {
		ghm7 = scale;
		return this;
	}

	public vxvy ges8(double latitude, double longitude) {
		ges8 = vpu.ges8(longitude);
		ilgi = vpu.bibe(latitude);
		return this;
	}

	public void ges8(vxvy other) {
		ges8 = other.ges8;
		ilgi = other.ilgi;
		ghm7 = other.ghm7;
		y82u = other.y82u;
		bibe = other.bibe;
	}
}
