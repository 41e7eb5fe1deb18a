/*
 * Always returns a new InAppBillingProvider, which DelegatingPaymentProvider keeps in a static
 * field.
 */
package fendelor.license.paymentapp;

public class ProviderFactory
{
	public static ActivityPaymentProvider createProvider()
	{
		return new InAppBillingProvider();
	}
}
