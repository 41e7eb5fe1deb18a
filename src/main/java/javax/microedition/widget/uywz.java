package javax.microedition.widget;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A font: face, style and size, drawn through an android Paint with the matching Typeface.
 */
public class uywz {
	public static final int FACE_SYSTEM = 0;
	public static final int FACE_MONOSPACE = 32;
	public static final int FACE_PROPORTIONAL = 64;
	public static final int STYLE_PLAIN = 0;
	public static final int STYLE_BOLD = 1;
	public static final int STYLE_ITALIC = 2;
	public static final int STYLE_UNDERLINED = 4;
	/**
	 * Medium size.
	 */
	public static final int ges8 = 0;
	/**
	 * Small size.
	 */
	public static final int ilgi = 8;
	/**
	 * Large size.
	 */
	public static final int ghm7 = 16;

	final int face;
	final int style;
	final int size;
	/**
	 * Paint holding typeface, text size and underline flag.
	 */
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	uywz(int face, int style, int size) {
		this.face = face;
		this.style = style;
		this.size = size;
		Typeface family = face == FACE_MONOSPACE ? Typeface.MONOSPACE : face == FACE_PROPORTIONAL ? Typeface.SERIF : Typeface.DEFAULT;
		int typefaceStyle = ((style & STYLE_BOLD) != 0 ? Typeface.BOLD : 0) | ((style & STYLE_ITALIC) != 0 ? Typeface.ITALIC : 0);
		paint.setTypeface(Typeface.create(family, typefaceStyle));
		paint.setUnderlineText((style & STYLE_UNDERLINED) != 0);
		int dp = size == ilgi ? 13 : size == ghm7 ? 20 : 16;
		paint.setTextSize(dp * Resources.getSystem().getDisplayMetrics().density);
	}

	/**
	 * Returns the font of the given face, style and size.
	 */
	public static uywz ges8(int face, int style, int size) {
		return new uywz(face, style, size);
	}

	public static uywz getFont(int face, int style, int size) {
		return ges8(face, style, size);
	}

	public static uywz getDefaultFont() {
		return ges8(FACE_SYSTEM, STYLE_PLAIN, ges8);
	}

	/**
	 * Returns the height of a line of text.
	 */
	public int ilgi() {
		Paint.FontMetricsInt m = paint.getFontMetricsInt();
		return m.descent - m.ascent;
	}

	public int getHeight() {
		return ilgi();
	}

	/**
	 * Returns the distance from the top of a line to its baseline.
	 */
	public int ges8() {
		return -paint.getFontMetricsInt().ascent;
	}

	public int getBaselinePosition() {
		return ges8();
	}

	/**
	 * Returns the width of the text.
	 */
	public int ges8(String text) {
		return (int) Math.ceil(paint.measureText(text));
	}

	public int stringWidth(String text) {
		return ges8(text);
	}

	public int charWidth(char c) {
		return ges8(String.valueOf(c));
	}

	public int getSize() {
		return size;
	}

	public int getStyle() {
		return style;
	}

	public int getFace() {
		return face;
	}
}
