/*
 * Callback that takes a pressed flag, a source and a code, and returns a boolean.
 */
package fendelor.ui;

public interface KeyHandler {
    boolean dispatchCommand(boolean pressed, Object source, int code);
}
