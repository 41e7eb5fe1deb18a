/*
 * Holds the shared state for accelerometer-based orientation tracking: the SensorManager, the
 * single OrientationSensorListener, the callback and the last display rotation. start registers
 * that listener for the accelerometer and magnetic field sensors, seeds rotation from the MIDlet,
 * and stores the callback last. The listener then updates rotation and calls the callback on each
 * accelerometer event. isAvailable caches whether any accelerometer exists, and stop unregisters
 * the listener.
 */
package fendelor.app.util;

import java.util.List;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;

import javax.microedition.midlet.MIDlet;

public class Orientation {

	/** current display rotation */
	static int rotation = Surface.ROTATION_0;
	
	/**
	 * Null until isAvailable first runs, then holds the cached answer.
	 */
	private static Boolean hasSensor;
	
	private static float smoothing = 0.2f;
	private static int interval = 1000;
	
	private static Sensor accelSensor;
	private static Sensor magneticSensor;
	private static SensorManager sensorManager;

	static OrientationListener callback;
	private static SensorEventListener listener = new OrientationSensorListener();

	/**
	 * True only if both registerListener calls in start succeeded; because of &&, the magnetic
	 * sensor is not registered when the accelerometer registration fails.
	 */
	private static boolean registered = false;

	public static int getRotation() {
		return rotation;
	}

	
	public static void stop() {
		// Unregister the sensor listener
		registered = false;
		try {
			if(sensorManager != null && listener != null)
				sensorManager.unregisterListener(listener);
		} catch(Exception io) {
			
		}
 
	}
	
	public static boolean isAvailable() {
		if (hasSensor == null) {
			// Without a context the answer is cached as false, so later calls do not try again.
			Context context = MIDlet.ges8();
			if(context != null) {
				sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE); 
				List l = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
				hasSensor = new Boolean(l.size() > 0);
			} else {
				hasSensor = Boolean.FALSE;
			}

		}
		return hasSensor.booleanValue();
	}
	
	public static void start(OrientationListener orientationCallback) {
		sensorManager = (SensorManager) MIDlet.ges8().getSystemService(Context.SENSOR_SERVICE);
			
	    // Start the accelerometer listener	    
		accelSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		registered = sensorManager.registerListener(listener, accelSensor, SensorManager.SENSOR_DELAY_GAME);
		
	    magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    	registered = registered && sensorManager.registerListener(listener, magneticSensor, SensorManager.SENSOR_DELAY_GAME);
		
    	// init rotation
    	rotation = ((MIDlet) MIDlet.ges8()).i_();
    	
		callback = orientationCallback;
	}

}
