/* Stand-in for the vector-map library's GLViewport (obfuscated name org.oscim.renderer.vpu), which is not in the tree. */
package org.oscim.renderer;

public class vpu extends org.oscim.z0.a4mt {
	/** pos */
	public final org.oscim.vbkj.vxvy ylh = new org.oscim.vbkj.vxvy();
	/** mvp */
	public final GLMatrix zla8 = new GLMatrix();
	/** viewproj */
	public final GLMatrix gpc0 = new GLMatrix();

	/** width */
	public float ilgi() {
		return ci4y;
	}

	/** height */
	public float ghm7() {
		return ww36;
	}
}
