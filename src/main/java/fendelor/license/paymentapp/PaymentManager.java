/*
 * Lazily creates one shared DelegatingPaymentProvider. reset discards it, but the delegate's
 * static provider stays.
 */
package fendelor.license.paymentapp;

public class PaymentManager
{
	private static PaymentProvider2 instance;

	private PaymentManager()
	{
	}

	public static PaymentProvider2 getInstance()
	{
		if (instance == null)
		{
			instance = new DelegatingPaymentProvider();
		}
		return instance;
	}
	
	public static void reset()
	{
		instance = null;
	}
}
