/*
 * Extends org.oscim.z0.vpu with a smoothed rotation mode and conversions between points and screen
 * positions. While northLocked, each call of the no-argument ges8 moves currentAngle a tenth of
 * the way toward targetAngle and uses 360 minus it as the rotation; otherwise the rotation comes
 * from ges8.y82u. setNorthLocked hands the angle over between the two forms, and setTargetAngle
 * picks the shorter way round.
 */
package app.map;

public class RotationHandler extends org.oscim.z0.vpu {

    private float    currentAngle;
    private float    targetAngle;
    private boolean  northLocked = false;

    protected void onRotate(float a, float x, float y){}
    public void onMove(org.oscim.vbkj.vxvy mapPosition){}
    public void onScale(float scale){}

    public void setNorthLocked(boolean lock) {
        // Switching modes converts between currentAngle and ges8.y82u as 360 minus the value, so
        // the rotation does not jump: ges8.y82u 30 becomes currentAngle 330, which gives rot 30
        // again.
        if (lock != northLocked) {
            if (lock)
                currentAngle = 360 - ges8.y82u;
            else
                ges8.y82u = 360 - currentAngle;

            northLocked = lock;
        }
    }

    public void resetRotation() {
        currentAngle = 0;
        targetAngle = 0;
        ges8.y82u = 0;
    }

    /**
     * set destination angle for rotation animation
     */
    public void setTargetAngle(float a) {
        // Takes the shorter turn: from current 350 toward 10, dif -340 becomes 20 and the target
        // 370, which the wraparound in ges8 later brings back below 360. From 10 toward 350 the
        // target becomes -10.
        float dif = a - currentAngle;

        if (dif > 180)
            dif = -(360 - dif);
        else if (dif < -180)
            dif = -(-360 - dif);

        targetAngle = dif + currentAngle;
    }


    @Override
    public boolean ges8(float scale, float x, float y){
        super.ges8(scale, x, y);
        onRotate(scale, x, y);
        return true;
    }

    @Override
    public void ges8(org.oscim.vbkj.vxvy position){
        super.ges8(position);
        onMove(position);
    }

    @Override
    protected void ges8(){
        float rot;
        if (northLocked) {
            // Each call covers a tenth of the remaining distance: from 0 toward 100 the angle goes
            // 10, 19, 27.1 and so on.
            currentAngle = currentAngle * 0.9f + targetAngle * 0.1f;
            // Both angles shift together, so their difference, and with it the direction of the
            // turn, is kept.
            if (currentAngle > 360) {
                currentAngle -= 360;
                targetAngle -= 360;
            }
            if (currentAngle < 0) {
                currentAngle += 360;
                targetAngle += 360;
            }

            rot = 360f - currentAngle;
        } else {
            rot = ges8.y82u;
        }

        bibe.ges8(rot, 0, 0, 1);
        h1xp.ges8(ges8.bibe, 1, 0, 0);

        bibe.ghm7(h1xp);
        a64.ges8(bibe);
        ch5e.ges8(ilgi, a64);

        kfmz.ilgi(ci4y, ci4y, 1);
        h1xp.y82u(bibe);
        h1xp.ghm7(kfmz);
        kfmz.ges8(h1xp, y82u);

        onScale(rot);
    }

    /**
     * Screen position of a point, with the map centre in the middle of the viewport and the map
     * turned by the bearing. Tilt is not taken into account.
     */
    public synchronized void toGeo(org.oscim.vbkj.uzv geoPoint, org.oscim.vbkj.a4mt out) {
        double cs = ges8.ghm7 * org.oscim.vbkj.ci.ges8;
        double ux = (org.oscim.vbkj.vpu.ges8(geoPoint.ilgi()) - ges8.ges8) * cs;
        double uy = (org.oscim.vbkj.vpu.bibe(geoPoint.ges8()) - ges8.ilgi) * cs;
        double radians = Math.toRadians(ges8.y82u);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        // Rotates the offset from ges8.ges8 and ges8.ilgi by ges8.y82u degrees, then adds half of
        // ci4y and ww36.
        out.ges8 = ux * cos - uy * sin + ci4y / 2;
        out.ilgi = ux * sin + uy * cos + ww36 / 2;
    }

    /** The point under a screen position; the inverse of toGeo. */
    public synchronized org.oscim.vbkj.uzv fromScreen(int x, int y) {
        double cs = ges8.ghm7 * org.oscim.vbkj.ci.ges8;
        double sx = x - ci4y / 2;
        double sy = y - ww36 / 2;
        double radians = Math.toRadians(ges8.y82u);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        // The transposed rotation undoes the turn applied in toGeo before the division by cs.
        double mx = ges8.ges8 + (sx * cos + sy * sin) / cs;
        double my = ges8.ilgi + (-sx * sin + sy * cos) / cs;
        return new org.oscim.vbkj.uzv(org.oscim.vbkj.vpu.y82u(my), org.oscim.vbkj.vpu.ilgi(mx));
    }
}
