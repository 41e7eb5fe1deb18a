/*
 * Resolves the storage directory for a named data type of the nav browser, on a base registry
 * built with the name navbr and the shared property manager. A path the base class already returns
 * is used as is; otherwise a directory named after the type is created under the default path. Any
 * type not listed fails with a ResourceException naming it.
 */
package fendelor.apps.navBrowser;

import java.io.IOException;

import fendelor.apps.common.Features;
import fendelor.lang.Messages;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.StorageRegistry;
import fendelor.util.ResourceException;

public class NavBrowserRegistry extends StorageRegistry {
	public NavBrowserRegistry() {
		super("navbr", PropertyManager.getInstance());
	}

	@Override
	public String getStoredPath(String fileType)
			throws IOException {
		// The base lookup comes first, so a path stored earlier always wins over the defaults
		// below.
		String resName = super.getStoredPath(fileType);
		if (resName == null) {
			/**
			 * ---------- map file ----------
			 */
			if (fileType.equals("maps")) {
				// Only maps pass a fifth argument, taken from feature flag 2; the other types use
				// the four-argument form.
				boolean featureEnabled = Features.has(2);

				resName = createDir("maps", getDefaultPath(), "maps",
						false, featureEnabled);
			} else
			/**
			 * ---------- atlas file ----------
			 */
			if (fileType.equals("atlas"))
				resName = createDir("atlas", getDefaultPath(), "atlas",
						false);
			else
			/**
			 * ---------- tracks file ----------
			 */
			if (fileType.equals("tracks"))
				resName = createDir("tracks", getDefaultPath(), "tracks",
						false);
			else
			/**
			 * ---------- nms file ----------
			 */
			if (fileType.equals("nms"))
				resName = createDir("nms", getDefaultPath(), "nms", false);
			else
			/**
			 * ---------- touren file ----------
			 */
			if (fileType.equals("touren"))
				resName = createDir("touren", getDefaultPath(), "touren",
						false);
			else
			/**
			 * ---------- pois file ----------
			 */
			if (fileType.equals("pois"))
				resName = createDir("pois", getDefaultPath(), "pois", false);
			else
			/**
			 * ---------- sounds file ----------
			 */
			if (fileType.equals("sounds"))
				resName = createDir("sounds", getDefaultPath(), "sounds",
						false);
			else
			/**
			 * ---------- net file ----------
			 */
			if (fileType.equals("net"))
				resName = createDir("net", getDefaultPath(), "net", false);
			else
			/**
			 * ---------- db file ----------
			 */
			if (fileType.equals("db"))
				resName = createDir("db", getDefaultPath(), "db", false);
			else
			/**
			 * ---------- net/locationdb file ----------
			 */
			if (fileType.equals("net/locationdb"))
				resName = createDir("net/locationdb",
						getDefaultPath(), "net/locationdb", false);
			else
			/**
			 * ---------- overlays file ----------
			 */
			if (fileType.equals("overlays"))
				resName = createDir("overlays", getDefaultPath(),
						"overlays", false);
			else
				throw new ResourceException(Messages.UNKNOWN_RESOURCE,
						fileType);
		}
		// Either the stored path or the newly created directory; an unknown type never gets here
		// because of the throw.
		return resName;
	}
}
