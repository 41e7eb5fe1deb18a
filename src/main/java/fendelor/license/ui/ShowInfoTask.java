package fendelor.license.ui;

import onyx.ui.view.ActionLabel;

/**
 * Buy button that starts the purchase of the screen's product.
 */
class ShowInfoTask extends ActionLabel {
    /**
     * Associated screen.
     */
    final ProductScreen screen;

    /**
     * Button for buying the product.
     */
    ShowInfoTask(ProductScreen prod, String label) {
        super(label);
        screen = prod;
    }

    /**
     * Start the purchase of the product.
     */
    @Override
    protected void onSelectAction() {
        // All purchase checks run in startPurchase.
        ProductScreen.access$100(screen, screen.product);
    }
}
