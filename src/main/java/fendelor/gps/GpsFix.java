package fendelor.gps;

import fendelor.coord.LocationFix;

/** Information about a GPS fix.
 */
public interface GpsFix extends LocationFix {
	  /**
	   * The receiver hands a fix to the watchdog when either of these returns true.
	   */
	  public boolean isValid2();
	  
	  public boolean isComplete();
	  
}
