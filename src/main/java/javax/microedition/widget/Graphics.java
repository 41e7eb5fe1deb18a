package javax.microedition.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Graphics over an android Canvas. Coordinates are moved by the translation, and every drawing is
 * cut to the clip rectangle (kept in untranslated coordinates).
 */
public class Graphics {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;
	public static final int SOLID = 0;
	public static final int DOTTED = 1;

	/**
	 * The canvas drawn on.
	 */
	public Canvas ges8;
	/**
	 * Width of the drawing area.
	 */
	public int h1xp;
	/**
	 * Height of the drawing area.
	 */
	public int rwij;
	/**
	 * The clip rectangle.
	 */
	public Rect bibe;
	/**
	 * The paint holding colour and stroke.
	 */
	public Paint ilgi = new Paint();

	int translateX;
	int translateY;
	uywz font = uywz.getDefaultFont();
	final RectF rect = new RectF();

	public Graphics(Canvas canvas, int width, int height) {
		ges8 = canvas;
		h1xp = width;
		rwij = height;
		bibe = new Rect(0, 0, width, height);
		ilgi.setColor(0xFF000000);
	}

	private void begin() {
		ges8.save();
		ges8.clipRect(bibe);
		ges8.translate(translateX, translateY);
	}

	private void end() {
		ges8.restore();
	}

	/**
	 * Opens (true) or closes (false) a turned drawing step: the canvas state is kept on open and
	 * given back on close, so a turn set in between ends with it.
	 */
	public void ilgi(boolean open) {
		if (open) {
			ges8.save();
		} else {
			ges8.restore();
		}
	}

	/**
	 * Turns what is drawn next by the given degrees about the centre of the drawing area.
	 */
	public void ghm7(int degrees) {
		ges8.rotate(degrees, h1xp / 2f, rwij / 2f);
	}

	/**
	 * Sets the colour; a colour without alpha is opaque.
	 */
	public void ges8(int rgb) {
		ilgi.setColor((rgb & 0xFF000000) == 0 ? rgb | 0xFF000000 : rgb);
	}

	public void setColor(int rgb) {
		ges8(rgb);
	}

	public void setColor(int red, int green, int blue) {
		ges8((red << 16) | (green << 8) | blue);
	}

	/**
	 * Returns the colour.
	 */
	public int h1xp() {
		return ilgi.getColor();
	}

	public int getColor() {
		return h1xp() & 0xFFFFFF;
	}

	public void ges8(uywz f) {
		font = f != null ? f : uywz.getDefaultFont();
	}

	public void setFont(uywz f) {
		ges8(f);
	}

	public uywz y82u() {
		return font;
	}

	public uywz getFont() {
		return font;
	}

	/**
	 * Moves the origin by (x, y).
	 */
	public void ges8(int x, int y) {
		translateX += x;
		translateY += y;
	}

	public void translate(int x, int y) {
		ges8(x, y);
	}

	public int ilgi() {
		return translateX;
	}

	public int getTranslateX() {
		return translateX;
	}

	public int ghm7() {
		return translateY;
	}

	public int getTranslateY() {
		return translateY;
	}

	/**
	 * Sets the clip rectangle, in translated coordinates.
	 */
	public void ges8(int x, int y, int width, int height) {
		bibe = new Rect(x + translateX, y + translateY, x + translateX + width, y + translateY + height);
	}

	public void setClip(int x, int y, int width, int height) {
		ges8(x, y, width, height);
	}

	public void clipRect(int x, int y, int width, int height) {
		if (!bibe.intersect(x + translateX, y + translateY, x + translateX + width, y + translateY + height))
			bibe.setEmpty();
	}

	public int ch5e() {
		return bibe.left - translateX;
	}

	public int getClipX() {
		return ch5e();
	}

	public int kfmz() {
		return bibe.top - translateY;
	}

	public int getClipY() {
		return kfmz();
	}

	public int a64() {
		return bibe.width();
	}

	public int getClipWidth() {
		return a64();
	}

	public int bibe() {
		return bibe.height();
	}

	public int getClipHeight() {
		return bibe();
	}

	/**
	 * Resets the translation and the clip to the whole area.
	 */
	public void xcl5() {
		translateX = 0;
		translateY = 0;
		bibe = new Rect(0, 0, h1xp, rwij);
	}

	public void ilgi(int x1, int y1, int x2, int y2) {
		drawLine(x1, y1, x2, y2);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		begin();
		ilgi.setStyle(Paint.Style.STROKE);
		// Outlines go through pixel centres, so a line covers whole pixels as in MIDP.
		ges8.drawLine(x1 + 0.5f, y1 + 0.5f, x2 + 0.5f, y2 + 0.5f, ilgi);
		end();
	}

	/**
	 * Fills a rectangle.
	 */
	public void ghm7(int x, int y, int width, int height) {
		fillRect(x, y, width, height);
	}

	public void fillRect(int x, int y, int width, int height) {
		begin();
		ilgi.setStyle(Paint.Style.FILL);
		ges8.drawRect(x, y, x + width, y + height, ilgi);
		end();
	}

	/**
	 * Draws the outline of a rectangle.
	 */
	public void y82u(int x, int y, int width, int height) {
		drawRect(x, y, width, height);
	}

	public void drawRect(int x, int y, int width, int height) {
		begin();
		ilgi.setStyle(Paint.Style.STROKE);
		ges8.drawRect(x + 0.5f, y + 0.5f, x + width + 0.5f, y + height + 0.5f, ilgi);
		end();
	}

	/**
	 * Fills a rectangle with rounded corners.
	 */
	public void y82u(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		roundRect(x, y, width, height, arcWidth, arcHeight, Paint.Style.FILL);
	}

	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		y82u(x, y, width, height, arcWidth, arcHeight);
	}

	/**
	 * Draws the outline of a rectangle with rounded corners.
	 */
	public void ilgi(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		roundRect(x, y, width, height, arcWidth, arcHeight, Paint.Style.STROKE);
	}

	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		ilgi(x, y, width, height, arcWidth, arcHeight);
	}

	private void roundRect(int x, int y, int width, int height, int arcWidth, int arcHeight, Paint.Style style) {
		begin();
		ilgi.setStyle(style);
		float o = style == Paint.Style.STROKE ? 0.5f : 0f;
		rect.set(x + o, y + o, x + width + o, y + height + o);
		ges8.drawRoundRect(rect, arcWidth / 2f, arcHeight / 2f, ilgi);
		end();
	}

	/**
	 * Fills an arc; angles in degrees, counter-clockwise from 3 o'clock.
	 */
	public void ghm7(int x, int y, int width, int height, int startAngle, int arcAngle) {
		arc(x, y, width, height, startAngle, arcAngle, Paint.Style.FILL);
	}

	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		ghm7(x, y, width, height, startAngle, arcAngle);
	}

	/**
	 * Draws the outline of an arc.
	 */
	public void ges8(int x, int y, int width, int height, int startAngle, int arcAngle) {
		arc(x, y, width, height, startAngle, arcAngle, Paint.Style.STROKE);
	}

	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		ges8(x, y, width, height, startAngle, arcAngle);
	}

	private void arc(int x, int y, int width, int height, int startAngle, int arcAngle, Paint.Style style) {
		begin();
		ilgi.setStyle(style);
		float o = style == Paint.Style.STROKE ? 0.5f : 0f;
		rect.set(x + o, y + o, x + width + o, y + height + o);
		ges8.drawArc(rect, -startAngle, -arcAngle, style == Paint.Style.FILL, ilgi);
		end();
	}

	/**
	 * Fills a triangle.
	 */
	public void bibe(int x1, int y1, int x2, int y2, int x3, int y3) {
		begin();
		ilgi.setStyle(Paint.Style.FILL);
		Path path = new Path();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		path.lineTo(x3, y3);
		path.close();
		ges8.drawPath(path, ilgi);
		end();
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		bibe(x1, y1, x2, y2, x3, y3);
	}

	/**
	 * Draws text at the anchor point (a combination of HCENTER/LEFT/RIGHT and TOP/BASELINE/BOTTOM).
	 */
	public void ges8(String text, int x, int y, int anchor) {
		if (text == null)
			return;
		Paint p = font.paint;
		p.setColor(ilgi.getColor());
		int width = font.ges8(text);
		if ((anchor & HCENTER) != 0)
			x -= width / 2;
		else if ((anchor & RIGHT) != 0)
			x -= width;
		Paint.FontMetricsInt m = p.getFontMetricsInt();
		int baseline = y;
		if ((anchor & BOTTOM) != 0)
			baseline = y - m.descent;
		else if ((anchor & VCENTER) != 0)
			baseline = y + (-m.ascent - m.descent) / 2;
		else if ((anchor & BASELINE) == 0)
			baseline = y - m.ascent;
		begin();
		ges8.drawText(text, x, baseline, p);
		end();
	}

	public void drawString(String text, int x, int y, int anchor) {
		ges8(text, x, y, anchor);
	}

	public void drawChar(char c, int x, int y, int anchor) {
		ges8(String.valueOf(c), x, y, anchor);
	}

	public void drawSubstring(String text, int offset, int length, int x, int y, int anchor) {
		ges8(text.substring(offset, offset + length), x, y, anchor);
	}

	/**
	 * Draws an image at the anchor point.
	 */
	public void ges8(Image image, int x, int y, int anchor) {
		if (image == null)
			return;
		Bitmap bitmap = image.ges8;
		x -= alignX(bitmap.getWidth(), anchor);
		y -= alignY(bitmap.getHeight(), anchor);
		begin();
		ges8.drawBitmap(bitmap, x, y, null);
		end();
	}

	public void drawImage(Image image, int x, int y, int anchor) {
		ges8(image, x, y, anchor);
	}

	private static int alignX(int width, int anchor) {
		if ((anchor & HCENTER) != 0)
			return width / 2;
		if ((anchor & RIGHT) != 0)
			return width;
		return 0;
	}

	private static int alignY(int height, int anchor) {
		if ((anchor & VCENTER) != 0)
			return height / 2;
		if ((anchor & BOTTOM) != 0)
			return height;
		return 0;
	}

	/**
	 * Draws a region of an image, turned by one of Image's TRANS_ values, at the anchor point.
	 */
	public void ges8(Image image, int xSrc, int ySrc, int width, int height, int transform, int x, int y, int anchor) {
		Matrix m = Image.transformMatrix(transform, width, height);
		RectF bounds = new RectF(0, 0, width, height);
		m.mapRect(bounds);
		m.postTranslate(-bounds.left, -bounds.top);
		int w = Math.round(bounds.width());
		int h = Math.round(bounds.height());
		x -= alignX(w, anchor);
		y -= alignY(h, anchor);
		begin();
		ges8.translate(x, y);
		ges8.concat(m);
		ges8.clipRect(0, 0, width, height);
		ges8.drawBitmap(image.ges8, -xSrc, -ySrc, null);
		end();
	}

	public void drawRegion(Image image, int xSrc, int ySrc, int width, int height, int transform, int x, int y, int anchor) {
		ges8(image, xSrc, ySrc, width, height, transform, x, y, anchor);
	}

	/**
	 * Draws ARGB pixels; without alpha they are taken as opaque.
	 */
	public void ges8(int[] rgb, int offset, int scanlength, int x, int y, int width, int height, boolean processAlpha) {
		if (width <= 0 || height <= 0)
			return;
		Image image = Image.ges8(extract(rgb, offset, scanlength, width, height), width, height, processAlpha);
		ges8(image, x, y, TOP | LEFT);
		image.ges8.recycle();
	}

	public void drawRGB(int[] rgb, int offset, int scanlength, int x, int y, int width, int height, boolean processAlpha) {
		ges8(rgb, offset, scanlength, x, y, width, height, processAlpha);
	}

	private static int[] extract(int[] rgb, int offset, int scanlength, int width, int height) {
		if (offset == 0 && scanlength == width)
			return rgb;
		int[] out = new int[width * height];
		for (int row = 0; row < height; row++)
			System.arraycopy(rgb, offset + row * scanlength, out, row * width, width);
		return out;
	}
}
