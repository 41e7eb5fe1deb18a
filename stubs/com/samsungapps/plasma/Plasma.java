/*
 * Stand-in for the Samsung in-app purchase SDK (package com.samsungapps.plasma), used only by
 * fendelor.license.paymentapp.AppPaymentSamsung. Only the members the app calls are here.
 * The stand-in answers unpaid: Plasma lists no items and no purchase ever completes.
 */
package com.samsungapps.plasma;

import java.util.ArrayList;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The store connection. Answers come later on the main thread, as from the real store: the item
 * list is empty, and a purchase is refused with STATUS_CODE_PAYMENT_CANCELED and no ticket.
 */
public class Plasma {

	public static final int STATUS_CODE_SUCCESS = 0;
	public static final int STATUS_CODE_PAYMENT_CANCELED = 100;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private PlasmaListener listener;

	public Plasma(String itemGroupId, Activity activity) {
	}

	public void setPlasmaListener(PlasmaListener listener) {
		this.listener = listener;
	}

	public void setDeveloperFlag(int flag) {
	}

	public boolean requestItemInformationList(final int requestId, int startNum, int endNum) {
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onItemInformationListReceived(requestId, STATUS_CODE_SUCCESS,
							new ArrayList<ItemInformation>());
				}
			}
		});
		return true;
	}

	public boolean requestPurchaseItem(final int requestId, String itemId) {
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onPurchaseItemInitialized(requestId, STATUS_CODE_PAYMENT_CANCELED, null);
				}
			}
		});
		return true;
	}
}
