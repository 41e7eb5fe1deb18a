/*
 * Callback that receives the store's product details as one array of ItemInfo.
 */
package fendelor.license.paymentapp;

public interface ProductDetailsListener
{
	void onProductDetails(ItemInfo[] IteminfoArray);
}
