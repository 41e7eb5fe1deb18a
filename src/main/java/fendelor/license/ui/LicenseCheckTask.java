package fendelor.license.ui;

import android.os.RemoteException;

import org.json.JSONException;

import fendelor.license.paymentapp.PaymentManager;
import fendelor.ui.AppController;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;

/**
 * Loads the prices if needed and then shows the product details.
 */
class LicenseCheckTask extends ExecutorBound {
    /**
     * Associated Store
     */
    final ProductMenu owner;

    /**
     * Product to load info about
     */
    final Product product;

    /**
     * Store view that holds the detail screen
     */
    final ProductMenu detailScreen;

    /**
     * Show product-details
     */
    LicenseCheckTask(ProductMenu productmanager, boolean asynch, Product aproduct, ProductMenu aprodDetail) {
        super(asynch);
        owner = productmanager;
        product = aproduct;
        detailScreen = aprodDetail;
    }

    /**
     * Load pricing-information from billing-service.
     */
    @Override
    public void execute() throws RemoteException, JSONException {
        // Prices are fetched only when this product has none. Otherwise the details are shown at
        // once.
        if (product.price == null) {
            boolean ok = PaymentManager.getInstance().isAvailable();
            // If the payment service cannot be reset, the current prices are kept and the details
            // are still shown.
            if (ok) {
                //load prices and assign them to entries
                PaymentManager.getInstance().requestProductDetails(ProductCatalog.productIds(owner.products), new ProductsCallback(this));
            } else {
                //continue with current pricelist
                finish();
            }
        } else {
            //continue with current pricelist
            finish();
        }
    }

    /**
     * Show product-details in UI-Thread.
     */
    @Override
    public void onFinished() {
        // The ticker is removed before the screen switch, even if building the screen fails.
        owner.setTicker((javax.microedition.widget.ProgressToast) null);
        try {
            // The store view becomes previousScreen, so back returns to it.
            detailScreen.resultListener = new ProductScreen(detailScreen, product);
            AppController.getDisplay().setCurrent(detailScreen.resultListener);
        } catch (Exception e) {
            // On failure the store view stays visible and the error is only logged.
            Logger.logException2("Error displaying product details.", e);
        }
    }
}
