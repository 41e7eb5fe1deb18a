/*
 * Declares one method, getChecked, taking nothing and returning nothing.
 */
package fendelor.ui;

public interface Refreshable {

	public abstract void getChecked();
}
