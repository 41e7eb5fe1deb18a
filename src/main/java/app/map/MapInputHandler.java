/*
 * Adapts the menu bar pane to a MapScreen. measureItem gives each label kind a measure of 1 or 2.
 * Popup, selection and zoom calls pass through to the owner's screen and current map. Visibility
 * changes are reported to the display's listener.
 */
package app.map;

class MapInputHandler extends MenuBarPane {
	final MapScreen owner;
	MapInputHandler( MapScreen screen, int oDirsnx, int oDirsny ) {
		super( oDirsnx, oDirsny );
		this.owner = screen;
	}

	@Override
	public int measureItem( MapLabel label ) {
		switch ( label.kind ) {
			case 2: case 3: case 6: return 1;
			// Kind 5 measures 2 only when a map is loaded and nms is enabled, and in that case it
			// also sets the owner's index to the map's index.
			case 5: {
				if ( owner.currentMap != null && owner.nmsEnabled ) {
					owner.setIndex( owner.currentMap.getIndex() );
					return 2;
				}
				return 1;
			}
		}
		return 2;
	}
	@Override
	public void showPopup( fendelor.ui.Animation2 popup ) {
		owner.self.showPopup( popup );
	}
	@Override
	public void moveSelection( int offset ) {
		owner.self.moveSelection( offset );
	}
	@Override
	public int getSelectedIndex() {
		return owner.self.getSelectedIndex();
	}
	@Override
	public int getZoomFactor() {
		// With no current map the zoom factor is 1.
		return owner.currentMap != null ? owner.currentMap.getZoomLevel() : 1;
	}
	@Override
	public void setZoom( int zoom ) {
		owner.setMapZoom( zoom );
	}
	@Override
	public void setVisible( boolean b ) {
		super.setVisible( b );
		onyx.ui.view.Listener overlay = fendelor.ui.AppController.getDisplay().getListener();
		if ( overlay != null && overlay instanceof onyx.ui.view.Listener ) {
			( (onyx.ui.view.Listener) overlay ).onChanged( this, new Boolean( b ) );
		}
	}
}
