package fendelor.license.paymentapp;

import android.os.RemoteException;

import org.json.JSONException;

public interface PaymentProvider2
{
	PaymentProvider getPaymentType();
	/** true, wenn der Zahldienst verfügbar ist */
	boolean isAvailable();
	/** Ermittelt die verfügbaren Artikeldetails aus dem Store.
	 * @param itemIds Liste der Artikel
	 * @param allItemsListener Callback zur Weiterbearbeitung
	 * @throws JSONException 
	 * @throws RemoteException 
	 */
	void requestProductDetails(String[] itemIds, ProductDetailsListener allItemsListener) throws RemoteException, JSONException;
	/** Startet einen Zahlungsvorgang */
	void startPurchase(PaymentRequest paymentRequest);
	
	/** Gibt an, ob die Wiederherstellung von Käufen dieses Dienstes unterstützt wird.
	 * @return true, wenn eine Wiederherstellung der Bezahldaten von diesem Dienst unterstützt wird. */
	boolean isRestoreSupported();
	
	/** Ruft die Liste der bereits bezahlten Produkte ab, um dann die gehaltenen Aktionen für den Benutzer freizuschalten. */
	void restoreTransactions2(TransactionRestoreListener restoreListener);

}
