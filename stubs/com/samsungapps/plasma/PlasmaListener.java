/*
 * Stand-in for the Samsung in-app purchase SDK (package com.samsungapps.plasma), used only by
 * fendelor.license.paymentapp.AppPaymentSamsung. Only the members the app calls are here.
 * The stand-in answers unpaid: Plasma lists no items and no purchase ever completes.
 */
package com.samsungapps.plasma;

import java.util.ArrayList;

/** The callbacks of a Plasma request; status 0 means success. */
public interface PlasmaListener {

	void onItemInformationListReceived(int requestId, int statusCode, ArrayList<ItemInformation> itemList);

	void onPurchaseItemInitialized(int requestId, int statusCode, PurchaseTicket ticket);

	void onPurchaseItemFinished(int requestId, int statusCode, PurchasedItemInformation info);
}
