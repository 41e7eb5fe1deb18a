package app.map;

/**
 * Callback, Loader-state anpassen.
 */
class MapResetAction implements Runnable
{
	/* callback */
	final MapLoadCallback host;

	/**
	 * Init.
	 */
	MapResetAction( MapLoadCallback host )
	{
		this.host = host;
	}

	/**
	 * Run.
	 */
	@Override
	public void run()
	{
		// Clears the message and the saved flag, ends editing of the route, puts its selection back
		// to the first point and clears the endpoints, then closes the progress message opened by
		// confirm.
		host.owner.uiBridge.showText( null, -1 );
		host.owner.setSaved( false );
		host.owner.setTracking( false );
		host.owner.routeOverlay.setSelectedIndex(0);

		if( host.owner.routeOverlay.getTrack() != null ) host.owner.routeOverlay.clearEndpoints();

		/* Default-Maps */
		NetMapDescriptors.reset();
		fendelor.ui.AppController.showProgressMessage(false,null);
	}
}
