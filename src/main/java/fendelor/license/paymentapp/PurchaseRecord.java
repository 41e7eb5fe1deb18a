package fendelor.license.paymentapp;

import com.samsungapps.plasma.PurchaseTicket;

class PurchaseRecord
{
	public PurchaseTicket m_Ticket;
	public PaymentRequest m_Request;
}
