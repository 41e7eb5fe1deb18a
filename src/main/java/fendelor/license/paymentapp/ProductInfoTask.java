/*
 * Runnable that AppPaymentSamsung posts to the display to run requestItemInfos; if that throws,
 * the error is logged and the callback gets null, the same answer as a failed lookup.
 */
package fendelor.license.paymentapp;

import fendelor.app.util.Logger;

class ProductInfoTask implements Runnable  {
	
	final AppPaymentSamsung owner;
	
	final String[] ids;
	
	final ProductDetailsListener callback;
	
	ProductInfoTask( AppPaymentSamsung owner, String[] ids, ProductDetailsListener callback) {
		this.owner = owner;
		this.ids = ids;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		try {
			owner.requestItemInfos( ids, callback );
		} catch( Exception ex ) {
			Logger.logException( "requestProductInfos", ex );
			
			callback.onProductDetails(null);
		}
	}
}
