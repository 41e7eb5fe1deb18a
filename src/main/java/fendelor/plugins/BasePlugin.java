/*
 * Gives every plugin the same start-up path: the constructor decides whether the plugin may run
 * and, if so, calls the onInit hook that subclasses override to set up their module. A hidden
 * plugin is governed by a switch stored as ext.<id>, with on as its default. A plugin given a
 * license feature list also needs a license from LicenseManager. requestInit offers a later
 * one-time initialization, guarded by the disabled and initialized flags.
 */
package fendelor.plugins;

import fendelor.license.LicenseFeatureList;
import fendelor.license.LicenseManager;
import fendelor.app.util.Logger;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.ResourceFilter;

/** Plugin registriert sich beim Start */
public class BasePlugin implements Plugin{

	private String name;
	private boolean disabled;
	/**
	 * Set only after onInit returns normally, so a throwing onInit leaves it false and requestInit
	 * will try again.
	 */
	private boolean initialized;
	public String getName() { return name; }

	/**@param id muss eindeutig sein !*/
	public BasePlugin(String id, boolean on, boolean hidden) {
		this(id,on,hidden,null);
	}

	/**@param id muss eindeutig sein !*/
	public BasePlugin(String id, boolean on, boolean hidden, LicenseFeatureList licFeatures) {
		String propertyName="ext."+id;
		try {
			name=id;
			String off="";
			if (hidden) {
				PropertyManager.getInstance().registerProperty(propertyName , on?"true":"false" , new ResourceFilter(128,2,10,propertyName,"Plugin ein- ausschalten"));
				off=PropertyManager.getInstance().getString( propertyName );
			}
			// When hidden is false, off stays empty and no property is registered, so the plugin
			// counts as enabled and on has no effect.
			disabled = hidden && !off.equals("true");
			boolean disDemo = false;
			if (licFeatures!=null) {
				licFeatures.addEntry(this);
				disDemo = !LicenseManager.getInstance().hasLicense( licFeatures );
			}
			if (!disabled && !disDemo ) {
				// onInit runs inside this constructor, before any subclass field initializers, so
				// overrides read shared state such as PluginRegistry.context.
				onInit();
				initialized=true;
			}
		} catch ( Exception ex) {
			Logger.logException2("Fehler beim Initialisieren des Plugins \"" + id + "\"\nPlugin wurde deaktiviert!",ex );
			try { PropertyManager.getInstance().setString( propertyName, "false"); } catch( Exception ignore ) {}
		}
	}

	public void requestInit() {
		try {
			if (disabled) {
				Logger.debug("#Plugin "+name+": requestInitPlugin() - deactivated.");
			} else if (initialized) {
				Logger.debug("#Plugin "+name+": requestInitPlugin() - already initialized.");
			} else {
				onInit();
				initialized=true;
			}
		} catch ( Exception ex) {
			Logger.logException("#Plugin "+name+": requestInitPlugin()",ex);
		}
	}

	public void onInit() {

	}

}
