package fendelor.track;

//
//  A floating-point 2D point.
//
public class Point2D
{
//
//  Fields
//
public float x, y;

//
//  Constructor
//
public Point2D (float x_, float y_)
{
	x = x_;
	y = y_;
}


//
//  Public methods
//
@Override
public String toString()
{
	return x + ":" + y;
}

@Override
public boolean equals (Object obj)
{
	Point2D pt = (Point2D) obj;
	return (x == pt.x && y == pt.y);
}


public float squaredDistance (Point2D pt)
{
	final float mx = x - pt.x;
	final float my = y - pt.y;
	// Squared distance avoids a square root; e.g. (0,0) to (3,4) gives 25.
	return mx * mx + my * my;
}


//
//  Ratio of the distance to the destination point and the x difference
//  (0 if both points have the same x).
//
public float angleTo (Point2D dest)
{
	final float dx = x - dest.x;
	final float dy = y - dest.y;
	final float f1 = (float) Math.sqrt(dy * dy + dx * dx);
	// E.g. from (3,4) to (0,0): dx 3, distance 5, result 5/3 ≈ 1.67; the sign follows dx.
	return dx != 0 ? f1 / dx : 0;
}
} // Point2D
