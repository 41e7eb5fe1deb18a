/*
 * Estimates calories from speed and gradient with an oxygen-cost formula. Each update adds the
 * distance since the last sample to a running total and feeds that total, with the altitude, to a
 * ten-sample trend estimator. Every tenth sample it refreshes the average speed. Once more than
 * ten samples have arrived, it adds the calories for the elapsed minutes.
 */
package fendelor.kce.calorie;

import fendelor.coord.GeoPoint;
import fendelor.kce.filter.LinearTrendEstimator;

class MetCalorieCalculator extends CalorieCalculatorBase implements CalorieCalculator {

	/**
	 * Starts at -1, and getCalories reports -1 until more than ten samples have arrived.
	 */
	private double calories = -1;
	private int minSamples = 10;
	private int totalEnergy = 0;
	private GeoPoint lastSample = null;
	private long previousTime = 0;
	private LinearTrendEstimator window = new LinearTrendEstimator(
			minSamples);
	private int sampleCount;
	private double averageSpeed;
	private long lastTime;
	private double lastEnergy;

	public MetCalorieCalculator(CalorieSettings settings) {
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
		
		if(lastSample != null) {
			// Adds sample distance to total to make a linear distance when plotted against altitude
			totalEnergy += (int) sample.distanceTo(lastSample);
		}

		window.addSample(totalEnergy, (int) sample.getAltitude());
	
		// The first sample only records the time and distance baseline. After that, speed is
		// recomputed on each tenth sample from the distance covered since the previous checkpoint.
		if(lastTime == 0 || sampleCount % 10 == 0) {
			if(lastTime > 0) {
				// Calculate speed
				double deltaT = (time - lastTime) / 1000;
				double deltaE = totalEnergy - lastEnergy;
				if(deltaT > 0) {
					averageSpeed = deltaE / deltaT;
				}
			}
			// Record the last time and energy
			lastTime = time;
			lastEnergy = totalEnergy;
		}
		
		if(hasEnoughSamples()) {
			addCalories(window.getSlope(), elapsedMinutes(previousTime, time));
		}
		lastSample = sample;
		previousTime = time;
	}
	
	private void addCalories(double avgSlope, double deltaTMinutes) {

		// Calculate speed
		double avgSpeed = averageSpeed * 60; // This is now per minute instead of per second
		if(avgSpeed > 0) {
			calories += metCalories(settings.mode, deltaTMinutes,
					settings.weight, avgSpeed, avgSlope);
		}
	}
	
	private double metCalories(int mode, double mins, int weightInKg,
			double speed, double gradient) {
		if(mode == 0) {
			
			// Example: a speed of 100 per minute on flat ground gives an oxygen cost of 5, so 70
			// kg over one minute adds 5 * 3.5 * 70 / 200 = 6.125. Mode 1 uses 3.15, and any other
			// mode adds nothing.
			return oxygenCost(speed, gradient) * 3.5 * weightInKg * mins / 200.0;
		} else if(mode == 1) {
			
			return oxygenCost(speed, gradient) * 3.15 * weightInKg * mins / 200.0;
		} else {
			return 0.0;
		}
	}
	
	private double oxygenCost(double speed, double gradient) {
		return Math.abs((0.175 * speed + 0.9 * speed * gradient) / 3.5);
	}

}
