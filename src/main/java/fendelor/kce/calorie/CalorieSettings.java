/*
 * Holds the calculator type, mode, weight and level; copy and clone both return a new instance
 * with the four fields set from this one.
 */
package fendelor.kce.calorie;

public class CalorieSettings {
	
	public int type = 0;
	public int mode;
	public int weight;
	public int level;
	
	public CalorieSettings copy() {
		CalorieSettings settings = new CalorieSettings();
		settings.type = type;
		settings.mode = mode;
		settings.weight = weight;
		settings.level = level;
		return settings;
	}

	public Object clone() {
		return this.copy();
	}
}
