/*
 * Plain holder for one product's payment platform details; the Plasma lookup puts the app content
 * id in itemId and leaves description and currency empty.
 */
package fendelor.license.paymentapp;

/**
 * Holds the payment platforms specific product informations
 *
 */
public class ItemInfo {
	public String itemId;

	public String price;

	public String description;

	public String currencyCode;

	public ItemInfo(String itemId, String price, String desc, String currency) {
		this.itemId = itemId;
		this.price = price;
		this.description = desc;
		this.currencyCode = currency;
	}
}
