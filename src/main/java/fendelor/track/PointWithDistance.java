package fendelor.track;

import onyx.util.ArrayOps;
import fendelor.apps.commands.AppHost;
import fendelor.apps.commands.MapRegistry;
import fendelor.coord.GeoPoint;
import fendelor.app.util.ObjectList;

/**
	Track point wrapper with an associated distance.
*/
public class PointWithDistance
{
public TrackPoint point;
public double distance;


public PointWithDistance(TrackPoint pt, double dist)
{
	point = pt;
	distance = dist;
}


public PointWithDistance(TrackPoint pt)
{
	// A distance of -1 marks the position as unknown.
	this(pt, -1d);
}


/**
	Turn the points into an array of wrapped points, sorted by distance
	if the current position is known and the flag is set.
*/
public static PointWithDistance[] wrap(ObjectList pts, boolean dummy)
{
	PointWithDistance[] ret = new PointWithDistance[pts.getSize()];

	GeoPoint center;
	// center stays null without a map, a command host or a position; then no distances are
	// computed.
	AppHost host = MapRegistry.getCurrentMap();
	if (host != null  &&  host.getCommandHost() != null) {
		center = host.getCommandHost().getCenter();
	} else {
		center = null;
	}

	int nb = pts.getSize();
	for (int i = 0; i < nb; i++) {
		TrackPoint trk_point = (TrackPoint) pts.get(i);
		if (center != null) {
			ret[i] = new PointWithDistance(trk_point, trk_point.distanceTo(center));
		} else {
			ret[i] = new PointWithDistance(trk_point);
		}
	}

	PointWithDistance[] rte;
	// Sorting needs both a known position and the flag; otherwise the unsorted array is returned.
	if (center != null  &&  dummy) {
		// start is 2 when the first point's document or name is "Track-Start", else 0.
		int start = ret.length > 0  &&  ret[0].point.getDocumentOrName().equals("Track-Start") ? 2 : 0;
		rte = new PointWithDistance[ret.length];
		// Sorts into the new array rte rather than into ret.
		ArrayOps.copySorted(ret, rte, start, new PointComparator());
	} else {
		rte = ret;
	}

	return rte;
}
}
