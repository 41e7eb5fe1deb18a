package fendelor.app.util;

/**
 * Receives tilt values from OrientationSensorListener once Orientation.start has set the callback.
 */
public interface OrientationListener {
	
	/**
	 * Receives the accelerometer values adjusted to the current display rotation.
	 */
	public void onOrientationChanged(float x, float y, float z);
}
