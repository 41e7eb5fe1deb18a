package fendelor.map.overlay;

/**
 * A layer object defined by a list of points
 */
public abstract class OverlayObject {
	/**
	 * Must not be null once indexed, or fillCellTable throws.
	 */
	public PathPoint[] points;
	public OverlayPainter fill;
	public String sectionName;
	public String label;
	public String description;
	public PathPoint[] getPoints() {
		return points;
	}
	@Override
	public String toString() {
		// Shows the class name and label, so labels left null print as "null".
		return this.getClass().getName()+": "+label;
	}
}
