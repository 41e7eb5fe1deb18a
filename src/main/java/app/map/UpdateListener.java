/*
 * Callback interface with a single onUpdate() method that takes no arguments.
 */
package app.map;

public interface UpdateListener
{
  void onUpdate();
}
