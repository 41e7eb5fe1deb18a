/*
 * Forwards every payment call to one static ActivityPaymentProvider, which ProviderFactory creates
 * when the class loads, so all instances share it. Each method guards against a null provider by
 * returning null or false, or by doing nothing. The static lifecycle methods are called from the
 * host Activity. They catch and log any Exception so that a billing failure does not escape the
 * Activity callback.
 */
package fendelor.license.paymentapp;

import android.app.Activity;
import android.content.Intent;
import android.os.RemoteException;

import org.json.JSONException;

import fendelor.app.util.Logger;

public class DelegatingPaymentProvider implements PaymentProvider2
{
	/**
	 * Public and mutable, and setting it to null turns every method into a no-op.
	 */
	public static ActivityPaymentProvider provider = ProviderFactory.createProvider();

	@Override
	public PaymentProvider getPaymentType()
	{
		return provider != null ? provider.getPaymentType() : null;
	}

	@Override
	public boolean isAvailable()
	{
		return provider != null ? provider.isAvailable() : false;
	}


	@Override
	public void requestProductDetails(String[] itemIds, ProductDetailsListener allItemsListener) throws RemoteException, JSONException
	{
		if (provider != null)
		{
			provider.requestProductDetails(itemIds, allItemsListener);
		}
	}

	@Override
	public void startPurchase(PaymentRequest paymentRequest)
	{
		if (provider != null)
		{
			provider.startPurchase(paymentRequest);
		}
	}

	@Override
	public boolean isRestoreSupported()
	{
		return provider != null ? provider.isRestoreSupported() : false;
	}

	@Override
	public void restoreTransactions2(TransactionRestoreListener restoreListener)
	{
		if (provider != null)
		{
			provider.restoreTransactions2(restoreListener);
		}
	}

	// START - Life-Cycle Stuff - Anmeldung und Abmeldung
	public static void connect(Activity mainActivity)
	{
		try
		{
			if (provider != null)
			{
				provider.connect(mainActivity);
			}
		}
		catch (Exception e)
		{
			Logger.logException("AppPayment.init", e);
		}
	}

	public static void disconnect(Activity mainActivity)
	{
		try
		{
			if (provider != null)
			{
				provider.disconnect(mainActivity);
			}
		}
		catch (Exception e)
		{
			Logger.logException("AppPayment.uninit", e);
		}
	}

	public static void onActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		try
		{
			if (provider != null)
			{
				// Purchase results reach BillingConnection only through this call, so the host
				// Activity has to forward its onActivityResult here for purchases to complete.
				provider.onActivityResult(requestCode, resultCode, data);
			}
		}
		catch (Exception e)
		{
			Logger.logException("AppPayment.onActivityResult", e);
		}
	}
	// ENDE - Life-Cycle Stuff -------------------

	
}
