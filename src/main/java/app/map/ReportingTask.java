/*
 * A soft button that, when clicked, asks the shared product catalog to load licenses for its
 * dialog's map model and layers.
 */
package app.map;

import fendelor.license.ui.ProductCatalog;
import fendelor.ui.SoftButton;

class ReportingTask extends SoftButton {
	final InfoDialog layer;
	ReportingTask(InfoDialog layer,String caption, int alignX, int alignY,
			int width, int height) {
		super(caption, alignX, alignY, width, height);
		this.layer = layer;
	}

	protected void onClick() {
		ProductCatalog.getInstance().loadLicenses(layer.mapModel, layer.layers);
	}
}
