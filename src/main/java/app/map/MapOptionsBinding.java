/*
 * Binds the sleep controller's hooks to a 2D map layer. Power, timeout and keep-alive go to the
 * layer's input router, and a wake is requested whenever global tracking is enabled. Wake timers
 * are attached to and detached from the current map host. Turning the screen state on enables
 * tracking and flags the position item, and stopping records the last GPS location in the history.
 */
package app.map;

import fendelor.coord.GeoPoint;
import fendelor.coord.PeriodicTimer;
import fendelor.core.Tracking;
import fendelor.history.History;
import fendelor.history.LastLocationEntry;

/**
 * Map-Binding.
 */
class MapOptionsBinding extends SleepController
{
	final MapLayer2D owner;

	MapOptionsBinding( MapLayer2D owner )
	{
		super();
		this.owner = owner;
	}

    @Override
    protected boolean isPowerOn()
	{
        return owner.inputRouter.isKeptAwake();
    }

    @Override
    protected void setPowerState( boolean on )
	{
        // The old state is read before the router changes, so the layer's callback gets both
        // values, e.g. false then true when switching on.
        boolean enabled = isPowerOn();
		this.owner.inputRouter.setPowerState(on);
		owner.onPowerStateChanged( enabled, on );
    }

    @Override
    protected void setTimeout( int len )
	{
        owner.inputRouter.setMode( len );
    }

    @Override
    protected void setKeepAlive( boolean on )
	{
         owner.inputRouter.setKeepAlive( on );
    }

    @Override
    protected boolean isKeptAwake()
	{
        return( owner.isLoaded() );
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
			// Flags 2 and 64 are added only when the state turns on; turning off adds or removes
			// no flag here.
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
        return( owner.isFinished() );
    }

    @Override
    protected boolean isScreenOn()
	{
        return( owner.canRefresh() );
    }

    @Override
    protected void onStop( )
	{
        String text = fendelor.lang.Messages.lastLocationName;
        fendelor.coord.GpsFix lastFix = fendelor.apps.commands.MapRegistry.getCurrentMap().getGps();
        // With no fix, or a fix without a location, no history entry is written.
        GeoPoint lastLocation = lastFix != null ? lastFix.getLocation() : null;
        if( lastLocation != null )
		{
            History.instance.add(new LastLocationEntry(text,lastLocation));
        }
    }
}
