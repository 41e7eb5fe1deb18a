/*
 * Holds the process-wide binding to the in-app billing service and the single purchase that is
 * waiting for its activity result. connect binds the service through an Activity and disconnect
 * unbinds it. InAppBillingProvider reads m_Service and sets m_PendingReq before it starts the
 * store activity. onActivityResult turns the returned intent into a PaymentResult for the pending
 * request's listener, then consumes a successful purchase on a background thread.
 */
package fendelor.license.paymentapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.vending.billing.IInAppBillingService;
import fendelor.app.util.Logger;

class BillingConnection
{
	/**
	 * Starts as null, and InAppBillingProvider treats null as billing being unavailable.
	 */
	public IInAppBillingService m_Service = null;
	/**
	 * Only one request can be in flight. InAppBillingProvider refuses a new purchase while this is
	 * set, and it is cleared after its listener has been told the outcome.
	 */
	public PaymentRequest m_PendingReq;
	public static BillingConnection instance = new BillingConnection();
	
	private ServiceConnection serviceConnection;

	public void connect(Activity mainActivity)
	{
		createServiceConnection();
		// The explicit package is needed because current Android releases reject implicit service
		// intents. BIND_AUTO_CREATE starts the service if it is not already running.
		mainActivity.bindService(
				new Intent(
						"com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
				serviceConnection, Context.BIND_AUTO_CREATE);
	}

	public void disconnect(Activity mainActivity)
	{
		// Unbinds only if connect has created a connection at some point.
		if (serviceConnection != null)
		{
			mainActivity.unbindService(serviceConnection);
		}
	}

	private void createServiceConnection()
	{
		serviceConnection = new PaymentServiceConnection(this);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Logger.writeLine("onActivityResult: " + requestCode + " -> " + resultCode
				+ "(-1=OK)");

		if (m_PendingReq != null)
		{
			// A result with a different request code is only logged, and the pending request stays
			// in place.
			if (m_PendingReq.requestCode == requestCode)
			{
				// A canceled purchase or a missing intent takes the failure branch. For example,
				// RESULT_CANCELED (0) produces the message "Ergebnis: 0".
				if (resultCode == Activity.RESULT_OK && data != null)
				{
					try
					{
						data.getIntExtra("RESPONSE_CODE", 0);
						String purchaseData = data
								.getStringExtra("INAPP_PURCHASE_DATA");
						// The purchase JSON must contain productId, orderId and purchaseToken. A
						// missing key throws JSONException, which is only logged, so the listener
						// is not called.
						JSONObject pd = new JSONObject(purchaseData);
						String productId = pd.getString("productId");
						String orderId = pd.getString("orderId");
						String token = pd.getString("purchaseToken");

						Logger.writeLine("You have bought Product: "
								+ productId + "   Order-ID: "
								+ orderId + "   Token: "
								+ token);

						m_PendingReq.listener.onPaymentFinished(PaymentResult
								.createSuccess(m_PendingReq.provider,
										productId, orderId,
										PaymentResult.CUSTOMER_EMAIL,
										PaymentResult.CUSTOMER_NAME));

						m_PendingReq = null;
						// Consuming is a blocking remote call, so it runs on a new thread.
						// Consuming also allows the same product to be bought again.
						if (token != null)
							new Thread(new PurchaseConsumer(this, token)).start();
					}
					catch (JSONException e)
					{
						Logger.logError("Failed to parse purchased data. "
								+ e.getMessage() + "\nData: " + data);
						e.getMessage();
						e.printStackTrace();
					}
				}
				else
				{
					Logger.logError("Failed to parse purchase data. ResultCode:"
							+ resultCode + "\nData: " + data);
					String msg = "Ergebnis: " + resultCode;
					m_PendingReq.listener.onPaymentFinished(PaymentResult
							.createFailure(m_PendingReq.provider,
									m_PendingReq.developerPayload, msg));
					m_PendingReq = null;
				}
			}
			else
			{
				Logger.logError("onActivityResult - other pending request? Data: "
						+ data);
			}
		}
		else
		{
			Logger.logError("onActivityResult - no pending request? Data: " + data);
		}
	}
}
