/*
 * Runnable that AppPaymentSamsung posts to the display to run startPurchase2; an exception becomes
 * a failure result for the request's listener, with the developer payload as transaction id and
 * the exception message.
 */
package fendelor.license.paymentapp;

class PurchaseTask implements Runnable {
	
	final AppPaymentSamsung samsung;
	
	final PaymentRequest request;
	
	final AppPaymentSamsung callbackOwner;
	
	PurchaseTask( AppPaymentSamsung samsung, PaymentRequest request, AppPaymentSamsung callbackOwner ) {
		this.samsung = samsung;
		this.request = request;
		this.callbackOwner = callbackOwner;
	}
	
	@Override
	public void run() {
		try {
			samsung.startPurchase2( request );
		}
		catch( Exception ex ) {
			request.listener.onPaymentFinished(
					PaymentResult.createFailure( callbackOwner, request.developerPayload, ex.getMessage() ) );
		}
	}
}
