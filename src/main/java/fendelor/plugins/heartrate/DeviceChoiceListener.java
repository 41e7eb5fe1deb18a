/*
 * Handles the command chosen on the device search screen. It hands the picked descriptor to the
 * service's sensor device, or closes that device, then returns to the screen that was shown before
 * the search.
 */
package fendelor.plugins.heartrate;

import javax.microedition.widget.Command;
import javax.microedition.widget.Screen;
import javax.microedition.widget.n5oz;
import javax.microedition.widget.qkk;

import onyx.services.AppServices;
import onyx.services.DeviceDescriptor;

import fendelor.ui.AppController;
import fendelor.app.util.Logger;

class DeviceChoiceListener implements qkk{
	final HeartRateService owner;
	final Screen returnScreen;
	DeviceChoiceListener(HeartRateService heartRateService, Screen returnScreen) {
		this.owner=heartRateService;
		this.returnScreen=returnScreen;
	}

	public void ges8(Command result, Screen display) {
		try {
			if (result==n5oz.b_) { // Geraet holen und Dialog aufloesen..
				// DeviceSelection filled deviceList in the same order as the screen entries, so
				// this index picks the matching descriptor.
				int idx = owner.deviceScreen.b_();
				DeviceDescriptor choice = (DeviceDescriptor)owner.deviceList.get( idx);
				Logger.writeLine("deviceChoice: " + choice);
				if (choice != null) {
					AppServices.getInstance().selectDevice(owner.device, choice);
				}
				owner.device.accepts(choice);
			} else { // ... oder abbrechen
				owner.device.close();
			}
			AppController.getDisplay().setCurrent(returnScreen);
			// Clearing this makes the next getDeviceScreen call build a fresh screen and list.
			owner.deviceScreen = null;
		} catch ( Exception ex) {
			Logger.logException2("#Chose Device failed!",ex );
		}
	}

}
