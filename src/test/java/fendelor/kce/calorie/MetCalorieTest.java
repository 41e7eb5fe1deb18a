package fendelor.kce.calorie;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import fendelor.coord.GeoPoint;

/** Calories from the MET formula for walking, a weight and a duration. */
public class MetCalorieTest
{
    static CalorieCalculator walk(int weight, int mode)
    {
        CalorieSettings settings = new CalorieSettings();
        settings.type = 0;
        settings.mode = mode;
        settings.weight = weight;
        CalorieCalculator calculator = CalculatorFactory.createCalculator(settings);
        // 20 samples on the flat, 30.4 m apart every 10 s: 3 m/s counted in whole metres
        double step = 30.4 / 111194.93;
        for (int i = 0; i < 20; i++) {
            calculator.update(1400000000000L + i * 10000L, new GeoPoint(47.3 + i * step, 8.5, 400.0F));
        }
        return calculator;
    }

    @Test
    public void walkingOnTheFlat()
    {
        // 180 m/min costs 0.175 * 180 / 3.5 = 9 per minute; 9 * 3.5 * 75 kg / 200 for each of the
        // ten 10 s steps after the first ten samples gives 19.69, from a start of -1
        assertEquals(18, walk(75, 0).getCalories());
        // the second activity scales by 3.15 instead of 3.5
        assertEquals(16, walk(75, 1).getCalories());
    }

    @Test
    public void tooFewSamplesGiveNoValue()
    {
        CalorieSettings settings = new CalorieSettings();
        settings.weight = 75;
        CalorieCalculator calculator = CalculatorFactory.createCalculator(settings);
        calculator.update(1000L, new GeoPoint(47.3, 8.5, 400.0F));
        assertEquals(-1, calculator.getCalories());
    }
}
