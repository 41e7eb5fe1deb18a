/*
 * Estimates calories from distance, gradient, body weight and a level factor, using piecewise
 * linear cost bands. Each update adds the distance since the previous sample to a running total
 * and feeds that total, with the altitude, to a ten-sample trend estimator. After more than ten
 * samples, it adds the cost of the latest step at the estimated slope. Until then, getCalories
 * reports -1.
 */
package fendelor.kce.calorie;

import fendelor.coord.GeoPoint;
import fendelor.kce.filter.LinearTrendEstimator;

class TableCalorieCalculator extends CalorieCalculatorBase implements CalorieCalculator {

	private double calories = -1;
	private int minSamples = 10;
	private int totalEnergy = 0;
	private GeoPoint lastSample = null;
	private long lastTime = 0;
	private LinearTrendEstimator window = new LinearTrendEstimator(
			minSamples);
	private int sampleCount;

	public TableCalorieCalculator(CalorieSettings settings) {
		super(settings);
	}

	@Override
	public int getCalories() {
		return hasEnoughSamples() ? (int) calories : -1;
	}
	
	public boolean hasEnoughSamples() {
		return sampleCount > minSamples;
	}

	@Override
	public void update(long time, GeoPoint sample) {
		++sampleCount;
		int deltaEnergy = 0;
		
		if(lastSample != null) {
			// Adds sample distance to total to make a linear distance when plotted against altitude
			deltaEnergy = (int) sample.distanceTo(lastSample);
			totalEnergy += deltaEnergy;
		}

		window.addSample(totalEnergy, (int) sample.getAltitude());
	
		if(hasEnoughSamples()) {
			// The slope is scaled to a percentage before a band is chosen, so a slope of 0.05
			// falls into the 0 to 10 percent band.
			addCalories(deltaEnergy, window.getSlope(), elapsedMinutes(lastTime, time));
		}
		
		lastSample = sample;
		lastTime = time;
	}
	
	private void addCalories(int distance, double slope, double elapsedMinutes) {
		float factor = levelFactor(settings.level);
		
		calories += (powerCalories(slope*100, settings.weight,factor,distance));
	}
	
	private double powerCalories(double slopePercent, int kilograms, float level,
	int distance) {
		double result = 0;
		// Bands are tested in order, so a shared boundary such as -15 or 10 uses the earlier band,
		// and slopes below -20 or above 15 percent add nothing. Example: 5 percent, 70 kg, factor
		// 1.0 and distance 100 give ((0.05 * 5 + 0.95) * 70 + 0.84) * 100 / 1000 = 8.484.
		if(slopePercent >= -20 && slopePercent <= -15) {
		result = ((((-0.01*slopePercent) + 0.5)*kilograms +  0.84)*level*distance/1000);
		} else if(slopePercent >= -15 && slopePercent <= -10) {
		result = (float) ((((-0.02*slopePercent) + 0.35)*kilograms +  0.84)*level*distance/1000);
		} else if(slopePercent >= -10 && slopePercent <= 0) {
		result = (float) ((((0.04*slopePercent) + 0.95)*kilograms +  0.84)*level*distance/1000);
		} else if(slopePercent >= 0 && slopePercent <= 10) {
		result = (float) ((((0.05*slopePercent) + 0.95)*kilograms +  0.84)*level*distance/1000);
		} else if(slopePercent >= 10 && slopePercent <= 15) {
		result = (float) ((((0.07*slopePercent) + 0.75)*kilograms +  0.84)*level*distance/1000);
		}
	
		return result;
	}
	
	private float levelFactor(int level) {
		float factor;
		
		// Levels 0, 1 and 2 scale the cost by 1.00, 1.04 and 1.08. Any other level gives -1, which
		// turns each contribution negative.
		switch(level) {
		case 0:
			factor = 1.00f;
			break;
		case 1:
			factor = 1.04f;
			break;
		case 2:
			factor = 1.08f;
			break;
		default:
			factor = -1;
		}
		
		return factor;
	}
}
