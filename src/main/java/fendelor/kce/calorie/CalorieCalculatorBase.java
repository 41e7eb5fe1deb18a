/*
 * Holds the settings used by each calculator and turns a millisecond interval into minutes.
 */
package fendelor.kce.calorie;

abstract class CalorieCalculatorBase {
	public CalorieSettings settings;
	
	protected CalorieCalculatorBase(CalorieSettings settings) {
		this.settings = settings;
	}

	public double elapsedMinutes(long previousTime, long time) {
		long deltaMillis = time - previousTime;
		// Sub-second time is dropped: 90500 ms gives 30 / 60 + 1 = 1.5 minutes.
		double deltaTMinutes = ((deltaMillis / 1000) % 60)
				/ 60.0 + (deltaMillis / 60000);
		return deltaTMinutes;
	}
}
