package fendelor.apps.navBrowser;

import fendelor.apps.common.Features;
import fendelor.lang.Messages;
import fendelor.util.Config;
import fendelor.util.ResourceException;
import fendelor.util.ResourceRegistry;

public class NavBrowserRegistry extends ResourceRegistry {
	public NavBrowserRegistry() {
		super("navbr", Config.getInstance());
	}

	@Override
	public String resolve(String fileType)
			throws ResourceException {
		// The base registry is asked first; only a null answer falls through to the fixed names
		// below. A non-null answer is returned without checking fileType.
		String resName = super.resolve(fileType);
		if (resName == null) {
			/**
			 * ---------- map file ----------
			 */
			if (fileType.equals("maps")) {
				// Only the maps directory depends on feature 2, passed to the checked resolver.
				// Every other type maps to a directory of the same name under the root.
				boolean featureEnabled = Features.has(2);

				resName = resolveDirChecked("maps", getRoot(), "maps",
						false, featureEnabled);
			} else
			/**
			 * ---------- atlas file ----------
			 */
			if (fileType.equals("atlas"))
				resName = resolveDir("atlas", getRoot(), "atlas",
						false);
			else
			/**
			 * ---------- tracks file ----------
			 */
			if (fileType.equals("tracks"))
				resName = resolveDir("tracks", getRoot(), "tracks",
						false);
			else
			/**
			 * ---------- nms file ----------
			 */
			if (fileType.equals("nms"))
				resName = resolveDir("nms", getRoot(), "nms", false);
			else
			/**
			 * ---------- touren file ----------
			 */
			if (fileType.equals("touren"))
				resName = resolveDir("touren", getRoot(), "touren",
						false);
			else
			/**
			 * ---------- pois file ----------
			 */
			if (fileType.equals("pois"))
				resName = resolveDir("pois", getRoot(), "pois", false);
			else
			/**
			 * ---------- sounds file ----------
			 */
			if (fileType.equals("sounds"))
				resName = resolveDir("sounds", getRoot(), "sounds",
						false);
			else
			/**
			 * ---------- net file ----------
			 */
			if (fileType.equals("net"))
				resName = resolveDir("net", getRoot(), "net", false);
			else
			/**
			 * ---------- db file ----------
			 */
			if (fileType.equals("db"))
				resName = resolveDir("db", getRoot(), "db", false);
			else
			/**
			 * ---------- net/locationdb file ----------
			 */
			if (fileType.equals("net/locationdb"))
				resName = resolveDir("net/locationdb",
						getRoot(), "net/locationdb", false);
			else
			/**
			 * ---------- overlays file ----------
			 */
			if (fileType.equals("overlays"))
				resName = resolveDir("overlays", getRoot(),
						"overlays", false);
			else
				throw new ResourceException(Messages.UNKNOWN_RESOURCE,
						fileType);
		}
		// An unknown type never reaches here with null; it throws ResourceException instead.
		return resName;
	}
}
