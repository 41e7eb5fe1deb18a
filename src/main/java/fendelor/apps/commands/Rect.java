package fendelor.apps.commands;

/** Rectangle of tiles belonging to an AreaChecker, from its min to its max corner. */
class Rect {
	/**
	 * The owning area is fixed at creation, while position and size stay mutable.
	 */
	final AreaChecker area;
	public int minX;
	public int minY;
	public int maxX;
	public int maxY;
	
	public Rect(final AreaChecker area, final int minX, final int minY, final int maxX, final int maxY) {
		this.area= area;
		this.minX= minX;
		this.minY= minY;
		this.maxX= maxX;
		this.maxY= maxY;
	}
}
