package app.map;

/**
 * Runs on the display thread when recording stops: the counterpart of MapRenderStarter stops the
 * statistics list and updates the cursor.
 */
class CallbackRunner implements Runnable {
	final MapScreen owner;

	CallbackRunner(MapScreen mapScreen) {
		owner = mapScreen;
	}

	@Override
	public void run() {
		if (this.owner.lastLocation != null) {
			this.owner.lastLocation.stop();
		}
		this.owner.cursorHelper.update();
	}
}
