package fendelor.license.ui;

import fendelor.license.paymentapp.PaymentManager;
import fendelor.license.paymentapp.PaymentRequest;
import fendelor.license.paymentapp.PaymentResult;
import fendelor.app.util.Logger;
import fendelor.app.util.MapDownloadTask;

/**
 * Asks the user to confirm the purchase and then buys the product.
 */
class PurchaseConfirmTask extends MapDownloadTask {
    /**
     * Associated Screen
     */
    final ProductScreen screen;

    /**
     * Product activated, contains package and price
     */
    final Product product;

    /**
     * Stores payment result
     */
    final PaymentResult[] results;

    /**
     * Construct purchase confirmation.
     */
    PurchaseConfirmTask(ProductScreen detail, boolean asynch, String title, String question, Product prod, PaymentResult[] results2) {
        super(asynch, title, question);
        screen = detail;
        product = prod;
        results = results2;
    }

    /**
     * Start buying product with selected ID.
     */
    @Override
    public void execute() {
        // Needs a price, which startPurchase checks before creating this task. The callback stores
        // the result and finishes the task.
        PaymentManager.getInstance().startPurchase(new PaymentRequest(product.price.itemId, new PurchaseCallback(this)));
    }

    /**
     * Purchase not confirmed, remove the waiting notice.
     */
    @Override
    public void onFailure() {
        // Clearing the ticker ends the running-purchase state, so back and buy work again.
        screen.setTicker((javax.microedition.widget.ProgressToast) null);
    }

    /**
     * Evaluates the payment result.
     */
    @Override
    public void onFinished() {
        // The ticker is cleared whatever the outcome.
        screen.setTicker((javax.microedition.widget.ProgressToast) null);
        PaymentResult result = results[0];
        // Only a successful result requests the license. Failures other than the "HiddenError"
        // marker are shown as a hint.
        if (result != null && result.successful) {
            ProductScreen.access$200(screen, product, result);
        } else if (result.error != "HiddenError") {
            Logger.logHint((new StringBuilder()).append("Bezahlung fehlgeschlagen!\n\"").append(result.error).append("\"").toString());
        }
    }
}
