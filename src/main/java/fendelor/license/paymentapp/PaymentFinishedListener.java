package fendelor.license.paymentapp;

public interface PaymentFinishedListener
{
	void onPaymentFinished(AppPaymentResult result);
}
