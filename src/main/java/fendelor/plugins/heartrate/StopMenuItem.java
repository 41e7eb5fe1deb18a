/*
 * Stop entry of the heart-rate form: it closes the device last chosen by the start entry and logs
 * any failure; device itself is left set.
 */
package fendelor.plugins.heartrate;

import onyx.ui.view.ActionLabel;

import fendelor.app.util.Logger;

	class StopMenuItem extends ActionLabel {
		final HeartRateService owner;
		StopMenuItem(HeartRateService service,String string) {
			super(string);
			this.owner=service;
		}
				
		@Override
		protected void onSelectAction() {
			if (owner.device != null) {
				try {
					owner.device.close();
				} catch (Exception e) {
					Logger.logException2("Stop",e);
				}
			}			
		}
	}
