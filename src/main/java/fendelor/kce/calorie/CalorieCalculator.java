package fendelor.kce.calorie;

import fendelor.coord.GeoPoint;

/**
 * Interface of calorie calculators that all calorie calculators must implement
 *
 */
public interface CalorieCalculator {
	
	/**
	 * Time is in milliseconds, since the implementations divide it by 1000 and 60000.
	 */
	void update(long time, GeoPoint sample);
	
	int getCalories();
}
