/*
 * Start entry of the heart-rate form: it connects the selected device with a new listener that
 * reports back to this entry's status line.
 */
package fendelor.plugins.heartrate;

import javax.microedition.widget.TextButton;
import javax.microedition.widget.TypedItem;

import onyx.services.SensorDevice;
import onyx.ui.view.ActionLabel;

import fendelor.app.util.Logger;

	class StartMenuItem extends ActionLabel {
		final HeartRateService owner;
		final TypedItem choice;
		final SensorDevice[] devices;
		final TextButton statusText;
		StartMenuItem(HeartRateService service,String string, TypedItem objectChoice, SensorDevice[] devices, TextButton status) {
			super(string);
			this.owner=service;
			this.choice = objectChoice;
			this.devices = devices;
			this.statusText = status;
		}
		
		@Override
		protected void onSelectAction() {
			int n = choice.b_();
			// A negative index skips connecting. device is stored before connect, so the stop
			// entry can close it even if connect throws.
			if (n >= 0) {
				owner.device = devices[n];
				try {
					owner.device.connect(new HeartRateListener(this),null);
				} catch (Exception e) {
					Logger.logException2("startReceive",e);
				}
			}

			
		}
	}
