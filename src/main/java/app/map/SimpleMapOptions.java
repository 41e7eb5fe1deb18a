/*
 * Sleep-controller binding for a VTM map view. Power state lives in the view's own powerOn field,
 * while the timeout and keep-alive hooks do nothing. The view is never reported as kept awake and
 * always reported as finished. Wake requests follow the global tracking switch, turning the screen
 * state on enables tracking and flags the position item, and wake timers attach to and detach from
 * the current map host.
 */
package app.map;

import fendelor.coord.PeriodicTimer;
import fendelor.core.Tracking;

/**
 * Map-Binding.
 */
class SimpleMapOptions extends SleepController
{
    @Override
    protected boolean isPowerOn()
	{
        return( target.powerOn );
    }

    @Override
    protected void setPowerState( boolean on )
	{
        // The old value is read first, and the callback runs before powerOn is written, so the
        // view still holds the old state while its callback runs.
        boolean enabled = isPowerOn();
		target.onPowerStateChanged(enabled, on);
        target.powerOn = on;
    }

    @Override
    protected void setTimeout( int len )
	{
    }

    @Override
    protected void setKeepAlive( boolean on )
	{
    }

    @Override
    protected boolean isKeptAwake()
	{
        return( false );
    }

    @Override
    protected void acquire()
	{
        fendelor.ui.GraphicsHelper.releaseCamera();
    }

    @Override
    protected boolean isWakeRequested()
	{
        return( Tracking.isEnabled() );
    }

    @Override
    protected void applyScreenState( boolean nowOn )
	{
        Tracking.setEnabled( nowOn );
        if( nowOn )
		{
			MapScreen.positionItem.addFlag(2);
			MapScreen.positionItem.addFlag(64);
        }
    }

    @Override
    protected void setWakeRequest( PeriodicTimer timer )
	{
        fendelor.apps.commands.MapRegistry.getCurrentMap().getCurrentMapHost().visitEdge( timer );
    }

    @Override
    protected void removeListener( PeriodicTimer timer )
	{
        fendelor.apps.commands.MapRegistry.getCurrentMap().getCurrentMapHost().leaveEdge( timer );
    }

    @Override
    protected boolean isFinished()
	{
        return( true );
    }

    @Override
    protected boolean isScreenOn()
	{
        return( target.canRefresh() );
    }

    @Override
    protected void onStop( )
	{

    }

	/* target */
	final VtmMapView target;

	/**
	 * Init.
	 */
	SimpleMapOptions( VtmMapView target )
	{
		super();
		this.target = target;
	}
}
