/*
 * Map layer that collects tapped route points and searches a route between the last two. A tap
 * counts only if the pointer stays within touchSlop of where it went down. Its screen position
 * plus the layer origin is turned into a coordinate and appended. paint converts each stored point
 * back to pixels and draws a crosshair there. Deactivating resets the tap state and the point
 * list.
 */
package app.map;

import javax.microedition.widget.Graphics;

import fendelor.coord.GeoPoint;
import fendelor.ui.GraphicsHelper;
import fendelor.app.util.Logger;
import fendelor.app.util.ObjectList;
import onyx.util.ArrayOps;

public class RouteSearch extends Layer {

    public RouteSearch(MessageListener mapControl) {
        super(mapControl);

    }

    @Override
    public void onUpdate() {
    }

    public void showHint(String text) {
    }

    /**
     * The arms run from 20 to 40 pixels out on each side, plus a 40-pixel square around the
     * center. For center (100, 50), the horizontal arms span 120 to 140 and 80 to 60.
     */
    private void drawCrosshair(int xcenter, int ycenter, int size, Graphics g) {
        int dist = 20;
        int l = dist * 2;
        int xm = xcenter + l;
        int xp = xcenter - l;
        int ym = ycenter + l;
        int yp = ycenter - l;
        g.ilgi(xcenter + dist, ycenter, xm, ycenter);
        g.ilgi(xcenter - dist, ycenter, xp, ycenter);
        g.ilgi(xcenter, ycenter + dist, xcenter, ym);
        g.ilgi(xcenter, ycenter - dist, xcenter, yp);
        g.ges8(xcenter - dist, ycenter - dist, dist * 2, dist * 2, 0, 360);
    }

    @Override
    public boolean paint(Graphics graphics) {

        // Points are drawn only after the first tap has been accepted and a map page exists.
        if (descriptor != null && hintShown > 0 && routePoints.getSize() > 0) {
            GraphicsHelper.setStrokeWidth(graphics, 8);
            graphics.ges8(0xCFFF00FF);
            int pX = getOriginX();
            int pY = getOriginY();
            GraphicsHelper.setAntiAlias(graphics, true);
            for (int i = 0; i < routePoints.getSize(); i++) {
                GeoPoint gp = (GeoPoint) routePoints.get(i);
                int[] pixels = descriptor.toPixel(gp);
                // Subtracting the origin undoes the addition made when the point was recorded;
                // applyOffset is then applied to the result.
                pixels[0] = pixels[0] - pX;
                pixels[1] = pixels[1] - pY;
                applyOffset(pixels);
                drawCrosshair(pixels[0], pixels[1], i, graphics);
            }
            GraphicsHelper.setAntiAlias(graphics, false);
        }
        return true;
    }

    private fendelor.coord.GeoPoint lastPoint;
    private fendelor.app.util.ObjectList routePoints = new ObjectList();
    private int hintShown;
    private boolean searching;
    private int pointX;
    private int pointY;

    @Override
    public boolean onPointerPress(int x, int y) {
        pointX = x;
        pointY = y;
        searching = true;
        return false;
    }

    @Override
    public boolean onPointerDrag(int x, int y) {
        // Once the pointer leaves the touchSlop radius, the gesture stops counting as a tap, even
        // if the pointer comes back.
        if (searching) {
            searching = ArrayOps.isWithin(x, y, pointX, pointY, touchSlop);
        }
        return false;
    }

    @Override
    public boolean onPointerRelease(int x, int y) {

        // Returns true only when a point was added. A release outside the slop, or with no map
        // page, ends the tap.
        if (searching && descriptor != null && ArrayOps.isWithin(x, y, pointX, pointY, touchSlop)) {
            int xi = getOriginX() + x;
            int yi = getOriginY() + y;

            GraphicsHelper.releaseCamera();
            // The second hint is shown once, on the first accepted tap; hintShown is also what
            // lets paint draw.
            if (hintShown == 0) {
                showHint("Nächsten Punkt der Tour wählen.");
                hintShown++;
            }
            Logger.writeLine("TRACK SEARCH Point added: " + routePoints.getSize());
            lastPoint = descriptor.toCoordinate2(xi, yi);
            routePoints.add(lastPoint);
            return true;
        } else {
            searching = false;
        }
        return false;
    }

    @Override
    public String toString() {
        return "TrackSearch";
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        // Turning the layer off clears the tap state, the hint counter and the point list. Turning
        // it on shows the first hint.
        if (!active) {
            searching = false;
            hintShown = 0;
            routePoints.resetCapacity();
            showHint(null);
        } else {
            showHint("Ersten Punkt der Tour wählen.");
        }
    }

    public native void nativeOpenRouts(String sdcardRouter);

    public native void nativeSearchRouts(double startLat, double startLon, double endLat, double endLon, double searchRadius);

    /**
     * Opens the router on the tour data in the given folder.
     */
    public void setDirectory(String dir) {
        nativeOpenRouts(dir);
    }

    /**
     * Needs at least two points: with points A, B and C it searches from B to C with radius 25.
     * The router is reopened on routeName before each search.
     */
    public void searchRoute(String routeName) {
        int size = routePoints.getSize();
        if (size >= 2) {
            GeoPoint start = (GeoPoint) routePoints.get(size - 2);
            GeoPoint end = (GeoPoint) routePoints.get(size - 1);
            nativeOpenRouts(routeName);
            nativeSearchRouts(start.getLatitude(), start.getLongitude(), end.getLatitude(), end.getLongitude(), 25);
        }
    }
}
