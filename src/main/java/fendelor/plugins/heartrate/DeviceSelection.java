/*
 * Runs from the display queue for each device-found callback. It adds the descriptor to the
 * service's list and screen, and sets the progress toast to null once the last device is reported.
 */
package fendelor.plugins.heartrate;

import javax.microedition.widget.ProgressToast;
import javax.microedition.widget.n5oz;

import onyx.services.DeviceDescriptor;

class DeviceSelection implements Runnable {
final HeartRateListener listener;
final DeviceDescriptor device;
final boolean disconnect;
DeviceSelection(HeartRateListener heartRateListener, DeviceDescriptor device,boolean hide) {
	this.listener=heartRateListener;
	this.device=device;
	this.disconnect=hide;
}

public void run() {
	n5oz deviceScreen = listener.owner.owner.getDeviceScreen();
	if (device!=null) {
		// List and screen entries are appended together, so their indices stay aligned for the
		// chooser.
		listener.owner.owner.deviceList.add(device);
		deviceScreen.ges8(device.getDescription(), null);
	}
	if (disconnect) {
		deviceScreen.ges8((ProgressToast)null);
	}
}

}
