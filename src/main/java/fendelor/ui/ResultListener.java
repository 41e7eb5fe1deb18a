/*
 * Callback with a reset and a boolean-returning result for an input target and a flag.
 */
package fendelor.ui;

public interface ResultListener {
    void reset();

    boolean onResult(InputTarget target, boolean flag);
}
