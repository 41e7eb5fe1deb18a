/*
 * Timer task for a MapLayer2D that schedules itself on the layer's timer when it is built. Type 8
 * runs once to switch tracking on, and other types pan the map by 12 pixels on each tick.
 */
package app.map;

import java.util.TimerTask;

import fendelor.apps.commands.MapRegistry;

class RepeatTask extends TimerTask {
	final MapLayer2D owner;
	boolean repeating, running;
	int taskType;

	/**
	 * Konstruktor rodic -> MapLayer2D (navrch)
	 */
	public RepeatTask(MapLayer2D owner, int type, int delay, int repeat) {
		this.owner = owner;
		schedule(type, delay, repeat);
	}

	private void schedule(int type, int delay, int repeat) {
		this.taskType = type;
		// Type 8 or a zero repeat runs once after delay; otherwise java.util.Timer reruns it every
		// repeat milliseconds.
		if (type == 8 || repeat == 0)
			owner.timer.schedule(this, delay);
		else
			owner.timer.schedule(this, delay, repeat);
	}


	@Override
	public void run() {
		running = true;

		if (this.taskType == 8) {
			if (!owner.navigator.isActive() && owner.uiBridge.isActiveInLayer()) {
				owner.setTracking(true);
			}
		} else {
			if (owner.navigator.isActive()) {
				owner.setTracking(false);
			} else if (repeating && !owner.locked
					&& !owner.renderer.isPainting() && !owner.isPaused()) {
				// zatial to posuvame vzdy o 12 pixelov
				owner.renderer.handleKey(taskType, -1, 12);
			}
		}
	}
}
