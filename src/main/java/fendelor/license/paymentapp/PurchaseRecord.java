/*
 * Two public fields pair a PurchaseTicket with a PaymentRequest.
 */
package fendelor.license.paymentapp;

import com.samsungapps.plasma.PurchaseTicket;

class PurchaseRecord
{
	public PurchaseTicket ticket;
	public PaymentRequest request;
}
