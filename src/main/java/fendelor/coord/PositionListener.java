package fendelor.coord;

/**
 * PositionListener is implemented by applications tracking position changes of a LocationProvider
 */
public interface PositionListener {

	/**
	 * callback invoked to notify that a new position was received
	 */
	void onPosition(LocationProvider aLocationProvider, GpsFix pFix);

	int getPriority();
}
