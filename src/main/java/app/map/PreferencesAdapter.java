/*
 * Maps SleepController hooks onto a Map3DView. The power state lives in the owner's pendingRedraw
 * flag, a wake request means location tracking is enabled, and timers are registered with the
 * current map host.
 */
package app.map;

import fendelor.apps.commands.MapRegistry;
import fendelor.coord.PeriodicTimer;
import fendelor.core.Tracking;

class PreferencesAdapter extends SleepController {
	final Map3DView owner;

	PreferencesAdapter(Map3DView owner) {
		this.owner = owner;
	}

	@Override
	protected boolean isPowerOn() {
		return owner.pendingRedraw;
	}

	@Override
	protected void setPowerState(boolean pPowerState) {
		final boolean oldState = isPowerOn();
		// The owner is given the old and new states before pendingRedraw changes, so during that
		// call isPowerOn still reports the old one.
		owner.changePowerState(oldState, pPowerState);
		owner.pendingRedraw = pPowerState;
	}

	@Override
	protected void setTimeout(int pTimeout) {
	}

	@Override
	protected void setKeepAlive(boolean pKeepAlive) {
	}

	@Override
	protected boolean isKeptAwake() {
		return false;
	}

	@Override
	protected void acquire() {
		fendelor.ui.GraphicsHelper.releaseCamera();
	}

	@Override
	protected boolean isWakeRequested() {
		return Tracking.isEnabled();
	}

	@Override
	protected void applyScreenState(boolean pPowerState) {
		Tracking.setEnabled(pPowerState);
		if (pPowerState) {
			// Turning the screen state on also adds flags 2 and 64 to the position item; turning
			// it off only disables tracking.
			MapScreen.positionItem.addFlag(2);
			MapScreen.positionItem.addFlag(64);
		}
	}

	@Override
	protected void setWakeRequest(PeriodicTimer m) {
		MapRegistry.getCurrentMap().getCurrentMapHost().visitEdge(m);
	}

	@Override
	protected void removeListener(PeriodicTimer m) {
		MapRegistry.getCurrentMap().getCurrentMapHost().leaveEdge(m);
	}

	@Override
	protected boolean isFinished() {
		return true;
	}

	@Override
	protected boolean isScreenOn() {
		return owner.isActive();
	}

	@Override
	protected void onStop() {
	}
}
