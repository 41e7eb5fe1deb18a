/* Stand-in for the vector-map library's Viewport (obfuscated name org.oscim.z0.a4mt), which is not in the tree. */
package org.oscim.z0;

import org.oscim.renderer.GLMatrix;

public class a4mt {
	public final org.oscim.vbkj.vxvy ges8 = new org.oscim.vbkj.vxvy();
	public final GLMatrix ilgi = new GLMatrix();
	public final GLMatrix ghm7 = new GLMatrix();
	public final GLMatrix y82u = new GLMatrix();
	public final GLMatrix bibe = new GLMatrix();
	public final GLMatrix h1xp = new GLMatrix();
	public final GLMatrix a64 = new GLMatrix();
	public final GLMatrix ch5e = new GLMatrix();
	public final GLMatrix kfmz = new GLMatrix();
	public float ci4y;
	public float ww36;
	public final org.oscim.vbkj.a4mt rwij = new org.oscim.vbkj.a4mt();
}
