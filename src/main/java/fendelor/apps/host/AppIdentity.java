package fendelor.apps.host;

import fendelor.apps.commands.AppHost;
import fendelor.apps.commands.MapRegistry;

/**
 * Identity of the running application, as its host's application properties give it.
 */
public class AppIdentity {
	private static AppIdentity instance;

	private AppIdentity() {
	}

	public static AppIdentity getInstance() {
		if (instance == null)
			instance = new AppIdentity();
		return instance;
	}

	/**
	 * @return the "MIDlet-Name" application property, or "" while no host is set or the property
	 *         is missing.
	 */
	public String getName() {
		AppHost host = MapRegistry.getCurrentMap();
		String name = host != null ? host.getText("MIDlet-Name") : null;
		return name != null ? name : "";
	}
}
