/*
 * Stand-in for the Samsung in-app purchase SDK (package com.samsungapps.plasma), used only by
 * fendelor.license.paymentapp.AppPaymentSamsung. Only the members the app calls are here.
 * The stand-in answers unpaid: Plasma lists no items and no purchase ever completes.
 */
package com.samsungapps.plasma;

/** One item of the store's list (the stand-in lists none). */
public class ItemInformation {

	private final String itemId;
	private final String priceString;
	private final String reserved1;

	public ItemInformation(String itemId, String priceString, String reserved1) {
		this.itemId = itemId;
		this.priceString = priceString;
		this.reserved1 = reserved1;
	}

	public String getItemId() {
		return itemId;
	}

	public String getItemPriceString() {
		return priceString;
	}

	public String getReserved1() {
		return reserved1;
	}
}
