package fendelor.coord;

import fendelor.kce.filter.WeightedAverageFilter;
import fendelor.kce.stats.RollingFloatStats;

public class SpeedFilter {
	private float threshold;// bearing change threshold, in degrees

	private float lastSpeed;

	private RollingFloatStats speedWindow;
	private WeightedAverageFilter filter;

	private int head; // index of most recent element in the buffer
	private int count; // number of items we've added to the buffer
	private SpeedSample[] buffer;

	private float result; // computed speed filter result
	private int capacity;

	/**
	 * pLength sizes the ring buffer and both windows. It must be positive, since it is used as a
	 * modulus.
	 */
	public SpeedFilter(int pLength, float pThreshold) {
		threshold = 90;
		lastSpeed = 0;
		result = -1;

		threshold = pThreshold;
		speedWindow = new RollingFloatStats(pLength);
		filter = new WeightedAverageFilter(pLength);
		buffer = new SpeedSample[pLength];
		capacity = pLength;
		reset();
	}

	private void reset() {
		head = -1;
		count = 0;
	}

	private void push(GpsFix fix, float speed, float bearing) {
		// The ring index wraps: the first push moves head from -1 to 0.
		head = (head + 1) % capacity;
		buffer[head] = new SpeedSample(this, fix, speed, bearing);
		count++;
		if (count > capacity) {
			count = capacity;
		}
	}

	private SpeedSample newest() {
		return buffer[head];
	}

	private SpeedSample oldest() {
		// Returns the slot just before head. For example, capacity 5 with head 0 gives index 4.
		int i = (head - 1 + capacity) % capacity;
		return buffer[i];
	}

	private void pop() {
		head = (head - 1 + capacity) % capacity;
		count--;
		if (count < 0) {
			count = 0;
		}
	}

	public float getResult() {
		return result;
	}

	private float angleDiff(float a1, float a2) {
		float diff = a1 - a2;
		// Smallest angle between two bearings, from 0 to 180: 350 and 10 give 20.
		if (diff < 0) {
			diff = -diff;
		}
		if (diff > 180) {
			diff = 360 - diff;
		}
		return diff;
	}

	public void update(GpsFix fix) {
		// -1 means this fix produced no speed.
		result = -1;
		boolean shouldPush = true;
		float speed = 0f;

		GeoPoint coord = fix.getLocation();
		long time = fix.getTimestamp();

		float bearing = 0;
		// The first three fixes are only stored; speeds start with the fourth.
		if (count >= 3) {
			SpeedSample newest = newest();
			GpsFix oldFix = newest.fix;
			GeoPoint oldCoord = oldFix.getLocation();
			bearing = oldCoord.bearingTo(coord);
			long oldTime = oldFix.getTimestamp();
			if (coord.hasMovedFrom(oldCoord)) {
				float meters = (float) coord.distanceTo(oldCoord);
				float sec = (time - oldTime) / 1000f;
				float avgSpeed = meters / sec;// in m/sec
				// 10 m in 2 s is 5 m/s, which is 18 km/h.
				speed = avgSpeed * 3.6f;// in km/hour (m/sec * 3.6)
				// Speeds of four times the mean of the earlier speeds or more are not stored,
				// though they count in the window from now on. The first speed has no earlier
				// mean and is not stored either.
				float threshold = speedWindow.getMean() * 4;
				speedWindow.add(speed);
				if (speed < threshold) {
					speedWindow.getStdDev();
					SpeedSample oldest = oldest();
					float d1 = angleDiff(bearing, newest.bearing);
					float d2 = angleDiff(bearing, oldest.bearing);
					// If the bearing follows the newest sample, the speed is filtered. If it
					// follows only the earlier one, the newest is popped and the last speed is
					// reused. Otherwise no result is given.
					if (d1 < this.threshold) {
						// place a new speed entry in the buffer
						result = filter.update((int) (speed * 1000), 100) / 1000f;
						lastSpeed = result;
					} else if (d2 < this.threshold) {
						pop();
						result = lastSpeed;
					} else {
						lastSpeed = -1;
					}
				} else {
					shouldPush = false;
				}
			} else {
				// A fix without movement is not stored, so the next speed still measures from the
				// older sample.
				shouldPush = false;
			}
		} else {
			shouldPush = true;
		}
		if (shouldPush) {
			push(fix, speed, bearing);
		}
	}
}
