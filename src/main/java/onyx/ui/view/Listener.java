package onyx.ui.view;

/**
 * Callbacks for a changed state code, a changed value pair and a toggle.
 */
public interface Listener {
    public void onStateChanged(int state);
    public void onChanged(Object oldValue, Object newValue);
    public void onToggled(boolean on);
}
