/*
 * Maps the settings type code to a calculator: 0 gives the MET-based one, 1 the table-based one,
 * and 2 and 3 the power-based one with male or female drag constants. Null settings or any other
 * code return null.
 */
package fendelor.kce.calorie;

public class CalculatorFactory {
	public static CalorieCalculator createCalculator(CalorieSettings settings) {
		CalorieCalculator calculator = null;
		if(settings != null) {
			switch(settings.type) {
			case 0:
				calculator = new MetCalorieCalculator(settings);
				break;
			case 1:
				calculator = new TableCalorieCalculator(settings);
				break;
			case 2:
				calculator = new PowerCalorieCalculator(settings, true);
				break;
			case 3:
				calculator = new PowerCalorieCalculator(settings, false);
				break;
			default:
				break;
			}
		}
		
		return calculator;
	}
}
