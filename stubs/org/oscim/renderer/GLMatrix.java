/* Stand-in for the vector-map library's GLMatrix (obfuscated name org.oscim.renderer.GLMatrix), which is not in the tree. */
package org.oscim.renderer;

/**
 * setAsUniform uploads nothing in this stub and the values sit in a plain Java array, unlike the
 * library's GLMatrix, which keeps them in native memory and passes them to glUniformMatrix4fv for
 * the given location.
 */
public class GLMatrix {
	private final float[] m = new float[16];

	public GLMatrix() {
		ges8();
	}

	/** setIdentity */
	public void ges8() {
		java.util.Arrays.fill(m, 0);
		m[0] = m[5] = m[10] = m[15] = 1;
	}

	/** set */
	public void ges8(float[] values) {
		System.arraycopy(values, 0, m, 0, 16);
	}

	/** get */
	public void ilgi(float[] out) {
		System.arraycopy(m, 0, out, 0, 16);
	}

	/** copy */
	public void ges8(GLMatrix other) {
		System.arraycopy(other.m, 0, m, 0, 16);
	}

	/** setTranslation */
	public void ges8(float x, float y, float z) {
		ges8();
		m[12] = x;
		m[13] = y;
		m[14] = z;
	}

	/** setRotation, angle in degrees about the axis */
	public void ges8(float a, float x, float y, float z) {
		ges8();
		double r = Math.toRadians(a);
		float s = (float) Math.sin(r), c = (float) Math.cos(r);
		float len = (float) Math.sqrt(x * x + y * y + z * z);
		if (len == 0)
			return;
		x /= len;
		y /= len;
		z /= len;
		float nc = 1 - c;
		m[0] = x * x * nc + c;
		m[4] = x * y * nc - z * s;
		m[8] = x * z * nc + y * s;
		m[1] = y * x * nc + z * s;
		m[5] = y * y * nc + c;
		m[9] = y * z * nc - x * s;
		m[2] = x * z * nc - y * s;
		m[6] = y * z * nc + x * s;
		m[10] = z * z * nc + c;
	}

	/** setScale */
	public void ilgi(float sx, float sy, float sz) {
		ges8();
		m[0] = sx;
		m[5] = sy;
		m[10] = sz;
	}

	/** this = lhs * rhs */
	public void ges8(GLMatrix lhs, GLMatrix rhs) {
		System.arraycopy(mul(lhs.m, rhs.m), 0, m, 0, 16);
	}

	/** this = this * rhs */
	public void ilgi(GLMatrix rhs) {
		System.arraycopy(mul(m, rhs.m), 0, m, 0, 16);
	}

	/** this = lhs * this */
	public void ghm7(GLMatrix lhs) {
		System.arraycopy(mul(lhs.m, m), 0, m, 0, 16);
	}

	/** this = transpose(other) */
	public void y82u(GLMatrix other) {
		float[] o = other.m.clone();
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 4; j++)
				m[i * 4 + j] = o[j * 4 + i];
	}

	/** setAsUniform: no drawing in the stand-in */
	public void ges8(int location) {
	}

	/** column-major a * b */
	private static float[] mul(float[] a, float[] b) {
		float[] r = new float[16];
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 4; j++) {
				float s = 0;
				for (int k = 0; k < 4; k++)
					s += a[k * 4 + j] * b[i * 4 + k];
				r[i * 4 + j] = s;
			}
		return r;
	}

	/** frustumM */
	public static void ges8(float[] m, int offset, float left, float right, float bottom, float top, float near, float far) {
		float rw = 1 / (right - left), rh = 1 / (top - bottom), rd = 1 / (near - far);
		java.util.Arrays.fill(m, offset, offset + 16, 0);
		m[offset] = 2 * near * rw;
		m[offset + 5] = 2 * near * rh;
		m[offset + 8] = (right + left) * rw;
		m[offset + 9] = (top + bottom) * rh;
		m[offset + 10] = (far + near) * rd;
		m[offset + 11] = -1;
		m[offset + 14] = 2 * far * near * rd;
	}

	/** invertM; false when singular */
	public static boolean ges8(float[] inv, int invOffset, float[] src, int srcOffset) {
		double[][] a = new double[4][8];
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++)
				a[i][j] = src[srcOffset + j * 4 + i];
			a[i][4 + i] = 1;
		}
		for (int c = 0; c < 4; c++) {
			int p = c;
			for (int r = c + 1; r < 4; r++)
				if (Math.abs(a[r][c]) > Math.abs(a[p][c]))
					p = r;
			if (a[p][c] == 0)
				return false;
			double[] t = a[c];
			a[c] = a[p];
			a[p] = t;
			double d = a[c][c];
			for (int j = 0; j < 8; j++)
				a[c][j] /= d;
			for (int r = 0; r < 4; r++)
				if (r != c) {
					double f = a[r][c];
					for (int j = 0; j < 8; j++)
						a[r][j] -= f * a[c][j];
				}
		}
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 4; j++)
				inv[invOffset + j * 4 + i] = (float) a[i][4 + j];
		return true;
	}
}
