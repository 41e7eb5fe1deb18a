/*
 * Connects the app's payment interface to the Plasma billing library for product lookups and
 * purchases. The public request methods post a ProductInfoTask or PurchaseTask to the display, and
 * those call requestItemInfos or startPurchase2, which register the request under a new id and
 * call Plasma; the PlasmaListener callbacks then find the request again by that id. Successful
 * lookups fill productIds, and a purchase can only start for a product that an earlier lookup
 * listed. connect must run first, because the request paths only log or fail while plasma is null,
 * and transaction restore is not supported.
 */
package fendelor.license.paymentapp;

import android.app.Activity;
import android.content.Intent;

import com.samsungapps.plasma.ItemInformation;
import com.samsungapps.plasma.Plasma;
import com.samsungapps.plasma.PlasmaListener;
import com.samsungapps.plasma.PurchaseTicket;
import com.samsungapps.plasma.PurchasedItemInformation;

import java.util.ArrayList;
import java.util.Hashtable;

import fendelor.app.util.Logger;
import fendelor.ui.AppController;

/**
 * Samsung Plasma payments. Each request gets a new id in pendingTransactions, which holds a
 * ProductDetailsListener for detail requests or a PurchaseRecord for purchases.
 */
class AppPaymentSamsung implements PlasmaListener, ActivityPaymentProvider {

	/**
	 * Set by connect; while null, isAvailable is false, lookups only log a warning and purchases
	 * report a failure.
	 */
	private Plasma plasma = null;

	/**
	 * Pre-incremented, so the first id is 1; lookups and purchases share this counter, so their
	 * ids do not overlap in pendingTransactions.
	 */
	private int requestCounter = 0;

	private Hashtable pendingTransactions = new Hashtable();

	/**
	 * Maps the app product id, taken from each item's reserved1 field, to the Plasma item id;
	 * written by successful lookups and read by startPurchase2.
	 */
	private Hashtable productIds = new Hashtable();

	@Override
	public PaymentProvider getPaymentType() {
		return PaymentProvider.ANDROID;
	}

	@Override
	public boolean isAvailable() {
		return plasma != null;
	}

	@Override
	public boolean isRestoreSupported() {
		return false;
	}

	@Override
	public void connect(Activity activity) {
		// --- Samsung item group id ---
		String itemGroupId = "ITEM_GROUP_ID";

		plasma = new Plasma(itemGroupId, activity);
		plasma.setPlasmaListener(this);
		plasma.setDeveloperFlag(0);
	}

	@Override
	public void disconnect(Activity activity) {
	}

	@Override
	public void restoreTransactions2(TransactionRestoreListener callback) {
		// sneakyThrow throws the checked Exception without a throws clause; its RuntimeException
		// return type only lets the call stand after throw so the method compiles.
		throw AppPaymentSamsung.<RuntimeException> sneakyThrow(new Exception(
				"restoreTransactions() - Not supported!"));
	}

	/**
	 * Request the given productIds.
	 */
	@Override
	public void requestProductDetails(String[] productIds, ProductDetailsListener callback) {
		// PostToDisplay runs the lookup through ProductInfoTask, which logs any exception and
		// answers the callback with null.
		AppController.postToDisplay(new ProductInfoTask(this, productIds, callback));
	}

	final void requestItemInfos(String[] productIds, ProductDetailsListener callback) {
		if (plasma != null) {
			// The callback is stored under the id before Plasma is called, so the reply callback
			// can find it; only the length of productIds is passed to Plasma, not the ids
			// themselves.
			int requestId = ++requestCounter;

			// --- remember callback for the response ---
			pendingTransactions.put(requestId, callback);

			// On a false return the entry is removed again and the callback gets null at once.
			if (!plasma
					.requestItemInformationList(requestId, 1, productIds.length)) {
				pendingTransactions.remove(requestId);

				// --- inform the listener -----------------------------------
				callback.onProductDetails(null);
			}
		} else {
			// Without plasma the lookup only logs; the callback is not called.
			Logger
					.logWarning("AppPaymentSamsung.requestItemInformationList(...) this.mPlasma==null!");
		}
	}

	/**
	 * Request the purchase for the given productId.
	 */
	@Override
	public void startPurchase(PaymentRequest purchase) {
		// PurchaseTask runs startPurchase2 from the display and turns any exception into a failure
		// result for the request's listener.
		AppController.postToDisplay(new PurchaseTask(this, purchase, this));
	}

	/***************************************************************************
	 * Do the Samsung mission to request a purchase. (Called within main ui
	 * thread).
	 *
	 */
	void startPurchase2(PaymentRequest purchase) {
		if (plasma != null) {
			// --- Get a new requestId -----------------------------------------
			int requestId = ++requestCounter;

			// --- Remember the product description ----------------------------
			PurchaseRecord record = new PurchaseRecord();
			record.request = purchase;

			// Without an earlier lookup that listed this product there is no Plasma id, so the
			// purchase fails with a message and no entry is stored.
			String samsungProductId = (String) productIds
					.get(purchase.productId);

			if (samsungProductId != null) {
				pendingTransactions.put(requestId, record);

				// A false return drops the record and reports a failure carrying the request id as
				// transaction id.
				if (!plasma.requestPurchaseItem(requestId, samsungProductId)) {
					pendingTransactions.remove(requestId);

					// --- inform the listener -----------------------------------
					purchase.listener.onPaymentFinished(PaymentResult
							.createFailure(this, "" + requestId, ""));
				}
			} else {
				Logger
						.logWarning("AppPaymentSamsung.startPayment(...) samsungProductId==null for "
								+ purchase.productId);

				purchase.listener.onPaymentFinished(PaymentResult
						.createFailure(
								this,
								"",
								"Keine Samsung ProductId gefunden f\u00FCr \""
										+ purchase.productId + "\""));
			}
		} else {
			Logger.logWarning("AppPaymentSamsung.startPayment(...) this.mPlasma==null!");

			purchase.listener.onPaymentFinished(PaymentResult
					.createFailure(this, "", "mPlasma==null"));
		}
	}

	/***************************************************************************
	 * Notifies about arrived product informations.
	 */
	@Override
	public void onItemInformationListReceived(int requestId, int statusCode,
			ArrayList itemList) {

		Object pendingTransaction = pendingTransactions.get(requestId);

		// The stored object's type tells a lookup reply from a purchase: ProductDetailsListener
		// for lookups, PurchaseRecord for purchases.
		if (pendingTransaction == null) {
			Logger
					.logWarning("AppPaymentSamsung.onItemInformationListReceived(...) Keine PendingTransaction gefunden f\u00FCr Id \""
							+ requestId + "\"!");
		} else if (pendingTransaction instanceof ProductDetailsListener) {
			// Removed before answering, so a repeated reply for the same id only logs a warning.
			pendingTransactions.remove(requestId);

			ProductDetailsListener listener = (ProductDetailsListener) pendingTransaction;

			// Status 0 is success; any other status gives the listener null.
			if (statusCode == 0) {
				ArrayList result = new ArrayList();

				// Example: an item with reserved1 "c1" and item id "s1" becomes ItemInfo("c1",
				// price, "", "") and adds c1 to s1 in productIds for a later purchase.
				for (ItemInformation itemInfo : (ArrayList<ItemInformation>) itemList) {
					String contentId = itemInfo.getReserved1();
					String samsungProductId = itemInfo.getItemId();
					String price = itemInfo.getItemPriceString();

					Logger.writeLine("Item Received: "
							+ samsungProductId + ", "
							+ price + ", " + contentId);

					result.add(new ItemInfo(contentId, price, "", ""));
					productIds.put(contentId, samsungProductId);
				}

				listener.onProductDetails((ItemInfo[]) result
						.toArray(new ItemInfo[result.size()]));

			} else {
				Logger
						.logWarning("AppPaymentSamsung.onItemInformationListReceived(...) f\u00FCr Id \""
								+ requestId
								+ "\" ist fehlgeschlagen. Result: "
								+ statusCode);

				listener.onProductDetails(null);
			}
		} else {
			Logger
					.logWarning("AppPaymentSamsung.onItemInformationListReceived(...) PendingTransaction  f\u00FCr Id \""
							+ requestId
							+ "\" hat den falschen Typ? "
							+ pendingTransaction);
		}
	}

	/***************************************************************************
	 * Notifies about the outcome of a license request.
	 */
	@Override
	public void onPurchaseItemInitialized(int requestId, int statusCode,
			PurchaseTicket ticket) {

		Object pendingTransaction = pendingTransactions.get(requestId);

		if (pendingTransaction == null) {
			Logger
					.logWarning("AppPaymentSamsung.onPurchaseItemInitialized(...) Keine PendingTransaction gefunden f\u00FCr Id \""
							+ requestId + "\"!");
		} else if (pendingTransaction instanceof PurchaseRecord) {
			PurchaseRecord record = (PurchaseRecord) pendingTransaction;

			// On success only the ticket is kept and the entry stays pending for
			// onPurchaseItemFinished; a failure removes it and reports the status code.
			if (statusCode == 0) {
				// --- remember ticket to get attr back later ------------------
				record.ticket = ticket;
			} else {
				// --- fire errors to any listener -----------------------------
				Logger
						.logWarning("AppPaymentSamsung.onPurchaseItemInitialized(...) f\u00FCr Id \""
								+ requestId
								+ "\" ist fehlgeschlagen. Result: "
								+ statusCode);

				pendingTransactions.remove(requestId);

				// --- inform the listener -----------------------------------
				record.request.listener.onPaymentFinished(PaymentResult
						.createFailure(this, "" + requestId, "statusCode:"
								+ statusCode));
			}
		} else {
			// --- fire errors to any listener -----------------------------
			pendingTransactions.remove(requestId);

			Logger
					.logWarning("AppPaymentSamsung.onPurchaseItemInitialized(...) PendingTransaction  f\u00FCr Id \""
							+ requestId
							+ "\" hat den falschen Typ? "
							+ pendingTransaction);
		}
	}

	/***************************************************************************
	 * Notifies about the outcome of a license consumation.
	 */
	@Override
	public void onPurchaseItemFinished(int requestId, int statusCode,
			PurchasedItemInformation purchasedItemInfo) {

		Object pendingTransaction = pendingTransactions.get(requestId);

		if (pendingTransaction == null) {
			Logger
					.logWarning("AppPaymentSamsung.onPurchaseItemFinished(...) Keine PendingTransaction gefunden f\u00FCr Id \""
							+ requestId + "\"!");
		} else if (pendingTransaction instanceof PurchaseRecord) {
			PurchaseRecord record = (PurchaseRecord) pendingTransaction;

			// Success reports the app product id and the Plasma payment id; email and name are the
			// null constants from PaymentResult.
			if (statusCode == 0) {
				// --- get item informations from prior license -------------------
				String purchaseTicketInfo = "NoTicket";

				if (record.ticket != null) {
					// Ticket fields joined with @ are only logged; NoTicket is logged if
					// onPurchaseItemInitialized stored none.
					purchaseTicketInfo = record.ticket.getItemId() + "@"
							+ record.ticket.getParam1() + "@"
							+ record.ticket.getParam2() + "@"
							+ record.ticket.getParam3() + "@"
							+ record.ticket.getPurchaseId();
				}

				// --- get attr from purchased transaction -----------------------
				String samsungProductId = record.request.productId;
				String transactionId = purchasedItemInfo.getPaymentId();

				Logger.writeLine("Bought: "
								+ samsungProductId + " purchaseTransaction: "
								+ transactionId + " purchaseTicketInfo: "
								+ purchaseTicketInfo);

				// --- inform the listener -----------------------------------
				record.request.listener.onPaymentFinished(PaymentResult
						.createSuccess(this, samsungProductId, transactionId,
								PaymentResult.CUSTOMER_EMAIL,
								PaymentResult.CUSTOMER_NAME));
			} else {
				// --- fire errors to any listener -----------------------------
				Logger
						.logWarning("AppPaymentSamsung.onPurchaseItemFinished(...) f\u00FCr Id \""
								+ requestId
								+ "\" ist fehlgeschlagen. Result: "
								+ statusCode);

				pendingTransactions.remove(requestId);

				// --- inform the listener -----------------------------------
				record.request.listener.onPaymentFinished(PaymentResult
						.createFailure(this, "" + requestId, "statusCode:"
								+ statusCode));
			}
		} else {
			// --- fire errors to any listener -----------------------------
			pendingTransactions.remove(requestId);

			Logger
					.logWarning("AppPaymentSamsung.onPurchaseItemFinished(...) PendingTransaction  f\u00FCr Id \""
							+ requestId
							+ "\" hat den falschen Typ? "
							+ pendingTransaction);
		}
	}

	/**
	 * Activity results are ignored; all outcomes arrive through the PlasmaListener callbacks.
	 */
	@Override
	public void onActivityResult(int arg0, int arg1, Intent arg2) {
	}

	/**
	 * Throws the given throwable without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the Throwable is thrown unchanged; the caller
		// chooses RuntimeException for T to avoid a throws clause.
		throw (T) thrown;
	}

}
