/*
 * Callback interface that receives one object at a time through accept.
 */
package fendelor.app.util;

public interface ObjectConsumer {

  public void accept(Object object);

}
