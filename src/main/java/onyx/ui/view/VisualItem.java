package onyx.ui.view;

import javax.microedition.widget.Form;

/**
 * Form that, when a subclass implements Screen, passes the visualisation hint to its own
 * setVisualisation; the default hint is Visualisation.NONE, which is null.
 */
public class VisualItem extends Form {
	private Screen screenItem;

	public VisualItem(String title) {
		this(title, Visualisation.NONE);
	}

	public VisualItem(String title, Visualisation visualisationHint) {
		super(title);

		if (this instanceof Screen) {
			this.screenItem = (Screen) this;
			this.screenItem.setVisualisation(visualisationHint);
		}
	}
}
