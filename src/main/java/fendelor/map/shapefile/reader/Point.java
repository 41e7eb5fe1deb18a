/*
 * Reads one x, y pair of doubles. If a transform is set, the pair is replaced by the first two
 * entries of its apply result.
 */
package fendelor.map.shapefile.reader;

import fendelor.archive.DataReader;
import fendelor.coord.Disposable;

public class Point
{
	public double x;

	public double y;

	void read(final DataReader stream, final Disposable transform)
	{
		this.x = stream.readDouble(false);
		this.y = stream.readDouble(false);

		if (transform != null)
		{
			double[] transformed = transform.apply(x, y);
			x = transformed[0];
			y = transformed[1];
		}
	}

	// OVERRIDDEN
	public String toString()
	{
		return "(" + this.x + ", " + this.y + ")";
	}
}
