/*
 * Offers a heart-rate readout from a tool-menu entry. install adds the entry, with one shared
 * instance as its receiver; accept then builds a form that lists the sensor devices, a status
 * line, and start and stop entries. The fields device, deviceScreen and deviceList are
 * package-visible state shared with the menu items, the listener runnables and the device chooser.
 * The start entry sets device, device-found callbacks fill deviceList and deviceScreen, and the
 * chooser reads them and clears deviceScreen.
 */
package fendelor.plugins.heartrate;

import javax.microedition.widget.Screen;
import javax.microedition.widget.TextButton;
import javax.microedition.widget.TypedItem;
import javax.microedition.widget.ProgressToast;
import javax.microedition.widget.Form;
import javax.microedition.widget.n5oz;

import onyx.services.AppServices;
import onyx.services.SensorDevice;
import onyx.ui.view.ActionLabel;

import fendelor.apps.commands.AppHost;
import fendelor.apps.commands.Receiver;
import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.app.util.Logger;
import fendelor.app.util.ObjectList;

public class HeartRateService implements Receiver {
	private static AppHost context;
	private static HeartRateService instance;
	/**
	 * Set by the start entry; closed by the stop entry or by a cancelled device choice.
	 */
	SensorDevice device;
	n5oz deviceScreen;
	ObjectList deviceList;

	public static String getTitle() {
		return "HeartRate";
	}

	/**
	 * Puts the heart-rate entry into the host's tool menu; selecting it calls accept.
	 */
	public static void install( AppHost host) {
		context = host;
		instance = new HeartRateService();
		host.getToolCommands().addCommand(Messages.HEART_RATE_FORM_TITLE, null, Messages.HEART_RATE_FORM_TITLE, instance, null);
		host.getToolCommands().refresh();
	}

	public static void release( AppHost host) {
		context = null;
		instance=null;
	}

	/**
	 * Builds the search screen and its list together on first use; until the chooser clears
	 * deviceScreen, later calls return the same screen.
	 */
	final n5oz getDeviceScreen() {
		if (deviceScreen == null) {
			deviceList = new ObjectList();
			deviceScreen = new n5oz(Messages.DEVICE_LIST_TITLE,1);
			// Captured before switching, so the chooser can return to it.
			Screen returnScreen = AppController.getDisplay().getCurrentScreen();
			AppController.getDisplay().setCurrent(deviceScreen);
			deviceScreen.ges8(new ProgressToast(Messages.DEVICE_SEARCH_TICKER));
			deviceScreen.ilgi( AppController.defaultStyle );
			deviceScreen.ges8(new DeviceChoiceListener(this,returnScreen));
		}
		return deviceScreen;
	}
	
	public void accept(Object command) {
	        Logger.writeLine("HeartRate - onMenuItemSelected");
	        SensorDevice[] devices = AppServices.getInstance().getDevices();
	        Logger.writeLine("HearRateServices found: " + devices.length);
	        // names holds one label per device in the same order, so the choice index also indexes
	        // devices.
	        String[] names = new String[devices.length];
	        for (int i = 0; i < devices.length; i++) {
	            Logger.writeLine("[" + i + "] " + devices[i].getDeviceName());
	            names[i] = devices[i].getDeviceName();
	        }
	        // Create a menu to choose an object
	        Form menu = new Form(Messages.HEART_RATE_FORM_TITLE);
	        TypedItem objectChoice = new TypedItem(Messages.SERVICE_CHOICE_LABEL,4, names, null);
	        menu.ilgi(objectChoice);
	        
	        // Create a status label
	        TextButton status = new TextButton(Messages.STATUS_LABEL,"");
	        menu.ilgi(status);
	        
	        // Create a start command
	        ActionLabel m = new StartMenuItem(this,Messages.START,objectChoice,devices,status);
	        menu.ilgi(m);
	        
	        // Create a stop command
	        m = new StopMenuItem(this,Messages.STOP_LABEL);
	        menu.ilgi(m);
	        
	        // Start menu
	        AppController.getDisplay().setCurrent(menu);
	}

	public String toString() {
		return getTitle();
	}
	
	
}
