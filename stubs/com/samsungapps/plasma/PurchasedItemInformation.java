/*
 * Stand-in for the Samsung in-app purchase SDK (package com.samsungapps.plasma), used only by
 * fendelor.license.paymentapp.AppPaymentSamsung. Only the members the app calls are here.
 * The stand-in answers unpaid: Plasma lists no items and no purchase ever completes.
 */
package com.samsungapps.plasma;

/** A finished purchase (the stand-in never finishes one). */
public class PurchasedItemInformation {

	private final String paymentId;

	public PurchasedItemInformation(String paymentId) {
		this.paymentId = paymentId;
	}

	public String getPaymentId() {
		return paymentId;
	}
}
