/*
 * Coordinates plus horizontal and vertical accuracy, which must not be negative. The setters throw
 * on a negative value. The constructor skips negative or NaN values and leaves them at 0.
 */
package javax.microedition.location;

public class QualifiedCoordinates extends Coordinates {

	private float horizontalAccuracy;
	private float verticalAccuracy;

	public QualifiedCoordinates(float latitude, float longtitude,float altitude, float horizontal, float vertical) {
		super(latitude,  longtitude,  altitude);


		// A negative value is skipped rather than rejected, so -1 leaves the accuracy at 0.0.
		if(horizontal>=0)
			setHorizontalAccuracy(horizontal);

		if(vertical>=0)
			setVerticalAccuracy(vertical);

	}

	public float getHorizontalAccuracy() {
		return horizontalAccuracy;
	}

	public float getVerticalAccuracy() {
		return verticalAccuracy;
	}

	public void setHorizontalAccuracy(float horizontal) {
		if(horizontal < 0)
			throw new IllegalArgumentException("Horizontal accuracy has to be larger than 0, it was set to: " + horizontal);

		this.horizontalAccuracy = horizontal;
	}

	public void setVerticalAccuracy(float vertical) {
		if(vertical < 0)
			throw new IllegalArgumentException("Vertical accuracy has to be larger than 0, it was set to: " + vertical);

		this.verticalAccuracy = vertical;
	}

	/** getHorizontalAccuracy */
	public float y82u() {
		return horizontalAccuracy;
	}

	/** getVerticalAccuracy */
	public float bibe() {
		return verticalAccuracy;
	}

}
