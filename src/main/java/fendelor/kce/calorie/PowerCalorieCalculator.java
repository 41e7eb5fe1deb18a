package fendelor.kce.calorie;

import fendelor.coord.GeoPoint;
import fendelor.kce.filter.LinearTrendEstimator;

/**
 * 
 * Calculate calories based on the work needed to climb hills.
 *
 *         The work against gravity, a linear and a cubic drag term are added
 *         up, converted from Joules to kilocalories and divided by a gross
 *         work efficiency of 23%.
 */
public class PowerCalorieCalculator extends CalorieCalculatorBase implements CalorieCalculator {	
	private static final double GROSS_WORK_EFFICIENCY = 0.23;
	private static final double GRAVITY_ACCEL = 9.81;
	
	private static final double DRAG_C1_FEMALE = 0.006;
	private static final double DRAG_C2_FEMALE = 0.1897875;
	
	private static final double DRAG_C1_MALE = 0.0092;
	private static final double DRAG_C2_MALE = 0.29823750000000004;

	private double calories = -1;
	private int minSamples = 10;
	/**
	 * Holds the cumulative distance between samples, each step truncated to an int.
	 */
	private int totalEnergy = 0;
	private GeoPoint lastSample = null;
	private long previousTime = 0;
	/**
	 * Fits altitude against cumulative distance; getSlope() serves as the grade.
	 */
	private LinearTrendEstimator window = new LinearTrendEstimator(
			minSamples);
	private int sampleCount;
	private double averageSpeed;
	private long lastTime;
	private double lastEnergy;
	private boolean male;
	
	public PowerCalorieCalculator(CalorieSettings settings, boolean male) {
		super(settings);
		this.male = male;
	}

	@Override
	public int getCalories() {
		return hasEnoughSamples() ? (int) calories : -1;
	}
	
	public boolean hasEnoughSamples() {
		// True from the eleventh sample on; until then getCalories() reports -1.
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
	
		// Speed is re-measured on the first sample and every tenth sample, as distance over
		// seconds between these checkpoints.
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
			// Height change for this step is step distance times fitted slope, e.g. 20 * 0.05 = 1.
			double E = deltaEnergy * window.getSlope(); 
			addCalories(elapsedMinutes(previousTime, time), E);
		}
		
		lastSample = sample;
		// Set after the calorie step so elapsedMinutes measures from the previous sample.
		previousTime = time;
	}
	
	/**
	 * Rising steps use the gravity and drag model; all other steps, or a zero interval, add a flat
	 * 3 per minute.
	 */
	private void addCalories(double deltaTMinutes, double E) {
		double result = 0;
		// Energy (work) is mass (kg) * gravity (9.8 m/s^2) * elevation delta (m)
		if(E > 0 && deltaTMinutes != 0) {
			double v = averageSpeed; // distance per second

			// Work against gravity per minute
			double climb = settings.weight * GRAVITY_ACCEL * E / deltaTMinutes;
			
			// Cubic drag term
			double Eb;
	
			// This is the linear drag coefficient
			double k1;
			
			if(male) {
				Eb = DRAG_C2_MALE * v * v * v;
				k1 = DRAG_C1_MALE * settings.weight * GRAVITY_ACCEL;
			} else {
				Eb = DRAG_C2_FEMALE * v * v * v;
				k1 = DRAG_C1_FEMALE * settings.weight * GRAVITY_ACCEL;
			}
		
			double vtot = k1 * v + climb + Eb;
			// Divides by 4186.8 J per kcal and by 0.23 efficiency, so about 963 J of work gives 1
			// kcal.
			result = Math.abs(vtot * deltaTMinutes / 4186.8 /
					GROSS_WORK_EFFICIENCY);
		} else {
			// Flat rate of 3 per minute when not climbing
			result = 3.0 * deltaTMinutes;
		}

		// The formula for converting Joules to calories is 1 calorie (cal) = 4.1868 Joules (J)
		calories += result;
	}
}
