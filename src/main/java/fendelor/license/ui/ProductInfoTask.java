package fendelor.license.ui;

import fendelor.coord.GeoPoint;
import fendelor.license.KeyBytes;
import fendelor.license.LicenseConstants;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;

/**
 * Loads the products in background and sorts them afterwards.
 */
class ProductInfoTask extends ExecutorBound {
    /**
     * Associated Store
     */
    final ProductMenu manager;

    /**
     * License file to apply, optional.
     */
    final LicenseConstants purchase;

    /**
     * Keys of the products to be listed.
     */
    final KeyBytes[] productsToSync;

    /**
     * Position used for sorting, optional.
     */
    final GeoPoint sourceUzv;

    /**
     * Load product info
     */
    ProductInfoTask(ProductMenu productmanager, LicenseConstants licensefile, KeyBytes[] items, GeoPoint source) {
        super();
        manager = productmanager;
        purchase = licensefile;
        productsToSync = items;
        sourceUzv = source;
    }

    /**
     * Apply the licenses and build the sorted product list.
     */
    @Override
    public void execute() {
        ProductCatalog.getInstance().reset();
        if (purchase != null) {
            ProductCatalog.getInstance().applyLicenses(purchase);
        }
        // Without keys the full catalog is listed unchanged: licensed products included, no
        // section headers.
        manager.products = ProductCatalog.getInstance().getProducts();
        if (productsToSync != null && productsToSync.length > 0) {
            // Sorting leaves out licensed products and adds section placeholders, so the list can
            // differ in length from the catalog.
            manager.products = ProductCatalog.sortProducts(manager.products, productsToSync, sourceUzv, false);
        }
    }

    /**
     * Set sorted list of products to store-view.
     */
    @Override
    public void onFinished() {
        // The view is rebuilt from scratch so entries from an earlier load do not remain.
        manager.clearItems();
        if (manager.products != null) {
            for (int i = 0; i < manager.products.length; i++) {
                manager.addItem(ProductMenu.createListItem(manager.products[i]));
            }
        }
        // Products set before a failure are still listed; the error is only logged.
        if (error != null) {
            Logger.logException2("Error retrieving product-information.", error);
        }
        // Removing the ticker marks the load as finished in the view.
        manager.setTicker((javax.microedition.widget.ProgressToast) null);
    }
}
