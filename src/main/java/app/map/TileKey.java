/*
 * Identifies a map tile by x, y and z and carries its image and loader. Calling release clears the
 * image under the loader's lock and may pass the loader to the task executor.
 */
package app.map;

import onyx.ui.view.ViewHolder;
import fendelor.app.util.Logger;
import fendelor.app.util.TaskExecutor;

public class TileKey {
	int tileZ, tileX, tileY, zoom;
	javax.microedition.widget.Image image;

	TextureLoader loader;


	TileKey(int x, int y, int z, TextureLoader loader) {
		this(x, y, z);
		this.loader = loader;
	}

	TileKey(int x, int y, int z) {
        tileX = x;
        tileY = y;
        tileZ = z;
	}

	/**
	 * Only x, y and z are compared, so zoom, image and loader do not affect equality.
	 */
	@Override
	public boolean equals(Object o) {
		TileKey m = (TileKey) o;
		return tileX == m.tileX && tileY == m.tileY && tileZ == m.tileZ;
	}

	@Override
	public String toString() {
		return "(" + tileX + "," + tileY + "," + tileZ + ") " + image;
    }

	public void release() {
		try {
			// A key built with the three-argument constructor has a null loader. Synchronizing on
			// it throws, and the exception is logged below.
			synchronized (loader) {
				// The count is read before the image is cleared.
				int pendingCount = loader.countLoaded();
				if (image != null) {
					javax.microedition.widget.Image current = image;
					if (current instanceof ViewHolder) {
						((ViewHolder) current).setVisible(false);
					}
					image = null;
				}
				// With a count of four or more, the loader is handed to the executor with fixed
				// arguments.
				if (pendingCount >= 4) {
					TaskExecutor.execute(loader,
							19, 0, false);
				}
			}
		} catch (Exception e) {
			Logger.logException("cleanUp ", e);
		}
	}

}
