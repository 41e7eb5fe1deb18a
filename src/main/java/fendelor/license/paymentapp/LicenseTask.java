/*
 * Runnable that starts a purchase through an InAppBillingProvider; any exception becomes a failure
 * result for the request's own listener, carrying the developer payload as transaction id and the
 * exception message.
 */
package fendelor.license.paymentapp;

class LicenseTask implements Runnable {
	
	final InAppBillingProvider request;
	
	final PaymentRequest product;

	final PaymentProvider2 listener;

	LicenseTask( InAppBillingProvider request, PaymentRequest product, PaymentProvider2 listener ) {
		this.request = request;
		this.product = product;
		this.listener = listener;
	}
	
	@Override
	public void run() {
		try {
			request.launchPurchase( product );
		}
		catch( Exception ex ) {
			product.listener.onPaymentFinished(
					PaymentResult.createFailure( listener, product.developerPayload, ex.getMessage() ) );
		}
	}
}
