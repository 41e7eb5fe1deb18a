package fendelor.license.ui;

import fendelor.license.MessageStore;
import fendelor.license.paymentapp.PaymentFinishedListener;
import fendelor.license.paymentapp.PaymentResult;

/**
 * Listener that will be called when returning from an in-app-purchase.
 */
class PurchaseCallback implements PaymentFinishedListener {
    /**
     * Confirmation task waiting for the result.
     */
    final PurchaseConfirmTask task;

    /**
     * Construct results listener.
     */
    PurchaseCallback(PurchaseConfirmTask exporttask) {
        task = exporttask;
    }

    /**
     * Receives result from in-app-purchase.
     */
    @Override
    public void onPaymentFinished(PaymentResult paymentresult) {
        // The transaction id is recorded before the result is handed over.
        MessageStore.store((new StringBuilder()).append("BougthTransaction: ").append(paymentresult.transactionId).toString());
        // onDone reads slot 0 after finish, so the result must be stored before finish is called.
        task.results[0] = paymentresult;
        task.finish();
    }
}
