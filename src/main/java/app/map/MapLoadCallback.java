package app.map;

/**
 * Callback fuer Trackingverfolgungen.
 */
class MapLoadCallback extends TrackPane
{
	final MapLayer2D owner;

	/**
	 * init.
	 */
	MapLoadCallback( MapLayer2D owner, MessageListener listener, MapView map, int[] coordinate )
	{
		super( listener, map, coordinate );
		this.owner = owner;
	}

	/**
	 * Zuruecksetzen, optional nach dem Speichern.
	 */
	@Override
	public void confirm( boolean reset )
	{
		Runnable request = new MapResetAction( this );

        // The progress message opened here is closed by MapResetAction.
        fendelor.ui.AppController.showProgressMessage(true,fendelor.lang.Messages.loading+"...");
		if( reset )
		{
			// With reset the track is saved first and the request runs afterwards; otherwise it is
			// posted straight to the display.
			owner.saveTrack( request );
		}
		else
		{
            fendelor.ui.AppController.postToDisplay(request);
		}
	}

	/**
	 * Answer of the edit menu: item 0 saves the track before the reset, any other resets only.
	 */
	void onZeroFlag( boolean save )
	{
		confirm( save );
	}

	/**
	 * Meldung anzeigen.
	 */
	@Override
	public void showMessage( String message )
	{
		owner.uiBridge.showText( message, -1 );
	}

	/**
	 * Tracking umschalten.
	 */
	@Override
	public void setTrackingEnabled( boolean on )
	{
		super.setTrackingEnabled( on );

		/* Global-Notify */
		if( owner.listener != null )
		{
			// Listeners hear of the change before the position is updated.
			owner.listener.onEvent( mid, Boolean.valueOf( on ) );
		}

		/* Position-Immediate */
		if( on ) setCurrentLocation( true );

		owner.navigator.setVisible( on );

		owner.uiBridge.showDialog( on, null, new ZeroFlagCallback(this) );
	}
}
