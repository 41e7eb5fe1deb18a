/*
 * Polls the 3D map's shadow progress every half second until it reaches 100 percent or 40 polls,
 * about 20 seconds, have passed, then clears the progress ticker.
 */
package app.map;

/**
 * Progress-Task.
 */
class ShadowWaiter implements Runnable
{
	final Map3DView owner;

	ShadowWaiter( Map3DView owner )
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		int percent = 0;
		int x = 0;
		for( ; x<40 && percent<100; x++ )
		{
			try { Thread.sleep(500); } catch( InterruptedException ex)
			{ ex.printStackTrace(); }

			/* Fortschritt abfragen */
			percent = owner.glMap.nativeGetShadowPercent();
		}

		owner.gestureState.setTicker( (javax.microedition.widget.ProgressToast)null );
	}
}
