/*
 * Fixed-size cache of images keyed by (x, y), with as many slots as the constructor's type
 * argument. It also keeps an optional ring of pending Tile objects, which get their image filled
 * in when putLayer stores a matching key. Slots marked -1 are free, and a full cache is emptied
 * all at once rather than evicted slot by slot. Every public method is synchronized on the cache.
 */
package app.map;

public class TileCache  {

	/**
	 * Each row is {x, y, insertion counter}, and an x of -1 marks a free slot.
	 */
	private final int[][] keys;

	private final javax.microedition.widget.Image[] images;

	private Tile[] tiles;

	private int tileIndex;
	private int tileWidth;
	private int tileHeight;
	final TileMap owner;

	public UpdateListener listener;

	boolean loading;
	private int counter;


	public TileCache(TileMap owner, int type, int width, int height) {
		this.owner = owner;
		keys = new int[type][3];
		images = new javax.microedition.widget.Image[type];
		tileWidth = width;
		tileHeight = height;

		for (int i = 0; i < keys.length; i++) {
			keys[i][0] = -1;
			keys[i][1] = -1;
			keys[i][2] = -1;
		}
	}


	public synchronized void setCacheEnabled(boolean state) {
		this.tiles = state ? new Tile[images.length] : null;
	}

	public synchronized void addTile(Tile tile) {
		if (this.tiles != null) {
			// Ring buffer: with four slots, the fifth tile overwrites slot 0.
			this.tiles[this.tileIndex % this.tiles.length] = tile;
			++this.tileIndex;
		}
	}

	public synchronized void putLayer(int x, int y, javax.microedition.widget.Image image) {

		int freeIndex = -1;
		for (int i = 0; i < keys.length; i++) {
			// An existing key wins, so a second image for the same (x, y) is ignored. The last
			// free slot seen is the one used.
			if (keys[i][0] == x && keys[i][1] == y) {
				return;
			}
			if (keys[i][0] == -1) {
				freeIndex = i;
			}
		}


		if (freeIndex != -1) {
			keys[freeIndex][0] = x;
			keys[freeIndex][1] = y;
			keys[freeIndex][2] = counter++;
			images[freeIndex] = image;
			if (this.tiles != null) {
				for (int i = 0, size = this.tiles.length; i < size; i++) {
					Tile tile = this.tiles[i];
					if (tile != null && tile.col == x && tile.row == y) {
						tile.image = image;
						this.tiles[i] = null;
						// The loading flag limits listener.onUpdate to one call per putLayer,
						// however many pending tiles match; the flag is reset once the scan ends.
						if (!loading) {
							if (listener != null) {
								listener.onUpdate();
							}
							loading = true;
						}
					}
				}
				loading = false;
			}
		} else {
			// When no slot is free, the whole cache is flushed (the shared fallback image is not released) and
			// the insert retried.
			for (int i = 0; i < keys.length; i++) {
				keys[i][0] = -1;
				keys[i][1] = -1;
				keys[i][2] = -1;
				if (images[i] != null && images[i] != owner.fallbackImage) {
					images[i].ch5e();
				}
				images[i] = null;
			}
			putLayer(x, y, image);
		}
	}

	public synchronized javax.microedition.widget.Image getLayer(int x, int y) {
		for (int i = 0; i < keys.length; i++) {
			if (keys[i][0] == x && keys[i][1] == y) {
				return images[i];
			}
		}
		return null;
	}

	public synchronized boolean evictOutOfView(int x, int y) {
		boolean changed = false;
		for (int i = 0; i < keys.length; i++) {
			if (keys[i][0] == -1) {
				continue;
			}
			// Keeps only keys strictly within one tile size of (x, y): with tileWidth 256 and x
			// 512, columns 257 to 767 stay.
			if (keys[i][0] >= x + tileWidth || keys[i][0] <= x - tileWidth
					|| keys[i][1] >= y + tileHeight
					|| keys[i][1] <= y - tileHeight) {
				keys[i][0] = -1;
				keys[i][1] = -1;
				if (images[i] != null && images[i] != owner.fallbackImage) {
					images[i].ch5e();
				}
				images[i] = null;
				changed = true;
			}
		}
		return changed;
	}

	public synchronized void clear() {
		loading = false;
		javax.microedition.widget.Image fallback = owner.fallbackImage;
		for (int i = 0; i < keys.length; i++) {
			keys[i][0] = -1;
			keys[i][1] = -1;
			keys[i][2] = -1;
			// The fallback is compared through the value read before the loop, because
			// owner.fallbackImage is set to null on the first pass.
			if (images[i] != null && images[i] != fallback)
				images[i].ch5e();
			if (owner.fallbackImage != null)
				owner.fallbackImage.ch5e();
			owner.fallbackImage = null;
			images[i] = null;
		}
	}

	public synchronized boolean containsKey(int x, int y) {
		for (int i = 0; i < keys.length; i++) {
			if (keys[i][0] == x && keys[i][1] == y) {
				return true;
			}
		}
		return false;
	}

}
