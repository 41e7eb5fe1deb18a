/*
 * Declares checked, enabled, expanded and visible state; the setters return a boolean.
 */
package onyx.state;

public interface Toggleable {
	public boolean getChecked();
	public boolean setChecked(boolean on);
	public boolean isEnabled();
	public boolean isExpanded();
	public boolean setExpanded(boolean bool);
	public boolean isVisible();
}
