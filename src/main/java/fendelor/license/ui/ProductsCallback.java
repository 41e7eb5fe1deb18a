package fendelor.license.ui;

import fendelor.license.paymentapp.ItemInfo;
import fendelor.license.paymentapp.ProductDetailsListener;

/**
 * Called when product information has been fetched and assigns it to the products.
 */
class ProductsCallback implements ProductDetailsListener {
    /**
     * Task that requested the product details.
     */
    final LicenseCheckTask task;

    /**
     * Construct results listener.
     */
    ProductsCallback(LicenseCheckTask licensecheckTask) {
        task = licensecheckTask;
    }

    /**
     * Assigns given prices if any to the products, then finishes the task.
     */
    @Override
    public void onProductDetails(ItemInfo[] priceList) {
        // A null price list leaves the products as they are, but the task is still finished, so
        // the detail view opens either way.
        if (priceList != null) {
            ProductMenu.assignLicenses(task.owner.products, priceList);
        }
        task.finish();
    }
}
