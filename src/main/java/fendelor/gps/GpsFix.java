package fendelor.gps;


/** Information about a GPS fix.
 */
public interface GpsFix extends fendelor.coord.GpsFix {
	  /**
	   * The receiver hands a fix to the watchdog when either of these returns true.
	   */
	  public boolean isValid2();
	  
	  public boolean isComplete();
	  
}
