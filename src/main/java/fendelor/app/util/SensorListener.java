/*
 * Callback that receives a single float sensor value.
 */
package fendelor.app.util;

public interface SensorListener {

  public void onValue( float value );

}
