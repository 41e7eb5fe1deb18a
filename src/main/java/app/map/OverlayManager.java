/*
 * Holds one lazily created instance whose transform hands each tile image to an optional delegate.
 * That delegate is an OverlayLayer built from the overlay file list in the "prop.overlayfiles"
 * setting. setOverlayFiles swaps the delegate and then saves the list. reset drops the instance,
 * so the next getInstance reads the setting again.
 */
package app.map;

import fendelor.apps.commands.MapRegistry;
import fendelor.archive.FileTask;
import fendelor.map.overlay.OverlayLayer;
import fendelor.app.util.Logger;
import fendelor.app.util.PropertyManager;

/**
 * Singleton that forwards tile postprocessing to a delegate
 * {@link EffectTransform}. Configured overlay files are applied through an
 * {@link OverlayLayer}.
 */
public class OverlayManager implements EffectTransform {

	private static OverlayManager instance;
	private String[] overlayFiles;
	private EffectTransform delegate;

	public static OverlayManager getInstance() {
		if (instance == null)
			instance = new OverlayManager();
		return instance;
	}

	public static void reset() {
		instance = null;
	}

	public boolean hasDelegate() {
		return delegate != null;
	}

	
	@Override
	public javax.microedition.widget.Image transform(MapSession session,
			final float screenDetail, final int scalePhase,
			final int normAlt, javax.microedition.widget.Image inOut) {
		if (delegate != null) {
			// The delegate's return value is dropped and inOut is returned, so a delegate only has
			// an effect by changing the image in place.
			delegate.transform(session, screenDetail, scalePhase, normAlt, inOut);
		}
		return inOut;
	}


	public void setDelegate(EffectTransform delegate) {
		this.delegate = delegate;
	}

	private OverlayManager() {
		try {
			// Errors while reading or applying the setting are only logged, and the instance is
			// still created.
			applyOverlayFiles(PropertyManager.getInstance().getStringArray("prop.overlayfiles"));
		} catch (Exception e) {
			Logger.logException("#TiledMapPostprocessorManager()", e);
		}
	}

	public String[] getOverlayFiles() {
		return overlayFiles;
	}

	public void setOverlayFiles(String[] files) {
		applyOverlayFiles(files);
		PropertyManager.getInstance().setStringArray(
				"prop.overlayfiles", files);
	}

	private void applyOverlayFiles(String[] files) {
		overlayFiles = files;
		// The old delegate is cleared first, so a null or empty list leaves none, and a failing
		// OverlayLayer constructor does not keep the previous one.
		setDelegate((EffectTransform) null);
		if (files != null && files.length != 0) {
			setDelegate(new OverlayLayer(resolveOverlayPaths(files)));
		}
	}

	private static String[] resolveOverlayPaths(String[] files) {
		String[] resolved = new String[files.length];
		String overlaysDir = MapRegistry.getCurrentMap().translate("overlays");
		for (int i = 0; i < files.length; i++) {
			String path = files[i];
			// Entries starting with "file:" are kept as they are; any other entry, such as
			// "a.ovl", is joined to the current map's "overlays" location.
			if (!path.startsWith("file:")) {
				resolved[i] = FileTask.joinPath(overlaysDir, path);
			} else {
				resolved[i] = path;
			}
		}
		return resolved;
	}

}
