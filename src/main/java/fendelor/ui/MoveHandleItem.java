/*
 * Draws a move icon on a translucent rounded background, below the given point when left aligned
 * and above it otherwise, and tests touches against an enlarged box around the icon.
 */
package fendelor.ui;

import javax.microedition.widget.Graphics;
import javax.microedition.widget.Image;
import fendelor.app.util.IconLoader;

class MoveHandleItem extends DisplayElement {
	private boolean leftAligned;

	private Image moveIcon;

	int iconSize;

	private int halfIconSize;

	public MoveHandleItem(boolean leftAligned) {
		width = ListItem.getMinItemHeight();
		height = ListItem.getMinItemHeight();
		this.leftAligned = leftAligned;
		moveIcon = IconLoader.loadIconForced("move.png");
		iconSize = moveIcon.getHeight();
		halfIconSize = iconSize / 2;
	}

	@Override
	public void paint(int w, int h, Graphics g) {
		// The paint arguments become the item's position, and hitTest reads that position, so hits
		// are only meaningful after a paint.
		x = w;
		y = h;

		// The border thickness is an eighth of the icon size: for a 32-pixel icon thick is 4, so
		// the background is 36 pixels square, shifted by 2 and rounded with 8.
		int thick = (iconSize / 8);

		int c = g.h1xp();
		GraphicsHelper.fillBackground(g, 0xC0E0E0E0);
		if (leftAligned) {
			g.y82u(offsetX + x - 1 - (thick / 2), offsetY + y - (thick / 2), iconSize + thick, iconSize + thick, thick * 2, thick * 2);
			g.ges8(c);

			g.ges8(moveIcon, 0, 0, iconSize, iconSize,
					3, offsetX + x - 1, y + offsetY, 20);

		} else {
			g.y82u(offsetX + x - 1 - (thick / 2), offsetY + y - iconSize - (thick / 2), iconSize + thick, iconSize + thick, thick * 2, thick * 2);
			g.ges8(c);
			g.ges8(moveIcon, 0, 0, iconSize, iconSize,
					0, offsetX + x - 1, offsetY + y - iconSize, 20);

		}
	}

	@Override
	public int calculateHeight(int itemIdx) {
		return 0;
	}

	@Override
	public boolean hitTest(int tx, int ty) {
		int thick = (iconSize / 8);
		int x1, y1, x2, y2;
		// The touch box is larger than the drawing by half an icon: for a 32-pixel icon it spans
		// 52 pixels each way and starts 5 pixels left of the icon's x.
		if (leftAligned) {
			x1 = x + offsetX - 3 - (thick / 2);
			y1 = y + offsetY - halfIconSize;
			x2 = x1 + iconSize + thick + halfIconSize;
			y2 = y1 + iconSize + thick + halfIconSize;
		} else {
			x1 = x + offsetX - 3 - (thick / 2);
			y1 = y + offsetY - iconSize - (thick / 2);
			x2 = x1 + iconSize + thick + halfIconSize;
			y2 = y1 + iconSize + thick + halfIconSize;
			// The right-aligned box also reaches half an icon further up.
			y1 -= halfIconSize;
		}
		boolean result = x1 <= tx && tx <= x2
				&& y1 <= ty && ty <= y2;
		return result;
	}
}
