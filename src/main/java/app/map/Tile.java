package app.map;

import javax.microedition.widget.Image;

/**
 * One raster tile on the screen: the cell (col, row) of the tile grid, the part of its image that
 * is shown (srcX, srcY, width, height) and where it is drawn (x, y). position is the place of the
 * tile in a 2x2 view (0 top-left, 1 right, 2 below, 3 below-right). A tile whose image is still
 * missing waits in the TileCache until the image is loaded.
 */
public class Tile {

	public Image image;
	public int col, row;
	public int srcX, srcY;
	public int width, height;
	public int x, y;
	public int position;

	public Tile() {
	}

	public Tile(Image image, int col, int row) {
		this.image = image;
		this.col = col;
		this.row = row;
	}

	public boolean isAt(int col, int row) {
		return this.col == col && this.row == row;
	}

	/**
	 * Places the tiles of a 2x2 view for a turned screen. The unturned place of a tile follows
	 * from its position and the size of the first tile, so the layout can be repeated on the same
	 * tiles. rotation is the transform of the drawn regions: 5 turns by 90 degrees, 3 by 180 and 6
	 * by 270 degrees; swapAxes exchanges x and y (a view held across). The view size and border do
	 * not change the places: the tiles always fill the view from its top-left corner.
	 */
	public static void layout(Tile[] tiles, int viewWidth, int viewHeight, int border, int rotation, boolean swapAxes) {
		if (tiles == null || tiles.length == 0 || tiles[0] == null) {
			return;
		}
		Tile first = tiles[0];
		// extent of the unturned view covered by the tiles
		int w = 0;
		int h = 0;
		for (int i = 0; i < tiles.length; i++) {
			Tile t = tiles[i];
			if (t == null) {
				continue;
			}
			int px = (t.position & 1) != 0 ? first.width : 0;
			int py = (t.position & 2) != 0 ? first.height : 0;
			w = Math.max(w, px + t.width);
			h = Math.max(h, py + t.height);
		}
		for (int i = 0; i < tiles.length; i++) {
			Tile t = tiles[i];
			if (t == null) {
				continue;
			}
			int px = (t.position & 1) != 0 ? first.width : 0;
			int py = (t.position & 2) != 0 ? first.height : 0;
			int nx;
			int ny;
			switch (rotation) {
			case 5: // 90 degrees clockwise
				nx = h - py - t.height;
				ny = px;
				break;
			case 3: // 180 degrees
				nx = w - px - t.width;
				ny = h - py - t.height;
				break;
			case 6: // 270 degrees clockwise
				nx = py;
				ny = w - px - t.width;
				break;
			default:
				nx = px;
				ny = py;
			}
			if (swapAxes) {
				int tmp = nx;
				nx = ny;
				ny = tmp;
			}
			// Like an unturned view, the turned one starts at the view's top-left corner.
			t.x = nx;
			t.y = ny;
		}
	}
}
