package fendelor.coord;

/**
 * One entry of SpeedFilter's ring buffer: the fix with the speed (km/h) and bearing (degrees)
 * measured from the entry before it.
 */
class SpeedSample {
	final SpeedFilter owner;
	final GpsFix fix;
	final float speed;
	final float bearing;

	SpeedSample(SpeedFilter owner, GpsFix fix, float speed, float bearing) {
		this.owner = owner;
		this.fix = fix;
		this.speed = speed;
		this.bearing = bearing;
	}
}
