/*
 * Extends PaymentProvider2 with Activity lifecycle hooks: binding, unbinding and forwarding
 * activity results.
 */
package fendelor.license.paymentapp;

import android.app.Activity;
import android.content.Intent;

interface ActivityPaymentProvider extends PaymentProvider2
{
	void connect(Activity mainActivity);

	void disconnect(Activity mainActivity);

	void onActivityResult(int requestCode, int resultCode, Intent data);
}
