/*
 * Stand-in for the Samsung in-app purchase SDK (package com.samsungapps.plasma), used only by
 * fendelor.license.paymentapp.AppPaymentSamsung. Only the members the app calls are here.
 * The stand-in answers unpaid: Plasma lists no items and no purchase ever completes.
 */
package com.samsungapps.plasma;

/** The ticket of a started purchase (the stand-in never issues one). */
public class PurchaseTicket {

	private final String itemId;
	private final String purchaseId;
	private final String param1;
	private final String param2;
	private final String param3;

	public PurchaseTicket(String itemId, String purchaseId, String param1, String param2, String param3) {
		this.itemId = itemId;
		this.purchaseId = purchaseId;
		this.param1 = param1;
		this.param2 = param2;
		this.param3 = param3;
	}

	public String getItemId() {
		return itemId;
	}

	public String getPurchaseId() {
		return purchaseId;
	}

	public String getParam1() {
		return param1;
	}

	public String getParam2() {
		return param2;
	}

	public String getParam3() {
		return param3;
	}
}
