package fendelor.license.paymentapp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import fendelor.app.util.Logger;

/** 
 * Tracks the connection to the billing service.
 */
class PaymentServiceConnection implements ServiceConnection {
	final BillingConnection holder;
	
	PaymentServiceConnection( BillingConnection holder ) {
		this.holder = holder; 
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Cleared so the holder sees no service while unbound.
		holder.billingService = null;
		Logger.writeLine("onServiceDisconnected!");
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		holder.billingService = nqy2.nqy2.nqy2.nqy2.vkzq.ges8(service);
	}
}
