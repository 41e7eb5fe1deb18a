package fendelor.app.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Tokenizer that splits a string at delimiter characters, including
 * delimiters outside the basic multilingual plane.
 *
 */

public class CodePointTokenizer implements Enumeration {

	/**
	 * Maximum code point in delimiter string
	 */
	private int maxChar;

	/** delimiter code points, used when the delimiters contain surrogates. */

	private int[] codePoints;

	/** whether the delimiter contain surrogate */

	private boolean hasSurrogates = false;

	/**
	 * position to read from input string
	 */

	private int position = 0;

	/**
	 * start of the next token as found by hasMoreTokens(), or -1.
	 */

	private int matchIndex = -1;

	/** Are the delimiters to be returned as tokens? */

	private boolean returnDelimiters = false;

	/**
	 * When set, nextToken ignores matchIndex and skips delimiters again.
	 */

	private boolean delimiterPending = false;

	/** The string where the tokens are pulled from. */

	private String text = null;

	/** the input string length */

	private int textLength = 0;

	/**
	 * The delimiter characters.
	 */

	private String delimiters = null;

	/**
	 * Constructing a CodePointTokenizer for the specified string and the specified set of delimeter.
	 * 
	 * @param text1
	 *            String to be parsed.
	 * @param delimiters1
	 *            String of delimiter characters
	 * @param returnDelimiter1
	 *            Boolean value indicates whether to return delimiters as tokens.
	 */

	public CodePointTokenizer(String text1, String delimiters1, boolean returnDelimiter1) {
		text = text1;
		textLength = text1.length();
		delimiters = delimiters1;
		returnDelimiters = returnDelimiter1;
		scanDelimiters();
	}

	/**
	 * Scan the delimiters to initialize maxChar and codePoints
	 */

	private void scanDelimiters() {
		if (delimiters == null) {
			maxChar = 0;
			return;
		}

		int count = 0, k = 0;
		int maxChar = 0;
		int i = 0;
		while (i < delimiters.length()) {
			int c = delimiters.charAt(i);
			// A lone surrogate stays as its own char value, since codePointAtIndex combines it
			// only with a following low surrogate.
			if (c >= 0xD800 && c <= 0xDFFF) {
				c = CodePointTokenizer.codePointAtIndex(i, delimiters);
				hasSurrogates = true;
			}
			if (maxChar < c) {
				maxChar = c;
			}
			i += CodePointTokenizer.charCount(c);
			count++;
		}
		// maxChar is a prefilter: any char above it cannot be a delimiter, e.g. delimiters ",;"
		// give maxChar 0x3B.
		this.maxChar = maxChar;

		// codePoints is filled only when surrogates occur; otherwise lookups use
		// delimiters.indexOf on single chars.
		if (hasSurrogates) {
			codePoints = new int[count];
			i = 0;
			while (i < count) {
				int c = CodePointTokenizer.codePointAtIndex(k, delimiters);
				codePoints[i] = c;
				i++;
				k += CodePointTokenizer.charCount(c);
			}
		}
	}

	/**
	 * Constructing a CodePointTokenizer for the specified string and the specified set of delimeter.
	 * 
	 * @param text1
	 *            String to be parsed.
	 * @param delimiters1
	 *            String of delimiter characters
	 */

	public CodePointTokenizer(String text1, String delimiters1) {
		this(text1, delimiters1, false);
	}

	/**
	 * Skip the delimiters to find next valid token.
	 * 
	 * @param i
	 *            position of input string to start skipping delimeter
	 * @return position of the first non-delimiter at or after i
	 */

	private int skipDelimiters(int i) {
		// The constructors accept null delimiters, but any scan for tokens then throws here.
		if (delimiters == null) {
			throw new NullPointerException();
		}
		// When delimiters are returned as tokens nothing is skipped; scanToken turns each
		// delimiter into a token of its own.
		while (!returnDelimiters && i < textLength) {
			if (!hasSurrogates) {
				char c = text.charAt(i);
				if (c > maxChar || delimiters.indexOf(c) < 0) {
					break;
				}
				i++;
			} else {
				int c = CodePointTokenizer.codePointAtIndex(i, text);
				if (c > maxChar || !isDelimiter(c)) {
					break;
				}
				i += CodePointTokenizer.charCount(c);
			}
		}

		return i;
	}

	/**
	 * Move the input pointer past the next token.
	 * 
	 * @param i
	 *            the position of the first char of next distinct token
	 * @return position just past the token
	 */

	private int scanToken(int i) {
		int k = i;
		while (k < textLength) {
			if (!hasSurrogates) {
				char c = text.charAt(k);
				if (c > maxChar || delimiters.indexOf(c) < 0) {
					k++;
				} else {
					break;
				}
			} else {
				int c = CodePointTokenizer.codePointAtIndex(k, text);
				if (c > maxChar || !isDelimiter(c)) {
					k += CodePointTokenizer.charCount(c);
				} else {
					break;
				}
			}
		}

		// An empty scan means the cursor sits on a delimiter, which then becomes a one-delimiter
		// token, e.g. "a,b" gives "a", ",", "b".
		if (returnDelimiters && i == k) {
			if (!hasSurrogates) {
				char c = text.charAt(k);
				if (c <= maxChar && delimiters.indexOf(c) >= 0) {
					k++;
				}
			} else {
				int c = CodePointTokenizer.codePointAtIndex(k, text);
				if (c <= maxChar && isDelimiter(c)) {
					k += CodePointTokenizer.charCount(c);
				}
			}
		}
		return k;
	}

	/**
	 * return true if the code point is one of the delimiter code points.
	 */

	private boolean isDelimiter(int codePoint) {
		boolean result = false;
		for (int i = 0; i < codePoints.length; i++) {
			if (codePoints[i] == codePoint) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Tests if there are more more tokens available from this tokenizer's string. If this method returns true, then a subsequent call to
	 * nextToken with no argument will successfully return a token.
	 * 
	 * @return true if and only if there are more tokens; false otherwise.
	 */

	public boolean hasMoreTokens() {
		// The position found here is kept in matchIndex so the next nextToken call does not scan
		// again.
		matchIndex = skipDelimiters(position);
		return matchIndex < textLength;
	}

	/**
	 * Returns the next token from this string tokenizer.
	 * 
	 * @return the next token from this string tokenizer.
	 * @exception NoSuchElementException
	 *                if there are no more tokens in this tokenizer's string.
	 */

	public String nextToken(boolean keepSeperator) {
		position = matchIndex < 0 || delimiterPending ? skipDelimiters(position) : matchIndex;
		delimiterPending = false;
		matchIndex = -1;
		if (position >= textLength) {
			throw new NoSuchElementException();
		}
		int newposition = position;
		position = scanToken(position);
		if (keepSeperator) {
			// With keepSeperator the char after the token is included unless the token ends the
			// text, e.g. "ab,cd" gives "ab," then "cd".
			return text.substring(newposition, textLength == position ? position : position + 1);
		}
		else {
			return text.substring(newposition, position);
		}
	}

	public String nextWord() {
		return nextToken(false);
	}

	@Override
	public boolean hasMoreElements() {
		return hasMoreTokens();
	}

	@Override
	public Object nextElement() {
		return nextWord();
	}

	/**
	 * Counts from the current position without moving it. With returnDelimiters the delimiters are
	 * counted as tokens too.
	 */
	public int countTokens() {
		int count = 0;
		int currpos = position;
		while (currpos < textLength) {
			currpos = skipDelimiters(currpos);
			if (currpos >= textLength) {
				break;
			}
			currpos = scanToken(currpos);
			count++;
		}
		return count;
	}

	private static int charCount(int codePoint) {
		return codePoint >= 0x10000 ? 2 : 1;
	}

	/**
	 * Example: high 0xD83D with low 0xDE00 gives (0x3D << 10) + 0x200 + 0x10000 = 0x1F600.
	 */
	public static int toCodePoint(char high, char low) { return ((high - 0xD800) << 10) + (low - 0xDC00) + 0x10000; }

	/**
	 * An unpaired high surrogate, or one at the end of the text, is returned unchanged.
	 */
	private static int readCodePoint(char[] buf, int pos, int end) {
		int c = buf[pos++];
		if (isHighSurrogate((char) c)) {
			if (pos < end) {
				char d = buf[pos++];
				if (isLowSurrogate(d)) {
					c = toCodePoint((char) c, d);
				}
			}
		}
		return c;
	}

	private static boolean isLowSurrogate(char ch) {
		return ch >= '\udc00' && ch <= '\udfff';
	}

	private static boolean isHighSurrogate(char ch) {
		return ch >= '\ud800' && ch <= '\udbff';
	}

	private static int codePointAtIndex(int index, String s) {
		if (index < 0 || index >= s.length()) {
			throw new StringIndexOutOfBoundsException(index);
		}
		char[] buf = s.toCharArray();
		return CodePointTokenizer.readCodePoint(buf, index, s.length());
	}
}
