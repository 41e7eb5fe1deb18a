/*
 * Holds a view position in the field ges8 (coordinates ges8 and ilgi, ghm7, y82u and bibe) and
 * rebuilds derived fields from it in ges8(), which reads ci4y; this class sets ci4y only in
 * ges8(int,int). Moves and zooms change the position without a rebuild, while the angle, bibe and
 * whole-position setters do rebuild. Public methods synchronize on the instance.
 */
package org.oscim.z0;

import org.oscim.renderer.GLMatrix;
import org.oscim.vbkj.ci;

public class vpu extends a4mt {

    public synchronized void ges8(int width, int height) {
        ww36 = height;
        ci4y = width;

        float h = ww36 / ci4y * (1f / 6f);
        float[] tmp = new float[16];
        GLMatrix.ges8(tmp, 0, -1f / 6f, 1 / 6f, h, -h, 1, 8);

        ilgi.ges8(tmp);

        h1xp.ges8(0, 0, -3);
        ilgi.ilgi(h1xp);
        ilgi.ilgi(tmp);
        GLMatrix.ges8(tmp, 0, tmp, 0);
        y82u.ges8(tmp);
        ghm7.ges8(ilgi);

        h1xp.ilgi(1f / ci4y, 1f / ci4y, 1f / ci4y);
        ilgi.ilgi(h1xp);

        ges8();
    }

    public synchronized void ges8(float x, float y) {
        org.oscim.vbkj.a4mt pointRotated = ilgi(x, y);

        double mapSize = ges8.ghm7 * ci.ges8;
        double px = ges8.ges8 - pointRotated.ges8 / mapSize;
        double py = ges8.ilgi - pointRotated.ilgi / mapSize;
        ges8(px, py);
    }

    void ges8(double x, double y) {
        ges8.ges8 = x;
        ges8.ilgi = y;
        ges8.ilgi = org.oscim.utils.rm.ges8(ges8.ilgi, 0, 1);

        // keep x within [0, 1]
        while (ges8.ges8 > 1)
            ges8.ges8 -= 1;
        // Together with the loop above, this maps 1.25 to 0.25 and -0.25 to 0.75, while exactly 1
        // or 0 is kept.
        while (ges8.ges8 < 0)
            ges8.ges8 += 1;
    }

    /**
     * Returns the shared rwij, so each call overwrites the previous result; for example, with y82u
     * at 90, (1, 0) becomes about (0, -1).
     */
    private org.oscim.vbkj.a4mt ilgi(double mx, double my) {
        if (ges8.y82u == 0) {
            rwij.ges8 = mx;
            rwij.ilgi = my;
        } else {
            double radians = Math.toRadians(ges8.y82u);
            double cosRadians = Math.cos(radians);
            double sinRadians = Math.sin(radians);
            rwij.ges8 = mx * cosRadians + my * sinRadians;
            rwij.ilgi = -mx * sinRadians + my * cosRadians;
        }
        return rwij;
    }

    public synchronized boolean ges8(float scale, float pivotX, float pivotY) {
        if (scale < 0.000001) {
            return false;
        }

        double scaled = ges8.ghm7 * scale;
        scaled = org.oscim.utils.rm.ges8(scaled, 4, 2097152);
        if (scaled == ges8.ghm7) {
            return false;
        }

        // For example, ghm7 1000 and scale 2 give 2000; if rm.ges8 keeps that value, scale1 is 2
        // and a pivot of (100, 50) calls the move with (-100, -50).
        float scale1 = (float) (scaled / ges8.ghm7);
        ges8.ghm7 = scaled;

        if (pivotX != 0 || pivotY != 0) {
            ges8((1 - scale1) * pivotX, (1 - scale1) * pivotY);
        }
        return true;
    }

    public synchronized void ges8(double angle, float pivotX, float pivotY) {
        double sin = Math.sin(angle);
        double cos = Math.cos(angle);
        // With an angle of π/2 and pivot (10, 0), dx is 10 and dy is -10; the move runs before the
        // angle update.
        double dx = pivotX - pivotX * cos + pivotY * sin;
        double dy = pivotY - pivotX * sin - pivotY * cos;

        ges8((float) dx, (float) dy);
        ges8(ges8.y82u + Math.toDegrees(angle));
    }

    public synchronized void ges8(double degree) {
        // For example, 190 becomes -170 and -200 becomes 160, so y82u stays within [-180, 180].
        while (degree > 180)
            degree -= 360;
        while (degree < -180)
            degree += 360;
        ges8.y82u = (float) degree;
        ges8();
    }

    public synchronized boolean ges8(float degree) {
        return ilgi(ges8.bibe + degree);
    }

    public synchronized boolean ilgi(float degree) {
        degree = org.oscim.utils.rm.ges8(degree, 0f, 65f);
        if (degree == ges8.bibe)
            return false;
        ges8.bibe = degree;
        ges8();
        return true;
    }

    public synchronized void ges8(org.oscim.vbkj.vxvy pos) {
        // Only ghm7 goes through rm.ges8; the coordinates and angles are copied as given.
        ges8.ghm7 = org.oscim.utils.rm.ges8(pos.ghm7, 4, 2097152);
        ges8.ges8 = pos.ges8;
        ges8.ilgi = pos.ilgi;
        ges8.bibe = pos.bibe;
        ges8.y82u = pos.y82u;
        ges8();
    }

    protected void ges8() {
        bibe.ges8(ges8.y82u, 0, 0, 1);
        h1xp.ges8(ges8.bibe, 1, 0, 0);
        bibe.ghm7(h1xp);
        a64.ges8(bibe);
        ch5e.ges8(ilgi, a64);
        kfmz.ilgi(ci4y, ci4y, 1.0f);
        h1xp.y82u(bibe);
        h1xp.ghm7(kfmz);
        kfmz.ges8(h1xp, y82u);
    }
}
