/*
 * Registers SensorListener callbacks for orientation sensor updates through Android's sensor
 * service. Each listener is wrapped in a SensorAdapter, and the wrapper is remembered per listener
 * so it can be unregistered later.
 */
package fendelor.app.util;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class SensorHelper {

  private SensorManager mSensorManager;
  private Hashtable listeners = new Hashtable();

  /**
   * Returns a new helper on each call, and the listener map belongs to that helper, so unregister
   * must be called on the same helper that registered the listener.
   */
  public static SensorHelper getInstance() {
    return new SensorHelper();
  }

  private SensorHelper() {
  mSensorManager = (SensorManager) MIDlet.ges8().getSystemService("sensor");
  }

  public void register(SensorListener listener) {
    SensorAdapter wrapper = new SensorAdapter(this, listener);
    listeners.put(listener, wrapper);
    // Registers with the orientation sensor at the game delay rate.
    mSensorManager.registerListener(wrapper, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
      SensorManager.SENSOR_DELAY_GAME );
  }

  public void unregister(SensorListener listener) {
    SensorEventListener wrapper = (SensorEventListener) listeners.remove(listener);
    // Listeners that were never registered here are ignored.
    if ( wrapper != null ) {
      mSensorManager.unregisterListener(wrapper);
    }
  }

}
