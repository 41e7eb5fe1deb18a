/*
 * Lets the user mark a rectangular map area by tapping. The first tap sets one corner and the
 * second sets the other and checks the area's size; later taps move whichever corner is nearer. A
 * press records an anchor, and a drag cancels the tap once it leaves the touch slop, so only taps
 * place corners. paint draws the area and its corner markers in screen coordinates, and
 * getStartPoint and getEndPoint return the corners as positions.
 */
package app.map;

public class MapRectangle extends Layer {
	private fendelor.coord.GeoPoint startP, endP;
	private int anchorX, anchorY;
	private int npoints;
	/**
	 * tooLarge is set in updateMessage, and paint then fills the area red instead of with
	 * fillColor.
	 */
	private boolean active, tooLarge;
	private final int defaultFillColor = 0x90000000 | fendelor.ui.AppController.layoutSeedA;
	private int fillColor = defaultFillColor;

	public MapRectangle( MessageListener listener ) {
		super( listener );
	}

	@Override
	public boolean isSelectable() {
		return true;
	}
	public void setVisible( boolean b, int fc ) {
		super.setVisible( b );
		// A color of 0 selects the default fill. Hiding resets the corner count, so the next
		// selection starts again at the first corner.
		this.fillColor = fc == 0 ? defaultFillColor : fc;
		if ( !b ) {
			active = false;
			npoints = 0;
			setText( null );
		} else {
			setText( fendelor.lang.Messages.selectFirstCorner );
		}
	}

	@Override
	public boolean onPointerPress( int x, int y ) {
		anchorX = x;
		anchorY = y;
		active = true;
		return false; 
	}
	@Override
	public boolean onPointerDrag( int x, int y ) {
		if ( active && !onyx.util.ArrayOps.isWithin( x, y, anchorX, anchorY, touchSlop ) ) {
			active = false;
		}
		return false;
	}

	private void updateMessage() {
		// The area counts as too large when RouteGeometry.distanceScore between the two corners
		// exceeds 10000.
		tooLarge = RouteGeometry.distanceScore( startP, endP ) > 10000.0;
		if ( tooLarge ) {
			setText( fendelor.lang.Messages.areaTooLarge );
		} else {
			setText( fendelor.lang.Messages.areaSelected );
		}
	}

	@Override
	public boolean onPointerRelease( int x, int y ) {
		if ( active && map != null && onyx.util.ArrayOps.isWithin( x, y, anchorX, anchorY, touchSlop ) ) {
			// At pixel scale 2 or 4 the tap is mapped back around the screen centre. For example,
			// at scale 2 with a width of 480, x 100 becomes (100+240)/2 = 170; at scale 4 it
			// becomes (100+480+240)/4 = 205.
			if ( pixelScale == 2 ) {
				x = ( x + screenWidth / 2 ) / pixelScale;
				y = ( y + screenHeight / 2 ) / pixelScale;
			} else if ( pixelScale == 4 ) {
				x = ( x + screenWidth + screenWidth / 2 ) / pixelScale;
				y = ( y + screenHeight + screenHeight / 2 ) / pixelScale;
			}
			int mx = x + getOriginX();
			int my = y + getOriginY();
			fendelor.ui.GraphicsHelper.releaseCamera();
			if ( npoints == 0 ) {
				startP = map.toPosition( mx, my );
				setText( fendelor.lang.Messages.selectSecondCorner );
				npoints++;
			} else if ( npoints == 1 ) {
				endP = map.toPosition( mx, my );
				updateMessage();
				npoints++;
			} else {
				// move whichever corner is closer to the tap
				int[] startPos = map.toPixel( startP );
				int[] endPos = map.toPixel( endP );
				int x1 = startPos[0];
				int y1 = startPos[1];
				int x2 = endPos[0];
				int y2 = endPos[1];
				// When both distances are equal, the end corner is the one that moves.
				if ( onyx.util.ArrayOps.distance( mx, my, x1, y1 ) < onyx.util.ArrayOps.distance( mx, my, x2, y2 ) ) {
					startP = map.toPosition( mx, my );
				} else {
					endP = map.toPosition( mx, my );
				}
				updateMessage();
			}
		} else {
			active = false;
			return false;
		}
		// Only a tap that set or moved a corner returns true; any other release returns false and
		// clears active.
		return true;  
	}

	@Override
	public boolean paint( javax.microedition.widget.Graphics g ) {
		if ( map == null ) return true;
		// Nothing is drawn until the first corner exists.
		if ( startP == null || npoints <= 0 ) return true;
		int[] startPos = map.toPixel( startP );
		int zx = getOriginX();
		int zy = getOriginY();
		startPos[0] -= zx;
		startPos[1] -= zy;
		applyOffset( startPos );
		int x1 = startPos[0];
		int y1 = startPos[1];
		// The current color is saved here and restored after drawing.
		int col = g.h1xp();
		if ( endP != null && npoints > 1 ) {
			int[] endPos = map.toPixel( endP );
			endPos[0] -= zx;
			endPos[1] -= zy;
			applyOffset( endPos );
			int x2 = endPos[0];
			int y2 = endPos[1];
			g.ges8( 0xc0000000 | fendelor.ui.AppController.layoutSeedA );
			int x3 = x1 < x2 ? x1 : x2;
			int y3 = y1 < y2 ? y1 : y2;
			int w = onyx.util.ArrayOps.abs( x1 - x2 );
			int h = onyx.util.ArrayOps.abs( y1 - y2 );
			g.ges8( 0xc0e0e0e0 );
			// A light frame 3 pixels larger on each side is drawn first, then the area itself in
			// red or the fill color on top of it.
			g.ghm7( x3 - 3, y3 - 3, w + 6, h + 6 );
			if ( tooLarge ) {
				g.ges8( 0x90ff0000 );
			} else {
				g.ges8( fillColor );
			}
			g.ghm7( x3, y3, w, h );
			fendelor.ui.GraphicsHelper.setAntialias( g, true );
			g.ges8( 0xc0e0e0e0 );
			// Each corner gets a 30-pixel light marker with a 20-pixel dark one over it, both
			// centred on the corner.
			g.ghm7( x1 - 15, y1 - 15, 30, 30, 360, 360 );
			g.ghm7( x2 - 15, y2 - 15, 30, 30, 360, 360 );
			g.ges8( 0x90000000 | fendelor.ui.AppController.layoutSeedA );
			g.ghm7( x1 - 10, y1 - 10, 20, 20, 360, 360 );
			g.ghm7( x2 - 10, y2 - 10, 20, 20, 360, 360 );
		} else {
			fendelor.ui.GraphicsHelper.setAntialias( g, true );
			g.ges8( 0xc0e0e0e0 );
			g.ghm7( x1 - 15, y1 - 15, 30, 30, 360, 360 );
			g.ges8( 0x90000000 | fendelor.ui.AppController.layoutSeedA );
			g.ghm7( x1 - 10, y1 - 10, 20, 20, 360, 360 );
		}
		fendelor.ui.GraphicsHelper.setAntialias( g, false );
		g.ges8( col );
		return true;
	}

	public fendelor.coord.GeoPoint getStartPoint() {
		return startP;
	}
	public fendelor.coord.GeoPoint getEndPoint() {
		return endP;
	}
	@Override
	public void refresh() {
	}
	public void setText( String text ) {
	}

	@Override
	public String toString() {
		return "MapRectangle";
	}
}
