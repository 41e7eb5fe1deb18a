package app.map;

import javax.microedition.widget.Image;

import fendelor.archive.CacheHelper;
import fendelor.archive.FileDB;
import fendelor.archive.IntHolder;
import fendelor.archive.InvalidVersionException;
import fendelor.archive.OpenFile;
import fendelor.lang.Messages;
import fendelor.app.util.Logger;

/**
 * Opens the file of a map tile and decodes it into an image.
 */
public class TileImageMaker {
	
	private OpenFile image;
	private int subsampleLevel;
	private int offsetY;
	private int offsetX;
	/**
	 * Receives the decode flags when the tile file is opened.
	 */
	private IntHolder holder = new IntHolder();
	private MapDescriptor2 tile;
	private MapDescriptor2 fallbackTile;
	private int tileX;
	private int tileY;

	public TileImageMaker(MapDescriptor2 desc, int x, int y) {
		tile = desc;
		// May be null. Then load() only tries the tile's own map.
		fallbackTile = desc.findSubMap(x, y);
		tileX = x;
		tileY = y;
	}

	/**
	 * True only while a file is open and has not finished.
	 */
	public boolean isReady() {
		return image != null && !image.isFinished();
	}
	/**
	 * Opens the tile file, trying the sub map first and the tile's own map after that. The file
	 * store passes on a map version that does not match and an interrupted download.
	 */
	public void load(CacheHelper cimgCache, boolean atlas) throws InvalidVersionException, InterruptedException {

		// Cleared first so a file or flags from an earlier load are never reused.
		holder.value = 0;
		image = null;
		if(fallbackTile != null) {
			loadTile(fallbackTile, cimgCache, tileX - 1, tileY - 1, atlas); 
		}
		// The own map is tried only when the sub map produced no file.
		if(image == null) {
			loadTile(tile, cimgCache, tileX - 1, tileY - 1, atlas);
		}
	}
	/**
	 * Returns the decoded tile and closes the file.
	 * @return the image, or null if nothing was loaded or decoding failed with an error.
	 */
	public Image makeImage() {
		return makeImageSubsampled(1);
	}
	public Image makeImageSubsampled(int reductionFactor) {
		try {
			Image result = null;

			if(image != null) {
				boolean mapPostProcessor = OverlayManager.getInstance().hasDelegate();
				result = Image.ges8(image, mapPostProcessor, subsampleLevel, offsetX, offsetY, reductionFactor);
				// Only a mutable image can go through the post-processor. An immutable result with
				// a delegate set is only logged.
				if(result.isMutable()) {
					result = OverlayManager.getInstance().transform(tile, 1.0f, tileX, tileY, result);
				} else if(mapPostProcessor) {
					if(1 < reductionFactor) {
						Logger.warn("A tile postprocessor is set, but we did not get a mutable image, no supported when subsampling is enabled.");
					} else {
						Logger.warn("A tile postprocessor is set, but we did not get a mutable image, perhapes Android version too old?");
					}
				}

			}

			// The file is closed before the image is returned. Call load() again before decoding
			// once more.
			closeImage();
			return result;
		} catch(Exception ex) {
			Logger.logException("Load Image Error TileImageMaker " + this + " ", ex);
			throw ex;
		} catch(Throwable t) {
			Logger.logException2(Messages.tileImageError, t);
			return null;
		}
		
		
	}

	public int getDecodeFlags() {
		return holder.value;
	}
	@Override
	public String toString() {
		return tileX + ", " + tileY + ": " + image;
	}

	public void closeImage() {
		try {
			if(image != null) {
				image.close();
			}
		} catch(Exception ignore) {
		}
	}
	/**
	 * Opens the tile file of a map. If the map is an atlas, the next map in the catalog
	 * that is not an atlas is used and the offsets for the decoder are computed.
	 */
	private void loadTile(MapDescriptor2 subMap, CacheHelper cimgCache, int x, int y, boolean atlas) throws InvalidVersionException, InterruptedException {
		
		// Skips atlas entries in the catalog. Each skipped level halves the coordinates. Example:
		// the first non-atlas map right after this one gives sublevelIndex 1 and factor 2, so x =
		// 5 becomes offsetX 1 and x 2.
		if(subMap.getConfig().atlas) {
			int selectedIndex = subMap.selectedIndex + 1;
			MapCatalog listener = subMap.getListener();
			int sublevelIndex = 0;
			while(true) {
				sublevelIndex++;
				subMap = listener.getMapDescriptor(selectedIndex);
				// No non-atlas map follows, so image stays null.
				if(subMap == null) {
					return;
				}
				if(!subMap.getConfig().atlas) {
					break;
				}
				selectedIndex++;
			}
			//now compute offsets for the decoder
			int factorWithRoundingError = 1 << sublevelIndex;
			
			offsetX = x % factorWithRoundingError;
			offsetY = y % factorWithRoundingError;
			subsampleLevel = sublevelIndex;
			x /= factorWithRoundingError;
			y /= factorWithRoundingError;
		}

		String spec = subMap.getTileUrl(x, y);
		String key = subMap.getConfig().tileUrl(x, y);
		int flags;
		// The pk format takes priority over the atlas argument.
		if(subMap.isPkFormat()) {
			flags = 2;
		} else {
			flags = atlas ? 0 : 16;
		}
		// holder receives the decode flags that getDecodeFlags returns.
		image = FileDB.openFileFull(spec, key, subMap.createDecryptor(cimgCache), flags, subMap.getConfig().mapVersion, holder);
	}
}
