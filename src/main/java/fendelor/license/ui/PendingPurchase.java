package fendelor.license.ui;

import java.util.Vector;

import fendelor.license.paymentapp.TransactionRestoreListener;

/**
 * Transaction restore listener of the store view.
 */
class PendingPurchase implements TransactionRestoreListener {
    /**
     * Associated Store
     */
    final ProductMenu menu;

    /**
     * Items handed over on construction.
     */
    final Vector items;

    /**
     * Second associated store view.
     */
    final ProductMenu target;

    /**
     * Construct listener.
     */
    PendingPurchase(ProductMenu m, Vector obj, ProductMenu help) {
        // The references are kept as passed. The vector is not copied, so later changes to it are
        // seen here.
        menu = m;
        items = obj;
        target = help;
    }
}
