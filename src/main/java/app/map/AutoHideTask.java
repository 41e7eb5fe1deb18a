/*
 * A periodic timer that, on firing, hides the map screen's menu overlays if either is active and
 * then stops itself, so each start acts at most once.
 */
package app.map;

import fendelor.coord.PeriodicTimer;

/**
 * Auto-Hide-Task.
 */
class AutoHideTask extends PeriodicTimer
{
	final MapScreen owner;

	/**
	 * Init.
	 */
	AutoHideTask( MapScreen owner, int threshold )
	{
		super(threshold);
		this.owner = owner;
	}

	/**
	 * Fire.
	 */
	@Override
	public void fire()
	{
		if( owner.menuScreen.isActive() || owner.menuState.isActive() )
		{
			/* Menu-Overlay entfernen */
			owner.menuState.setVisible(false);
			owner.menuScreen.setVisible(false);
			// Redraw only after both overlays are hidden, so one update shows the cleared screen.
			owner.update();
		}

		/* Ende */
		stop();
	}

	/**
	 * Tracing.
	 */
	@Override
	public String toString()
	{
		return( "autoHide - " + super.toString() );
	}
}
