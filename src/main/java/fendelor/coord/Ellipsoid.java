package fendelor.coord;

/**
 * A reference ellipsoid: semi-major axis in metres and first eccentricity squared. Ellipsoids
 * holds the known ones.
 */
public class Ellipsoid {
	public final String name;
	public final double semiMajorAxis;
	public final double eccentricitySquared;

	public Ellipsoid(String name, double semiMajorAxis, double eccentricitySquared) {
		this.name = name;
		this.semiMajorAxis = semiMajorAxis;
		this.eccentricitySquared = eccentricitySquared;
	}
}
