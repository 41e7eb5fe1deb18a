/*
 * Handles sensor events, ignoring everything but accelerometer readings. It copies the
 * DisplayManager's current display rotation into Orientation.rotation and remaps the x and y axes
 * to screen axes before passing them to Orientation.callback. No callback is made while there is
 * no DisplayManager instance or display.
 */
package fendelor.app.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.Display;
import android.view.Surface;

import javax.microedition.widget.DisplayManager;

final class OrientationSensorListener implements SensorEventListener {
	
	private float tiltX = 0;
	private float tiltY = 0;
	private float tiltZ = 0;
	
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (Sensor.TYPE_ACCELEROMETER != event.sensor.getType()) {
			return;
		}
		if(DisplayManager.instance == null) {
			return;
		}
		Display display = DisplayManager.instance.display;
		if(display == null)
			return;
		
		if(display != null)
			Orientation.rotation = display.getRotation();
		
		// map the sensor axes to the screen axes
		switch (Orientation.rotation) {
			case Surface.ROTATION_0:
				tiltX = event.values[0];
				tiltY = event.values[1];
				tiltZ = event.values[2];
				break;
			case Surface.ROTATION_90:
				tiltY = event.values[0];
				tiltX = -event.values[1];
				tiltZ = event.values[2];
				break;
			case Surface.ROTATION_180:
				tiltX = -event.values[0];
				tiltY = -event.values[1];
				tiltZ = event.values[2];
				break;
			case Surface.ROTATION_270:
				tiltY = -event.values[0];
				tiltX = event.values[1];
				tiltZ = event.values[2];
				break;
		}
		Orientation.callback.onOrientationChanged(tiltX, tiltY, tiltZ);
		
	}
}
