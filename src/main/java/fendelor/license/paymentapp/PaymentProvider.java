/*
 * Fixed set of named payment platforms held as static instances, each registering itself in
 * providers under its lower-cased name when constructed.
 */
package fendelor.license.paymentapp;

import java.util.Hashtable;

/**
 * Identifies a payment platform.
 */
public class PaymentProvider {

	/**
	 * Must be declared above the constants: static initializers run top to bottom, so moved below
	 * them it would still be null when the constructors call put.
	 */
	private static Hashtable providers = new Hashtable();

	public static PaymentProvider ANDROID = new PaymentProvider("android", true);

	public static PaymentProvider SAMSUNG = new PaymentProvider("samsung", true);

	public static PaymentProvider AMAZON = new PaymentProvider("amazon", true);

	public static PaymentProvider IPHONE = new PaymentProvider("iphone", true);

	public static PaymentProvider SHOP = new PaymentProvider("shop", false);

	private String name;

	private boolean enabled;

	private PaymentProvider(String name, boolean enabled) {
		this.name = name;
		this.enabled = enabled;

		providers.put(this.name.toLowerCase(), this);
	}

	public String getName() {
		return name;
	}
}
