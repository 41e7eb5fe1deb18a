package javax.microedition.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image held as an android Bitmap. Images made by size are mutable and drawn on through ghm7().
 */
public class Image {
	public static final int TRANS_NONE = 0;
	public static final int TRANS_MIRROR_ROT180 = 1;
	public static final int TRANS_MIRROR = 2;
	public static final int TRANS_ROT180 = 3;
	public static final int TRANS_MIRROR_ROT270 = 4;
	public static final int TRANS_ROT90 = 5;
	public static final int TRANS_ROT270 = 6;
	public static final int TRANS_MIRROR_ROT90 = 7;

	/**
	 * The pixels.
	 */
	public Bitmap ges8;

	Image(Bitmap bitmap) {
		ges8 = bitmap;
	}

	/**
	 * Creates a mutable image, white as in MIDP.
	 */
	public static Image ges8(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		return new Image(bitmap);
	}

	/**
	 * Creates a mutable image; a non-opaque one starts fully transparent.
	 */
	public static Image ges8(int width, int height, boolean opaque) {
		if (opaque)
			return ges8(width, height);
		return new Image(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
	}

	public static Image createImage(int width, int height) {
		return ges8(width, height);
	}

	/**
	 * Decodes an image from a stream.
	 */
	public static Image ges8(InputStream in) throws IOException {
		Bitmap bitmap = BitmapFactory.decodeStream(in);
		if (bitmap == null)
			throw new IOException("undecodable image");
		return new Image(bitmap);
	}

	public static Image createImage(InputStream in) throws IOException {
		return ges8(in);
	}

	/**
	 * Decodes a map tile from a stream, every reductionFactor-th pixel only. A tile taken from a
	 * map subsampleLevel levels coarser holds 2^level x 2^level tiles of the wanted level: the part
	 * at (offsetX, offsetY) is cut out and scaled back up to the decoded size. A stream that holds no
	 * image throws IllegalArgumentException.
	 */
	public static Image ges8(InputStream in, boolean mutable, int subsampleLevel, int offsetX, int offsetY,
			int reductionFactor) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = reductionFactor < 1 ? 1 : reductionFactor;
		options.inMutable = mutable;
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		if (bitmap == null)
			throw new IllegalArgumentException("undecodable image");
		if (subsampleLevel > 0) {
			int factor = 1 << subsampleLevel;
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int partWidth = Math.max(1, width / factor);
			int partHeight = Math.max(1, height / factor);
			Bitmap part = Bitmap.createBitmap(bitmap, offsetX * partWidth, offsetY * partHeight, partWidth, partHeight);
			bitmap = Bitmap.createScaledBitmap(part, width, height, true);
			if (mutable && !bitmap.isMutable())
				bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		}
		return new Image(bitmap);
	}

	/**
	 * Creates an image from ARGB pixels; without alpha the pixels are taken as opaque.
	 */
	public static Image ges8(int[] rgb, int width, int height, boolean processAlpha) {
		int[] pixels = rgb;
		if (!processAlpha) {
			pixels = new int[width * height];
			for (int i = 0; i < pixels.length; i++)
				pixels[i] = rgb[i] | 0xFF000000;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return new Image(bitmap);
	}

	public static Image createRGBImage(int[] rgb, int width, int height, boolean processAlpha) {
		return ges8(rgb, width, height, processAlpha);
	}

	/**
	 * Creates an image from a region of another, turned by one of the TRANS_ values.
	 */
	public static Image ges8(Image source, int x, int y, int width, int height, int transform) {
		Bitmap region = Bitmap.createBitmap(source.ges8, x, y, width, height, transformMatrix(transform, width, height), true);
		return new Image(region);
	}

	public static Image createImage(Image source, int x, int y, int width, int height, int transform) {
		return ges8(source, x, y, width, height, transform);
	}

	/**
	 * Returns the matrix that turns a width x height region by the transform, about its origin.
	 */
	static Matrix transformMatrix(int transform, int width, int height) {
		Matrix m = new Matrix();
		switch (transform) {
		case TRANS_MIRROR_ROT180:
			m.setScale(1, -1);
			break;
		case TRANS_MIRROR:
			m.setScale(-1, 1);
			break;
		case TRANS_ROT180:
			m.setRotate(180);
			break;
		case TRANS_MIRROR_ROT270:
			m.setScale(-1, 1);
			m.postRotate(270);
			break;
		case TRANS_ROT90:
			m.setRotate(90);
			break;
		case TRANS_ROT270:
			m.setRotate(270);
			break;
		case TRANS_MIRROR_ROT90:
			m.setScale(-1, 1);
			m.postRotate(90);
			break;
		}
		return m;
	}

	/**
	 * Returns the width.
	 */
	public int y82u() {
		return ges8.getWidth();
	}

	public int getWidth() {
		return y82u();
	}

	/**
	 * Returns the height.
	 */
	public int bibe() {
		return ges8.getHeight();
	}

	public int getHeight() {
		return bibe();
	}

	/**
	 * Returns a Graphics that draws on this image.
	 */
	public Graphics ghm7() {
		if (!ges8.isMutable())
			ges8 = ges8.copy(Bitmap.Config.ARGB_8888, true);
		return new Graphics(new Canvas(ges8), ges8.getWidth(), ges8.getHeight());
	}

	public Graphics getGraphics() {
		return ghm7();
	}

	/**
	 * Frees the pixels.
	 */
	public void ch5e() {
		ges8.recycle();
	}

	/**
	 * Returns a copy.
	 */
	public Image ges8() {
		return new Image(ges8.copy(Bitmap.Config.ARGB_8888, true));
	}

	/**
	 * Copies ARGB pixels of a region into rgb.
	 */
	public void ges8(int[] rgb, int offset, int scanlength, int x, int y, int width, int height) {
		ges8.getPixels(rgb, offset, scanlength, x, y, width, height);
	}

	public void getRGB(int[] rgb, int offset, int scanlength, int x, int y, int width, int height) {
		ges8(rgb, offset, scanlength, x, y, width, height);
	}

	public boolean isMutable() {
		return ges8.isMutable();
	}

	public boolean a64() {
		return isMutable();
	}
}
