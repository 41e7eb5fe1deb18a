/*
 * Android ServiceConnection that keeps the billing service handle in the holder's m_Service, set
 * from the binder on connect and cleared to null on disconnect.
 */
package fendelor.license.paymentapp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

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
		holder.m_Service = null;
		Logger.writeLine("onServiceDisconnected!");
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// asInterface wraps the binder in the generated AIDL proxy for IInAppBillingService.
		holder.m_Service = IInAppBillingService.Stub.asInterface(service);
	}
}
