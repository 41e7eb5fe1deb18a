/*
 * Breaks text into lines no wider than a given width for a font and draws them one below another.
 * setText rewraps at once, so draw always uses the lines of the current text.
 */
package fendelor.ui;

import javax.microedition.widget.Graphics;
import javax.microedition.widget.uywz;

public class TextWrapper
{
	private String text;
	private String[] lines;
	private int maxWidth;
	private uywz font;
	
	public TextWrapper(uywz font, String text, int maxWidth)
	{
		this.maxWidth = maxWidth;
		this.font = font;
		setText(text);
	}

	public void draw(Graphics g, int x, int y, int anchor)
	{
		drawLines(g, this.font, this.lines, x, y, anchor);
	}

	public void setText(String text)
	{
		this.text = text;
		lines = wrapText(this.font, this.maxWidth, this.text);
	}

	private static void drawLines(Graphics g, uywz font, String[] lines, int x, int y, int anchor)
	{
		// Lines are spaced by the value font.ilgi() returns plus 3 pixels.
		final int height = 3 + font.ilgi();
		g.ges8(font);
		for (int i = 0; i < lines.length; i++)
		{
			g.ges8(lines[i], x, y, anchor);
			y += height;
		}
	}

	private static String[] wrapText(uywz font, int popupWidth, String row)
	{
		int lastAdvance = 0;
		int advance = 0;
		
		fendelor.app.util.ObjectList lines = new fendelor.app.util.ObjectList();

		// The text must be non-null, since it is trimmed; empty text produces no lines.
		row = row.trim();

		// split at spaces, dashes, commas and newlines, keeping the delimiters
		fendelor.app.util.CodePointTokenizer st = new fendelor.app.util.CodePointTokenizer(row, " -,\n", true);
		StringBuffer line = new StringBuffer();
		while (st.hasMoreTokens())
		{
			String nextToken = st.nextToken(true);
			advance = font.ges8(nextToken);
			// TODO this condition fails if word exceeds the whole block, how to
			// split word itself
			if (nextToken.equals("\n") || (advance + lastAdvance > popupWidth) && lastAdvance > 0)
			{
				lines.add(line.toString());
				line = new StringBuffer();
				if (nextToken.equals("\n"))
				{
					lastAdvance = 0;// don't add the newline token
					continue;
				}
				else 
				{
					lastAdvance = 0;
				}
			}
			lastAdvance += advance;
			line.append(nextToken);
		}
		if (line.length() > 0)
		{
			lines.add(line.toString());
		}
		final String[] result = new String[lines.getSize()];
		for (int i = 0; i < result.length; i++)
		{
			result[i] = (String) lines.get(i);
		}
		return result;
	}
}
