/*
 * Labelled text row stacked in a list. setLabels splits an optional two-line label, measures it
 * and sizes the row, then setText steps textFont through a fixed chain until the value fits beside
 * the label. A press inside the row sets highlighted, and a release inside clears it and calls
 * onSelect, which subclasses override. paint draws the label column at the left and the value
 * offset by labelWidth plus 8 pixels.
 */
package app.renvevel;

import javax.microedition.widget.Graphics;
import javax.microedition.widget.uywz;

import fendelor.ui.AppController;
import fendelor.ui.DisplayElement;

class InfoItem extends DisplayElement {
	static uywz font = AppController.fontRegularFace;

	protected String text;
	protected String label;
	protected String subLabel;
	public int labelWidth;
	/**
	 * Starts at the head of the chain that nextFont walks.
	 */
	uywz textFont = AppController.fontBoldStrike;
	protected boolean highlighted = false;

	protected void onSelect(int x, int y) {
	}

	/**
	 * Returns the next font in the chain BoldStrike, RegularStrike, BoldUnderline,
	 * RegularUnderline, BoldFace, RegularFace. Any other input, RegularFace included, maps to
	 * RegularFace.
	 */
	private uywz nextFont(uywz font) {
		if (font == AppController.fontBoldStrike)
			return AppController.fontRegularStrike;
		if (font == AppController.fontRegularStrike)
			return AppController.fontBoldUnderline;
		if (font == AppController.fontBoldUnderline)
			return AppController.fontRegularUnderline;
		if (font == AppController.fontRegularUnderline)
			return AppController.fontBoldFace;
		return AppController.fontRegularFace;
	}

	public boolean pointerPressed(int x, int y) {
		if (contains(x, y)) {
			highlighted = true;
			return true;
		}
		highlighted = false;
		return false;
	}

	public boolean pointerReleased(int x, int y) {
		highlighted = false;
		if (contains(x, y)) {
			onSelect(x, y);
            return true;
		}
        return false;
	}
	
	public void setText(String text) {
		this.text = text;
		int i = 0;
		// kleinere Schrift waehlen, bis der Text in die Zeile passt
		while (x + labelWidth + 3 + 5 + textFont.ges8(this.text) + 2 > x + width) {
			textFont = nextFont(textFont);
			// Stops at the end of the chain even if the text still overflows; i also caps the loop
			// at seven font changes.
			if (textFont == AppController.fontRegularFace) return;
			if (++i > 6) return;
		}
	}
	
	public void setLabels(int width, String label, String text) {
		this.label = label;
		// Default height is the text font height plus 11; a taller label block replaces it below.
		this.height = textFont.ges8() + 5 + 6;
		this.width = width;
		labelWidth = 0;
		int height = font.ilgi() + 6;
		if (this.label != null) {
			int pos = label.indexOf('\n');
			// A newline splits the label into label and subLabel and adds a second label line to
			// the height.
			if (pos >= 0){
				this.label = label.substring(0, pos);
				subLabel = label.substring(pos + 1);
				height += font.ilgi();
			}
			labelWidth = font.ges8(this.label);
			if (subLabel != null) {
				int w = font.ges8(subLabel);
				if (w > labelWidth)
					labelWidth = w;
			}
			if (height > this.height) {
				this.height = height;
			}
		}
		setText(text);
	}
	
	public void paint(int ox, int oy, Graphics g) {
		int x = this.x + ox;
		int y = this.y + oy;
		if (highlighted)
			g.ges8(AppController.layoutSeedB);
		else
			g.ges8(0xE0FFFFFF);
		g.ghm7(x, y, width, height);
		g.ges8(0x505050);
		if (label != null) {
			g.ges8(font);
			g.ges8(label, x + 3, y + 3, 20);
			if (subLabel != null) {
				g.ges8(subLabel, x + 3, y + font.ges8() + 3, 20);
			}
		}
		g.ges8(0);
		g.ges8(textFont);
		if (label != null) {
			g.ges8(text, x + labelWidth + 3 + 5, y + 3, 20);
		} else {
			g.ges8(text, x + 3, y + 3, 20);
		}
	}
	
	public int calculateHeight(int key) {
		return -1;
	}
	
}
