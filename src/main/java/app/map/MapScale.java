package app.map;

/**
 * Ground metres per screen pixel of the scale bar, as last measured by ScaleBar.update.
 */
public class MapScale {
	public static float metersPerPixel;
}
