/*
 * A pull-style feature stream that callers read until next() returns null.
 */
package fendelor.map.overlay.io;

import fendelor.map.overlay.OverlayObject;

public interface FeatureSource {

	public OverlayObject next();
}
