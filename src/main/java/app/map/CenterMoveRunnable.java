package app.map;

/**
 * Moves the vector map centre from start towards the new location in four equal steps, redrawing
 * after each one.
 */
class CenterMoveRunnable implements Runnable {
	static final int STEPS = 4;
	static final long STEP_DELAY = 50;

	final VtmMapView view;
	final double[] start;
	final double stepLatitude;
	final double stepLongitude;

	CenterMoveRunnable(VtmMapView view, double[] start, double stepLatitude, double stepLongitude) {
		this.view = view;
		this.start = start;
		this.stepLatitude = stepLatitude;
		this.stepLongitude = stepLongitude;
	}

	public void run() {
		for (int i = 1; i <= STEPS; i++) {
			org.oscim.z0.uzv map = view.map;
			if (map == null)
				return;
			org.oscim.vbkj.vxvy position = map.ch5e();
			position.ges8(start[0] + stepLatitude * i, start[1] + stepLongitude * i);
			map.ges8(position);
			map.ges8(true);
			if (i < STEPS) {
				try {
					Thread.sleep(STEP_DELAY);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
}
