/*
 * Draws the points of a track on the map and selects the one nearest the screen centre. setTrack
 * scans the track's segment points and keeps the nearest one. If that point is close enough, it
 * becomes the selection: its name and distance are shown through the map's options, and the layer
 * registers as receiver when the point has a document. paint draws every icon, with the selected
 * one last. accept and showSelected open the selected point's document or a notice. The hit radius
 * comes from the wpt.show_distance property, which this layer registers and also receives updates
 * for through write.
 */
package app.map;

public class PoiLayer extends Layer implements fendelor.apps.commands.Receiver, fendelor.app.util.ReportWriter {
	private javax.microedition.widget.Image normalIcon, selectedIcon;
	private int hitRadiusSquared, iconHalfWidth, iconHalfHeight;
	private boolean announced;
	protected int[] screenPos = new int[2];
	private int hoverIndex = -1;
	protected int selectedIndex = -1;
	protected int[] drawPos = new int[2];
	protected fendelor.track.RouteClipper clipper = new fendelor.track.RouteClipper();
	private Object userItem = null;
	protected fendelor.app.util.ObjectList pois;
	protected fendelor.track.Track track;
	private boolean followGps = true;
	private boolean showDistance = true;

	public PoiLayer( MessageListener host ) {
		super( host );
		try {
			setVisible( true );
			// The property is registered with the default "300". write is then called directly so
			// the radius is set before any change arrives.
			fendelor.app.util.PropertyManager.getInstance().registerProperty( "wpt.show_distance", "300", new fendelor.app.util.ResourceFilter( 4, 3, 2, fendelor.lang.Messages.showDistanceTitle, fendelor.lang.Messages.showDistanceHint, fendelor.app.util.ResourceFilter.NO_POLICY, this ) );
			write( "wpt.show_distance" );
		} catch ( Exception ex ) {
			fendelor.app.util.Logger.error( "PoiDrawingPane creation failed " + ex );
		}
	}

	@Override
	public void write( String key ) {
		// The value is stored squared so it can be compared with squared distances; 300 becomes
		// 90000.
		hitRadiusSquared = fendelor.app.util.PropertyManager.getInstance().getInt( key );
		hitRadiusSquared *= hitRadiusSquared;
	}

	public void onMapChanged( MapDescriptor2 descriptor ) {
		if ( descriptor != null && track != null ) refresh();
	}

	public void setFollowGps( boolean b ) {
		// A refresh happens only when following is switched on, not when it is switched off or set
		// to the same value.
		boolean refresh = b && b != followGps;
		followGps = b;
		if ( refresh ) refresh();
	}

	private fendelor.track.TrackPoint getSelectedPoi() {
		// Gives null when nothing is selected or the index is beyond the current list.
		return selectedIndex >= 0 && pois.getSize() > selectedIndex ? (fendelor.track.TrackPoint) pois.get( selectedIndex ) : null;
	}

	@Override
	public void refresh() {
		fendelor.poi.PoiManager poiMgr = fendelor.poi.PoiManager.getInstance();
		// When following, the track comes from the POI manager's handler; otherwise the selection
		// is recomputed on the current track.
		if ( followGps ) {
			setTrack( poiMgr.getHandler() );
		} else {
			setTrack( track );
		}
	}

	public void setTrack( fendelor.track.Track t ) {
		track = t;
		fendelor.apps.commands.MenuCallback osm = fendelor.apps.commands.MapRegistry.getCurrentMap().getOptions();
		if ( track != null ) {
			pois = track.getSegments();
			int minDist = Integer.MAX_VALUE; 
			fendelor.track.TrackPoint selectedPoi = null; 
			int selIndex = -1; 
			int n = pois.getSize();
			// The search measures from the screen centre in map pixels, using each point's sortKey
			// and sortOrder as its x and y.
			int poiX = PoiLayer.centerX; 
			int poiY = PoiLayer.centerY; 
			int mapX = poiX + getOriginX(); 
			int mapY = poiY + getOriginY();
			for ( int i = 0; i < n; i++ ) {
				fendelor.track.TrackPoint poi = (fendelor.track.TrackPoint) pois.get( i );
				int dist = onyx.util.ArrayOps.distanceSquared( mapX, mapY, poi.sortKey, poi.sortOrder ); 
				// an "END" marker close to the current candidate does not replace it
				if ( dist < minDist && ( selectedPoi == null
						|| onyx.util.ArrayOps.distanceSquared( selectedPoi.sortKey, selectedPoi.sortOrder, poi.sortKey, poi.sortOrder ) >= 400
						|| !poi.hasExtras() || !poi.getDocumentOrName().equals( "END" ) ) ) {
					minDist = dist;
					selIndex = i;
					selectedPoi = poi;
				}
			}
			// The nearest candidate becomes the selection only if isVisibleAtDistance accepts its
			// squared distance.
			if ( selIndex >= 0 ) {
				if ( isVisibleAtDistance( minDist ) ) {
					selectedIndex = selIndex;  
					selectedPoi = getSelectedPoi();  
					// The distance is rounded down to a multiple of 10. For example, 1234.6 gives
					// (int)(123.46+0.5) = 123, which becomes 1230 and is shown as " (1.23km)".
					int dist = (int) ( fendelor.apps.commands.MapRegistry.getCurrentMap().getCommandHost().getPosition().distanceTo( selectedPoi ) / 10.0 + 0.5 ) * 10; 
					String distText = dist > 1000 ? " (" + (double) dist / 1000 + "km)" : " (" + dist + "m)";
					if ( showDistance ) {
						if ( osm != null ) {
							osm.showMessage( selectedPoi.getDocumentOrName() + distText, 1 );
							// announced records that a message is on screen, so it can be cleared
							// once the selection is lost.
							announced = true;
						}
					}  
					selectedPoi = getSelectedPoi(); 
					String docName = selectedPoi != null ? selectedPoi.getDocumentName() : null;
					if ( osm != null ) {
						// A point with a document makes this layer the receiver, so accept can
						// open that document; otherwise the view is only refreshed.
						if ( docName != null ) {
							osm.addReceiver( this );
						} else {
							osm.refreshView();
						}
					}
				} else {
					selectedIndex = -1; 
				}
			} else {
				selectedIndex = -1; 
			}
		} else {
			pois = null;
			selectedIndex = -1; 
		}
		// When nothing is selected, a message that was announced earlier is cleared once, and the
		// view is refreshed.
		if ( selectedIndex < 0 ) {
			if ( osm != null ) {
				if ( announced ) {
					osm.showMessage( null, 1 );
					announced = false;
				}
				osm.refreshView();  
			}
		}
	}

	@Override
	public boolean paint( javax.microedition.widget.Graphics g ) {
		return paintPois( g, -1, -1 );
	}

	public boolean paintPois( javax.microedition.widget.Graphics g, int xOffset0, int yOffset0 ) {
		// If the track now returns a different segment list object, the selection is run again
		// before drawing.
		if ( pois != track.getSegments() ) setTrack( track );
		// Offsets of -1 mean the layer's own origin is used.
		if ( xOffset0 == -1 ) {
			xOffset0 = getOriginX();
			yOffset0 = getOriginY();
		}
		if ( pois != null ) {
			try {
				int n = pois.getSize();
				// An empty list draws nothing, and paintPois returns false on every path.
				if ( n == 0 ) return false;
				Object[] poiArray = pois.getBackingArray();
				fendelor.ui.GraphicsHelper.setAntialias( g, true );
				g.ges8( 0xffffffff );
				fendelor.track.TrackPoint p, selectedPoi = null;
				if ( selectedIndex >= 0 && selectedIndex < n ) {
					selectedPoi = (fendelor.track.TrackPoint) poiArray[selectedIndex];
				}
				for ( int i = 0; i < n; i++ ) {
					p = (fendelor.track.TrackPoint) poiArray[i];
					if ( p != selectedPoi ) {
						drawPoint( g, false, p.sortKey - xOffset0, p.sortOrder - yOffset0 );
					}
				}
				// the selected POI is drawn last so it stays on top
				if ( selectedPoi != null ) {
					drawPoint( g, true, selectedPoi.sortKey - xOffset0, selectedPoi.sortOrder - yOffset0 );
				}
			} catch ( Exception e ) {
				// drawing errors are ignored
			} finally {
				fendelor.ui.GraphicsHelper.setAntialias( g, false );
			}
		}
		return false;
	}

	private void drawPoint( javax.microedition.widget.Graphics g, boolean selected, int x, int y ) {
		drawPos[0] = x;
		drawPos[1] = y;
		boolean clip = g instanceof onyx.ui.view.Effect;
		applyOffset( drawPos );  
		x = drawPos[0];
		y = drawPos[1];
		// The icons are loaded once, on the first draw.
		if ( normalIcon == null ) {
			normalIcon = fendelor.app.util.IconLoader.loadIconForced( "poi.png" );
			selectedIcon = fendelor.app.util.IconLoader.loadIconForced( "poi_selected.png" );
			// The built-in fallback icons are centred on the point.
			if ( normalIcon == null ) {
				// fall back to the built-in icons, centred on the point
				normalIcon = MapSymbols.ringImage;
				selectedIcon = MapSymbols.pointerImage;
				iconHalfWidth = normalIcon.getWidth() / 2;
				iconHalfHeight = normalIcon.getHeight() / 2;
			} else {
				// A loaded icon is placed with its bottom edge on the point and 1 pixel right of
				// centre.
				iconHalfWidth = normalIcon.getWidth() / 2 - 1;
				iconHalfHeight = normalIcon.getHeight();  
			}
		}
		fendelor.ui.GraphicsHelper.saveTransform( g, x, y );
		if ( selected ) {
			g.ges8( selectedIcon, x - iconHalfWidth, y - iconHalfHeight, 20 );
		} else {
			g.ges8( normalIcon, x - iconHalfWidth, y - iconHalfHeight, 20 );
		}
		fendelor.ui.GraphicsHelper.restoreTransform( g );
	}

	@Override
	public boolean isSelectable() {
		return true;
	}

	private boolean isVisibleAtDistance( int dist ) {
		boolean visible;
		// Any render mode other than 0 turns selection off.
		if ( Layer.renderMode != 0 ) {
			visible = false;
			selectedIndex = -1;  
		} else if ( dist < 1600 ) {  
			visible = true;
		} else {
			// dist is a squared pixel distance, converted with the map scale
			double myScale = map != null ? map.getProjection().scale : 1;
			// Otherwise the squared distance is scaled twice by the projection scale and compared
			// with the squared radius. With scale 2 and a distance of 2500, this gives 10000,
			// which is within 90000.
			visible = (int) ( myScale * ( dist * myScale ) ) <= hitRadiusSquared;
		}
		return visible;
	}

	public boolean isNear( int x, int y ) {
		boolean hit = false;
		fendelor.track.TrackPoint p = getSelectedPoi();
		if ( p != null ) {
			// The selected point is moved to screen coordinates and tested against the list item
			// touch radius.
			int dist2 = onyx.util.ArrayOps.distanceSquared( x, y, p.sortKey - getOriginX(), p.sortOrder - getOriginY() );
			int hitDist = fendelor.ui.ListItem.getTouchRadius();
			if ( dist2 < hitDist * hitDist ) hit = true;
		}
		return hit;
	}

	public static boolean showPoi( fendelor.track.TrackPoint p ) {
		try {
			boolean result = true;
			if ( p != null ) {
				String name = p.getDocumentName();
				if ( name != null ) {
					String url = p.getExtras().label;
					// The document path is the directory of the point's label URL plus the
					// document name. The mode is 2 when the point lies in the upper half of the
					// view, otherwise 1.
					fendelor.ui.viewer.DocumentViewer.open( fendelor.app.util.StringUtil.withTrailingSlash( url.substring( 0, url.lastIndexOf( '/' ) ) ) + name,
							p.sortOrder - viewTop < screenHeight / 2 ? 2 : 1, null, "" );
					return result;
				}
				fendelor.ui.Dialogs.showNotice( p.getDocumentOrName(), p.format() );
			}
		} catch ( Exception e ) {
			fendelor.app.util.Logger.logException( fendelor.lang.Messages.poiOpenError, e );
		}
		// True is returned only when a document was opened; after a notice or a logged error, the
		// result is false.
		return false;
	}

	public boolean showSelected() {
		return showPoi( getSelectedPoi() );
	}

	@Override
	public void accept( Object obj ) {
		// The received object is ignored; accept always opens the current selection.
		showSelected();
	}
}
