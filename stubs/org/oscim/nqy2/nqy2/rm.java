/* Stand-in for the vector-map library's AndroidBitmap (obfuscated name org.oscim.nqy2.nqy2.rm), which is not in the tree. */
package org.oscim.nqy2.nqy2;

public class rm {
	private android.graphics.Bitmap bitmap;

	public rm(android.graphics.Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** uploadToTexture: no drawing in the stand-in */
	public void ges8(boolean replace) {
	}

	/** recycle */
	public void ghm7() {
		bitmap = null;
	}
}
