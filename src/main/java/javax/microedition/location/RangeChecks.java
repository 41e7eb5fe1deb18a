/*
 * Shared range check used by the coordinate setters.
 */
package javax.microedition.location;

class RangeChecks {

	static void checkRange(float value, float lowerBoundInc, float upperBoundInc, String exceptionMsg) {
		if(value < lowerBoundInc || value > upperBoundInc) {
			throw new IllegalArgumentException(exceptionMsg + value);
		} else if(Float.isNaN(value)) {
			throw new IllegalArgumentException(exceptionMsg + "NaN");
		}
	}

}
