/*
 * Timer task that calls the view's tick on each run.
 */
package app.map;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask
{
	final VtmMapView owner;

	RefreshTimerTask( VtmMapView owner )
	{
		super();
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.tick();
	}
}
