package fendelor.coord;

/**
 * MultiProjection is a projection supporting multiple reference sections
 */
public class MultiProjection extends ProjectionBase {

    public MultiProjection(
            String[] projectionValues,
            ReferenceSection[] rawSections) {
        super(rawSections);
    }

    @Override
    public GeoPoint unproject(int x, int y) {
        return null;
    }

    /**
     * Performs a forward (ellipsoid to screen) projection of a coordinate
     */
    @Override
    public int[] projectPoint(GeoPoint coord) {
        return projectPointInto(coord, null);
    }

    /**
     * Performs a forward projection of a coordinate using the reference section
     * whose center is closest to it.
     * This method stores the screen coordinate to screenPoint
     * and returns the modified screenPoint instead of creating a new object.
     *
     * @return screenPoint (with modified content), or null if no reference section is available
     */
    @Override
    public int[] projectPointInto(GeoPoint realPoint, int[] screenPoint) {
        // Without sections there is nothing to project onto; an empty array also ends with null
        // after the loop.
        if (this.sections == null) {
            return null;
        }
        if (screenPoint == null) {
            screenPoint = new int[2];
        }

        ReferenceSection section;
        // Distances are sums of degree differences, far below 100000 for real coordinates, so the
        // first section always beats this start value.
        double closest = 100000;
        int closestIndex = -1;

        // With a single section no distance check is needed.
        if (this.sections.length == 1) {
            return this.sections[0].toPixel(realPoint, screenPoint);
        }

        for (int i = 0; i < this.sections.length; i++) {
            section = this.sections[i];
            double c1, c2;
            // The section center is the midpoint of points[0] and points[2], taken as opposite
            // corners.
            c1 = (section.points[0].coord.getLatitude() + section.points[2].coord.getLatitude()) / 2d;
            c2 = (section.points[0].coord.getLongitude() + section.points[2].coord.getLongitude()) / 2d;

            c1 = realPoint.getLatitude() - c1;
            c2 = realPoint.getLongitude() - c2;
            // Distance in degrees as |dLat| + |dLon|: center (48, 11) and point (48.2, 10.9) give
            // 0.3. On ties the strict < keeps the earlier section.
            c1 = Math.abs(c1) + Math.abs(c2);

            if (c1 < closest) {
                closest = c1;
                closestIndex = i;
            }
        }

        if (closestIndex >= 0) {
            section = this.sections[closestIndex];
            return section.toPixel(realPoint, screenPoint);
        }
        return null;
    }

    @Override
    protected double[] forward(double lat, double lon) {
        return null;
    }

    @Override
    protected double[] inverse(double screenX, double screenY) {
        return null;
    }
}
