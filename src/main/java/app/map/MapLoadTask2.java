package app.map;

class MapLoadTask2 implements java.lang.Runnable {
	final MapLayer2D layer;
	final boolean refreshOnly;
	final fendelor.track.Track track;
	final boolean forceSelect;
	MapLoadTask2( MapLayer2D layer, boolean refreshOnly, fendelor.track.Track track, boolean forceSelect ) {
		this.layer = layer;
		this.refreshOnly = refreshOnly;
		this.track = track;
		this.forceSelect = forceSelect;
	}
	@Override
	public void run() {
		// With refreshOnly set, the reset and selection steps are skipped; the overlay is only
		// refreshed and the layer invalidated.
		if ( !refreshOnly ) {
			// the map stops following the position, so the track stays in view
			layer.setEnabled( false );
			// the track's points are projected to this map's pixels (a downloaded tour comes unprojected)
			layer.routeOverlay.applyFix( layer.getMap() );
			layer.navigator.reset();
			layer.routeOverlay.setRouting( false );
			// The first point names the track, or its first waypoint when it has only waypoints
			// (a destination).
			String name = ( track.getSize() > 0 ? track.getPoint( 0 ) : track.getSegmentPoint( 0 ) ).getExtra( 0 );
			// Precedence: forced selection first, then highlighting a single named point. The map
			// centre is reset only when neither applies and the navigator has no target.
			if ( forceSelect ) {
				layer.routeOverlay.setLoop( true );
			} else if ( track.hasSinglePoint() && name != null ) {
				layer.routeOverlay.setRouting( true );
			} else if ( layer.getTarget() == null ) {
				layer.zoomTo( track );
			}
			layer.routeOverlay.setVisible( true );
		}
		layer.routeOverlay.refresh();
		layer.invalidate();
	}
}
