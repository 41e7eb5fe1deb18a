package fendelor.app.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import javax.microedition.widget.Image;
import onyx.resources.ResourceLoader;
import onyx.ui.view.ViewHolder;
import fendelor.ui.AppController;
import fendelor.ui.PaletteCanvas;

/**
 * Loads Icons from archive
 */
public class IconLoader {
	
	public static Class loaderClass = new IconLoader().getClass();

	/**
	 * Keys are file names, with "_g" appended for the converted variant, and "dlg/" prefixed when
	 * lightSupported.
	 */
	private static Hashtable cache = new Hashtable();

	/** Drops every cached icon; later loads read the files again. */
	public static void clearCache() {
		cache.clear();
	}

	public static Image loadIcon(String filename) {
		return loadIconWithFallback(filename, true);
	}

	/**
	 * With lightSupported the "dlg/" file is tried first. If it yields nothing, the plain icon is
	 * loaded uncached and stored under the "dlg/" key, so later calls hit the cache.
	 */
	public static Image loadIconWithFallback(String filename, boolean cache) {
		Image icon;
		if (AppController.lightSupported) {
			// Try loading the "dlg/" version first
			icon = loadIconFull("dlg/" + filename, cache, false, false, false);
			if (icon == null) {
				// Failed, load standard version instead
				icon = loadIconPlain(filename, false);
				if (icon != null && cache)
					IconLoader.cache.put("dlg/" + filename, icon);
			}
		} else {
			icon = loadIconPlain(filename, cache);
		}
		return icon;
	}

	/**
	 * Icon loading method. Will load state icon, either regular or active icon
	 * (when supported)
	 * 
	 * @param filename
	 *            icon file name
	 * @param enabled
	 *            whether the enabled state icon is wanted
	 * @return the icon
	 */
	public static Image loadStateIcon(final String filename,
			final boolean enabled) {
		// Name mapping: "d_x.png" enabled becomes "ad_x.png", "e_x.png" disabled becomes
		// "d_x.png", other names stay. If the mapped file yields nothing, the original name is
		// loaded with the placeholder allowed.
		Image icon;
		if (filename == null) {
			icon = null;
		} else {
			// Evaluate filename
			final String mFilename; // modified filename
			if (filename.startsWith("d_")) {
				if (enabled)
					mFilename = "ad_" + filename.substring(2);
				else
					mFilename = filename;
			} else if (filename.startsWith("e_") && !enabled) {
				mFilename = "d_" + filename.substring(2);
			} else {
				mFilename = filename;
			}

			// Try to load modified icon
			icon = loadIconFull(mFilename, true, false, false, false);
			if (icon == null) {
				// Load generic icon instead
				icon = loadIconForced(filename);
			}
		}
		return icon;
	}

	/**
	 * Load icon (or use place holder if none)
	 * 
	 * @param filename
	 *            icon file name
	 * @return the icon or the place holder
	 */
	public static Image loadIconForced(String filename) {
		return loadIconFull(filename, true, true, false, false);
	}

	/**
	 * Default icon load method
	 */
	public static Image loadIconPlain(String filename, boolean cache) {
		return loadIconFull(filename, cache, true, false, false);
	}

	/**
	 * Icon load method that may return the converted variant of an icon. The
	 * fallback argument is ignored; the place holder is always allowed.
	 */
	public static Image loadIconVariant(String filename, boolean cache, boolean fallback, boolean gray) {
		return loadIconFull(filename, cache, true, gray, false);
	}
	
	/**
	 * Icon load method. <br>
	 * 
	 * @param filename
	 *            Filename of icon
	 * @param cache
	 *            If true, the icon will be stored in cache and only loaded once
	 *            (the first time)
	 * @param fallback
	 *            If true return dot.png (placeholder icon) on failure. If
	 *            false, return null on failure
	 * @param gray
	 *            If true, the converted variant of the icon is returned
	 * @return the icon, the placeholder or null
	 */
	public static Image loadIconFull(String filename, boolean cache, boolean fallback, boolean gray, boolean bitmap) {
		// The placeholder is only substituted when cache is true. With cache false a missing file
		// returns null whatever fallback says.
		Image img;

		String cacheNameSuffix = "";
		if (gray) {
			cacheNameSuffix = "_g";
		}

		img = (Image) IconLoader.cache.get(filename+cacheNameSuffix);

		if (img == null) {
			InputStream in = null;
			try {
				in = openStream(filename, bitmap);
				// Load image
				if (in != null) {
					img = Image.ges8(in);
					if (cache)
						IconLoader.cache.put(filename, img);
				} else {
					// Failed to load icon
					// Attempt to load placeholder icon
					if (cache) {
						// The placeholder is cached under the requested name so later lookups skip
						// opening the stream.
						if (fallback) {
							img = loadIconVariant("dot.png", true, false, false);
							if (img != null)
								IconLoader.cache.put(filename, img);
						}
						else {
							return null;
						}
					}
				}
			} catch (Exception e) {
				// Load errors are only logged; img stays null unless decoding had already
				// succeeded.
				Logger.logException("#Icon not found! \"" + filename + "\"!", e);
			} finally {
				// Close stream (do not complain)
				if (in != null)
					try {
						in.close();
					} catch (Exception ex) {
					}
			}
			// Create the converted variant of the icon
			if (gray && img != null) {
				Image imgCached = null;
				ViewHolder imgView;
				if (img instanceof ViewHolder)
					imgView = (ViewHolder) img;
				else
					imgView = null;

				if (imgView != null) {
					imgCached = imgView.getView();
				}
				
				if (imgCached == null) {
					imgCached = Image.ges8(img.getWidth(), img.getHeight());
					PaletteCanvas.drawImage(imgCached.ghm7(), img, 0, 0, 20);
				}

				// Dispose image ref. if not cached for later use
				if (!IconLoader.cache.containsValue(img)) {
					img.ch5e();
				}

				img = imgCached;
				if (cache)
					IconLoader.cache.put(filename + cacheNameSuffix, img);
			}
		}

		return img;
	}

	/**
	 * Returns null when openStream returns null, and reads in 512-byte chunks until read reports
	 * end of stream.
	 */
	public static byte[] readBytes(String filename, boolean bitmap) throws IOException {
		byte[] buff = null;
		InputStream in = openStream(filename, bitmap);
		if (in != null) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[512];
			int b;
			while ((b = in.read(buf)) >= 0)
				bos.write(buf, 0, b);
			in.close();
			buff = bos.toByteArray();
		}
		return buff;
	}

	/**
	 * Only names starting with '/' go through the connector; others, such as "dlg/x.png", go to
	 * ResourceLoader. The result is null when the xl6v check fails.
	 */
	public static InputStream openStream(String filename, boolean bitmap) throws IOException {
		InputStream in;
		if (filename.indexOf('/') != 0) {
			in = ResourceLoader.getDrawableStream(filename, bitmap);
		} else {
			javax.microedition.io.nqy2.rm ichi = (javax.microedition.io.nqy2.rm) javax.microedition.io.jucf.ges8(filename, 1);
			if (ichi.xl6v())
				in = ichi.ilgi();
			else
				in = null;
		}
		return in;
	}

	/**
	 * Builds "e_atlas.png" or "d_atlas.png", otherwise an optional "a", then "e" or "d", then
	 * "_map.png". For example, altIcon and disabled give "ad_map.png".
	 */
	public static Image loadMapIcon(boolean use_atlas, boolean enabled, boolean altIcon) {
		StringBuffer filename = new StringBuffer();
		// Set state
		if (use_atlas) {
			if (enabled)
				filename.append("e_atlas.png");
			else
				filename.append("d_atlas.png");
		} else {
			// Set alternate state
			if (altIcon)
				filename.append("a");
			// Set enabled/disabled
			if (enabled)
				filename.append("e");
			else
				filename.append("d");
			// Set map type plus file extension
			filename.append("_map.png");
		}
		return loadIcon(filename.toString());
	}

}
