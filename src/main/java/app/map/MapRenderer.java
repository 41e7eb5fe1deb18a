/*
 * Cached painter whose image is drawn by ScaleBar.drawScale for the owning scale bar at the
 * requested size.
 */
package app.map;

class MapRenderer extends fendelor.ui.CachedPainter {
	final ScaleBar owner;
	MapRenderer( ScaleBar scaleBar, boolean enable3d ) {
		super( enable3d );
		this.owner = scaleBar;
	}
	@Override
	protected void renderImage( int width, int height, boolean z, javax.microedition.widget.Graphics g ) {
		ScaleBar.drawScale( owner, width, height, g );
	}
}
