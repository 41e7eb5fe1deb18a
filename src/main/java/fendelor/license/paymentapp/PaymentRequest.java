/*
 * Describes one purchase. The caller supplies productId and listener, which validate requires to
 * be non-null. The provider fills in provider, developerPayload and requestCode when it launches
 * the purchase.
 */
package fendelor.license.paymentapp;

public class PaymentRequest
{
	/* Spezifische Daten */
	public int requestCode;

	public String productId;
	public PaymentProvider2 provider;
	public PaymentFinishedListener listener;
	public String developerPayload;		// Entwickler-Daten

		
	public void validate() throws Exception
	{
		if (listener == null)
			throw new Exception("AppPaymentRequest.mPaymentFinished must not be null!");
		if (productId == null)
			throw new Exception("AppPaymentRequest.mProductId must not be null!");
	}

	public PaymentRequest(String productId, PaymentFinishedListener paymentFinished)
	{
		this.productId  = productId;
		this.listener = paymentFinished;
	}
}
