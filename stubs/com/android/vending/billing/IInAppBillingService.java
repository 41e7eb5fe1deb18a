/*
 * Stand-in for Google Play's in-app billing service (AIDL interface
 * com.android.vending.billing.IInAppBillingService, API version 3, with its Stub), which
 * fendelor.license.paymentapp.BillingConnection binds and InAppBillingProvider and
 * PurchaseConsumer call. Only the members the app calls are here. The stand-in answers unpaid:
 * billing is "supported", product details come without any owned purchase, every buy request
 * answers SERVICE_UNAVAILABLE (no buy intent, so no purchase completes), the purchase list is
 * empty and consuming answers ITEM_NOT_OWNED. Tests may put their own service into
 * Stub.service.
 */
package com.android.vending.billing;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {

	int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
			throws RemoteException;

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) throws RemoteException;

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
			throws RemoteException;

	int consumePurchase(int apiVersion, String packageName, String purchaseToken)
			throws RemoteException;

	abstract class Stub extends Binder implements IInAppBillingService {

		/** Response codes of billing API version 3. */
		public static final int BILLING_RESPONSE_RESULT_OK = 0;
		public static final int BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE = 2;
		public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

		/** What asInterface hands out: the unpaid stand-in unless a test sets another. */
		public static IInAppBillingService service = new Unpaid();

		public static IInAppBillingService asInterface(IBinder binder) {
			return binder == null ? null : service;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		/** The unpaid store. */
		public static class Unpaid extends Stub {

			@Override
			public int isBillingSupported(int apiVersion, String packageName, String type) {
				return BILLING_RESPONSE_RESULT_OK;
			}

			/** Each asked-for product, priced by nothing (price "-"), none of them owned. */
			@Override
			public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
				ArrayList<String> details = new ArrayList<String>();
				ArrayList<String> ids = skus == null ? null : skus.getStringArrayList("ITEM_ID_LIST");
				if (ids != null) {
					for (String id : ids) {
						try {
							details.add(new JSONObject().put("productId", id).put("price", "-")
									.put("title", id).put("description", "").toString());
						} catch (JSONException e) {
							throw new IllegalStateException(e);
						}
					}
				}
				Bundle b = new Bundle();
				b.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
				b.putStringArrayList("DETAILS_LIST", details);
				return b;
			}

			@Override
			public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
					String developerPayload) {
				Bundle b = new Bundle();
				b.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE);
				return b;
			}

			@Override
			public Bundle getPurchases(int apiVersion, String packageName, String type,
					String continuationToken) {
				Bundle b = new Bundle();
				b.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
				b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
				b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
				return b;
			}

			@Override
			public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
				return BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED;
			}
		}
	}
}
