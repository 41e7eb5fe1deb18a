/*
 * Receives sensor callbacks and forwards each one as a Runnable posted through
 * AppController.postToDisplay, so the widgets are changed only by code the display runs.
 */
package fendelor.plugins.heartrate;

import onyx.services.DeviceDescriptor;
import onyx.services.DeviceListener;

import fendelor.ui.AppController;

class HeartRateListener implements DeviceListener {
	final StartMenuItem owner;
	HeartRateListener(StartMenuItem startMenuItem) {
		owner = startMenuItem;
	}
	
	public void onStatus(boolean connected, String text) {
		AppController.postToDisplay( new StatusUpdate(this,connected,text));
	}

	public void onTimestampedValue(long t, int i) {
		// SampleUpdate takes the value before the time, hence the swapped order.
		AppController.postToDisplay( new SampleUpdate(this,i,t));
	}
	
	public void onDeviceFound(DeviceDescriptor desc, boolean lastOne) {
		AppController.postToDisplay( new DeviceSelection(this,desc,lastOne));
	}


}
