package fendelor.license.ui;

import onyx.ui.view.ActionLabel;
import fendelor.ui.Dialogs;

/**
 * Action item on the product screen. The screen adds it only when the product link is non-empty.
 */
class OpenLinkTask extends ActionLabel {
    /**
     * Associated screen.
     */
    final ProductScreen screen;

    /**
     * Button that opens the product's web page.
     */
    OpenLinkTask(ProductScreen prod, String label) {
        super(label);
        screen = prod;
    }

    /**
     * Handle clicked and open product description (link) in browser.
     */
    @Override
    protected void onSelectAction() {
        Dialogs.platformRequest(screen.product.link);
    }
}
