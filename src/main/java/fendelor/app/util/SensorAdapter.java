/*
 * Adapts a SensorListener to Android's SensorEventListener, passing on the first value of each
 * sensor event and ignoring accuracy changes.
 */
package fendelor.app.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class SensorAdapter implements SensorEventListener {

  final SensorHelper owner;
  final SensorListener callback;

  SensorAdapter(SensorHelper owner, SensorListener callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    // Events without a values array are dropped; only element 0 is forwarded.
    if ( event.values != null ) {
      callback.onValue(event.values[0]);
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }
}
