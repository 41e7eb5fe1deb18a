package fendelor.apps.commands;

/** Rectangle belonging to an AreaSet. */
class Rect {
	/**
	 * The owning area is fixed at creation, while position and size stay mutable.
	 */
	final AreaSet area;
	public int x;
	public int y;
	public int width;
	public int height;
	
	public Rect(final AreaSet area, final int x, final int y, final int width, final int height) {
		this.area= area;
		this.x= x;
		this.y= y;
		this.width= width;
		this.height= height;
	}
}
