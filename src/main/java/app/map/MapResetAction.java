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
		// Clears the message, the saved flag, the route, its level and the endpoints, then closes
		// the progress message opened by confirm.
		host.owner.uiBridge.showText( null, -1 );
		host.owner.routeOverlay.setSaved( false );
		host.owner.routeOverlay.clear();
		host.owner.routeOverlay.setLevel(0);

		if( host.owner.routeOverlay.getTrack() != null ) host.owner.routeOverlay.clearEndpoints();

		/* Default-Maps */
		NetMapDescriptors.reset();
		fendelor.ui.AppController.showProgressMessage(false,null);
	}
}
