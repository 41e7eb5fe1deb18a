package onyx.ui.view;

/**
 * Gives access to a widget and a settable visualisation hint.
 */
public interface Displayable {
	public abstract Widget getWidget();

	public abstract Visualisation getVisualisation();

	public abstract void setVisualisation(Visualisation visualisation);
}
