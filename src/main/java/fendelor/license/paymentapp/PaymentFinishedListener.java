/*
 * Callback that receives the PaymentResult when a purchase attempt ends.
 */
package fendelor.license.paymentapp;

public interface PaymentFinishedListener
{
	void onPaymentFinished(PaymentResult result);
}
