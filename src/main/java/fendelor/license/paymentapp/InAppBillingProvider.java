/*
 * Implements purchases against the in-app billing service (API version 3) through the shared
 * BillingConnection singleton, whose m_Service must be bound before any store call can work. A
 * purchase first consumes leftover owned purchases on the calling thread. It then, on the UI
 * thread, requests a buy intent, records the request as the pending request and starts the store
 * activity, whose result comes back through onActivityResult to BillingConnection. Product details
 * are fetched synchronously and passed to the listener as ItemInfo objects. Checked exceptions are
 * rethrown unwrapped through sneakyThrow, and restoring purchases is not supported.
 */
package fendelor.license.paymentapp;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.format.Time;

import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.midlet.MIDlet;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.vending.billing.IInAppBillingService;
import fendelor.app.util.Logger;
import fendelor.ui.AppController;

class InAppBillingProvider implements ActivityPaymentProvider
{

	@Override
	public PaymentProvider getPaymentType()
	{
		return PaymentProvider.ANDROID;
	}

	@Override
	public boolean isAvailable()
	{
		boolean result = false;
		// Without a bound service, billing counts as unavailable, and a RemoteException during the
		// query also yields false.
		if (BillingConnection.instance.m_Service != null)
		{
			int response;
			try
			{
				// Only response code 0 for the "inapp" type counts as supported.
				response = BillingConnection.instance.m_Service.isBillingSupported(3, MIDlet
						.ges8().getPackageName(), "inapp");
				result = (response == 0);
			}
			catch (RemoteException e)
			{
			}
		}
		return result;
	}

	@Override
	public void startPurchase(final PaymentRequest paymentRequest)
	{
		// Bereits bezahlte, noch nicht verbrauchte Käufe zuerst verbrauchen.
		consumePendingPurchases();
		// Consuming first stops a product that is still owned from making getBuyIntent answer
		// ITEM_ALREADY_OWNED. That consumption finishes synchronously before launchPurchase is
		// posted to the UI thread, where an activity can be started.
		AppController.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				launchPurchase(paymentRequest);
			}
		});
	}

	void launchPurchase(PaymentRequest paymentRequest)
	{
		try
		{
			// Stored so that BillingConnection can name this provider in the result it reports
			// later.
			paymentRequest.provider = this;
			// validate throws if the listener or productId is null. The pending check below then
			// allows only one purchase at a time, so a second call before onActivityResult clears
			// m_PendingReq throws.
			paymentRequest.validate();

			// Startet einen Kauf für ein Produkt von dem Google-Store in einer
			// separaten Activity.
			if (BillingConnection.instance.m_PendingReq != null)
				throw new Exception(
						"Es ist bereits ein Kauf aktiv, es kann kein weiterer gestartet werden, bevor der Kauf abgeschlossen ist.");
			IInAppBillingService bs = BillingConnection.instance.m_Service;
			if (bs == null)
				throw new Exception("Bezahldienst nicht verfügbar!");

			// The developer payload is a fixed prefix followed by the current local time, so it
			// changes from one request to the next.
			Time now = new Time();
			now.setToNow();
			paymentRequest.developerPayload = "android_apemap_" + now.toString();

			try
			{
				// Product ids are sent in lower case, the same way requestProductDetails sends
				// them.
				Bundle buyIntentBundle = bs.getBuyIntent(3, MIDlet.ges8()
						.getPackageName(), paymentRequest.productId
						.toLowerCase(), "inapp",
						paymentRequest.developerPayload);
				int response = buyIntentBundle.getInt("RESPONSE_CODE");

				if (response == 0)
				{
					PendingIntent pendingIntent = buyIntentBundle
							.getParcelable("BUY_INTENT");
					Activity activity = (Activity) MIDlet.ges8();

					// Math.random() is in [0,1), so the code falls between 100000000 and
					// 999999998. For example, 0.5 gives 449999999 + 100000000 = 549999999.
					paymentRequest.requestCode = (int) (899999999 * Math
							.random()) + 100000000;
					// Set before the activity starts, so that BillingConnection.onActivityResult
					// can find the request and match its requestCode.
					BillingConnection.instance.m_PendingReq = paymentRequest;

					activity.startIntentSenderForResult(
							pendingIntent.getIntentSender(),
							paymentRequest.requestCode, new Intent(), Integer
									.valueOf(0), Integer.valueOf(0),
							Integer.valueOf(0));
				}
				else
				{
					String msg = "Fehler im Bezahldienst!";
					// Codes 1, 4, 6 and 7 get the already-bought message, and any other non-zero
					// code keeps the generic one. In both cases the listener receives a failure
					// and no request becomes pending.
					switch (response)
					{
					case 1:
					case 4: // ITEM_UNAVAILABLE
					case 6:
					case 7: // ITEM_ALREADY_OWNED
						msg = "Produkt wurde bereits gekauft!";
						break;
					}

					paymentRequest.listener.onPaymentFinished(PaymentResult
							.createFailure(this,
									paymentRequest.developerPayload, msg));
				}
			}
			catch (Exception e)
			{
				throw e;
			}
		}
		catch (Throwable t)
		{
			throw sneakyThrow(t);
		}
	}

	/**
	 * Liefert die Artikeldetails an allItemsListener.
	 * 
	 * @param allItemsListener
	 * @throws JSONException
	 * @throws RemoteException
	 */
	@Override
	public void requestProductDetails(String[] itemIds,
			ProductDetailsListener allItemsListener) throws RemoteException, JSONException
	{
		try
		{
			// Lowercases the caller's array in place. Ids go to the store in lower case and come
			// back in upper case, so "Map_A" is sent as "map_a" and returned as "MAP_A".
			for (int i = 0; i != itemIds.length; ++i)
			{
				itemIds[i] = itemIds[i].toLowerCase();
			}

			IInAppBillingService bs = BillingConnection.instance.m_Service;
			if (bs == null)
				throw new java.lang.Exception("Error: Billing Service not available!");

			ArrayList stringList = new ArrayList(Arrays.asList(itemIds));
			Bundle querySkus = new Bundle();
			querySkus.putStringArrayList("ITEM_ID_LIST", stringList);
			Bundle skuDetailsFromGoogle = bs.getSkuDetails(3, MIDlet.ges8().getPackageName(),
					"inapp", querySkus);
			// Any code other than 0 becomes an exception whose message contains the code.
			int response = skuDetailsFromGoogle.getInt("RESPONSE_CODE");

			if (response == 0)
			{
				ArrayList<String> skuDetailsJsonList = skuDetailsFromGoogle
						.getStringArrayList("DETAILS_LIST");
				ArrayList<ItemInfo> detailListResult = new ArrayList<ItemInfo>();
				for (String thisResponse : skuDetailsJsonList)
				{
					JSONObject skuDetails = new JSONObject(thisResponse);
				
					String id = skuDetails.getString("productId").toUpperCase();
					String price = skuDetails.getString("price");
					// Title and description are read only to require them: a missing key throws
					// JSONException, which reaches the caller. The ItemInfo gets empty strings for
					// both.
					skuDetails.getString("title");
					skuDetails.getString("description");
					
					ItemInfo thisItem = new ItemInfo(id, price, "", "");
					detailListResult.add(thisItem);
				}
				ItemInfo[] result = detailListResult
						.toArray(new ItemInfo[detailListResult.size()]);
				// Called once, synchronously on the calling thread, with every entry the store
				// returned.
				allItemsListener.onProductDetails(result);
			}
			else
			{
				throw new java.lang.Exception("Error: Product Info not available: "
						+ response);
			}
		}
		catch (Throwable t)
		{
			throw sneakyThrow(t);
		}
	}

	@Override
	public boolean isRestoreSupported()
	{
		// Callers should check this before calling restoreTransactions2, which always throws.
		return false;
	}

	@Override
	public void restoreTransactions2(TransactionRestoreListener restoreListener)
	{
		throw sneakyThrow(new Exception("restoreTransactions() - Not supported!"));
	}
	
	public void consumePendingPurchases()
	{
		//Liest alle bezahlten Artikel ab und verbraucht sie.
	    IInAppBillingService theService = BillingConnection.instance.m_Service;    
	    Bundle bundle = null;
	    
	    // Nothing is consumed without a bound service. A RemoteException leaves bundle null, which
	    // also ends the method.
	    if (theService!=null) {
	        try {
	            // A null continuation token reads only the first page of owned purchases, and no
	            // further page is requested.
	            bundle = theService.getPurchases(3, MIDlet.ges8().getPackageName(), "inapp", (String)null);
	        } catch (RemoteException e) {
	            e.printStackTrace();
	        }
	    } 
	    else 
	    {
	    	return;//theService is NULL, Billing Service not available!
	    }
	        
	    if (bundle != null) 
	    {
	        // Any non-zero response code skips consumption entirely.
	        switch (bundle.getInt("RESPONSE_CODE"))
	        {
            	case 0:	break;
            	default:
            		return;
	        }
	            
	        ArrayList<String> purchaseItems = bundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
	        ArrayList<String> purchaseData = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

	        // The item list and the data list are parallel, so index i in each describes the same
	        // purchase.
	        for(int i=0; i<purchaseData.size(); i++)
	        {
	        	String thisPurchaseData = purchaseData.get(i);
	        	String productId = purchaseItems.get(i);
	            String token = null;
	            // An entry that cannot be parsed leaves token null and is skipped, while the other
	            // entries are still consumed.
	            try {
					JSONObject purchaseProduct = new JSONObject(thisPurchaseData);
					token = purchaseProduct.getString("purchaseToken");
				} catch (JSONException e) {
					e.printStackTrace();
				}
	            //consume purchase:
	            if (token!=null) 
	            {
	            	try
	                {
	            		// Each result code is only logged, and a RemoteException does not stop the
	            		// loop.
	            		int purchaseResponse = theService.consumePurchase(3, MIDlet.ges8().getPackageName(), token);
					    Logger.writeLine("Product "+productId+" consumed: "+purchaseResponse);
					} 
	                catch (RemoteException e) 
					{
					    e.printStackTrace();
					}
	            }
	        }
	    }
	}


	// ------------------------------------------
	
	@Override
	public void connect(Activity mainActivity)
	{
		// All lifecycle calls go to the shared BillingConnection, whose m_Service and m_PendingReq
		// the methods above read.
		BillingConnection.instance.connect(mainActivity);
	}

	@Override
	public void disconnect(Activity mainActivity)
	{
		BillingConnection.instance.disconnect(mainActivity);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		BillingConnection.instance.onActivityResult(requestCode, resultCode, data);
	}

	/** Wirft eine Exception weiter, ohne dass sie deklariert werden muss. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// T is inferred as RuntimeException at each call site, so checked exceptions pass the
		// compiler. The RuntimeException return type only lets callers write throw sneakyThrow(t);
		// the method never returns normally.
		throw (T) thrown;
	}
}
