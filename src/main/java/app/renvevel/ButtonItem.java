/*
 * Button-style InfoItem: a release inside its bounds calls the subclass's onPress, and paint draws
 * a frame with centred text.
 */
package app.renvevel;

import javax.microedition.widget.Graphics;

import fendelor.ui.SoftButton;

abstract class ButtonItem extends InfoItem {
	
	protected abstract void onPress();

	protected void onSelect(int x, int y) {
		onPress();
	}
	
	public void paint(int ox, int oy, Graphics g) {
		// n is the horizontal inset and p the vertical one. They are 3 and 0 normally and 6 and 3
		// while highlighted, so a 100-wide button frames 94 or 88 pixels.
		int n = 3;
		int x = this.x + ox;
		int y = this.y + oy;
		int p = 0;
		if (highlighted) {
			p = 3;
			n = 6;
		}
		g.ges8(textFont);
		SoftButton.drawFrame(g, x + n, y + p, width - n * 2, height - p * 2);
		g.ges8(0xffffff);
		g.ges8(text, width / 2 + x, y + 3, 17);
	}
	
}
