package fendelor.license.paymentapp;

import fendelor.app.util.ConfigTable;

/**
 * Each purchase event is notified by a PaymentResult.
 */
public class PaymentResult {
	/**
	 * Null means the platform gave no customer data, which is how the fields below expect absent
	 * data.
	 */
	public static final String CUSTOMER_NAME = null;
	public static final String CUSTOMER_EMAIL = null;
	
	/**
	 * True if the purchase was successful.
	 */
	public boolean successful;
	
	/**
	 * The payment platform specific provider id.
	 */
	public PaymentProvider provider;
	
	/**
	 * The error message. Is null if successful
	 */
	public String error;
	
	/**
	 * The platform specific product id. Is null if not successful
	 */
	public String productId;
	
	/**
	 * Transaction id of a successful purchase or request id of a failed one.
	 */
	public String transactionId;
	
	/**
	 * Has to be null if the information isn't provided by the payment platform.
	 */
	public String customerEmail;
	
	/**
	 * Has to be null if the information isn't provided by the payment platform.
	 */
	public String customerName;

	/**
	 * True if this payment is just reported from history.
	 */
	public boolean restored;
	
	/**
	 * Creates the success result
	 * 
	 * @param transactionId
	 * @param customerEmail 
	 * @param customerName 
	 */
	public static PaymentResult createSuccess(PaymentProvider2 provider,
			String productId, String transactionId, String customerEmail,
			String customerName) {
		PaymentResult result = new PaymentResult();
		result.provider = provider.getPaymentType();
		result.successful = true;
		result.productId = productId;
		result.transactionId = transactionId;
		
		result.customerEmail = customerEmail;
		result.customerName = customerName;
		
		return result;
	}

	/**
	 * Creates the failure result.
	 * 
	 * @param message
	 */
	public static PaymentResult createFailure(PaymentProvider2 provider,
			String requestId, String message) {
		// A failure has no product id; transactionId holds the request id, or an empty string when
		// none was issued.
		PaymentResult result = new PaymentResult();
		result.provider = provider.getPaymentType();
		result.successful = false;
		result.transactionId = requestId;
		result.error = message;

		return result;
	}

	/**
	 * Returns a fresh payment result without any attributes.
	 */
	private PaymentResult() {

	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Null when no id was recorded.
		return transactionId;
	}

	/**
	 * Adds contents of this payment to the given ConfigTable.
	 * 
	 * @param properties
	 */
	public void fillProperties(ConfigTable properties) {
		// successful and isrestored are always written as "true" or "false"; the other keys only
		// when non-null. provider must be set.
		properties.put("inapp.successful", successful ? "true" : "false");
		properties.put("inapp.providerid",  provider.getName() );
		
		if (error != null) {
			properties.put("inapp.error", error);
		}
		
		if (productId != null) {
			properties.put("inapp.productid", productId );			
		}

		if (transactionId != null) {
			properties.put("inapp.transactionid", transactionId );			
		}

		if (customerEmail != null) {
			properties.put("inapp.customeremail", customerEmail );			
		}

		if (customerName != null) {
			properties.put("inapp.customername", customerName );			
		}

		properties.put("inapp.isrestored", restored ? "true" : "false" );
	}
}
