/*
 * Runnable that consumes one purchase token through the owner's billing service on its own thread.
 * It logs the service's response code, or the RemoteException if the call fails. owner.m_Service
 * is read only when the thread runs.
 */
package fendelor.license.paymentapp;

import android.os.RemoteException;

import javax.microedition.midlet.MIDlet;

import fendelor.app.util.Logger;

class PurchaseConsumer implements Runnable
{
	final String purchaseToken;
	final BillingConnection owner;

	PurchaseConsumer(BillingConnection owner, String purchaseToken)
	{
		this.owner = owner;
		this.purchaseToken = purchaseToken;
	}

	@Override
	public void run()
	{
		try
		{
			Logger.writeLine("purchase response: "
					+ owner.m_Service.consumePurchase(3, MIDlet.ges8()
							.getPackageName(), purchaseToken));
		}
		catch (RemoteException e)
		{
			Logger.writeLine("Consume Purchase failed: " + e);
		}
	}
}
